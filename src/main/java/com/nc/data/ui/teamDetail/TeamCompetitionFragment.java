/*
 * Shows the team's schedule tab as one vertical list. On onResume it requests the competitions for
 * the host activity's team id until showCompetitions sets the inherited isLoaded flag.
 * showCompetitions replaces the adapter's whole content with the received list. The remaining
 * TeamDetailView callbacks have empty bodies, so competitions are the only data shown here.
 */
package com.nc.data.ui.teamDetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.base.BaseMvpFragment;
import com.core.bean.data.TeamBaseInfoBean;
import com.core.bean.data.TeamBattleArrayBean;
import com.core.bean.data.TeamDailyExpressBean;
import com.core.bean.data.TeamDetailBaseInfoBean;
import com.core.bean.data.TeamDetailCompetitionBean;
import com.nc.data.R;
import com.nc.data.adapter.DataTeamDetailCompetitionAdapter;

import java.util.List;

import unnamed.TeamDetailPresenter;
import unnamed.TeamDetailView;

public class TeamCompetitionFragment extends BaseMvpFragment<TeamDetailPresenter> implements TeamDetailView {
    /**
     * Assigned in onViewCreated; showCompetitions casts its adapter to
     * DataTeamDetailCompetitionAdapter, so the adapter type set in initRecyclerView must not
     * change.
     */
    private RecyclerView recyclerView;
    private void initRecyclerView(View rootView) {
        recyclerView = rootView.findViewById(R.id.teamRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new DataTeamDetailCompetitionAdapter());
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must provide teamRv, the same id the squad tab looks up in its own layout.
        return inflater.inflate(R.layout.data_team_detail_competition_frag, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches competitions only until one response has set isLoaded. The host must be
        // TeamDetailActivity for the cast to succeed, since the team id is read from it.
        if(!isLoaded) getPresenter().loadCompetitions(((TeamDetailActivity)getActivity()).getTeamId());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Configures the list before onResume can start a request, so the adapter is in place when
        // data comes back.
        initRecyclerView(view);
    }

    @Override
    public void showBattleArray(TeamBattleArrayBean.DataBean teamBattleArrayDataBean) {

    }

    @Override
    public void showDailyExpress(List<TeamDailyExpressBean.DataBean> teamDailyExpressDataBeanList) {

    }

    @Override
    public void showBaseInfo(TeamBaseInfoBean.DataBean teamBaseInfoDataBean) {

    }

    @Override
    public void showTeamDetailBaseInfo(TeamDetailBaseInfoBean.DataBean teamDetailBaseInfoDataBean) {

    }

    /**
     * Nothing is reset here, so isLoaded stays false after an error and the next resume retries.
     */
    @Override
    public void showError() {

    }

    @Override
    public void onRefreshStateChanged(boolean isRefreshing) {

    }

    @Override
    public void showCompetitions(List<TeamDetailCompetitionBean.DataBean> teamDetailCompetitionDataBeanList) {
        // isLoaded is set before the data is applied, so a later resume does not fetch again even
        // if the list is empty.
        isLoaded = true;
        ((DataTeamDetailCompetitionAdapter)recyclerView.getAdapter()).replaceData(teamDetailCompetitionDataBeanList);
    }

    @Override
    public TeamDetailPresenter createPresenter() {
        // Each tab has its own presenter instance; none is shared with the activity.
        return new TeamDetailPresenter();
    }
}

/*
 * Shows the team's squad tab as one vertical list. On each onResume it asks its own
 * TeamDetailPresenter for the squad of the team held by the host activity, until showBattleArray
 * sets the inherited isLoaded flag; from then on resumes send no request. showBattleArray passes
 * the whole bean to the adapter's fillBattleArray. The other TeamDetailView callbacks are empty,
 * so only squad data reaches this fragment's view.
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
import com.nc.data.adapter.DataTeamDetailBattleArrayAdapter;

import java.util.List;

import unnamed.TeamDetailPresenter;
import unnamed.TeamDetailView;

public class TeamBattleArrayFragment extends BaseMvpFragment<TeamDetailPresenter> implements TeamDetailView {

    /**
     * Set in onViewCreated; showBattleArray casts its adapter to DataTeamDetailBattleArrayAdapter,
     * so both places must agree on the adapter type.
     */
    private RecyclerView recyclerView;
    private void initRecyclerView(View rootView) {
        recyclerView = rootView.findViewById(R.id.teamRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new DataTeamDetailBattleArrayAdapter());
    }

    @Override
    public void showBattleArray(TeamBattleArrayBean.DataBean teamBattleArrayDataBean) {
        // Marked before filling, so even a null bean counts as loaded and is not fetched again on
        // later resumes.
        isLoaded = true;
        ((DataTeamDetailBattleArrayAdapter)recyclerView.getAdapter()).fillBattleArray(teamBattleArrayDataBean);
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
     * Leaves isLoaded false, so after an error the squad is requested again on the next onResume.
     */
    @Override
    public void showError() {

    }

    @Override
    public void onRefreshStateChanged(boolean isRefreshing) {

    }

    @Override
    public TeamDetailPresenter createPresenter() {
        // A separate presenter instance per tab fragment; it is not shared with the activity or
        // the other tabs.
        return new TeamDetailPresenter();
    }

    @Override
    public void showCompetitions(List<TeamDetailCompetitionBean.DataBean> teamDetailCompetitionDataBeanList) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must hold a RecyclerView with id teamRv, which initRecyclerView finds without
        // a null check.
        return inflater.inflate(R.layout.data_team_detail_battle_array_frag, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the id from the host through a cast, so this fragment works only inside
        // TeamDetailActivity.
        if(!isLoaded) getPresenter().loadBattleArray(((TeamDetailActivity)getActivity()).getTeamId());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the view is attached before the recycler is configured.
        initRecyclerView(view);
    }
}

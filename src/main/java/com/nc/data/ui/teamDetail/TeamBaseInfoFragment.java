/*
 * Shows the team's base information tab as one vertical list. On each onResume it asks its own
 * TeamDetailPresenter for base info of the host activity's team id, until showBaseInfo sets the
 * inherited isLoaded flag; after that resumes request nothing. showBaseInfo hands the bean
 * straight to the adapter. Every other TeamDetailView callback here has an empty body, so base
 * info is the only data this fragment displays.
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
import com.nc.data.adapter.DataTeamDetailBaseInfoAdapter;

import java.util.List;

import unnamed.TeamDetailPresenter;
import unnamed.TeamDetailView;

public class TeamBaseInfoFragment extends BaseMvpFragment<TeamDetailPresenter> implements TeamDetailView {

    /**
     * Assigned in onViewCreated; showBaseInfo casts its adapter to DataTeamDetailBaseInfoAdapter,
     * so the adapter set in initRecyclerView must keep that type.
     */
    private RecyclerView recyclerView;
    private void initRecyclerView(View rootView) {
        recyclerView = rootView.findViewById(R.id.teamInfoRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new DataTeamDetailBaseInfoAdapter());
    }

    @Override
    public void showBattleArray(TeamBattleArrayBean.DataBean teamBattleArrayDataBean) {

    }

    @Override
    public void showDailyExpress(List<TeamDailyExpressBean.DataBean> teamDailyExpressDataBeanList) {

    }

    @Override
    public void showBaseInfo(TeamBaseInfoBean.DataBean teamBaseInfoDataBean) {
        // Setting isLoaded stops the request in onResume for every later resume of this instance.
        isLoaded = true;
        ((DataTeamDetailBaseInfoAdapter)recyclerView.getAdapter()).setTeamInfo(teamBaseInfoDataBean);
    }

    @Override
    public void showTeamDetailBaseInfo(TeamDetailBaseInfoBean.DataBean teamDetailBaseInfoDataBean) {

    }

    /**
     * Because nothing is set here, isLoaded stays false after a failed load and the next onResume
     * requests again.
     */
    @Override
    public void showError() {

    }

    @Override
    public void onRefreshStateChanged(boolean isRefreshing) {

    }

    @Override
    public TeamDetailPresenter createPresenter() {
        // Each tab fragment builds its own presenter, separate from the one the activity creates
        // for the header.
        return new TeamDetailPresenter();
    }

    @Override
    public void showCompetitions(List<TeamDetailCompetitionBean.DataBean> teamDetailCompetitionDataBeanList) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.data_team_detail_base_info_frag, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity must be TeamDetailActivity for this cast; its team id is passed as is,
        // even when null.
        if(!isLoaded) getPresenter().loadBaseInfo(((TeamDetailActivity)getActivity()).getTeamId());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The recycler exists from here on, so a response delivered after the view is created
        // finds an adapter to fill.
        initRecyclerView(view);
    }
}

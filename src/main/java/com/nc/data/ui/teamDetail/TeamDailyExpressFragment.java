/*
 * Shows the team's news tab as a paged, pull-to-refresh list built on BaseRefreshListFragment. A
 * refresh asks its own TeamDetailPresenter for page 1, and a load-more asks for the adapter's next
 * page, both with the adapter's page size of 20 set in onAdapterCreated. Results arrive in
 * showDailyExpress, which passes them to the base class's refresh handling and ends the loading
 * state; showError marks the refresh as failed and also ends loading. Load-more is switched off in
 * configureRefreshLayout, so in this class only refreshes are enabled.
 */
package com.nc.data.ui.teamDetail;

import com.component.base.BasePageAdapter;
import com.component.base.BaseRefreshListFragment;
import com.component.refreshlayout.MyRefreshLayout;
import com.core.bean.data.TeamBaseInfoBean;
import com.core.bean.data.TeamBattleArrayBean;
import com.core.bean.data.TeamDailyExpressBean;
import com.core.bean.data.TeamDetailBaseInfoBean;
import com.core.bean.data.TeamDetailCompetitionBean;
import com.nc.data.adapter.DataTeamDetailDailyExpressAdapter;

import java.util.List;

import unnamed.TeamDetailPresenter;
import unnamed.TeamDetailView;

public class TeamDailyExpressFragment extends BaseRefreshListFragment<TeamDailyExpressBean.DataBean,TeamDetailPresenter> implements TeamDetailView {
    /**
     * Picks the page: a refresh, or no adapter yet, gives page 1, otherwise the adapter's next
     * page. With no adapter the size is Integer.MAX_VALUE; with the adapter it is 20, so a refresh
     * requests page 1 of size 20.
     */
    private void loadData(boolean isRefreshAction){
        BasePageAdapter<TeamDailyExpressBean.DataBean,?> adapter = getAdapter();
        int pageNumber = isRefreshAction||adapter==null?1: adapter.getNextPageNumber();
        int pageSize = adapter==null? Integer.MAX_VALUE:adapter.getPageSize();
        getPresenter().loadDailyExpress(((TeamDetailActivity) getActivity()).getTeamId(),pageNumber,pageSize,isRefreshAction);
    }

    @Override
    public void onAdapterCreated(BasePageAdapter<TeamDailyExpressBean.DataBean, ?> adapter) {
        super.onAdapterCreated(adapter);
        ((DataTeamDetailDailyExpressAdapter)adapter).setPageSize(20);
    }

    @Override
    public Class<? extends BasePageAdapter<TeamDailyExpressBean.DataBean, ?>> getAdapterClass() {
        return DataTeamDetailDailyExpressAdapter.class;
    }

    @Override
    public void showBattleArray(TeamBattleArrayBean.DataBean teamBattleArrayDataBean) {

    }

    @Override
    public void showDailyExpress(List<TeamDailyExpressBean.DataBean> teamDailyExpressDataBeanList) {
        isLoaded = true;
        // Both the data and the loading state go through the base class; finishLoading runs after
        // the data is handled.
        handleRefreshData(teamDailyExpressDataBeanList);
        finishLoading();
    }

    @Override
    public void showBaseInfo(TeamBaseInfoBean.DataBean teamBaseInfoDataBean) {

    }

    @Override
    public void showTeamDetailBaseInfo(TeamDetailBaseInfoBean.DataBean teamDetailBaseInfoDataBean) {

    }

    @Override
    public void showError() {
        // An error ends loading the same way a success does, so the refresh indicator does not
        // stay open.
        onRefreshFailed();
        finishLoading();
    }

    @Override
    public void onRefreshStateChanged(boolean isRefreshing) {
        // Only the start of a refresh clears the refresh state; the end of one is ignored.
        if(isRefreshing) resetRefreshState();
    }

    @Override
    public void onReload(MyRefreshLayout refreshLayout) {
        // A reload is handled exactly as a refresh, starting again from page 1.
        onRefresh(refreshLayout);
    }

    @Override
    public void configureRefreshLayout() {
        super.configureRefreshLayout();
        refreshLayout.setRefreshEnabled(true);
        // With load-more disabled, onLoadMore is not reached from this layout's settings.
        refreshLayout.setLoadEnabled(false);
    }

    @Override
    public void onRefresh(MyRefreshLayout refreshLayout) {
        loadData(true);
    }

    @Override
    public void onLoadMore(MyRefreshLayout refreshLayout) {
        loadData(false);
    }

    @Override
    public TeamDetailPresenter createPresenter() {
        return new TeamDetailPresenter();
    }

    @Override
    public void showCompetitions(List<TeamDetailCompetitionBean.DataBean> teamDetailCompetitionDataBeanList) {

    }
}

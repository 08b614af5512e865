/*
 * Shows one season's league table in a list inside a pull-to-refresh layout, with a status view
 * that switches between loading, empty and content. loadData starts a header refresh, and the
 * refresh listener asks the presenter for the table of getSeasonId(). The presenter answers
 * through showLoading2, showLeagueTable and stopRefreshing. showLeagueTable keeps the result in
 * tableData and clears the inherited needLoad flag. Tapping a knockout entry in the list opens a
 * KnockoutDialog that is reused where possible, and resetPresenter cancels pending requests and
 * empties the list.
 */
package com.nc.data.ui.leagueTable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.component.refreshlayout.SimpleStatusView;
import com.core.bean.data.LeagueTableBean;
import com.nc.data.R;
import com.nc.data.adapter.DataLeagueTableAdapter;
import com.nc.data.dialog.KnockoutDialog;
import com.nc.data.ui.competitionDetail.CompetitionBaseFragment;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import unnamed.LeagueTablePresenter;
import unnamed.LeagueTableView;
import unnamed.ListUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Both the header pull and loadData go through requestLeagueTable, so each load is for the current
 * season id.
 */
public class LeagueTableFragment extends CompetitionBaseFragment<LeagueTablePresenter> implements LeagueTableView {
    private SmartRefreshLayout refreshLayout;
    private SimpleStatusView statusView;
    private RecyclerView recyclerView;
    private LeagueTableBean.DataBean tableData;
    private KnockoutDialog knockoutDialog;

    @Override
    public void loadData() {
        super.loadData();
        // The layout refuses to refresh while it is still busy (finishing an earlier refresh): the
        // load then goes without the header.
        if (!refreshLayout.autoRefresh()) {
            requestLeagueTable();
        }
    }

    @Override
    public void resetPresenter() {
        super.resetPresenter();
        // If this runs before onViewCreated, the view fields are still null and the
        // NullPointerException is caught. Because getPresenter() is called first, a failure there
        // skips the view resets as well.
        try {
            getPresenter().cancelRequests();
            refreshLayout.finishRefresh();
            statusView.showContent();
            ((DataLeagueTableAdapter) recyclerView.getAdapter()).setData(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.data_league_table_frag, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // On re-creation with saved state and no pending load, whatever tableData holds is drawn
        // again without a new request.
        if (savedInstanceState != null && !needLoad) showLeagueTable(tableData);
    }

    @Override
    public void showLoading2() {
        statusView.showLoading();
    }

    @Override
    public void showLeagueTable(LeagueTableBean.DataBean dataBean) {
        // The flag is cleared even for an empty result, so an empty answer counts as loaded.
        needLoad = false;
            tableData = dataBean;
            // The table counts as empty only when both parts are missing: no standings rows, and
            // either no knockout section or an empty knockout list. For example, 0 rows and 3
            // knockout entries still shows content.
            if (dataBean == null || ((ListUtils.size(dataBean.getResult()) == 0) && (dataBean.getKnockout() == null || ListUtils.size(dataBean.getKnockout().getList()) == 0))) {
                setTableData(null);
                statusView.showEmpty();
            } else {
                statusView.showContent();
                setTableData(dataBean);
            }
    }

    private void initViews(View view) {
        statusView = view.findViewById(R.id.simpleStatusView);
        recyclerView = view.findViewById(R.id.leagueTableRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapter set here is the one cast back in setTableData and resetPresenter, so it must
        // stay a DataLeagueTableAdapter.
        recyclerView.setAdapter(new DataLeagueTableAdapter().setOnKnockoutClickListener(new DataLeagueTableAdapter.OnKnockoutClickListener() {
            @Override
            public void onKnockoutClick(LeagueTableBean.KnockoutListBean knockoutListBean) {
                showKnockoutDialog(knockoutListBean);
            }
        }));

        refreshLayout = view.findViewById(R.id.refresh_layout);
        ClassicsHeader header = new ClassicsHeader(getContext());
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setHeaderHeight(60);
        // The listener runs both on a manual pull and when loadData's autoRefresh succeeds.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestLeagueTable();
            }
        });
    }

    /**
     * A failed cast or a null adapter is caught and logged, so a bad state leaves the list
     * unchanged.
     */
    private void setTableData(LeagueTableBean.DataBean dataBean) {
        try {
            ((DataLeagueTableAdapter) recyclerView.getAdapter()).setData(dataBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestLeagueTable() {
        getPresenter().requestLeagueTable(getSeasonId());
    }

    @Override
    public LeagueTablePresenter createPresenter() {
        return new LeagueTablePresenter();
    }

    @Override
    public void stopRefreshing() {
        // Ends the header animation; until then autoRefresh returns false and loadData requests
        // without the header.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onDestroyView() {
        // Dismissing here means no dialog stays on screen once the view is gone. Nulling the field
        // makes the next tap build a fresh dialog.
        if (knockoutDialog != null && knockoutDialog.isShowing()) knockoutDialog.dismiss();
        knockoutDialog = null;
        super.onDestroyView();
    }

    private void showKnockoutDialog(LeagueTableBean.KnockoutListBean knockoutListBean) {
        // A new dialog is built when the old one has no owner activity or belongs to another
        // activity.
        if (knockoutDialog == null || knockoutDialog.getOwnerActivity() == null || !knockoutDialog.getOwnerActivity().equals(getActivity())) {
            knockoutDialog = new KnockoutDialog(getContext());
        }
        // The match is bound before show, so a dialog that is already open is just rebound with
        // the tapped entry.
        knockoutDialog.bindMatch(knockoutListBean);
        if (!knockoutDialog.isShowing()) knockoutDialog.show();
    }
}

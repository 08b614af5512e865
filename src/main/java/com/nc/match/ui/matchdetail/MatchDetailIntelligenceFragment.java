/*
 * Shows a match's intelligence as two lists, one for the home team and one for the guest team,
 * with the team names above them. Loading goes through the presenter: loadData passes the match id
 * to loadIntelligence, and the results come back through the IntelligenceView callbacks
 * setIntelligenceData, onEmpty and onLoadError. Pull-to-refresh drives every load; load-more is
 * switched off. Of these callbacks, only onEmpty ends the refresh animation.
 */
package com.nc.match.ui.matchdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.component.base.BaseDelayFragment;
import com.component.refreshlayout.SimpleStatusView;
import com.core.bean.match.MatchIntelligenceBean;
import com.nc.match.R;
import com.nc.match.adapter.MatchDetailIntelligenceAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import unnamed.ListUtils;
import unnamed.IntelligenceView;
import unnamed.MatchDetailPresenter;

public class MatchDetailIntelligenceFragment extends BaseDelayFragment<MatchDetailPresenter> implements IntelligenceView {
    private View subTitleView;
    private View contentView;
    private TextView homeNameView;
    private TextView guestNameView;
    private RecyclerView homeRecyclerView;
    private RecyclerView guestRecyclerView;
    private SimpleStatusView statusView;
    private SmartRefreshLayout refreshLayout;

    private void initViews(View rootView) {
        subTitleView = rootView.findViewById(R.id.subTitleV);
        contentView = rootView.findViewById(R.id.contentV);
        homeNameView = rootView.findViewById(R.id.home_name_tv);
        guestNameView = rootView.findViewById(R.id.guest_name_tv);
        homeRecyclerView = rootView.findViewById(R.id.home_rv);
        guestRecyclerView = rootView.findViewById(R.id.guest_rv);
        statusView = rootView.findViewById(R.id.simpleStatusView);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);

        // Each list gets its own adapter instance, built with true for the home list and false for
        // the guest list; bindData later gives both the same data object.
        homeRecyclerView.setAdapter(new MatchDetailIntelligenceAdapter(true));
        homeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        guestRecyclerView.setAdapter(new MatchDetailIntelligenceAdapter(false));
        guestRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });

        // Registered, but setEnableLoadMore(false) below keeps it from firing unless load-more is
        // turned on again.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setHeaderHeight(60.0F);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setFooterHeight(60.0F);
        refreshLayout.setEnableLoadMore(false);
        // Triggers the refresh listener, so the first load starts here.
        refreshLayout.autoRefresh();
    }

    private void loadData() {
        // There is no in-flight guard here, so each pull calls the presenter again; a missing
        // activity skips the load.
        if (getActivity() == null) return;
        // The cast requires the host activity to be MatchDetailActivity.
        String matchId = ((MatchDetailActivity) getActivity()).getMatchId();
        getPresenter().loadIntelligence(matchId);
    }

    private void bindData(MatchIntelligenceBean.DataBean data) {
        // From setIntelligenceData this is reached only with non-null data, so the names are
        // always set on that path.
        if (data != null) {
            homeNameView.setText(data.homeTeam);
            guestNameView.setText(data.guestTeam);
        }

        MatchDetailIntelligenceAdapter homeAdapter = (MatchDetailIntelligenceAdapter) homeRecyclerView.getAdapter();
        if (homeAdapter != null) {
            homeAdapter.bindData(data);
        }

        MatchDetailIntelligenceAdapter guestAdapter = (MatchDetailIntelligenceAdapter) guestRecyclerView.getAdapter();
        if (guestAdapter != null) {
            guestAdapter.bindData(data);
        }
    }

    @Override
    public void onDataReady(View rootView, @Nullable Bundle savedInstanceState) {
        super.onDataReady(rootView, savedInstanceState);
        initViews(rootView);
    }

    @Override
    public MatchDetailPresenter createPresenter() {
        return new MatchDetailPresenter();
    }

    @Override
    public void setIntelligenceData(MatchIntelligenceBean bean) {
        // Both sides must have items: e.g. 3 home entries and 0 guest entries still shows the
        // empty state.
        if (bean == null || bean.data == null || ListUtils.size(bean.data.home) == 0 || ListUtils.size(bean.data.guest) == 0) {
            // Hiding the subtitle and content keeps lists from an earlier load from showing under
            // the empty state.
            subTitleView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            statusView.showEmpty();
            return;
        }

        // Content and headers are made visible before binding, reversing any earlier empty state.
        statusView.showContent();
        subTitleView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
        bindData(bean.data);
    }

    /**
     * Stops both refresh and load-more animations.
     */
    @Override
    public void onEmpty() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Switches the status view to its error state.
     */
    @Override
    public void onLoadError(Exception e) {
        statusView.showError();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.match_detail_intelligence_frag, container, false);
    }
}

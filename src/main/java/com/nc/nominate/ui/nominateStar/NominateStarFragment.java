/*
 * Shows a paged, pull-to-refresh list of recommendations from followed experts, driven by
 * NominatePresenter through the NominateView callbacks. Once the view exists, initViews wires the
 * adapter and the refresh layout. On each resume, loadIfNeeded either empties the list for a
 * logged-out user or starts a first-page load, unless a load is already running. showNominates
 * replaces the adapter's list and appendNominates extends it. Both store the adapter's answer in
 * hasMore, which the load-more listener and finishLoadMore read to decide between asking for
 * another page and marking the list as ended.
 */
package com.nc.nominate.ui.nominateStar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.base.BaseMvpFragment;
import com.component.refreshlayout.SimpleStatusView;
import com.core.bean.app.BannerBean;
import com.core.bean.expert.ExpertListBean;
import com.core.bean.nominate.NominateListBean;
import com.nc.nominate.R;
import com.nc.nominate.adapter.NominateAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import unnamed.LoginHelper;
import unnamed.ListUtils;
import unnamed.NominatePresenter;
import unnamed.NominateView;
import unnamed.RouteNavigator;

public class NominateStarFragment extends BaseMvpFragment<NominatePresenter> implements NominateView {

    private SimpleStatusView statusView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    /**
     * 关注专家推荐列表
     */
    public static NominateStarFragment newInstance() {
        return new NominateStarFragment();
    }

    @Override
    public NominatePresenter createPresenter() {
        return new NominatePresenter();
    }


    private void initViews(View view) {
        statusView = view.findViewById(R.id.simpleStatusView);
        statusView.setEmptyText("关注专家暂无可购推荐");
        // The empty state offers a button that sends the user to the general recommend tab instead
        // of leaving a blank page.
        statusView.setEmptyButton("去看更多推荐 >", new SimpleStatusView.OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                LoginHelper.showRecommendTab(getContext());
            }
        });

        recyclerView = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refresh_layout);

        final NominateAdapter adapter = new NominateAdapter(new NominateAdapter.NominateListener() {
            @Override
            public void onAdviceClick(String adviceId) {
                // 推荐详情
                RouteNavigator.openRecommendDetail(getContext(), adviceId);
            }

            @Override
            public void onExpertClick(String uid) {
                // 专家详情
                RouteNavigator.openExpertDetail(getContext(), uid);
            }

            @Override
            public void onBannerClick(BannerBean.DataBean dataBean) {

            }

            @Override
            public void onHotExpertClick(ExpertListBean.Expert expert) {
            }

            @Override
            public void onMoreExpertsClick() {

            }
        });
        // The status view above handles the empty and title display, so the adapter's own versions
        // of both are turned off.
        adapter.setShowEmpty(false);
        adapter.setShowTitle(false);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new NominateAdapter.NominateDivider(getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // 刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // hasMore holds the result of the last replace or append, so a pull past the end
                // closes the footer without a request.
                if (hasMore) {
                    // 加载更多
                    getPresenter().loadNominatePage(adapter.getNextPageNumber());
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setHeaderHeight(60.0F);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setFooterHeight(60.0F);
    }

    /**
     * 请求刷新数据
     */
    private void requestData() {
        getPresenter().loadNominateList();
    }

    /**
     * Public so a host can also trigger it, and it is called from onResume. A logged-out user gets
     * any running refresh or load-more animation stopped, so the layout is not left spinning, and
     * then an empty list.
     */
    public void loadIfNeeded() {
        if (!getPresenter().isLoggedIn()) {
            if (refreshLayout.isRefreshing()) {
                finishRefresh();
            }
            if (refreshLayout.isLoading()) {
                finishLoadMore();
            }
            showNominates(null);
            return;
        }
        // Returns early when a list load is already running, so repeated resumes do not send
        // duplicate requests.
        if (getPresenter().isListLoading()) {
            return;
        }
        showLoading();
        requestData();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Clears the no-more-data state a previous load-more may have set, so that after a refresh
        // the footer can load pages again.
        refreshLayout.setNoMoreData(false);
        dismissLoading();
    }

    @Override
    public void finishLoadMore() {
        // The footer shows the ended state when the page just appended said there is nothing after
        // it.
        if (hasMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Written only from the adapter's refreshListCheckNext and appendListCheckNext results, and
     * false until the first list arrives.
     */
    private boolean hasMore;

    @Override
    public void showNominates(List<NominateListBean.Nominate> nominates) {
        // Any non-empty list shows the content; an empty or absent one shows the empty text and
        // button set in initViews.
        if (ListUtils.size(nominates) > 0) {
            statusView.showContent();
        } else {
            statusView.showEmpty();
        }
        // The adapter is the one installed in initViews. The null check skips the update when no
        // adapter is attached yet.
        NominateAdapter adapter = (NominateAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            hasMore = adapter.refreshListCheckNext(nominates);
        }
    }

    @Override
    public void appendNominates(List<NominateListBean.Nominate> data) {
        NominateAdapter adapter = (NominateAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            hasMore = adapter.appendListCheckNext(data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nominate_frag_star, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadIfNeeded();
    }
}

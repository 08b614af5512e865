/*
 * Shows the hot recommendations page: a single RecyclerView inside a SmartRefreshLayout, fed by
 * HotPresenter. The first display and each pull-to-refresh call presenter.requestData. The
 * presenter answers through showHomeData with optional banner and hot-match sections plus the
 * recommendation list, then calls onRefreshFinished. Load-more is off, and item clicks open detail
 * screens through RouteNavigator or UiHelper.
 */
package com.nc.nominate.ui.hot;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.base.BaseMvpFragment;
import com.component.base.BasePageAdapter;
import com.core.bean.app.BannerBean;
import com.core.bean.match.MatchInstantListBean;
import com.core.bean.nominate.NominateHotBean;
import com.core.bean.nominate.NominateHotMatchBean;
import com.nc.nominate.R;
import com.nc.nominate.adapter.NominateHotAdapter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import unnamed.HotPresenter;
import unnamed.HotView;
import unnamed.ListUtils;
import unnamed.UiHelper;
import unnamed.RouteNavigator;

/**
 * 热门列表
 */
public class HotFragment extends BaseMvpFragment<HotPresenter> implements HotView {

  private SmartRefreshLayout refreshLayout;
  private RecyclerView recyclerView;

  /**
   * Takes no arguments; all state comes from the presenter.
   */
  public static HotFragment newInstance() {
    return new HotFragment();
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.nominate_frag_hot, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // initViews looks up views by id, so it runs only after the layout is inflated.
    initViews(view);
  }

  private void refreshData() {
    getPresenter().requestData();
  }

  @Override
  public HotPresenter createPresenter() {
    return new HotPresenter();
  }

  /**
   * The banner and match sections go to the adapter as extra data under keys 0 and 1, and a
   * section that is null or has empty data is left out. For example, a banner with three entries
   * and a match bean with none yields only key 0.
   */
  @Override
  public void showHomeData(
      @Nullable BannerBean bannerBean,
      @Nullable NominateHotMatchBean nominateHotMatchBean,
      NominateHotBean nominateHotBean) {
    final BasePageAdapter adapter = (NominateHotAdapter) recyclerView.getAdapter();
    SparseArray<Object> sparseArray = new SparseArray<>();
    if (bannerBean != null && ListUtils.size(bannerBean.data) > 0) {
      sparseArray.put(0, bannerBean);
    }
    if (nominateHotMatchBean != null && ListUtils.size(nominateHotMatchBean.data) > 0) {
      sparseArray.put(1, nominateHotMatchBean);
    }
    if (adapter != null) {
      adapter.setExtraData(sparseArray);
      // A null recommendation bean passes null to refreshListCheckNext.
      adapter.refreshListCheckNext(nominateHotBean == null ? null : nominateHotBean.data);
    }
  }

  @Override
  public void onRefreshFinished() {

    // Ends the pull-to-refresh animation and hides the loading view shown for the first load.
    refreshLayout.finishRefresh();
    dismissLoading();
  }


  private void initViews(View view) {
    recyclerView = view.findViewById(R.id.recyclerview);
    refreshLayout = view.findViewById(R.id.refresh_layout);
    NominateHotAdapter adapter =
        new NominateHotAdapter(
            new NominateHotAdapter.OnNominateActionListener() {
              @Override
              public void onAdviceClick(String adviceId) {
                RouteNavigator.openRecommendDetail(getContext(), adviceId);
              }

              @Override
              public void onBannerClick(BannerBean.DataBean item) {
                UiHelper.openBannerTarget(getContext(), item);
              }

              @Override
              public void onExpertClick(String userId) {
                RouteNavigator.openExpertDetail(getContext(), userId);
              }

              @Override
              public void onMatchClick(NominateHotMatchBean.DataBean matchBean) {
                // A null match is ignored; the has-advice flag is true only when adviceinfo has a
                // non-empty authors list.
                if (matchBean != null) {
                  RouteNavigator.openMatchDetailFromInstant(
                      getContext(),
                      matchBean.matchid,
                      new MatchInstantListBean.DataBean(
                          matchBean.matchid,
                          matchBean.adviceinfo != null
                              && matchBean.adviceinfo.authors != null
                              && matchBean.adviceinfo.authors.size() > 0,
                          "1"));
                }
              }
            });
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    refreshLayout.setOnRefreshListener(
        new OnRefreshListener() {
          @Override
          public void onRefresh(@NonNull RefreshLayout layout) {
            refreshData();
          }
        });
    // Only pull-to-refresh is enabled, so the page is always reloaded whole.
    refreshLayout.setEnableLoadMore(false);
    if (getContext() != null) {
      refreshLayout.setRefreshHeader((new ClassicsHeader(getContext())));
    }

    refreshLayout.setHeaderHeight(60.0f);

    // When the presenter reports data already loaded, the first request and the loading view are
    // skipped.
    if (!getPresenter().hasLoaded()) {
      showLoading();
      refreshData();
    }
  }
}

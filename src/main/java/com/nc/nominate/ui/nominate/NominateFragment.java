/*
 * Builds a recommendations screen with top and middle banner carousels, a five-column hot-expert
 * grid, a strip of sort titles with a drop-down of sort orders, and a paged list that supports
 * pull-to-refresh and load-more. After the views are set up, the presenter sends data back through
 * the view callbacks: banners, experts, sort titles, and the first or next list page. The fragment
 * then shows that data and tracks a few pieces of state. selectedSortIndex marks which inline
 * title is highlighted, sortPopup and sortPopupAdapter hold the lazily built drop-down and its
 * chosen order, and hasMore decides whether load-more asks for another page.
 */
package com.nc.nominate.ui.nominate;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.adapter.CommonBannerAdapter;
import com.common.base.BaseMvpFragment;
import com.common.data.LoginResult;
import com.component.base.BaseRecyclerAdapter;
import com.component.viewpager.AutoScrollViewPager;
import com.component.viewpager.IndicateViewPager;
import com.core.bean.app.BannerBean;
import com.core.bean.expert.ExpertListBean;
import com.core.bean.nominate.NominateListBean;
import com.core.bean.nominate.SortTitleBean;
import com.nc.nominate.R;
import com.nc.nominate.adapter.NominateAdapter;
import com.nc.nominate.adapter.NominateHotExpertAdapter;
import com.nc.nominate.adapter.SortPopupDialogAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import unnamed.OnSortTitleSelectListener;
import unnamed.UiHelper;
import unnamed.LoginCallback;
import unnamed.UserSession;
import unnamed.RouteNavigator;
import unnamed.RecommendListPresenter;
import unnamed.RecommendListView;

public class NominateFragment extends BaseMvpFragment<RecommendListPresenter> implements RecommendListView {
    /**
     * Index of the highlighted inline sort title, used both into sortTitleLayout's children and
     * into the sort title data; -1 means none is selected.
     */
    private int selectedSortIndex = -1;

    private AutoScrollViewPager topBannerPager;
    private RecyclerView hotExpertRecyclerView;
    private AutoScrollViewPager midBannerPager;
    private RecyclerView nominateRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private SmartRefreshLayout bottomRefreshLayout;
    private AppCompatTextView sortTitleText;
    private AppCompatImageView sortTitleImage;
    private LinearLayout sortTitleLayout;

    /**
     * Set only by showNominates and appendNominates from the adapter's answer, so it stays false
     * until the first list arrives and load-more then ends at once with no more data.
     */
    private boolean hasMore;
    /**
     * Built on the first tap of the sort header; resetSort sets it and its adapter back to null,
     * so the next tap rebuilds it with no order chosen.
     */
    private PopupWindow sortPopup;
    private SortPopupDialogAdapter sortPopupAdapter;

    public static NominateFragment newInstance() {
        return new NominateFragment();
    }

    /**
     * The widget fields must all be assigned before any load is requested, because presenter
     * callbacks write straight into them. When the presenter reports its data already loaded, no
     * loading indicator and no request are issued here.
     */
    private void initViews(View view) {
        initTopBanners(view);

        initHotExperts(view);

        initSortTitle(view);

        initNominateList(view);
        if (!getPresenter().isDataLoaded()) {
            showLoading();
            resetSort();
        }
    }

    /**
     * Clears the drop-down and its remembered order, then requests the list with null for all
     * three arguments. The sort paths, by contrast, pass the title bean and strings.
     */
    private void resetSort(){
        sortPopup = null;
        sortPopupAdapter = null;
        getPresenter().loadNominates(null, null, null);
    }

    private void initSortTitle(View view) {
        sortTitleText = view.findViewById(R.id.sort_title_tv);
        sortTitleImage = view.findViewById(R.id.sort_title_img);
        sortTitleLayout = view.findViewById(R.id.sort_title_ll);
        // The header starts marked selected with the default label, matching the first entry of
        // the drop-down built in showSortOptions.
        sortTitleText.setSelected(true);
        sortTitleText.setText("综合排序");
    }

    private void initNominateList(View view) {
        nominateRecyclerView = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        bottomRefreshLayout = view.findViewById(R.id.bottom_refresh_layout);
        // Each list callback only routes to another screen; no state of this fragment is touched.
        NominateAdapter nominateAdapter = new NominateAdapter(new NominateAdapter.NominateListener() {
            @Override
            public void onExpertClick(String authorId) {
                RouteNavigator.openExpertDetail(getContext(), authorId);
            }

            @Override
            public void onAdviceClick(String adviceId) {
                RouteNavigator.openRecommendDetail(getContext(), adviceId);
            }

            @Override
            public void onHotExpertClick(ExpertListBean.Expert expert) {
                RouteNavigator.openExpertDetail(getContext(), expert.id);
            }

            @Override
            public void onBannerClick(BannerBean.DataBean dataBean) {
                UiHelper.openBannerTarget(getContext(), dataBean);
            }

            @Override
            public void onMoreExpertsClick() {
                // Logged-in users go straight to the expert list. Otherwise the one-key login flow
                // starts, and both of its callbacks are empty, so a successful login does not open
                // the list by itself.
                if (UserSession.getInstance().isLogin()) {
                    // already login
                    RouteNavigator.openExpertList(getContext());
                } else {
                    RouteNavigator.oneKeyLogin(getActivity(), new LoginCallback() {
                        @Override
                        public void onLoginSuccess(LoginResult loginResult) {
                        }

                        @Override
                        public void onLoginCancel() {
                        }
                    });
                }
            }
        });
        nominateAdapter.setShowTitle(false);
        nominateRecyclerView.setAdapter(nominateAdapter);
        NominateAdapter.NominateDivider divider = new NominateAdapter.NominateDivider(getContext());
        nominateRecyclerView.addItemDecoration(divider);
        LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(getContext());
        nominateRecyclerView.setLayoutManager(recyclerLayoutManager);

        // 推荐商品列表-刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh discards the popup sort state and reloads unfiltered;
                // the title highlight and header text are reset to match.
                if (selectedSortIndex > -1 && selectedSortIndex < sortTitleLayout.getChildCount()) {
                    sortTitleLayout.getChildAt(selectedSortIndex).setSelected(false);
                }
                // Reset before resetSort so that the next showSortTitles or drop-down dismissal
                // sees no inline title chosen.
                selectedSortIndex = -1;
                sortTitleText.setText("综合排序");
                resetSort();
            }
        });

        // 推荐商品列表-加载更多
        bottomRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page number comes from the adapter. When the last update reported no
                // further page, no request is made and the footer is closed with the no-more
                // state.
                if (hasMore) {
                    getPresenter().loadNominatePage(nominateAdapter.getNextPageNumber());
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

        // The header belongs to the top layout and the footer to the separate bottom layout, so
        // refresh and load-more are driven by two different SmartRefreshLayouts.
        ClassicsHeader classicsHeader = new ClassicsHeader(getContext());
        refreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setHeaderHeight(60.0F);

        ClassicsFooter classicsFooter = new ClassicsFooter(getContext());
        bottomRefreshLayout.setRefreshFooter(classicsFooter);
        bottomRefreshLayout.setFooterHeight(60.0F);
    }

    private void initHotExperts(View view) {
        hotExpertRecyclerView = view.findViewById(R.id.hot_expert_recyclerview);
        // With five columns, position 9 is the last cell of the second row. The click handler
        // below treats that cell as the entry to the full expert list instead of an expert.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5, RecyclerView.VERTICAL, false);
        hotExpertRecyclerView.setLayoutManager(gridLayoutManager);
        BaseRecyclerAdapter<ExpertListBean.Expert, NominateHotExpertAdapter.ExpertViewHolder> hotExpertsAdapter = new NominateHotExpertAdapter();
        hotExpertsAdapter.setOnItemCLKListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseRecyclerAdapter adapter, int position) {
                // For example, with ten cells, positions 0 to 8 open that expert's detail, while
                // position 9 needs login before the expert list opens.
                if (position == 9) {
                    // 先登录后才能查看
                    if (UserSession.getInstance().isLogin()) {
                        // already login
                        RouteNavigator.openExpertList(getContext());
                    } else {
                        RouteNavigator.oneKeyLogin(getActivity(), new LoginCallback() {
                            @Override
                            public void onLoginSuccess(LoginResult loginResult) {
                            }

                            @Override
                            public void onLoginCancel() {
                            }
                        });
                    }
                } else {
                    // Every other position is cast to an expert and opened by its id.
                    ExpertListBean.Expert expert = (ExpertListBean.Expert) adapter.getItem(position);
                    RouteNavigator.openExpertDetail(getContext(), expert.id);
                }
            }
        });
        hotExpertRecyclerView.setAdapter(hotExpertsAdapter);
    }

    private void initTopBanners(View view) {
        // 顶部banner
        topBannerPager = view.findViewById(R.id.top_banner);
        // Created with no data; showTopBanner fills it later through setData.
        IndicateViewPager.IndicatePagerAdapter<BannerBean.DataBean> bannerAdapter = new CommonBannerAdapter(getContext(), null);
        bannerAdapter.setOnPageItemClickListener(new IndicateViewPager.IndicatePagerAdapter.OnPageItemClickListener() {
            @Override
            public void onPageItemClick(ViewPager viewPager, View v, int position) {
                // The banner is looked up by the pager's own current adapter item, not by the
                // position passed to this callback.
                IndicateViewPager.IndicatePagerAdapter<BannerBean.DataBean> adapter = (CommonBannerAdapter) topBannerPager.getSelfAdapter();
                UiHelper.openBannerTarget(getContext(), adapter.getItem(topBannerPager.getAdapterCurrentItem()));
            }
        });
        topBannerPager.setAdapter(bannerAdapter);
        topBannerPager.setGravity(Gravity.CENTER_HORIZONTAL);

        // 顶部banner区域下方pager
        midBannerPager = view.findViewById(R.id.mid_banner);
        // Set up the same way as the top carousel, with its own adapter and click lookup.
        IndicateViewPager.IndicatePagerAdapter<BannerBean.DataBean> midBannerAdapter = new CommonBannerAdapter(getContext(), null);
        midBannerAdapter.setOnPageItemClickListener(new IndicateViewPager.IndicatePagerAdapter.OnPageItemClickListener() {
            @Override
            public void onPageItemClick(ViewPager viewPager, View v, int position) {
                IndicateViewPager.IndicatePagerAdapter<BannerBean.DataBean> adapter = (CommonBannerAdapter) midBannerPager.getSelfAdapter();
                UiHelper.openBannerTarget(getContext(), adapter.getItem(midBannerPager.getAdapterCurrentItem()));
            }
        });
        midBannerPager.setAdapter(midBannerAdapter);
        midBannerPager.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void showTopBanner(BannerBean bannerBean) {
        // The carousel is visible only for a non-null bean with a non-empty list. The adapter
        // still receives the list, or null when the bean is null, so a hidden pager keeps no
        // earlier banners.
        topBannerPager.setVisibility(bannerBean != null && bannerBean.data != null && bannerBean.data.size() > 0 ? View.VISIBLE : View.GONE);
        CommonBannerAdapter bannerAdapter = (CommonBannerAdapter) topBannerPager.getSelfAdapter();
        bannerAdapter.setData(bannerBean != null ? bannerBean.data : null);
    }

    @Override
    public void showMidBanner(BannerBean bannerBean) {
        midBannerPager.setVisibility(bannerBean != null && bannerBean.data != null && bannerBean.data.size() > 0 ? View.VISIBLE : View.GONE);
        CommonBannerAdapter bannerAdapter = (CommonBannerAdapter) midBannerPager.getSelfAdapter();
        bannerAdapter.setData(bannerBean != null ? bannerBean.data : null);
    }

    @Override
    public void showHotExperts(ExpertListBean expertListBean) {
        // Same visibility rule as the banners. replaceData gets null when the bean is null,
        // clearing the grid.
        hotExpertRecyclerView.setVisibility(expertListBean != null && expertListBean.data != null && expertListBean.data.size() > 0 ? View.VISIBLE : View.GONE);
        NominateHotExpertAdapter adapter = (NominateHotExpertAdapter) hotExpertRecyclerView.getAdapter();
        adapter.replaceData(expertListBean != null ? expertListBean.data : null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nominate_frag_nominate, container, false);
    }

    @Override
    public void onDestroyView() {
        // Dismissing here fires the drop-down's dismiss listener, which resets the arrow and
        // requests the list again.
        if (sortPopup != null && sortPopup.isShowing()) {
            sortPopup.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public RecommendListPresenter createPresenter() {
        return new RecommendListPresenter();
    }

    @Override
    public void onRefreshFinished() {
        // Clears any earlier no-more state on the bottom layout, so load-more works again after a
        // fresh first page. It also hides the loading shown in initViews.
        refreshLayout.finishRefresh();
        bottomRefreshLayout.setNoMoreData(false);
        dismissLoading();

    }

    @Override
    public void onLoadMoreFinished() {
        // Reads hasMore as left by the latest appendNominates, so the footer matches the new page
        // only if the append arrives before this call.
        if (hasMore) {
            bottomRefreshLayout.finishLoadMore();
        } else {
            bottomRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showNominates(List<NominateListBean.Nominate> nominates) {
        // refreshListCheckNext replaces the rows and returns whether another page exists; that
        // answer drives the load-more listener.
        NominateAdapter adapter = (NominateAdapter) nominateRecyclerView.getAdapter();
        if (adapter != null) {
            hasMore = adapter.refreshListCheckNext(nominates);
        }
    }

    @Override
    public void appendNominates(List<NominateListBean.Nominate> nominates) {
        NominateAdapter adapter = (NominateAdapter) nominateRecyclerView.getAdapter();
        if (adapter != null) {
            hasMore = adapter.appendListCheckNext(nominates);
        }
    }

    @Override
    public void showSortTitles(SortTitleBean sortTitleBean) {
        // Clears the highlight before the strip is rebuilt. Tapping the header text or arrow opens
        // the drop-down. Selecting or unselecting an inline title reloads the list, but only while
        // the drop-down is not showing.
        selectedSortIndex = -1;
        fillSortTitles(sortTitleLayout, sortTitleText, sortTitleImage, null, sortTitleBean, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortOptions(sortTitleBean, sortTitleText);
            }
        }, new OnSortTitleSelectListener() {
            @Override
            public void onUnselected(SortTitleBean.DataBean mDateBean) {
                /**
                 * 在popup没有弹出的时候，取消选中排序标题后重新请求数据
                 */
                if (sortPopup == null || !sortPopup.isShowing()) {
                    String sortTitle = "";
                    // Unselecting sends an empty title with the drop-down's current order value,
                    // or an empty order when no drop-down has been built.
                    String sort = mDateBean == null ? "" : mDateBean.getValue();
                    getPresenter().loadNominates(sortTitleBean, sortTitle, sort);
                }
            }

            @Override
            public void onSelected(SortTitleBean.DataBean mSortItemBean, int position) {
                /**
                 * 在popup没有弹出的时候，点击排序标题才能重新请求数据
                 */
                if (sortPopup == null || !sortPopup.isShowing()) {
                    // For example, tapping the second title while the drop-down holds the order
                    // "hot" requests the bean, the value of data entry 1, and "hot".
                    String sortTitle = sortTitleBean.getData().get(position).getValue();
                    String sort = mSortItemBean == null ? "" : mSortItemBean.getValue();
                    getPresenter().loadNominates(sortTitleBean, sortTitle, sort);
                }
            }
        });
    }

    /**
     * Rebuilds the strip with one inflated item per sort title entry. Any exception is printed and
     * swallowed. For example, a null bean throws after removeAllViews, which leaves the strip
     * empty with no error shown.
     */
    private void fillSortTitles(LinearLayout sortDisplayView, TextView textView, ImageView sortTitleImage, SortTitleBean.DataBean mSortItemBean, SortTitleBean sortTitleBean, View.OnClickListener itemTitleClickListener, OnSortTitleSelectListener sortTitleSelectListener) {
        try {
            if (textView != null) {
                textView.setSelected(true);
                if (mSortItemBean != null) {
                    textView.setText(mSortItemBean.getTitle());
                } else {
                    textView.setText("综合排序");
                }
                // The header text and arrow share one listener, so either one opens the drop-down.
                textView.setOnClickListener(itemTitleClickListener);
            }
            if (sortTitleImage != null) {
                sortTitleImage.setOnClickListener(itemTitleClickListener);
            }
            View view = null;
            sortDisplayView.removeAllViews();
            for (int i = 0; i < sortTitleBean.getData().size(); i++) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.nominate_sort_title_list_item, null, false);
                TextView itemTitle = view.findViewById(R.id.sort_title_item_tv);
                itemTitle.setText(sortTitleBean.getData().get(i).getTitle());
                // Because showSortTitles sets selectedSortIndex to -1 first, a freshly built strip
                // has no highlighted item.
                itemTitle.setSelected(selectedSortIndex == i);
                // An effectively final copy of the loop index for the click listener.
                int index = i;
                itemTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Works as a toggle. Tapping the highlighted title clears it and reports
                        // onUnselected, and tapping another moves the highlight and reports
                        // onSelected. For example, with index 1 highlighted, tapping 1 sets -1,
                        // while tapping 2 clears 1 and sets 2.
                        if (selectedSortIndex > -1 && selectedSortIndex < sortTitleLayout.getChildCount()){
                            sortTitleLayout.getChildAt(selectedSortIndex).setSelected(false);
                        }
                        if (selectedSortIndex == index){
                            selectedSortIndex = -1;
                            v.setSelected(false);
                            if (sortTitleSelectListener != null){
                                // The drop-down's current order is passed along, or null when the
                                // drop-down has not been built since the last reset.
                                sortTitleSelectListener.onUnselected(sortPopupAdapter != null ? sortPopupAdapter.getSelectedItem() : null);
                            }
                        } else {
                            // In the single call, sortDisplayView is sortTitleLayout, so this step
                            // and the next highlight step act on the same strip.
                            if (selectedSortIndex > -1 && selectedSortIndex < sortDisplayView.getChildCount()){
                                sortDisplayView.getChildAt(selectedSortIndex).setSelected(false);
                            }
                            selectedSortIndex = index;
                            v.setSelected(true);
                            if (selectedSortIndex > -1 && selectedSortIndex < sortTitleLayout.getChildCount()){
                                sortTitleLayout.getChildAt(selectedSortIndex).setSelected(true);
                            }
                            if (sortTitleSelectListener != null){
                                sortTitleSelectListener.onSelected(sortPopupAdapter != null ? sortPopupAdapter.getSelectedItem() : null, selectedSortIndex);
                            }
                        }
                    }
                });
                sortDisplayView.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the drop-down only once per reset and reopens it on later taps. The order options are
     * fixed and do not come from sortTitleBean. Tapping an option or the bottom area dismisses it,
     * and every dismissal, however caused, reloads the list.
     */
    private void showSortOptions(SortTitleBean sortTitleBean, View anchorView) {
        if (sortPopup == null) {
            View parent = LayoutInflater.from(getContext()).inflate(R.layout.nominate_sort_list, null, true);
            SparseArray<SortTitleBean.DataBean> mSortItemBeans = new SparseArray<>();

            // Entry 0 carries an empty value, which is the same order string the inline-title
            // paths send when no drop-down exists.
            mSortItemBeans.put(0, new SortTitleBean.DataBean("综合排序", ""));
            mSortItemBeans.put(1, new SortTitleBean.DataBean("人气最优", "hot"));
            mSortItemBeans.put(2, new SortTitleBean.DataBean("最近发布", "recent"));
            mSortItemBeans.put(3, new SortTitleBean.DataBean("价格降序", "priced"));
            mSortItemBeans.put(4, new SortTitleBean.DataBean("价格升序", "pricea"));

            RecyclerView sortRecyclerView = parent.findViewById(R.id.sort_rcv);
            View bottomView = parent.findViewById(R.id.bottom_v);
            bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sortPopup != null && sortPopup.isShowing()) {
                        sortPopup.dismiss();
                    }
                }
            });
            sortRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            sortPopupAdapter = new SortPopupDialogAdapter(mSortItemBeans, new SortPopupDialogAdapter.OnItemClickListener() {
                @Override
                public void onClick() {
                    if (sortPopup != null && sortPopup.isShowing()) {
                        sortPopup.dismiss();
                    }
                }
            });
            sortRecyclerView.setAdapter(sortPopupAdapter);
            // Full-width and content-high, focusable with outside touches enabled, and shown
            // without animation.
            sortPopup = new PopupWindow(parent, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            sortPopup.setFocusable(true);
            sortPopup.setOutsideTouchable(true);
            sortPopup.setBackgroundDrawable(null);
            sortPopup.setAnimationStyle(0);
            sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    sortTitleImage.setImageResource(R.drawable.nominate_arrow_down);
                    /**
                     * 点击进行重新过滤赛选商品数据
                     */
                    SortTitleBean.DataBean mSortDateBean = sortPopupAdapter.getSelectedItem();
                    try {
                        sortTitleText.setText(mSortDateBean.getTitle());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String title = "";
                    try {
                        // When no inline title is selected the index is -1, so get throws, the
                        // exception is ignored, and the title stays empty. For example, choosing
                        // "hot" with no title selected requests ("", "hot").
                        title = sortTitleBean.getData().get(selectedSortIndex).getValue();
                    } catch (Exception e) {
                    }
                    String value = mSortDateBean != null ? mSortDateBean.getValue() : "";
                    getPresenter().loadNominates(sortTitleBean, title, value);
                }
            });
        }
        //设置按钮
        sortTitleImage.setImageResource(R.drawable.nominate_arrow_up);
        if (sortPopupAdapter != null) {
            // Rebinds the option rows each time the drop-down opens, so they show the adapter's
            // current selection.
            sortPopupAdapter.notifyDataSetChanged();
        }
        if (anchorView != null) {
            // Drops the popup below the anchor; the only caller passes the header text view.
            sortPopup.showAsDropDown(anchorView, 0, 0);
        }
    }
}

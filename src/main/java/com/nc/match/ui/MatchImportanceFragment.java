/*
 * Shows the important-match list in a refreshable RecyclerView, with a header date that starts as
 * today and then follows the matchTime of the first visible row while scrolling. Data comes
 * through MatchPresenter: a reload swaps in a new filterCounts map for the presenter to fill, and
 * rows arrive in onDataLoaded. The full list is kept in matchBeans, and selectedMatchSet narrows
 * what is shown by each row's nameJS; the parent fragment sets this through applyFilter and reads
 * it back for its filter dialog. Follow and unfollow go to the presenter, which replies through
 * onFollowItem or onFollowFailed and their unfollow counterparts; success refreshes the parent's
 * followed tab.
 */
package com.nc.match.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.component.base.BaseDelayViewFragment;
import com.component.base.BasePageAdapter;
import com.component.refreshlayout.MyRefreshLayout;
import com.core.bean.match.MatchInstantListBean;
import com.core.bean.match.MatchInstantListBean.DataBean;
import com.nc.match.R;
import com.nc.match.adapter.MatchInstantAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.DateUtil;
import unnamed.ListUtils;
import unnamed.LoadingHelper;
import unnamed.MatchInstantListener;
import unnamed.MatchListView;
import unnamed.MatchPresenter;
import unnamed.RouteNavigator;
import unnamed.ToastUtil;

/**
 * 重要赛事列表，滚动时顶部日期随首个可见条目变化
 */
public class MatchImportanceFragment extends BaseDelayViewFragment<MatchInstantListBean.DataBean, MatchPresenter>
        implements MatchListView {
    /**
     * Last unfiltered list delivered; applyFilter always filters from it, so an empty set can
     * bring back every row.
     */
    private List<DataBean> matchBeans;
    /**
     * Map handed to the presenter to fill and read by the parent for filter counts; it is null
     * until the first reload.
     */
    private Map<String, Integer> filterCounts;
    /**
     * nameJS values to keep; null or empty means show every row.
     */
    private HashSet<String> selectedMatchSet;

    @Override
    public void hideLoading() {
        LoadingHelper.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.match_frag_instant_list;
    }

    @Override
    public void onDataReady(View view, @Nullable Bundle savedInstanceState) {
        super.onDataReady(view, savedInstanceState);
        final TextView dateView = view.findViewById(R.id.date);
        final SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        // matchTime is parsed with this dash pattern, then shown with displayFormat plus the
        // weekday.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        final Date today = new Date();
        String str = displayFormat.format(today);
        str += " " + DateUtil.getWeekday(today);
        dateView.setText(str);
        // Load-more is off because the list arrives in one load; onLoadMore does nothing.
        refreshLayout.setLoadEnabled(false);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A failure here, such as no visible row, a layout manager that is not linear or
                // an unparsable matchTime, is caught and the header keeps its last text.
                try {
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) MatchImportanceFragment.this.
                            recyclerView.getLayoutManager();
                    int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                    DataBean matchBean = getAdapter().getItem(firstVisibleItem);
                    final Date date = format.parse(matchBean.matchTime);
                    String str = displayFormat.format(date);
                    str += " " + DateUtil.getWeekday(date);
                    dateView.setText(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onAdapterCreated(BasePageAdapter<MatchInstantListBean.DataBean, ?> adapter) {
        super.onAdapterCreated(adapter);
        MatchInstantAdapter matchAdapter = (MatchInstantAdapter) adapter;
        matchAdapter.setListener(new MatchInstantListener() {
            @Override
            public void onFollowClick(String tag, int position) {
                // A logged-out user is sent to the parent's login flow instead of following.
                if (!getPresenter().isLogin()) {
                    ((MatchFragment) getParentFragment()).selectTab(-1);
                    return;
                }
                final DataBean item = matchAdapter.getItem(position);
                // The current follow state picks the call; the presenter reports back with the
                // same position.
                if (item.isFollow()) {
                    getPresenter().unfollow(tag, position);
                } else
                    getPresenter().follow(tag, position);
            }

            @Override
            public void onItemClick(String matchId, MatchInstantListBean.DataBean dataBean) {
                RouteNavigator
                        .openMatchDetailFromInstant(getContext(), matchId, dataBean);
            }

            @Override
            public void onRecommendClick(String matchId, MatchInstantListBean.DataBean dataBean) {
                RouteNavigator
                        .openMatchDetailFromInstant(getContext(), matchId, dataBean);
            }
        });
    }

    @Override
    public void onFollowItem(int position) {
        final MatchInstantAdapter matchAdapter = (MatchInstantAdapter) recyclerView.getAdapter();
        MatchInstantListBean.DataBean item = matchAdapter.getItem(position);
        // Flips the stored "0"/"1" flag and rebinds that row, then refreshes the parent's followed
        // tab so it shows the change.
        item.isFollow = item.isFollow() ? "0" : "1";
        matchAdapter.replaceItem(item, position);
        ((MatchFragment) getParentFragment()).refreshFirstTab();
    }

    @Override
    public void onUnfollowItem(int position) {
        final MatchInstantAdapter matchAdapter = (MatchInstantAdapter) recyclerView.getAdapter();
        MatchInstantListBean.DataBean item = matchAdapter.getItem(position);
        // Same flip and rebind as onFollowItem, so the row matches the server after unfollowing.
        item.isFollow = item.isFollow() ? "0" : "1";
        matchAdapter.replaceItem(item, position);
        ((MatchFragment) getParentFragment()).refreshFirstTab();
    }

    @Override
    public void onFollowFailed() {
        ToastUtil.show("关注失败，请稍后再试~");
    }

    @Override
    public void onUnfollowFailed() {
        ToastUtil.show("取消关注失败，请稍后再试~");
    }

    @Override
    public void onReload(MyRefreshLayout view) {
        // A reload only rebuilds the counts here; the rows themselves come back through
        // onDataLoaded.
        resetFilterCounts();
    }

    private void resetFilterCounts() {
        if (filterCounts != null) {
            // Clearing first also empties the old map for anyone still holding it, such as an
            // earlier getFilterCounts caller.
            filterCounts.clear();
            filterCounts = null;
        }

        filterCounts = new HashMap<>();
        // The presenter fills this new map in place.
        getPresenter().loadFilterCounts(filterCounts);
    }

    @Override
    public void onRefresh(MyRefreshLayout view) {
        onReload(view);
    }

    @Override
    public void onLoadMore(MyRefreshLayout view) {
    }

    @Override
    public Class<? extends BasePageAdapter<MatchInstantListBean.DataBean, ?>> getAdapterClass() {
        return MatchInstantAdapter.class;
    }

    @Override
    public MatchPresenter createPresenter() {
        return new MatchPresenter();
    }

    @Override
    public void onDataLoaded(List<DataBean> dataBeans) {
        if (ListUtils.size(dataBeans) < 0) {
            onRefreshFailed();
        } else {
            filterAndShowBeans(dataBeans);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Refreshes each time the page resumes, and any error is ignored.
            refreshWithNotify();
        } catch (Exception e) {
        }
    }

    private void filterAndShowBeans(List<DataBean> dataBeans) {
        MatchInstantAdapter adapter = (MatchInstantAdapter) recyclerView.getAdapter();
        // Stored unfiltered before any filtering so applyFilter can work from it later.
        matchBeans = dataBeans;
        // The saved scroll position is an index into the unfiltered list.
        int scrollPosition = getPresenter().getScrollPosition();
        // With no filter, the first load goes through handleRefreshData and later loads replace
        // the adapter data; either way the saved position is restored.
        if (ListUtils.size(selectedMatchSet) < 1) {
            if (!isFirstLoaded()) {
                handleRefreshData(dataBeans);
            } else {
                if (adapter != null) {
                    adapter.replaceData(matchBeans);
                }
            }
            if (adapter != null)
                recyclerView.scrollToPosition(scrollPosition);
            return;
        }
        // On a filtered first load the saved index is moved into the filtered list; for example,
        // if the full list keeps rows 0, 3 and 5 and the saved position is 3, that row's
        // scheduleId is found at filtered index 1.
        if (!isFirstLoaded()) {
            DataBean t = null;
            try {
                // An out-of-range position leaves t null, so index stays 0 and the list opens at
                // the top.
                t = dataBeans.get(scrollPosition);
            } catch (Exception e) {
            }
            List<DataBean> beans = new ArrayList<>();
            int index = 0;
            for (int i = 0; i < dataBeans.size(); i++) {
                DataBean bean = dataBeans.get(i);
                if (selectedMatchSet.contains(bean.nameJS)) {
                    beans.add(bean);
                    if (t == null || t.scheduleId == null)
                        continue;
                    if (t.scheduleId.equalsIgnoreCase(bean.scheduleId)) {
                        index = beans.size() - 1;
                    }
                }
            }
            handleRefreshData(beans);
            if (adapter != null)
                recyclerView.scrollToPosition(index);
        } else {
            // On later loads the filter is applied again and the raw saved position is used
            // without remapping.
            if (adapter != null) {
                applyFilter(selectedMatchSet);
                recyclerView.scrollToPosition(scrollPosition);
            }
        }
    }

    public void applyFilter(HashSet<String> selectedMatchSet) {
        // The set is stored before the adapter check, so a later load still applies it even when
        // the adapter or the first list does not exist yet.
        setSelectedFilterSet(selectedMatchSet);
        final MatchInstantAdapter matchAdapter = (MatchInstantAdapter) recyclerView.getAdapter();
        if (matchAdapter == null || matchBeans == null) {
            return;
        }

        // A null or empty set restores the full list.
        if (ListUtils.size(this.selectedMatchSet) < 1) {
            matchAdapter.replaceData(matchBeans);
            return;
        }
        final List<DataBean> showBeans = new ArrayList<>();
        for (DataBean bean : matchBeans) {
            if (this.selectedMatchSet.contains(bean.nameJS)) {
                showBeans.add(bean);
            }
        }
        matchAdapter.replaceData(showBeans);
    }

    public void setSelectedFilterSet(HashSet<String> selectedMatchSet) {
        this.selectedMatchSet = selectedMatchSet;
    }

    /**
     * Read by the parent to preselect entries in its filter dialog.
     */
    public HashSet<String> getSelectedFilterSet() {
        return this.selectedMatchSet;
    }

    /**
     * May be null before the first reload.
     */
    public Map<String, Integer> getFilterCounts() {
        return filterCounts;
    }
}

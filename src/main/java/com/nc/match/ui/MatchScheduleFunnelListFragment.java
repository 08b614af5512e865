/*
 * Loads one day's matches and shows them in a list, optionally narrowed by a set of names.
 * loadData runs two API requests together: recommendation statistics, folded into a
 * scheduleId-to-count map, and the match list for today shifted by getType() days, whose rows
 * become beans while the rows are tallied per key. zip merges the map into the beans on an io
 * thread, and the main thread stores the full list in items and hands the filtered list to
 * handleRefreshData. The subscription field is non-null while a load is running, blocks
 * overlapping loads, and is cleared on finish or disposed with the view. Follow and unfollow go
 * through the presenter; their callbacks flip the row's flag and ask the enclosing MatchFragment
 * to refresh its first tab.
 */
package com.nc.match.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.component.base.BaseDelayViewFragment;
import com.component.base.BasePageAdapter;
import com.component.refreshlayout.MyRefreshLayout;
import com.core.bean.match.MatchInstantListBean;
import com.nc.match.R;
import com.nc.match.adapter.MatchInstantAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import unnamed.BaseObserver;
import unnamed.DateFormatter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import unnamed.ListUtils;
import unnamed.LoadingHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import unnamed.MatchInstantListener;
import unnamed.MatchListView;
import unnamed.MatchPresenter;
import org.jetbrains.annotations.NotNull;
import io.reactivex.ObservableSource;
import unnamed.RouteNavigator;
import unnamed.ToastUtil;
import unnamed.ApiClient;

/**
 * 漏斗赛程
 */
public class MatchScheduleFunnelListFragment extends BaseDelayViewFragment<MatchInstantListBean.DataBean, MatchPresenter>
        implements MatchListView {
    /**
     * Number of raw rows per value of column 2, rebuilt on each load; null before the first load.
     */
    private Map<String, Integer> counts;
    /**
     * Names compared with each bean's nameJS; null or empty means every row is shown.
     */
    private HashSet<String> filterNames;
    private Disposable subscription;
    /**
     * Unfiltered result of the last load, kept so updateFilter can re-filter without another
     * request.
     */
    private List<MatchInstantListBean.DataBean> items;

    @Override
    public void onDataReady(View root, @Nullable Bundle savedInstanceState) {
        super.onDataReady(root, savedInstanceState);
        // The whole list comes from a single request with no paging, so loading more is turned
        // off.
        refreshLayout.setLoadEnabled(false);
    }

    @Override
    public void onAdapterCreated(BasePageAdapter<MatchInstantListBean.DataBean, ?> adapter) {
        super.onAdapterCreated(adapter);

        MatchInstantAdapter instantAdapter = (MatchInstantAdapter) adapter;
        if (instantAdapter != null) {
            instantAdapter.setListener(new MatchInstantListener() {
                @Override
                public void onItemClick(String matchId, MatchInstantListBean.DataBean item) {
                    RouteNavigator.openMatchDetailFromInstant(getContext(), matchId, item);
                }

                @Override
                public void onFollowClick(String matchId, int position) {
                    // Without a login, the fragment two levels up is told to select tab -1, and no
                    // follow request is sent.
                    if (!getPresenter().isLogin()) {
                        MatchFragment fragment = ((MatchFragment) getParentFragment().getParentFragment());
                        fragment.selectTab(-1);
                        return;
                    }
                    MatchInstantListBean.DataBean dataBean = instantAdapter.getItem(position);
                    // The row's current state picks the call: a followed row is unfollowed, any
                    // other row is followed.
                    if (dataBean.isFollow())
                    {
                        getPresenter().unfollow(matchId, position);
                    } else {
                        getPresenter().follow(matchId, position);
                    }
                }

                @Override
                public void onRecommendClick(String matchId, MatchInstantListBean.DataBean item) {
                    RouteNavigator.openMatchDetailFromInstant(getContext(), matchId, item);

                }
            });
        }

    }

    @Override
    public Class<? extends BasePageAdapter<MatchInstantListBean.DataBean, ?>> getAdapterClass() {
        return MatchInstantAdapter.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.match_frag_schedule_list;
    }

    /**
     * Flips isFollow between "0" and "1" (followed becomes "0"), replaces the row so it redraws,
     * then has the fragment two levels up refresh its first tab.
     */
    @Override
    public void onFollowItem(int position) {
        MatchInstantAdapter adapter = (MatchInstantAdapter) recyclerView.getAdapter();
        MatchInstantListBean.DataBean item = adapter.getItem(position);
        item.isFollow = item.isFollow() ? "0" : "1";
        adapter.replaceItem(item, position);

        MatchFragment fragment = ((MatchFragment) getParentFragment().getParentFragment());
        fragment.refreshFirstTab();
    }

    /**
     * Applies the same flip and refresh as onFollowItem.
     */
    @Override
    public void onUnfollowItem(int position) {
        MatchInstantAdapter adapter = (MatchInstantAdapter) recyclerView.getAdapter();
        MatchInstantListBean.DataBean item = adapter.getItem(position);
        item.isFollow = item.isFollow() ? "0" : "1";
        adapter.replaceItem(item, position);

        MatchFragment fragment = ((MatchFragment) getParentFragment().getParentFragment());
        fragment.refreshFirstTab();
    }

    /**
     * Left empty because results arrive through the observer in loadData, not through this
     * callback.
     */
    @Override
    public void onDataLoaded(List<MatchInstantListBean.DataBean> dataBeans) {
    }

    @Override
    public void onLoadMore(MyRefreshLayout view) {
    }

    @Override
    public void onRefresh(MyRefreshLayout view) {
        // Pull-to-refresh runs the same path as a reload, which is loadData.
        onReload(view);
    }

    private void loadData() {
        // A running request blocks a second one; the guard is cleared in onFinish.
        if (subscription != null) {
            return;
        }
        // Reset before convertRow tallies the new rows, so the counts describe only this load.
        counts = new HashMap<>();
        // Seconds since the epoch as text, for example 1700000000123 ms gives "1700000000".
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // The fragment's type is read as a day offset from now, for example "2" moves the date two
        // days ahead.
        calendar.add(Calendar.DATE, Integer.parseInt(getType()));
        String date = DateFormatter.format(calendar.getTime());
        // One map instance is filled by every emission. last(recommendMap) yields the filled map,
        // or the empty map when there are no rows. Rows shorter than two entries are skipped.
        Map<String, String> recommendMap = new HashMap<>();
        Observable<Map<String, String>> recommendMapMaybe =
                ApiClient.getApi().getRecommendStatistic()
                        .map(matchRecommendStatisticBean -> matchRecommendStatisticBean.data)
                        .flatMap(new Function<String[][], ObservableSource<String[]>>() {
                            @Override
                            public ObservableSource<String[]> apply(@NotNull String[][] strings) throws Exception {
                                return Observable.fromArray(strings);
                            }
                        })
                        .map(strings -> {
                            if (strings.length > 1) {
                                recommendMap.put(strings[0], strings[1]);
                            }
                            return recommendMap;
                        }).last(recommendMap).toObservable();

        // Each raw row goes through convertRow, which counts it and builds a bean; toList gathers
        // them into one list.
        Observable<List<MatchInstantListBean.DataBean>> matchListBeanMaybe =
                ApiClient.getApi().getMatchList(timestamp, "YOUR_APP_KEY", "1", date)
                        .map(matchListBean -> matchListBean.data)
                        .flatMap(new Function<Object[][], ObservableSource<Object[]>>() {
                            @Override
                            public ObservableSource<Object[]> apply(@NotNull Object[][] strings) throws Exception {
                                return Observable.fromArray(strings);
                            }
                        })
                        .map(item -> convertRow(item)).toList().toObservable();

        // merge the recommendation counts into the match list
        Observable.zip(recommendMapMaybe, matchListBeanMaybe, (stringStringMap, dataBeans) -> {
                    // Each bean is marked recommended when its scheduleId is a key of the map.
                    // recommendCount is parsed from the value, and falls back to 0 when the key is
                    // absent or the text is not a number, for example "12" gives 12 and a missing
                    // key gives 0.
                    for (int i = 0; i < dataBeans.size(); i++) {
                        MatchInstantListBean.DataBean bean = dataBeans.get(i);
                        bean.isRecommend = stringStringMap.containsKey(bean.scheduleId);
                        try {
                            bean.recommendCount = Long.parseLong(stringStringMap.get(bean.scheduleId));
                        } catch (Exception e) {
                            bean.recommendCount = 0L;
                        }
                    }
                    return dataBeans;
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<MatchInstantListBean.DataBean>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        // Stored so the load counts as running and can be disposed in
                        // onDestroyView.
                        subscription = d;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Clearing the guard lets the next refresh start a new request.
                        subscription = null;
                        finishLoading();
                    }

                    @Override
                    public void onSuccess(@NotNull List<MatchInstantListBean.DataBean> dataBeans) {
                        // Successful results go through applyFilter, which records them in items
                        // before displaying.
                        int size = ListUtils.size(dataBeans);
                        if (size < 0) {
                            onRefreshFailed();
                        } else {
                            applyFilter(dataBeans);
                        }
                    }
                });
    }

    @Override
    public MatchPresenter createPresenter() {
        return new MatchPresenter();
    }

    /**
     * Keeps the full list in items, then shows either all of it or only the rows whose nameJS is
     * in filterNames. For example, with filter {"A"} and rows named A, B, A, two rows are shown.
     */
    private void applyFilter(List<MatchInstantListBean.DataBean> dataBeans) {
        items = dataBeans;
        int size = ListUtils.size(filterNames);
        if (size < 1) {
            handleRefreshData(dataBeans);
            return;
        }
        List<MatchInstantListBean.DataBean> dataList = new ArrayList<>();
        for (MatchInstantListBean.DataBean item : dataBeans) {
            if (filterNames.contains(item.nameJS)) {
                dataList.add(item);
            }
        }
        handleRefreshData(dataList);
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
    public void onDestroyView() {
        // The running request is disposed before the view goes away, so no result reaches a
        // destroyed list.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
        super.onDestroyView();
    }

    /**
     * Only stores the set; updateFilter also redraws the list.
     */
    public void setFilterNames(HashSet<String> filterNames) {
        this.filterNames = filterNames;
    }

    @Override
    public void onReload(MyRefreshLayout refreshLayout) {
        loadData();
    }

    public HashSet<String> getFilterNames() {
        return filterNames;
    }

    /**
     * Tallies from the most recent load; null until loadData has run.
     */
    public Map<String, Integer> getCountMap() {
        return counts;
    }

    @Override
    public void hideLoading() {
        LoadingHelper.dismiss();
    }


    /**
     * An empty filter puts back the full stored list; otherwise a filtered copy replaces the
     * adapter data directly, without a new request.
     */
    public void updateFilter(HashSet<String> filterNames) {
        setFilterNames(filterNames);
        // Without an adapter or a loaded result, the filter is only stored. applyFilter uses it on the next load.
        MatchInstantAdapter adapter = (MatchInstantAdapter) recyclerView.getAdapter();
        if (adapter == null || items == null) {
            return;
        }
        int size = ListUtils.size(this.filterNames);
        if (size < 1) {
            adapter.replaceData(items);
            return;
        }
        List<MatchInstantListBean.DataBean> dataList = new ArrayList<>();
        for (MatchInstantListBean.DataBean item : items) {
            if (this.filterNames.contains(item.nameJS)) {
                dataList.add(item);
            }
        }
        adapter.replaceData(dataList);
    }

    /**
     * Counts the row under the text of column 2, then builds the bean from the row. For example,
     * rows keyed "X", "X", "Y" leave X=2 and Y=1. This runs on the io thread inside the match-list
     * stream.
     */
    private MatchInstantListBean.DataBean convertRow(Object[] row) throws Exception {
        String key = String.valueOf(row[2]);
        int count = counts.containsKey(key) ? counts.get(key) + 1 : 1;
        counts.put(key, count);
        return new MatchInstantListBean.DataBean().convertToMe(row);
    }
}

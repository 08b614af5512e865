/*
 * Shows the logged-in user's followed matches under a header that displays a date and weekday.
 * loadData zips recommendation statistics with the followed-match list requested for the session's
 * user id, marks each bean's recommendation state, and routes the result through onDataLoaded and
 * applyFilter into the list, keeping the unfiltered copy in items. While scrolling, the header
 * follows the date of the first visible row. The star on a row only unfollows, and a successful
 * unfollow removes the row from both the adapter and items. An empty list shows a hint whose
 * button switches the parent MatchFragment to tab 1. subscription marks a running load and is
 * released through cancelRequest when a load finishes or the view is destroyed.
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
import com.component.refreshlayout.SimpleStatusView;
import com.core.bean.match.MatchInstantListBean;
import com.core.bean.match.MatchListBean;
import com.core.bean.match.MatchRecommendStatisticBean;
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

import io.reactivex.functions.BiFunction;
import unnamed.BaseObserver;
import unnamed.DateUtil;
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
import unnamed.UserSession;
import unnamed.ApiClient;

/**
 * 赛程
 */
public class MatchStarFragment extends BaseDelayViewFragment<MatchInstantListBean.DataBean, MatchPresenter> implements MatchListView {
    /**
     * Number of raw rows per value of column 2, rebuilt on each load; null before the first load.
     */
    private Map<String, Integer> counts;
    /**
     * Names compared with nameJS; null or empty shows every row.
     */
    private HashSet<String> filterNames;
    private Disposable subscription;
    /**
     * Session used by loadData for the user id; assigned in onAdapterCreated.
     */
    private UserSession dataHelper;
    /**
     * Unfiltered followed matches from the last load, also trimmed when a row is unfollowed.
     */
    private List<MatchInstantListBean.DataBean> items;

    @Override
    public void onDataReady(View root, @Nullable Bundle savedInstanceState) {
        // When no user is logged in, the loading state is ended before the base setup runs, so
        // nothing is requested.
        if (!getPresenter().isLogin()) {
            finishLoading();
        }
        super.onDataReady(root, savedInstanceState);
        // Followed matches come in one request, so loading more stays off.
        refreshLayout.setLoadEnabled(false);


        TextView dateTextView = root.findViewById(R.id.date);

        // Formats the header's year, month and day pattern.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        // Reads the leading year-month-day of matchTime; parse stops after the date, so any
        // trailing time text is ignored.
        SimpleDateFormat timeParser = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);


        Date date = new Date();
        // Before any scrolling, the header shows today's date and weekday.
        dateTextView.setText(dateFormat.format(date) + " " + DateUtil.getWeekday(date));
        refreshLayout.setLoadEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // parse time
                try {
                    // On each scroll, the header takes the date of the first visible row. Any
                    // failure, such as an empty list or an unparsable time, is printed and the
                    // previous text stays.
                    MatchInstantListBean.DataBean item = getAdapter()
                            .getItem(((LinearLayoutManager) MatchStarFragment.this.recyclerView.getLayoutManager())
                                    .findFirstVisibleItemPosition());
                    Date time = timeParser.parse(item.matchTime);
                    String dateText = dateFormat.format(time);
                    String weekday = DateUtil.getWeekday(time);
                    dateTextView.setText(dateText + " " + weekday);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onAdapterCreated(BasePageAdapter<MatchInstantListBean.DataBean, ?> adapter) {
        super.onAdapterCreated(adapter);
        // loadData reads the user id from this session.
        dataHelper = UserSession.getInstance();
        MatchInstantAdapter instantAdapter = (MatchInstantAdapter) adapter;
        instantAdapter.setListener(new MatchInstantListener() {
            @Override
            public void onItemClick(String matchId, MatchInstantListBean.DataBean item) {
                RouteNavigator.openMatchDetailFromInstant(getContext(), matchId, item);
            }

            @Override
            public void onFollowClick(String matchId, int position) {
                // Every row of this list is followed, so the star unfollows; success removes the
                // row in onUnfollowItem.
                getPresenter().unfollow(matchId, position);
            }

            @Override
            public void onRecommendClick(String matchId, MatchInstantListBean.DataBean item) {
                RouteNavigator.openMatchDetailFromInstant(getContext(), matchId, item);
            }
        });

    }

    @Override
    public Class<? extends BasePageAdapter<MatchInstantListBean.DataBean, ?>> getAdapterClass() {
        return MatchInstantAdapter.class;
    }

    /**
     * Left empty because this list never follows; rows are only unfollowed.
     */
    @Override
    public void onFollowItem(int position) {
    }

    @Override
    public void onDataLoaded(List<MatchInstantListBean.DataBean> dataBeans) {
        // Called from loadData's onSuccess; the beans are filtered and stored by applyFilter.
        int size = ListUtils.size(dataBeans);
        if (size < 0) {
            onRefreshFailed();
        } else {
            applyFilter(dataBeans);
        }
    }

    @Override
    public void onLoadMore(MyRefreshLayout view) {
    }

    @Override
    public void onRefresh(MyRefreshLayout view) {
        // Pull-to-refresh reloads through loadData.
        onReload(view);
    }

    private void loadData() {
        // A running request blocks another one until onFinish releases it.
        if (subscription != null) {
            return;
        }
        // Cleared before the new rows are tallied, so the counts describe only this load.
        counts = new HashMap<>();
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        Map<String, String> recommendMap = new HashMap<>();
        // One shared map collects every statistics row that has at least two entries. The last
        // call returns the filled map, or the empty map when no rows arrive.
        Observable<Map<String, String>> recommendMapMaybe =
                ApiClient.getApi().getRecommendStatistic()
                        .map(new Function<MatchRecommendStatisticBean, String[][]>() {
                            @Override
                            public String[][] apply(@NotNull MatchRecommendStatisticBean base) throws Exception {
                                return base.data;
                            }
                        }).flatMap(new Function<String[][], ObservableSource<String[]>>() {
                            @Override
                            public ObservableSource<String[]> apply(@NotNull String[][] strings) throws Exception {
                                return Observable.fromArray(strings);
                            }
                        })
                        .map(new Function<String[], Map<String, String>>() {
                            @Override
                            public Map<String, String> apply(@NotNull String[] strings) throws Exception {
                                if (strings.length > 1) {
                                    recommendMap.put(strings[0], strings[1]);
                                }
                                return recommendMap;
                            }
                        }).last(recommendMap).toObservable();
        // Requests the followed matches of the current user. Unlike the schedule list, no date is
        // sent.
        Observable<List<MatchInstantListBean.DataBean>> matchListBeanMaybe =
                ApiClient.getApi().getFollowMatchList(dataHelper.getUserId(), timestamp, "YOUR_APP_KEY", "1")
                        .map(new Function<MatchListBean, Object[][]>() {
                            @Override
                            public Object[][] apply(@NotNull MatchListBean matchListBean) throws Exception {
                                return matchListBean.data;
                            }
                        })
                        .flatMap(new Function<Object[][], ObservableSource<Object[]>>() {
                            @Override
                            public ObservableSource<Object[]> apply(@NotNull Object[][] strings) throws Exception {
                                return Observable.fromArray(strings);
                            }
                        })
                        .map(new Function<Object[], MatchInstantListBean.DataBean>() {
                            @Override
                            public MatchInstantListBean.DataBean apply(@NotNull Object[] row) throws Exception {
                                // Tallies rows per column-2 value before building each bean, for
                                // example "X", "X" gives X=2.
                                String key = String.valueOf(row[2]);
                                int count = counts.containsKey(key) ? counts.get(key) + 1 : 1;
                                counts.put(key, count);
                                return new MatchInstantListBean.DataBean().convertToMe(row);
                            }
                        })
                        .toList().toObservable();

        Observable.zip(recommendMapMaybe, matchListBeanMaybe,
                new BiFunction<Map<String, String>, List<MatchInstantListBean.DataBean>, List<MatchInstantListBean.DataBean>>() {
                    @NotNull
                    @Override
                    public List<MatchInstantListBean.DataBean> apply(@NotNull Map<String, String> stringStringMap,
                                                                     @NotNull List<MatchInstantListBean.DataBean> dataBeans) throws Exception {
                        // Marks beans whose scheduleId appears in the statistics map. A missing or
                        // non-numeric value leaves recommendCount at 0.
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
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<MatchInstantListBean.DataBean>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        subscription = d;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Disposes and clears the subscription so the next refresh can start, then
                        // ends the loading state.
                        cancelRequest();
                        finishLoading();
                    }

                    @Override
                    public void onSuccess(@NotNull List<MatchInstantListBean.DataBean> dataBeans) {
                        onDataLoaded(dataBeans);
                    }
                });
    }

    /**
     * Works when nothing is running: disposal is skipped and the field is simply cleared.
     */
    private void cancelRequest() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        subscription = null;
    }

    /**
     * Replaces the base empty state with this list's text and a button that switches the parent
     * MatchFragment to tab 1.
     */
    @Override
    public void showEmptyHint() {
        super.showEmptyHint();
        refreshLayout.setEmptyHint("您还没有收藏比赛", "去看更多比赛 >",
                new SimpleStatusView.OnButtonClickListener() {
                    @Override
                    public void onClick(View v) {
                        MatchFragment fragment = ((MatchFragment) getParentFragment());
                        fragment.setCurrentTab(1);
                    }
                });
        refreshLayout.showEmpty();
    }

    @Override
    public int getLayoutId() {
        return R.layout.match_frag_instant_list;
    }

    @Override
    public MatchPresenter createPresenter() {
        return new MatchPresenter();
    }


    /**
     * Stores the full list, then shows all of it when there is no filter, or only rows whose
     * nameJS is in filterNames. For example, filter {"B"} over rows A, B gives one row.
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
    }

    @Override
    public void onUnfollowFailed() {
        ToastUtil.show("取消关注失败，请稍后再试~");
    }

    @Override
    public void onDestroyView() {
        // Releases a running request before the view is destroyed, so results cannot reach a dead
        // list.
        cancelRequest();
        super.onDestroyView();
    }

    public void setFilterNames(HashSet<String> filterNames) {
        // Only stores the set; call updateFilter to redraw.
        this.filterNames = filterNames;
    }

    @Override
    public void onReload(MyRefreshLayout refreshLayout) {
        loadData();
    }

    public HashSet<String> getFilterNames() {
        return filterNames;
    }

    public Map<String, Integer> getCountMap() {
        // Tallies from the most recent load; null until loadData has run.
        return counts;
    }

    @Override
    public void hideLoading() {
        LoadingHelper.dismiss();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Resume refreshes only while a user is logged in. Any exception is dropped so
            // resuming always completes.
            if (getPresenter().isLogin()) {
                refreshWithNotify();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onUnfollowItem(int position) {
        // Removes the row from the adapter and the same bean from items, so a later updateFilter
        // does not bring it back.
        MatchInstantAdapter adapter = (MatchInstantAdapter) recyclerView.getAdapter();
        MatchInstantListBean.DataBean item = adapter.getItem(position);
        adapter.removeItem(position);
        if (items != null) {
            items.remove(item);
        }
    }

    /**
     * Re-filters the stored items straight into the adapter without a request. An empty filter
     * restores the whole stored list. With a filter set and nothing loaded yet, the list is left
     * as it is.
     */
    public void updateFilter(HashSet<String> filterNames) {
        setFilterNames(filterNames);
        MatchInstantAdapter adapter = (MatchInstantAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        int size = ListUtils.size(this.filterNames);
        if (size < 1) {
            adapter.replaceData(items);
            return;
        }
        if (items == null) {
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

}

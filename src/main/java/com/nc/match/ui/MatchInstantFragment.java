/*
 * Shows the current day's instant match list with recommendation statistics merged in, and keeps
 * it fresh by polling. A refresh first fetches the statistics into a scheduleId-to-count map. It
 * then starts an interval that reloads the match list at once and every 30 seconds, tags each row
 * from the map, counts rows per column-2 value in matchCounts, and hands the list to showDataList.
 * The shared disposable holds whichever chain is running, so a new refresh or view teardown can
 * stop it, and the hidden flag ends polling at its next list. showDataList and filterBySelectedSet
 * keep the full list in dataList and, when selectedSet is non-empty, show only rows whose nameJS
 * is in it. A scroll listener keeps the date header in step with the first visible row.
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
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.MatchPresenter;
import unnamed.ToastUtil;
import unnamed.MatchListView;
import unnamed.ListUtils;
import unnamed.ApiClient;
import io.reactivex.Observable;
import org.jetbrains.annotations.NotNull;
import unnamed.BaseObserver;
import unnamed.DateUtil;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.MatchInstantListener;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import unnamed.LoadingHelper;
import unnamed.RouteNavigator;

/**
 * 即时赛事
 */
public class MatchInstantFragment extends BaseDelayViewFragment<MatchInstantListBean.DataBean,MatchPresenter> implements MatchListView {

    /**
     * Latest full list from a poll, before the selectedSet filter; filterBySelectedSet re-filters
     * it without a new request. Null until the first list arrives.
     */
    private List<MatchInstantListBean.DataBean> dataList;
    /**
     * Non-null while a load chain (the statistics request, then the polling chain) is subscribed;
     * a new refresh disposes it and starts over. It is cleared in onFinish and on view teardown.
     */
    private Disposable disposable;

    public HashSet<String> getSelectedSet() {
        return selectedSet;
    }

    public void setSelectedSet(HashSet<String> selectedSet) {
        this.selectedSet = selectedSet;
    }

    /**
     * Values compared with each row's nameJS; an empty set shows every row. Set from outside
     * through setSelectedSet or filterBySelectedSet, and read again at every poll.
     */
    private HashSet<String> selectedSet;

    public Map<String, Integer> getMatchCounts() {
        return matchCounts;
    }

    /**
     * Number of match rows for each value in column 2 of a row, keyed by String.valueOf of that
     * value. It is replaced with an empty map at each poll, so it counts the latest list.
     */
    private Map<String, Integer> matchCounts;

    //是否隐藏
    private boolean hidden = false;

    /**
     * A reload takes the same path as pull-to-refresh, restarting the statistics request and the
     * polling.
     */
    @Override
    public void onReload(MyRefreshLayout refreshLayout) {
        onRefresh(refreshLayout);
    }

    @Override
    public void onRefresh(MyRefreshLayout refreshLayout) {

        // Every refresh disposes the running chain and rebuilds the recommendation map before
        // polling again, so a pull to refresh also restarts the 30-second schedule.
        loadRecommendStatistics();
    }

    /**
     * Left empty because paging is switched off in onDataReady with setLoadEnabled(false); each
     * poll returns the whole list.
     */
    @Override
    public void onLoadMore(MyRefreshLayout refreshLayout) {

    }

    @Override
    public void onDataReady(View view, @Nullable Bundle state) {
        super.onDataReady(view, state);
        final TextView dateText = view.findViewById(R.id.date);
        // simpleDateFormat renders the header as yyyy年MM月dd日, and simpleDateFormat2 reads a row's
        // matchTime in yyyy-MM-dd form. The header starts with today's date and weekday.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        final SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        Date date = new Date();

        dateText.setText(simpleDateFormat.format(date) + " " + DateUtil.getWeekday(date));
        refreshLayout.setLoadEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll re-reads the first visible row's matchTime and rewrites the header.
                // SimpleDateFormat.parse reads the leading yyyy-MM-dd and ignores text after it,
                // so a matchTime that carries a time still parses. Any failure, such as an empty
                // list, a position of -1 or an unparsable time, is printed and leaves the header
                // as it was.
                try {
                    MatchInstantListBean.DataBean dataBean = getAdapter().getItem(((LinearLayoutManager) MatchInstantFragment.this.recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
                    Date date = simpleDateFormat2.parse(dataBean.matchTime);
                    String s = simpleDateFormat.format(date);
                    String w = DateUtil.getWeekday(date);
                    dateText.setText(s + " " + w);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 切换关注状态
     */
    @Override
    public void onFollowItem(int pos) {
        // Flips the row's isFollow string between "1" and "0" locally instead of reloading, and
        // redraws that row with replaceItem. It then asks the parent, which must be a
        // MatchFragment or the cast fails, to refresh its first tab.
        MatchInstantAdapter adapter = (MatchInstantAdapter) recyclerView.getAdapter();
        final MatchInstantListBean.DataBean dataBean = adapter.getItem(pos);
        dataBean.isFollow = dataBean.isFollow() ? "0" : "1";
        adapter.replaceItem(dataBean, pos);
        //同步刷新父页面
        ((MatchFragment) getParentFragment()).refreshFirstTab();
    }


    @Override
    public void onUnfollowItem(int pos) {
        // Same local flip and parent refresh as onFollowItem, for the unfollow callback.
        MatchInstantAdapter adapter = (MatchInstantAdapter) recyclerView.getAdapter();
        final MatchInstantListBean.DataBean dataBean = adapter.getItem(pos);
        dataBean.isFollow = dataBean.isFollow() ? "0" : "1";
        adapter.replaceItem(dataBean, pos);
        //同步刷新父页面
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
    public MatchPresenter createPresenter() {
        // Each fragment builds its own presenter; the follow, unfollow and isLogin calls from the
        // adapter listener go to it.
        return new MatchPresenter();
    }

    /**
     * Delay between match-list requests once polling runs: 30 * 1000 ms = 30 s. The first request
     * goes out at once because the interval's initial delay is 0.
     */
    private static final long REFRESH_INTERVAL_MS = 30 * 1000;

    /**
     *
     * 加载推荐统计数据
     */
    private void loadRecommendStatistics() {

        // Only one chain polls at a time: a refresh replaces the running one.
        if (disposable != null) {
            disposable.dispose();
        }

        // Counts are reset here as well as at each poll tick, so getMatchCounts returns an empty
        // map between a refresh and the first list.
        matchCounts = new HashMap<>();
        final String date = Long.toString(System.currentTimeMillis() / 1000);
        final Map<String, String> recommendMap = new HashMap<>();
        // Each statistics row of two or more entries adds column 0 as key and column 1 as value;
        // shorter rows are skipped. Example: [["101","4"],["102"]] gives {101=4}. A duplicate key
        // keeps the later row's value. The same map instance is emitted for every row, so last
        // only has to keep one emission.
        ApiClient.getApi()
                .getRecommendStatistic()
                .map(new Function<MatchRecommendStatisticBean, String[][]>() {
                    @Override
                    public String[][] apply(@NotNull MatchRecommendStatisticBean param) throws Exception {
                        return param.data;
                    }
                })
                .flatMap(new Function<String[][], ObservableSource<String[]>>() {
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
                })
                // One emission, the complete map (the empty map when there are no statistics),
                // so that one polling chain starts.
                .last(recommendMap).toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Map<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Holding this subscription lets a refresh or onDestroyView cancel the
                        // statistics request; loadRecommendations later overwrites it with the
                        // polling subscription.
                        disposable = d;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(Map<String, String> sp) {
                        // Starts polling the match list with the recommendation map.
                        loadRecommendations(sp);
                    }
                });
    }

    /**
     * 定时加载赛事列表并合并推荐数据
     */
    private void loadRecommendations(final Map<String, String> recommendMap) {
        // Captured once, so every tick of this chain sends the same Unix-seconds value until a
        // refresh builds a new chain.
        final String date = Long.toString(System.currentTimeMillis() / 1000);
        // Each tick, the first at 0 ms and then one every 30 s, becomes one full request whose
        // rows are gathered into one List by toList. flatMap merges those lists into one stream
        // for the observer.
        Observable.interval(0, REFRESH_INTERVAL_MS, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Long, ObservableSource<List<MatchInstantListBean.DataBean>>>() {
                    @Override
                    public ObservableSource<List<MatchInstantListBean.DataBean>> apply(@NotNull Long aLong) throws Exception {
                        // A fresh map for each tick, so counts never add up across polls.
                        matchCounts = new HashMap<>();
                        return ApiClient.getApi()
                                .getInstantMatchList(date, "YOUR_APP_KEY", "1")
                                .map(new Function<MatchListBean, Object[][]>() {
                                    @Override
                                    public Object[][] apply(@NotNull MatchListBean matchListBean) throws Exception {
                                        return matchListBean.data;
                                    }
                                })
                                .flatMap(new Function<Object[][], ObservableSource<Object[]>>() {
                                    @Override
                                    public ObservableSource<Object[]> apply(@NotNull Object[][] param) throws Exception {
                                        return Observable.fromArray(param);
                                    }
                                })
                                .map(new Function<Object[], MatchInstantListBean.DataBean>() {
                                    @Override
                                    public MatchInstantListBean.DataBean apply(@NotNull Object[] param) throws Exception {
                                        // Example: three rows sharing the same column-2 value
                                        // leave 3 in matchCounts. Each tick starts a new map.
                                        int count = 1;
                                        if (matchCounts.containsKey(String.valueOf(param[2]))) {
                                            count = 1 + matchCounts.get(String.valueOf(param[2]));
                                        }
                                        //设置联赛的个数
                                        matchCounts.put(String.valueOf(param[2]), count);
                                        MatchInstantListBean.DataBean dataBean = new MatchInstantListBean.DataBean().convertToMe(param);
                                        // The row's scheduleId is looked up in the statistics map:
                                        // a present key marks it recommended, and its value is
                                        // parsed as recommendCount. Example: with {101=4}, row 101
                                        // gets true and 4, while row 102 gets false. Its null
                                        // lookup makes parseLong throw, so the catch sets 0. A
                                        // non-numeric value also falls back to 0.
                                        dataBean.isRecommend = recommendMap.containsKey(dataBean.scheduleId);
                                        try {
                                            dataBean.recommendCount = Long.parseLong(recommendMap.get(dataBean.scheduleId));
                                        } catch (Exception e) {
                                            dataBean.recommendCount = 0;
                                        }
                                        return dataBean;
                                    }
                                })
                                .toList()
                                .toObservable();
                    }
                })
                .takeWhile(new Predicate<List<MatchInstantListBean.DataBean>>() {
                    // Checked at each delivered list. Once onPause or onHiddenChanged has set
                    // hidden, the next list is dropped and the chain completes, so no more
                    // requests are made.
                    @Override
                    public boolean test(@NotNull List<MatchInstantListBean.DataBean> dataBeans) throws Exception {
                        //如果当前已经不是可见的了,就无须推送了
                        return !hidden;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<MatchInstantListBean.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Replaces the statistics subscription with the interval one, so the next
                        // refresh or onDestroyView stops the polling.
                        disposable = d;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Cleared when the chain ends, so a later refresh does not dispose a chain
                        // that has already stopped.
                        disposable = null;
                        finishLoading();
                    }

                    @Override
                    public void onSuccess(List<MatchInstantListBean.DataBean> beans) {

                        //数据无效时按加载失败处理
                        if (ListUtils.size(beans) < 0) {
                            onRefreshFailed();
                        } else {
                            showDataList(beans);
                        }
                        // Each delivered list ends the refresh state; disposable keeps the running
                        // interval so that a refresh or teardown can stop it.
                        finishLoading();
                    }
                });
    }

    /**
     * Empty: lists reach the screen through showDataList from the polling chain, not through this
     * callback.
     */
    @Override
    public void onDataLoaded(List<MatchInstantListBean.DataBean> dataBeans) {
    }

    @Override
    public void hideLoading() {
        LoadingHelper.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.match_frag_instant_list;
    }

    @Override
    public Class<? extends BasePageAdapter<MatchInstantListBean.DataBean, ?>> getAdapterClass() {
        return MatchInstantAdapter.class;
    }

    @Override
    public void onAdapterCreated(BasePageAdapter<MatchInstantListBean.DataBean, ?> adapter) {
        super.onAdapterCreated(adapter);
        final MatchInstantAdapter myAdapter = (MatchInstantAdapter) adapter;
        //设置列表项点击监听
        myAdapter.setListener(new MatchInstantListener() {
            @Override
            public void onItemClick(String pos, MatchInstantListBean.DataBean dataBean) {
                RouteNavigator.openMatchDetailFromInstant(getContext(), pos, dataBean);
            }

            @Override
            public void onFollowClick(String pos, int position) {
                //未登录时交由父页面处理
                if (!getPresenter().isLogin()) {
                    ((MatchFragment) getParentFragment()).selectTab(-1);
                } else {
                    if (((MatchInstantListBean.DataBean) myAdapter.getItem(position)).isFollow()) {
                        getPresenter().unfollow(pos, position);
                    } else {
                        getPresenter().follow(pos, position);
                    }
                }
            }

            @Override
            public void onRecommendClick(String pos, MatchInstantListBean.DataBean data) {
                RouteNavigator.openMatchDetailFromInstant(getContext(), pos, data);
            }
        });
    }

    //显示列表数据
    private void showDataList(List<MatchInstantListBean.DataBean> dataBeans) {
        // dataList keeps the unfiltered list so a later filter change can work from it. Before the
        // first load, rows go through handleRefreshData; after it, each poll swaps the adapter
        // data with replaceData. Example: with selectedSet {A} and rows named A, B, A, two rows
        // are shown while dataList holds three.
        final MatchInstantAdapter adapter = (MatchInstantAdapter) recyclerView.getAdapter();
        dataList = dataBeans;
        if (ListUtils.size(selectedSet) < 1) {
            if (!isFirstLoaded()) {
                handleRefreshData(dataBeans);
            } else {
                if (adapter != null) {
                    adapter.replaceData(dataList);
                }
            }
        } else {
            List<MatchInstantListBean.DataBean> tmps = new ArrayList<>();
            for (MatchInstantListBean.DataBean dataBean : dataBeans) {
                if (selectedSet.contains(dataBean.nameJS)) {
                    tmps.add(dataBean);
                }
            }
            if (!isFirstLoaded()) {
                handleRefreshData(tmps);
            } else {
                if (adapter != null) {
                    adapter.replaceData(tmps);
                }
            }
        }
    }

    /**
     * Stores the set first, so if nothing is loaded yet (adapter or dataList null) the next poll
     * still filters with it. With data present it re-filters dataList locally without a request;
     * an empty set restores every row.
     */
    public void filterBySelectedSet(HashSet<String> selectedSet) {
        setSelectedSet(selectedSet);
        final MatchInstantAdapter adapter = (MatchInstantAdapter) recyclerView.getAdapter();
        if (adapter == null || dataList == null) {
            return;
        }
        if (ListUtils.size(this.selectedSet) < 1) {
            adapter.replaceData(dataList);
        } else {
            List<MatchInstantListBean.DataBean> tmps = new ArrayList<>();
            for (MatchInstantListBean.DataBean dataBean : dataList) {
                if (selectedSet.contains(dataBean.nameJS)) {
                    tmps.add(dataBean);
                }
            }
            adapter.replaceData(tmps);
        }
    }

    @Override
    public void onDestroyView() {
        // The polling subscription would otherwise outlive the view while its observer reads
        // recyclerView; disposing before super stops further ticks.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Mirrors the hide state into hidden, which takeWhile reads to stop polling while the page
        // is hidden.
        this.hidden = hidden;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing also sets hidden, so polling ends at its next list even if the page is still
        // shown.
        this.hidden = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshWithNotify so that a chain started from here is not
        // cut off by takeWhile; any exception from the call is ignored.
        this.hidden = false;
        try {
            refreshWithNotify();
        } catch (Exception e) {

        }
    }

}

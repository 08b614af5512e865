/*
 * Loads and shows one day's match results for one tab, with recommendation flags merged in.
 * loadFunnelData turns getType() into a day offset from today and requests the recommendation
 * statistics and that day's result list together. It zips them so that each row gets isRecommend
 * and recommendCount from the statistics map. Rows are counted per column-2 value in matchCounts
 * as they are converted. showDataList keeps the full list and, when selectedSet is non-empty,
 * shows only rows whose nameJS is in it; applySelectedSet re-filters locally. Follow actions
 * update rows in place and refresh the first tab of the MatchFragment two levels up.
 */
package com.nc.match.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.component.base.BaseDelayViewFragment;
import com.component.base.BasePageAdapter;
import com.component.refreshlayout.MyRefreshLayout;
import com.core.bean.match.MatchInstantListBean;
import com.core.bean.match.MatchListBean;
import com.nc.match.R;
import com.nc.match.adapter.MatchInstantAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.DateFormatter;
import unnamed.MatchPresenter;
import unnamed.ToastUtil;
import unnamed.MatchListView;
import unnamed.ListUtils;
import unnamed.ApiClient;
import io.reactivex.Observable;
import org.jetbrains.annotations.NotNull;
import unnamed.BaseObserver;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.MatchInstantListener;
import io.reactivex.functions.Function;
import unnamed.LoadingHelper;
import unnamed.RouteNavigator;

public class MatchResultFunnelListFragment extends BaseDelayViewFragment<MatchInstantListBean.DataBean, MatchPresenter> implements MatchListView {

    /**
     * Non-null while a load is subscribed. loadFunnelData returns early while it is set, and
     * onFinish and onDestroyView clear it.
     */
    private Disposable disposable;
    /**
     * Full list from the last load before filtering, used by applySelectedSet; null until a load
     * succeeds.
     */
    private List<MatchInstantListBean.DataBean> dataList;

    public HashSet<String> getSelectedSet() {
        return selectedSet;
    }

    public void setSelectedSet(HashSet<String> selectedSet) {
        this.selectedSet = selectedSet;
    }

    /**
     * Values compared with each row's nameJS; an empty set shows every row.
     */
    private HashSet<String> selectedSet;

    /**
     * Rows per String.valueOf of column 2, rebuilt from an empty map at each load and filled by
     * convertRow.
     */
    private Map<String, Integer> matchCounts;

    public Map<String, Integer> getMatchCounts() {
        return matchCounts;
    }

    @Override
    public void onReload(MyRefreshLayout refreshLayout) {
        onRefresh(refreshLayout);
    }

    @Override
    public void onRefresh(MyRefreshLayout refreshLayout) {
        loadFunnelData();
    }

    /**
     * Empty because loading more is switched off in onDataReady; each load returns the whole day.
     */
    @Override
    public void onLoadMore(MyRefreshLayout refreshLayout) {
    }

    @Override
    public void onDataReady(View view, @Nullable Bundle state) {
        super.onDataReady(view, state);
        //关闭上拉
        refreshLayout.setLoadEnabled(false);
    }

    /**
     * 切换关注状态
     */
    @Override
    public void onFollowItem(int pos) {
        // Flips the local isFollow flag and redraws the row. The MatchFragment is the grandparent
        // here because this page sits inside MatchResultFragment's pager.
        MatchInstantAdapter adapter = (MatchInstantAdapter) recyclerView.getAdapter();
        final MatchInstantListBean.DataBean dataBean = adapter.getItem(pos);
        dataBean.isFollow = dataBean.isFollow() ? "0" : "1";
        adapter.replaceItem(dataBean, pos);
        //同步刷新父页面
        ((MatchFragment) getParentFragment().getParentFragment()).refreshFirstTab();
    }


    @Override
    public void onUnfollowItem(int pos) {
        // Same in-place flip and first-tab refresh as onFollowItem, for the unfollow callback.
        MatchInstantAdapter adapter = (MatchInstantAdapter) recyclerView.getAdapter();
        final MatchInstantListBean.DataBean dataBean = adapter.getItem(pos);
        dataBean.isFollow = dataBean.isFollow() ? "0" : "1";
        adapter.replaceItem(dataBean, pos);
        //同步刷新父页面
        ((MatchFragment) getParentFragment().getParentFragment()).refreshFirstTab();
    }

    @Override
    public void onFollowFailed() {
        ToastUtil.show("关注失败，请稍后再试~");
    }

    @Override
    public void onUnfollowFailed() {
        ToastUtil.show("取消关注失败，请稍后再试~");
    }

    /**
     * A refresh that arrives while a load is still running is ignored rather than restarting it.
     */
    private void loadFunnelData() {
        if (disposable != null) {
            return;
        }

        matchCounts = new HashMap<>();
        final String date = Long.toString(System.currentTimeMillis() / 1000);
        final String cate_id = "1";
        // matchDate is today minus getType() days. Example: type "3" moves the calendar back three
        // days, and DateFormatter formats that day. A non-numeric type makes parseInt throw before
        // any request starts.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, -Integer.parseInt(getType()));
        final String matchDate = DateFormatter.format(calendar.getTime());
        final Map<String, String> recommendMap = new HashMap<>();
        // zip pairs the single statistics map with the single converted list; both requests must
        // emit, or no list is produced. An empty statistics response still yields the empty map
        // through last(recommendMap).
        Observable.zip(
                ApiClient.getApi()
                        .getRecommendStatistic()
                        .map(matchRecommendStatisticBean -> matchRecommendStatisticBean.data)
                        .flatMap(strings -> Observable.fromArray(strings))
                        .map(strings -> {
                            // Rows with fewer than two entries are skipped; the same map is
                            // returned for every row.
                            if (strings.length > 1) {
                                recommendMap.put(strings[0], strings[1]);
                            }
                            return recommendMap;
                        })
                        .last(recommendMap)
                        .toObservable(),
                ApiClient.getApi()
                        .getMatchResultList(date, "YOUR_APP_KEY", cate_id, matchDate)
                        .map(new Function<MatchListBean, Object[][]>() {
                            @Override
                            public Object[][] apply(@NotNull MatchListBean param) throws Exception {
                                return param.data;
                            }
                        })
                        .flatMap(new Function<Object[][], ObservableSource<Object[]>>() {
                            @Override
                            public ObservableSource<Object[]> apply(@NotNull Object[][] param) throws Exception {
                                return Observable.fromArray(param);
                            }
                        })
                        .map(row -> convertRow(row))
                        .toList()
                        .toObservable(),
                (recommends, beans) -> {
                    //合并推荐数据
                    for (int i = 0; i < beans.size(); i++) {
                        // Example: with {101=4}, a bean whose scheduleId is 101 gets isRecommend
                        // true and recommendCount 4. Any other bean's lookup returns null,
                        // parseLong throws, and the count is set to 0.
                        MatchInstantListBean.DataBean bean = beans.get(i);
                        bean.isRecommend = recommends.containsKey(bean.scheduleId);
                        try {
                            bean.recommendCount = Long.parseLong(recommends.get(bean.scheduleId));
                        } catch (Exception e) {
                            bean.recommendCount = 0;
                        }
                    }
                    return beans;
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<MatchInstantListBean.DataBean>>() {
                    @Override
                    public void onSubscribe(Disposable d1) {
                        disposable = d1;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Cleared at the end of the load so the next refresh is no longer ignored.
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
                    }
                });
    }

    /**
     * Runs on the io thread for each result row and bumps the count for String.valueOf(param[2])
     * before converting the row. Example: three rows with the same column-2 value leave 3 under
     * that key.
     */
    private MatchInstantListBean.DataBean convertRow(Object[] param) throws Exception {
        int count = 1;
        if (matchCounts.containsKey(String.valueOf(param[2]))) {
            count = 1 + matchCounts.get(String.valueOf(param[2]));
        }
        //设置联赛的个数
        matchCounts.put(String.valueOf(param[2]), count);
        return new MatchInstantListBean.DataBean().convertToMe(param);
    }

    //显示列表数据
    private void showDataList(List<MatchInstantListBean.DataBean> dataBeans) {
        // Keeps the unfiltered list, then sends either every row or only the nameJS matches
        // through handleRefreshData on every load.
        dataList = dataBeans;
        if (ListUtils.size(selectedSet) < 1) {
            handleRefreshData(dataBeans);
        } else {
            List<MatchInstantListBean.DataBean> tmps = new ArrayList<>();
            for (MatchInstantListBean.DataBean dataBean : dataBeans) {
                if (selectedSet.contains(dataBean.nameJS)) {
                    tmps.add(dataBean);
                }
            }
            handleRefreshData(tmps);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.match_frag_schedule_list;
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

            // Without login no request is sent, and the grandparent MatchFragment's selectTab(-1)
            // is called. Logged-in users follow or unfollow depending on the row's current flag.
            @Override
            public void onFollowClick(String pos, int position) {
                //未登录时交由父页面处理
                if (!getPresenter().isLogin()) {
                    ((MatchFragment) getParentFragment().getParentFragment()).selectTab(-1);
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

    @Override
    public void hideLoading() {
        LoadingHelper.dismiss();
    }

    /**
     * Stores the set even when nothing is loaded, so the next load filters with it. Otherwise it
     * re-filters dataList locally with replaceData, without a request.
     */
    public void applySelectedSet(HashSet<String> selectedSet) {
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
    public MatchPresenter createPresenter() {
        return new MatchPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops a load whose observer would otherwise reach a view that is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }

    /**
     * Empty: results reach the list through showDataList.
     */
    @Override
    public void onDataLoaded(List<MatchInstantListBean.DataBean> dataBeans) {
    }
}

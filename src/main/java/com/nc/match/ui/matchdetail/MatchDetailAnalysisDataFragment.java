/*
 * Loads a match's analysis data from the API, shows it in a pull-to-refresh list, and tells the
 * host MatchDetailActivity which analysis sections have content. When the base fragment calls
 * onDataReady, initViews sets up the list and refresh header and starts a refresh; every refresh,
 * automatic or pulled, runs fetchAnalysisData. The subscription field tracks the one request
 * allowed at a time. A response goes to updateViews, which fills the adapter and then calls
 * collectTabTitles to send section titles to the activity as navigation items.
 */
package com.nc.match.ui.matchdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.component.base.BaseDelayFragment;
import com.core.bean.match.MatchDataAnalysisBean;
import com.nc.match.R;
import com.nc.match.adapter.MatchDetailDataAdapter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.ApiClient;
import unnamed.BaseObserver;
import unnamed.ListUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.MatchDetailPresenter;

public class MatchDetailAnalysisDataFragment extends BaseDelayFragment<MatchDetailPresenter> {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    /**
     * Handle of the running request. It is non-null from onSubscribe until disposeSubscription,
     * which lets fetchAnalysisData ignore refreshes that overlap.
     */
    private Disposable subscription;

    /**
     * Disposes only a live handle but clears the field in every case, so the next fetch is allowed
     * even if the stream had already ended.
     */
    private void disposeSubscription() {
        if (null != subscription && !subscription.isDisposed()) {
            subscription.dispose();
        }
        subscription = null;
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.refresh_recyclerview);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        // The adapter is created only here. updateViews and scrollToItem later read it back from
        // the RecyclerView by casting, so it must remain a MatchDetailDataAdapter.
        MatchDetailDataAdapter matchDetailDataAdapter = new MatchDetailDataAdapter();
        recyclerView.setAdapter(matchDetailDataAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                fetchAnalysisData();
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setHeaderHeight(60f);
        // autoRefresh makes the layout call the listener above, so the first load takes the same
        // fetch path as a manual pull.
        refreshLayout.autoRefresh();
    }



     /**
      * Titles are added in a fixed order: pointsRanking, historicalConfrontation,
      * recentAchievements, recentSchedule, then injuryArrest. pointsRanking counts if either team
      * is set; each other section counts if its list, or either side's list, has an entry. For
      * example, if only againstInfos has three items, the list holds one title. A null bean gives
      * an empty list, which is still sent to the activity.
      */
     private void collectTabTitles(MatchDataAnalysisBean.DataBean dataBean) {
        List<String> tabTitles = new ArrayList<>();
        if (null != dataBean) {
            if (null != dataBean.pointsRanking && (null != dataBean.pointsRanking.HomeTeam || null != dataBean.pointsRanking.GuestTeam)) {
                tabTitles.add("积分排名");
            }
            if(null != dataBean.historicalConfrontation && ListUtils.size(dataBean.historicalConfrontation.againstInfos) > 0) {
                tabTitles.add("历史交锋");
            }
            if(
                    (null != dataBean.recentAchievements)
                        &&
                    (
                            ListUtils.size(dataBean.recentAchievements.homeMatchInfos) > 0
                                ||
                            ListUtils.size(dataBean.recentAchievements.guestMatchInfos) > 0
                    )
            ) {
                tabTitles.add("近期战绩");
            }
            if (
                    (null != dataBean.recentSchedule)
                            &&
                    (
                            ListUtils.size(dataBean.recentSchedule.homeRecentSchedule) > 0
                            ||
                            ListUtils.size(dataBean.recentSchedule.guestRecentSchedule) > 0
                    )
            ) {
                tabTitles.add("近期赛程");
            }
            if (null != dataBean.injuryArrest && (
                    ListUtils.size(dataBean.injuryArrest.homeInjuredPlayer) > 0
                        ||
                    ListUtils.size(dataBean.injuryArrest.guestInjuredPlayer) > 0
            )) {
                tabTitles.add("伤停情况");
            }
        }
        // getActivity is null once the fragment is detached, and then the titles are dropped. The
        // cast assumes the host is a MatchDetailActivity.
        MatchDetailActivity matchDetailActivity = (MatchDetailActivity) getActivity();
        if (null != matchDetailActivity) {
            matchDetailActivity.setNaviItems(tabTitles);
        }
    }


    private void fetchAnalysisData() {
        // A request is already running.
        if (null != subscription) {
            return;
        }
        // The match id is read from the host activity, so without one there is nothing to request.
        if (null == getActivity()) {
            return;
        }
        String mid = (
                (MatchDetailActivity) getActivity()
        ).getMatchId();
        // Seconds since the epoch, sent as a string. For example, 1700000000123 ms becomes
        // "1700000000".
        Long now = System.currentTimeMillis() / 1000L;
        ApiClient.getApi().getMatchDataAnalysis(
                mid,
                now.toString(),
                "YOUR_MATCH_KEY", "1"
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<MatchDataAnalysisBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Storing the handle here, before any result arrives, is what makes the in-flight
                // check at the top of this method work.
                subscription = d;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the refresh animation, then clears the handle so a later pull can fetch
                // again.
                refreshLayout.finishRefresh();
                disposeSubscription();
            }

            @Override
            public void onNext(MatchDataAnalysisBean matchDataAnalysisBean) {
                super.onNext(matchDataAnalysisBean);
                // Only the data part of the response is passed on. collectTabTitles treats a null
                // data as having no sections.
                updateViews(matchDataAnalysisBean.data);
            }
        });
    }

    private void updateViews(MatchDataAnalysisBean.DataBean data) {
        MatchDetailDataAdapter matchDetailDataAdapter = (MatchDetailDataAdapter) recyclerView.getAdapter();
        if (null != matchDetailDataAdapter) {
            matchDetailDataAdapter.setData(data);
        }
        collectTabTitles(data);
    }

    @Override
    public void onDataReady(View data, @Nullable Bundle savedInstanceState) {
        super.onDataReady(data, savedInstanceState);
        // Views are bound here rather than in onCreateView, so the first fetch starts only when
        // the base fragment calls onDataReady.
        initViews(data);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.match_detail_data_frag, container, false);
    }

    @Override
    public MatchDetailPresenter createPresenter() {
        return new MatchDetailPresenter();
    }

    /**
     * Runs only when the list uses a LinearLayoutManager. It puts the row the adapter maps to the
     * title at the top of the list, with offset 0.
     */
    public void scrollToItem(String title) {
        if (
                recyclerView.getLayoutManager() instanceof LinearLayoutManager
        ) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(
                    ((MatchDetailDataAdapter)recyclerView.getAdapter()).getPositionByTitle(title),
                    0
            );
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing before super stops pending callbacks from touching refreshLayout or the
        // adapter after the view is gone.
        disposeSubscription();
        super.onDestroyView();
    }
}

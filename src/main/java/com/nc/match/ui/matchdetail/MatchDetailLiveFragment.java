/*
 * Polls live match data on a fixed interval and shows it in a list. loadLive cancels any running
 * chain, then starts an RxJava interval that fires at once and every REFRESH_INTERVAL
 * milliseconds, turning each tick into an API request. The paused flag, set by onPause and
 * onHiddenChanged, is checked in takeWhile as each result arrives; a result that arrives while
 * paused ends the chain. onFinish then clears disposable, and onResume or an unhide restarts
 * polling only when that handle is null.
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
import com.core.bean.match.MatchLiveBean;
import com.nc.match.R;
import com.nc.match.adapter.MatchDetailLiveAdapter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import unnamed.ApiClient;
import unnamed.MatchDetailPresenter;
import unnamed.BaseObserver;

public class MatchDetailLiveFragment extends BaseDelayFragment<MatchDetailPresenter> {
    /**
     * 30 * 1000 = 30000, read as milliseconds by the interval, so one request every 30 seconds.
     */
    private static final long REFRESH_INTERVAL = 30 * 1000;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    /**
     * Handle of the running polling chain; null means no chain, which onResume and onHiddenChanged
     * check before restarting.
     */
    private Disposable disposable;
    /**
     * True while the fragment is paused or hidden; only takeWhile reads it, so setting it does not
     * stop a chain until the next result arrives.
     */
    private boolean paused = false;

    private void cancelRequest() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }

    private void initViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.recyclerview);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);

        MatchDetailLiveAdapter adapter = new MatchDetailLiveAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadLive();
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setHeaderHeight(60.0F);
        // Triggers the refresh listener, so polling starts here.
        refreshLayout.autoRefresh();
    }

    private void loadLive() {
        // A pull starts the polling over, so chains never stack.
        cancelRequest();
        // The cast requires the host activity to be MatchDetailActivity.
        String matchId = ((MatchDetailActivity) getActivity()).getMatchId();
        // Computed once per loadLive call, so every poll in one chain sends the same value; a new
        // pull computes a fresh one.
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);

        // Initial delay 0 means ticks at 0, 30000, 60000 ms and so on.
        Observable.interval(0L, REFRESH_INTERVAL, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Long, ObservableSource<MatchLiveBean>>() {
                    @Override
                    public ObservableSource<MatchLiveBean> apply(@NonNull Long aLong) throws Exception {
                        return ApiClient.getApi().getMatchLive(matchId, timestamp, "your_app_key", "1");
                    }
                })
                // a result that arrives while the fragment is hidden or paused ends the polling
                .takeWhile(new Predicate<MatchLiveBean>() {
                    @Override
                    public boolean test(@NonNull MatchLiveBean matchLiveBean) throws Exception {
                        return !paused;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MatchLiveBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    /**
                     * The polling has ended (paused, or an error). Clearing the handle lets
                     * onResume start it again.
                     */
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        disposable = null;
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFailure(MatchLiveBean value) {
                        super.onFailure(value);
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(MatchLiveBean value) {
                        super.onSuccess(value);
                        // Each successful poll re-binds the whole data set, then ends the pull
                        // animation if one is showing.
                        updateAdapter(value.data);
                        refreshLayout.finishRefresh();
                    }
                });
    }

    private void updateAdapter(MatchLiveBean.DataBean data) {
        MatchDetailLiveAdapter adapter = (MatchDetailLiveAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.bindData(data);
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.match_detail_live_frag, container, false);
    }

    @Override
    public void onDestroyView() {
        // Stops polling with the view, since the observer updates this view's list and refresh
        // layout.
        cancelRequest();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding counts as pausing; showing again clears the flag before the restart check.
        paused = hidden;
        // A null refreshLayout means initViews has not run yet, so there is nothing to restart
        // into; a non-null disposable means a chain is still running.
        if (!hidden && disposable == null && refreshLayout != null) {
            loadLive();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only sets the flag; requests keep firing until the next result arrives, and takeWhile
        // ends the chain there.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Polling that ended while paused starts again.
        if (disposable == null && refreshLayout != null) {
            loadLive();
        }
    }
}

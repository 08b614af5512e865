/*
 * Loads a match's battle-array data from the API and shows it in a pull-to-refresh list. When the
 * base fragment calls onDataReady, initViews sets up the list and header and starts a refresh.
 * Each refresh runs fetchBattleArray, which allows only one request at a time through the
 * subscription field. A response is handed to the adapter through updateViews.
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
import com.core.bean.match.MatchBattleArrayBean;
import com.nc.match.R;
import com.nc.match.adapter.MatchDetailBattleArrayAdapter;
import com.nc.match.adapter.MatchDetailDataAdapter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.ApiClient;
import unnamed.BaseObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.MatchDetailPresenter;

public class MatchDetailBattleArrayFragment extends BaseDelayFragment<MatchDetailPresenter> {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    /**
     * Non-null from onSubscribe until disposeSubscription; fetchBattleArray uses this to skip
     * overlapping refreshes.
     */
    private Disposable subscription;

    /**
     * Clears the field even when the handle is already disposed, so fetchBattleArray can start
     * again.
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
        // The adapter is created only here; updateViews reads it back from the RecyclerView by
        // casting.
        MatchDetailBattleArrayAdapter matchDetailBattleArrayAdapter = new MatchDetailBattleArrayAdapter();
        recyclerView.setAdapter(matchDetailBattleArrayAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                fetchBattleArray();
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setHeaderHeight(60f);
        // Triggers the refresh listener, so the first load goes through fetchBattleArray like a
        // manual pull.
        refreshLayout.autoRefresh();
    }

    private void fetchBattleArray() {
        // A request is already running.
        if (null != subscription) {
            return;
        }
        // The match id comes from the host activity, so a detached fragment cannot build a
        // request.
        if (null == getActivity()) {
            return;
        }
        String mid = (
                (MatchDetailActivity) getActivity()
        ).getMatchId();
        // Seconds since the epoch, sent as a string; 1700000000123 ms becomes "1700000000".
        Long now = System.currentTimeMillis() / 1000L;
        ApiClient.getApi().getMatchBattleArray(
                mid,
                now.toString(),
                "YOUR_MATCH_KEY", "1"
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<MatchBattleArrayBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Saving the handle at subscribe time is what blocks a second fetch while this one
                // runs.
                subscription = d;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the refresh animation and clears the handle so the next pull is accepted.
                refreshLayout.finishRefresh();
                disposeSubscription();
            }

            @Override
            public void onNext(MatchBattleArrayBean matchBattleArrayBean) {
                super.onNext(matchBattleArrayBean);
                // Only the data part of the response reaches the adapter.
                updateViews(matchBattleArrayBean.data);
            }
        });
    }

    private void updateViews(MatchBattleArrayBean.DataBean data) {
        MatchDetailBattleArrayAdapter matchDetailBattleArrayAdapter = (MatchDetailBattleArrayAdapter) recyclerView.getAdapter();
        if (null != matchDetailBattleArrayAdapter) {
            matchDetailBattleArrayAdapter.bindData(data);
        }
    }

    @Override
    public void onDataReady(View data, @Nullable Bundle savedInstanceState) {
        super.onDataReady(data, savedInstanceState);
        // Binding waits for onDataReady, so no request is made before the base fragment reports
        // the view ready.
        initViews(data);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.match_detail_battle_array_frag, container, false);
    }

    @Override
    public MatchDetailPresenter createPresenter() {
        return new MatchDetailPresenter();
    }


    /**
     * Acts only when the list uses a LinearLayoutManager, and then puts the row found for the
     * title at the top with offset 0.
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
        // Disposing first stops a pending response from calling finishRefresh or the adapter after
        // the view is destroyed.
        disposeSubscription();
        super.onDestroyView();
    }
}

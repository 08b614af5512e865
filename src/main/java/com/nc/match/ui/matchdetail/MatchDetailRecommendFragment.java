/*
 * Shows recommendations for the current match through the base list fragment, which provides
 * recyclerView and refreshLayout and calls onRefresh, onReload and onLoadMore. Refresh and reload
 * both reach loadRecommend, which fetches the list and hands it to handleRefreshData, or calls
 * onRefreshFailed for a failed response. The observer's onFinish disposes and clears the handle,
 * then calls finishLoading. Load-more is switched off, and taps on an item's expert or
 * recommendation open the matching detail screen.
 */
package com.nc.match.ui.matchdetail;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.common.widget.SimpleDividerItemDecoration;
import com.component.base.BaseDelayViewFragment;
import com.component.base.BasePageAdapter;
import com.component.refreshlayout.MyRefreshLayout;
import com.core.bean.nominate.NominateListBean;
import com.nc.match.R;
import com.nc.match.adapter.MatchDetailRecommendAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.ApiClient;
import unnamed.MatchDetailPresenter;
import unnamed.BaseObserver;
import unnamed.RouteNavigator;

public class MatchDetailRecommendFragment extends BaseDelayViewFragment<NominateListBean.Nominate, MatchDetailPresenter> {
    /**
     * Handle of the request in flight; null when idle, which is what the guard in loadRecommend
     * checks.
     */
    private Disposable disposable;

    private void loadRecommend() {
        // One request at a time. onRefresh and onReload both land here, so a retry while a request
        // is held does nothing.
        if (disposable != null) return;
        // Without an attached activity there is no match id to ask for.
        if (getActivity() == null) return;
        // The cast requires the host activity to be MatchDetailActivity.
        String matchId = ((MatchDetailActivity) getActivity()).getMatchId();

        ApiClient.getApi()
                .getMatchRecommend(matchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NominateListBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Disposing and nulling here reopens the guard, so the next refresh or
                        // reload can start a request.
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        disposable = null;
                        finishLoading();
                    }

                    @Override
                    public void onFailure(NominateListBean value) {
                        super.onFailure(value);
                        // Lets the base fragment show its refresh-failed state.
                        onRefreshFailed();
                    }

                    @Override
                    public void onSuccess(NominateListBean value) {
                        super.onSuccess(value);
                        // The list replaces the shown data through the base fragment; value.data
                        // is passed on without a null check here.
                        handleRefreshData(value.data);
                    }
                });
    }

    @Override
    public void onDataReady(View rootView, @Nullable Bundle savedInstanceState) {
        super.onDataReady(rootView, savedInstanceState);
        // Load-more is off, matching the empty onLoadMore below.
        refreshLayout.setLoadEnabled(false);
    }

    @Override
    public void onAdapterCreated(BasePageAdapter<NominateListBean.Nominate, ?> adapter) {
        super.onAdapterCreated(adapter);
        ((MatchDetailRecommendAdapter) adapter).setListener(new MatchDetailRecommendAdapter.OnExpertClickListener() {
            @Override
            public void onExpertClick(String authorId) {
                // The author id opens the expert detail screen; the advice id below opens the
                // recommendation detail screen.
                RouteNavigator.openExpertDetail(getContext(), authorId);
            }

            @Override
            public void onNominateClick(String adviceId) {
                RouteNavigator.openRecommendDetail(getContext(), adviceId);
            }
        });
    }

    @Override
    public Class<? extends BasePageAdapter<NominateListBean.Nominate, ?>> getAdapterClass() {
        return MatchDetailRecommendAdapter.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.match_detail_recommend_frag;
    }

    @Override
    public void setupLayoutManager() {
        super.setupLayoutManager();
        // The colour is ARGB with alpha FF, so the divider is fully opaque.
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getContext(), 0xFFe5e5e5, 1));
    }

    @Override
    public MatchDetailPresenter createPresenter() {
        return new MatchDetailPresenter();
    }

    @Override
    public void onRefresh(MyRefreshLayout myRefreshLayout) {
        loadRecommend();
    }

    @Override
    public void onDestroyView() {
        // Disposing before the view goes keeps a late response from reaching callbacks that update
        // the list.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
        super.onDestroyView();
    }

    @Override
    public void onReload(MyRefreshLayout myRefreshLayout) {
        // Reload shares the refresh path, so it is also ignored while a request is held.
        onRefresh(myRefreshLayout);
    }

    @Override
    public void onLoadMore(MyRefreshLayout myRefreshLayout) {

    }
}

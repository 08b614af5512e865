package com.nc.match.ui.matchdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.component.base.BaseDelayFragment2;
import com.core.bean.match.MatchLiveBean;
import com.nc.match.R;
import com.nc.match.adapter.MatchDetailLiveAdapter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import unnamed.cy;
import unnamed.ApiClient;
import unnamed.iv;
import unnamed.ix;
import unnamed.MatchDetailPresenter;
import unnamed.jy;
import unnamed.BaseObserver;
import unnamed.nx;
import unnamed.oy;
import unnamed.pp0;
import unnamed.rz;
import unnamed.tv;
import unnamed.uz;

/**
 * Live tab. Results are bound only while paused is false; see onHiddenChanged, onPause and
 * onResume.
 */
public class MatchDetailLiveFragment extends BaseDelayFragment2<MatchDetailPresenter> {
    /**
     * 30 seconds in milliseconds, matching the TimeUnit.MILLISECONDS passed with it.
     */
    private static final long REFRESH_INTERVAL = 30 * 1000;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private oy disposable;
    private boolean paused = false;

    /**
     * Disposes the held chain if it is still live, and always clears the handle, so loadLive can
     * start again.
     */
    private void cancelRequest() {
        if (disposable != null && !disposable.c()) {
            disposable.m();
        }
        disposable = null;
    }

    private void initViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.recyclerview);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);

        MatchDetailLiveAdapter adapter = new MatchDetailLiveAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        refreshLayout.U(new tv() {
            @Override
            public void f(@NonNull iv refreshLayout) {
                loadLive();
            }
        });
        refreshLayout.V(new ClassicsHeader(getContext()));
        refreshLayout.j0(60.0F);
        refreshLayout.C();
    }

    private void loadLive() {
        // Returns while a chain is held, so repeated pulls do not stack chains.
        if (disposable != null) return;
        String matchId = ((MatchDetailActivity) getActivity()).getMatchId();
        // Seconds since the epoch, taken once. The mapping below captures it, so every request in
        // this chain sends the same value along with the same matchId.
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);

        ix.f3(0L, REFRESH_INTERVAL, TimeUnit.MILLISECONDS)
                .m2(new rz<Long, nx<MatchLiveBean>>() {
                    @Override
                    public nx<MatchLiveBean> apply(@jy Long aLong) throws Exception {
                        return ApiClient.getApi().getMatchLive(matchId, timestamp, "your_app_key", "1");
                    }
                })
                // results are dropped while the fragment is hidden or paused
                .p6(new uz<MatchLiveBean>() {
                    @Override
                    public boolean test(@jy MatchLiveBean matchLiveBean) throws Exception {
                        return !paused;
                    }
                })
                .K5(pp0.d())
                .c4(cy.c())
                .d(new BaseObserver<MatchLiveBean>() {
                    @Override
                    public void onSubscribe(@jy Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Clearing the handle lets the next pull build a new chain.
                        cancelRequest();
                        refreshLayout.a();
                    }

                    @Override
                    public void onFailure(MatchLiveBean value) {
                        super.onFailure(value);
                        // Failure and success both end through onFinish(), so the handle is cleared
                        // after each result.
                        onFinish();
                    }

                    @Override
                    public void onSuccess(MatchLiveBean value) {
                        super.onSuccess(value);
                        updateAdapter(value.data);
                        onFinish();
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
        // Cancelled with the view because the callbacks use recyclerView and refreshLayout.
        cancelRequest();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the tab clears paused even if onResume has not run since.
        paused = hidden;
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume later clears this even if the fragment is still hidden.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }
}

/*
 * Shows a match's event list in a RecyclerView inside a pull-to-refresh layout, fetching it from
 * the API with RxJava. Pull-to-refresh and load-more both call loadEvents, which starts at most
 * one request at a time: the handle stored in disposable blocks new calls until the observer's
 * onFinish clears it through cancelRequest. The last non-empty response is cached in eventData, so
 * flipping the switch re-binds that data with the new switch state and makes no network call.
 * Empty responses show the empty state and failures show the error state. Any pending request is
 * cancelled when the view or the fragment is destroyed.
 */
package com.nc.match.ui.matchdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.component.base.BaseDelayFragment;
import com.component.refreshlayout.SimpleStatusView;
import com.core.bean.match.MatchEventsBean;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.nc.match.R;
import com.nc.match.adapter.MatchDetailEventAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.ApiClient;
import unnamed.MatchDetailPresenter;
import unnamed.BaseObserver;
import unnamed.UserSession;

public class MatchDetailEventsFragment extends BaseDelayFragment<MatchDetailPresenter> {
    private SwitchMaterial switchView;
    private RecyclerView recyclerView;
    private SimpleStatusView statusView;
    private SmartRefreshLayout refreshLayout;

    private Disposable disposable;
    /**
     * Data from the last successful response, or null after an empty one, so toggling the switch
     * after an empty load passes null to the adapter.
     */
    private MatchEventsBean.DataBean eventData;

    /**
     * Disposes only a live handle but always nulls the field, which reopens the guard in
     * loadEvents; calling it twice is harmless because the second call finds null.
     */
    private void cancelRequest() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }

    private void initViews(View rootView) {
        switchView = rootView.findViewById(R.id.switchV);
        recyclerView = rootView.findViewById(R.id.refresh_recyclerview);
        statusView = rootView.findViewById(R.id.simpleStatusView);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);

        // The adapter is created once here; updateAdapter reads it back through getAdapter instead
        // of keeping a field.
        MatchDetailEventAdapter adapter = new MatchDetailEventAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Refresh and load-more run the same full request with no page or offset argument, so
        // load-more fetches the whole event list again.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadEvents();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadEvents();
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setHeaderHeight(60.0F);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setFooterHeight(60.0F);

        // The checked state is only read in updateAdapter and passed to bindEvents; toggling
        // re-binds the cached eventData without a request.
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateAdapter(eventData);
            }
        });

        // Triggers the refresh listener, so the first load starts here.
        refreshLayout.autoRefresh();
    }

    private void loadEvents() {
        // A pull while a request is held is ignored; that request's onFinish ends whichever
        // refresh or load-more animation is showing.
        if (disposable != null) return;
        if (getActivity() == null) return;
        // The cast requires the host activity to be MatchDetailActivity; any other host throws
        // ClassCastException.
        String matchId = ((MatchDetailActivity) getActivity()).getMatchId();
        // Unix time in whole seconds, e.g. 1700000000123 ms / 1000 gives "1700000000".
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);

        ApiClient.getApi()
                .getMatchEvents(UserSession.getInstance().getToken(), matchId, timestamp, "your_app_key", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MatchEventsBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Storing the handle is what makes the guard in loadEvents and the cancel
                        // calls in the lifecycle methods see this request.
                        disposable = d;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Both are finished because either listener may have started the request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        cancelRequest();
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                        statusView.showError();
                    }

                    @Override
                    public void onSuccess(MatchEventsBean value) {
                        super.onSuccess(value);
                        // Any null level or an empty incident list counts as empty, e.g. a
                        // response whose data holds zero incidents.
                        if (value == null || value.getData() == null || value.getData().getIncidentsList() == null || value.getData().getIncidentsList().size() <= 0) {
                            eventData = null;
                            refreshLayout.setEnableLoadMore(false);
                            statusView.showEmpty();
                            return;
                        }

                        eventData = value.getData();
                        statusView.showContent();
                        // Load-more stays available only while the match is not over; a finished
                        // match has nothing more to fetch.
                        refreshLayout.setEnableLoadMore(!value.getData().isMatchOver());
                        updateAdapter(value.getData());
                    }
                });
    }

    private void updateAdapter(MatchEventsBean.DataBean data) {
        MatchDetailEventAdapter adapter = (MatchDetailEventAdapter) recyclerView.getAdapter();
        // Null only if no adapter is attached, which initViews prevents once it has run.
        if (adapter != null) {
            adapter.bindEvents(data, switchView.isChecked());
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
        return inflater.inflate(R.layout.match_detail_events_frag, container, false);
    }

    @Override
    public void onDestroyView() {
        // Cancelling here keeps the observer from touching this view's refresh and status widgets
        // after they are gone.
        cancelRequest();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Usually a no-op after onDestroyView, since cancelRequest left the handle null.
        cancelRequest();
        super.onDestroy();
    }
}

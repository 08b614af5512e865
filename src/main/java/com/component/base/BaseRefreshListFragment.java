package com.component.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.component.refreshlayout.MyRefreshLayout;

import java.util.List;

import unnamed.BasePresenter;
import unnamed.CompetitionModel;
import unnamed.CompetitionView;

public abstract class BaseRefreshListFragment<T extends Parcelable, P extends BasePresenter<? extends CompetitionModel, ? extends CompetitionView>> extends BaseDelayViewFragment<T, P> {
    @Override
    public void onDataReady(View view, @Nullable Bundle savedInstanceState) {
        // Unlike the parent, this starts the first load directly through onReload and does
        // not call super, so dispatchLoad is not reached from here.
        if (!isFirstLoaded()) {
            resetRefreshState();
            onReload(refreshLayout);
        } else {
            refreshLayout.setLoadFinished(!adapter.hasNextPage());
            showStatus(getStatus());
        }
    }

    @Override
    public boolean isUserVisible() {
        // Always visible, so visibility hints never hold back a load.
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initRecyclerView();
        configureRefreshLayout();
        return view;
    }

    /**
     * Hook for the list's own setup (item decorations...), after the adapter and the layout manager
     * are set.
     */
    public void initRecyclerView() {
    }

    /**
     * Pull-to-refresh and load-more are both on; subclasses switch off what they do not page.
     */
    public void configureRefreshLayout() {
        refreshLayout.setRefreshEnabled(true);
        refreshLayout.setLoadEnabled(true);
    }

    /**
     * The first load of the page: page 1, as a refresh.
     */
    public void startFirstLoad(MyRefreshLayout refreshLayout) {
        onRefresh(refreshLayout);
    }

    public BasePageAdapter<T, ?> getPageAdapter() {
        return getAdapter();
    }

    /**
     * A page arrived: it replaces the list (first load, refresh) or is appended (load-more), and the
     * refresh or load-more indicator stops.
     */
    public void showListData(List<T> data) {
        handleRefreshData(data);
        finishLoading();
    }

    /**
     * The same as showListData.
     */
    public void onLoadSuccess(List<T> data) {
        showListData(data);
    }

    /**
     * A page failed: before any data (or on refresh) the error view shows; the indicator stops.
     */
    public void showLoadError() {
        onRefreshFailed();
        finishLoading();
    }

    /**
     * The same as showLoadError.
     */
    public void onLoadFailed() {
        showLoadError();
    }
}

package com.component.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Nullable;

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

    /**
     * A page arrived from a caller that has no finish step of its own: it replaces the list (first
     * load, refresh) or is appended (load-more), and the refresh or load-more indicator stops.
     */
    @Override
    public void showListData(List<T> data) {
        handleRefreshData(data);
        finishLoading();
    }

    /**
     * A page failed, for a caller without a finish step: the error view shows (before any data, or
     * on refresh) and the indicator stops.
     */
    @Override
    public void showLoadError() {
        onRefreshFailed();
        finishLoading();
    }
}

package com.component.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Nullable;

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
}

/*
 * Drives a paged RecyclerView inside a MyRefreshLayout on top of the deferred loading of
 * BaseDelayFragment. onCreate builds the adapter from getAdapterClass, onCreateView inflates the
 * layout and runs the init hooks, and onDataReady resets or restores the load-finished flag and
 * status before the first load calls onRefresh. Results go through one of the handle methods,
 * which replace or append depending on whether the first load is done and which indicator is
 * showing. finishLoading then stops that indicator and marks the first load done.
 */
package com.component.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.R;
import com.component.refreshlayout.MyRefreshLayout;
import com.component.refreshlayout.SimpleStatusView;

import java.util.List;

import unnamed.BasePresenter;
import unnamed.CompetitionModel;
import unnamed.CompetitionView;

public abstract class BaseDelayViewFragment<T extends Parcelable, P extends BasePresenter<? extends CompetitionModel, ? extends CompetitionView>> extends BaseDelayFragment<P> implements MyRefreshLayout.OnRefreshLoadListener {

    public RecyclerView recyclerView;
    /**
     * Built by reflection in onCreate, before onCreateView, so initRecyclerView can attach it.
     */
    public BasePageAdapter<T, ?> adapter;
    public MyRefreshLayout refreshLayout;
    /**
     * The refresh layout's status view, set in initStatusView.
     */
    public SimpleStatusView statusView;

    public final void refreshWithNotify() {
        finishRefresh(true);
    }

    /**
     * Stops whichever indicator is running, then clears the list and returns to the not-loaded
     * state. With notify true, onRefresh starts a new first load that the handle methods treat as
     * a replace.
     */
    public final void finishRefresh(boolean notify) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefreshing();
        } else if (refreshLayout.isLoadingMore()) {
            refreshLayout.finishLoadingMore();
        }
        resetPage();
        if (notify) {
            onRefresh(refreshLayout);
        }
    }

    /**
     * Clearing firstLoaded makes the next result replace the list rather than append;
     * refreshListCheckNext(null) empties the adapter and sets its next-page flag to false.
     */
    public final void resetPage() {
        setFirstLoaded(false);
        resetRefreshState();
        adapter.refreshListCheckNext(null);
    }


    public void onRefreshFailed() {
        handleRefreshFailed(null);
    }

    /**
     * Accepts only null. Before the first load, or on a pull refresh, it shows the error view,
     * drops extras and empties the list; refreshListCheckNext(null) returns false, so the layout
     * is marked finished. A failed load-more calls appendListCheckNext(null), which keeps the list
     * and returns true, so loading more stays open for another try. After the first load with
     * neither indicator active, nothing changes.
     */
    public void handleRefreshFailed(List<T> data) {
        if (data != null) {
            throw new IllegalArgumentException("data!=null,\u7f51\u7edc\u5e94\u8be5\u6ca1\u6709\u51fa\u95ee\u9898");
        }
        if (!isFirstLoaded()) {
            setStatus(STATUS_ERROR);
            showStatus(STATUS_ERROR);
            adapter.setExtraData(null);
            boolean hasNext = adapter.refreshListCheckNext(null);
            refreshLayout.setLoadFinished(!hasNext);
        } else {
            if (refreshLayout.isLoadingMore()) {
                boolean hasNext = adapter.appendListCheckNext(null);
                refreshLayout.setLoadFinished(!hasNext);
            } else if (refreshLayout.isRefreshing()) {
                setStatus(STATUS_ERROR);
                showStatus(STATUS_ERROR);
                adapter.setExtraData(null);
                boolean hasNext = adapter.refreshListCheckNext(null);
                refreshLayout.setLoadFinished(!hasNext);
            }
        }
    }


    /**
     * With page size 10, a first page of 10 items shows content and leaves load-more open because
     * 10 is at least 10; 4 items marks it finished, and 0 items shows the empty view. During
     * load-more the items are appended and the status is left alone.
     */
    public void handleRefreshData(List<T> data) {
        if (data == null) {
            throw new IllegalArgumentException("data==null,\u662f\u5426\u7f51\u7edc\u51fa\u4e86\u95ee\u9898\uff1f\uff1f\uff1f\uff1f");
        }
        if (!isFirstLoaded()) {
            if (data.size() == 0) {
                setStatus(STATUS_EMPTY);
                showStatus(STATUS_EMPTY);
            } else {
                setStatus(STATUS_SUCCESS);
                showStatus(STATUS_SUCCESS);
            }
            boolean hasNext = adapter.refreshListCheckNext(data);
            refreshLayout.setLoadFinished(!hasNext);
        } else {
            if (refreshLayout.isLoadingMore()) {
                boolean hasNext = adapter.appendListCheckNext(data);
                refreshLayout.setLoadFinished(!hasNext);
            } else if (refreshLayout.isRefreshing()) {
                if (data.size() == 0) {
                    setStatus(STATUS_EMPTY);
                    showStatus(STATUS_EMPTY);
                } else {
                    setStatus(STATUS_SUCCESS);
                    showStatus(STATUS_SUCCESS);
                }
                boolean hasNext = adapter.refreshListCheckNext(data);
                refreshLayout.setLoadFinished(!hasNext);
            }
        }
    }


    /**
     * Call after a handle method. Before the first load it stops the refreshing indicator
     * unconditionally, and in every case it sets firstLoaded so later results count as refresh or
     * load-more.
     */
    public void finishLoading() {
        if (!isFirstLoaded()) {
            refreshLayout.finishRefreshing();
        } else {
            if (refreshLayout.isLoadingMore()) {
                refreshLayout.finishLoadingMore();
            } else if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefreshing();
            }
        }
        setFirstLoaded(true);
    }

    /**
     * Same flow as handleRefreshData, but a page is empty only when both the list and the extras
     * are empty, and extras are replaced on refresh but left unchanged on load-more.
     */
    public void handleDataWithExtra(List<T> data, SparseArray<? extends Parcelable> extraData) {
        if (data == null) {
            throw new IllegalArgumentException("data==null,\u662f\u5426\u7f51\u7edc\u51fa\u4e86\u95ee\u9898\uff1f\uff1f\uff1f\uff1f");
        }
        if (!isFirstLoaded()) {
            if (data.size() == 0 && (extraData == null || extraData.size() == 0)) {
                setStatus(STATUS_EMPTY);
                showStatus(STATUS_EMPTY);
            } else {
                setStatus(STATUS_SUCCESS);
                showStatus(STATUS_SUCCESS);
            }
            adapter.setExtraData(extraData);
            boolean hasNext = adapter.refreshListCheckNext(data);
            refreshLayout.setLoadFinished(!hasNext);
        } else {
            if (refreshLayout.isLoadingMore()) {
                boolean hasNext = adapter.appendListCheckNext(data);
                refreshLayout.setLoadFinished(!hasNext);
            } else if (refreshLayout.isRefreshing()) {
                if (data.size() == 0 && (extraData == null || extraData.size() == 0)) {
                    setStatus(STATUS_EMPTY);
                    showStatus(STATUS_EMPTY);
                } else {
                    setStatus(STATUS_SUCCESS);
                    showStatus(STATUS_SUCCESS);
                }
                adapter.setExtraData(extraData);
                boolean hasNext = adapter.refreshListCheckNext(data);
                refreshLayout.setLoadFinished(!hasNext);
            }
        }
    }


    /**
     * The caller supplies hasNext instead of it being inferred from the page size, so the flag is
     * passed through as given.
     */
    public void handleDataWithPage(List<T> data, SparseArray<? extends Parcelable> extraData, boolean hasNext) {
        if (data == null) {
            throw new IllegalArgumentException("data==null,\u662f\u5426\u7f51\u7edc\u51fa\u4e86\u95ee\u9898\uff1f\uff1f\uff1f\uff1f");
        }
        if (!isFirstLoaded()) {
            if (data.size() == 0 && (extraData == null || extraData.size() == 0)) {
                setStatus(STATUS_EMPTY);
                showStatus(STATUS_EMPTY);
            } else {
                setStatus(STATUS_SUCCESS);
                showStatus(STATUS_SUCCESS);
            }
            adapter.setExtraData(extraData);
            adapter.refreshList(data, hasNext);
            refreshLayout.setLoadFinished(!hasNext);
        } else {
            if (refreshLayout.isLoadingMore()) {
                adapter.appendList(data, hasNext);
                refreshLayout.setLoadFinished(!hasNext);
            } else if (refreshLayout.isRefreshing()) {
                if (data.size() == 0 && (extraData == null || extraData.size() == 0)) {
                    setStatus(STATUS_EMPTY);
                    showStatus(STATUS_EMPTY);
                } else {
                    setStatus(STATUS_SUCCESS);
                    showStatus(STATUS_SUCCESS);
                }
                adapter.setExtraData(extraData);
                adapter.refreshList(data, hasNext);
                refreshLayout.setLoadFinished(!hasNext);
            }
        }
    }

    public void showEmptyHint() {
        refreshLayout.setEmptyHint("\u6682\u65e0\u5185\u5bb9\uff5e", null, null);
    }

    /**
     * Maps the three status constants to the layout's content, error and empty views; any other
     * value leaves the current view.
     */
    public void showStatus(int status) {
        switch (status) {
            case STATUS_SUCCESS:
                refreshLayout.showContent();
                break;
            case STATUS_ERROR:
                refreshLayout.showError();
                break;
            case STATUS_EMPTY:
                refreshLayout.showEmpty();
                break;
            default:
                break;
        }
    }

    /**
     * The class needs an accessible no-argument constructor, since onCreate instantiates it by
     * reflection.
     */
    public abstract Class<? extends BasePageAdapter<T, ?>> getAdapterClass();

    public BasePageAdapter<T, ?> getAdapter() {
        return adapter;
    }

    public int getLayoutId() {
        return R.layout.layout_page_recyclerview;
    }

    public void setupLayoutManager() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // refreshLayout and recyclerView are found before the hooks run, so overrides of the hooks
        // may use them; the layout from getLayoutId must contain both ids.
        View view = inflater.inflate(getLayoutId(), container, false);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.refresh_recyclerview);
        initRecyclerView();
        configureRefreshLayout();
        initStatusView();
        return view;
    }

    /**
     * Hooks run in onCreateView once the views are found; subclasses that override them call
     * super first.
     */
    public void initRecyclerView() {
        recyclerView.setAdapter(adapter);
        setupLayoutManager();
    }

    public void configureRefreshLayout() {
        refreshLayout.setOnRefreshLoadListener(this);
    }

    public void initStatusView() {
        statusView = refreshLayout.getStatusView();
        showEmptyHint();
    }

    /**
     * The layout's retry (and BaseRefreshListFragment's first load) refresh the list.
     */
    @Override
    public void onReload(MyRefreshLayout layout) {
        onRefresh(layout);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The adapter made below is new and empty, so the restored first load must not skip the load.
            setFirstLoaded(false);
        }
        // If instantiation fails, the trace is printed, adapter stays null and onAdapterCreated is
        // not called.
        Class<? extends BasePageAdapter<T, ?>> clazz = getAdapterClass();
        try {
            adapter = clazz.newInstance();
            onAdapterCreated(adapter);
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once right after the adapter is built, before any views exist.
     */
    public void onAdapterCreated(BasePageAdapter<T, ?> adapter) {

    }

    /**
     * Reopens load-more and shows content, so an error or empty view left from before does not
     * linger.
     */
    public void resetRefreshState() {
        refreshLayout.setLoadFinished(false);
        setStatus(STATUS_SUCCESS);
        showStatus(STATUS_SUCCESS);
    }

    @Override
    public final void onLoadData(boolean isLoaded) {
        if (!isFirstLoaded()) {
            onRefresh(refreshLayout);
        }
    }

    @Override
    public void onDataReady(View view, @Nullable Bundle savedInstanceState) {
        // Because onCreate clears firstLoaded on restore, the else branch applies only when the
        // view is rebuilt for the same fragment instance, re-applying the page flag and saved
        // status to the new views. super comes last so the load is dispatched after the reset.
        if (!isFirstLoaded()) {
            resetRefreshState();
        } else {
            refreshLayout.setLoadFinished(!adapter.hasNextPage());
            showStatus(getStatus());
        }
        super.onDataReady(view, savedInstanceState);
    }
}

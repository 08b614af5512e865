/*
 * Lists the user's account records, ten per page, in a refreshable list with dividers. Refresh,
 * reload and load-more all call loadRecords. Its loadSubscription field stops a second request
 * while one runs, and it is cleared in onFinish so the next page can load. Results go to the base
 * list fragment through handleRefreshData, and failures go through onRefreshFailed. Rows have no
 * click handling here.
 */
package com.nc.user.mine.ui;

import android.content.Context;

import com.common.widget.SimpleDividerItemDecoration;
import com.component.base.BasePageAdapter;
import com.component.base.BaseRefreshListFragment;
import com.component.refreshlayout.MyRefreshLayout;
import com.core.bean.user.AccountWaterBean;
import com.nc.user.R;
import com.nc.user.mine.adapter.MineRecordListAdapter;

import unnamed.ApiClient;
import unnamed.BaseObserver;
import unnamed.MainThreadSchedulers;
import unnamed.UserPresenter;
import unnamed.UserSession;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MineRecordFragment extends BaseRefreshListFragment<AccountWaterBean.DataBean,
        UserPresenter> {
    private UserSession userInfo;
    /**
     * Non-null while a page request is running; loadRecords returns early while it is set.
     */
    private Disposable loadSubscription;

    /**
     * pageNo is 1 for refresh and reload and the adapter's next page for load-more.
     */
    private void loadRecords(int pageNo) {
        if (null != loadSubscription) {
            return;
        }
        ApiClient.getApi().getAccountRecords(userInfo.getUserId(),
                pageNo, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new BaseObserver<AccountWaterBean>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        loadSubscription = d;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        finishLoading();
                        // After finishLoading, the subscription is disposed if still live and the
                        // guard is cleared. Without this, every later refresh or load-more would
                        // be skipped.
                        if (null != loadSubscription && !loadSubscription.isDisposed()) {
                            loadSubscription.dispose();
                        }
                        loadSubscription = null;
                    }

                    @Override
                    public void onFailure(AccountWaterBean value) {
                        super.onFailure(value);
                        // Lets the base list show its failed state after the default failure
                        // handling.
                        onRefreshFailed();
                    }

                    @Override
                    public void onSuccess(AccountWaterBean value) {
                        super.onSuccess(value);
                        // Only value.data is handed on; the base class places it in the list.
                        handleRefreshData(value.data);
                    }
                });
    }

    @Override
    public Class<? extends BasePageAdapter<AccountWaterBean.DataBean, ?>> getAdapterClass() {
        return MineRecordListAdapter.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_common_list_frag;
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getContext(),
                0xffe5e5e5, 1));
    }

    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter();
    }

    @Override
    public void onRefresh(MyRefreshLayout refreshLayout) {
        loadRecords(1);
    }

    @Override
    public void onLoadMore(MyRefreshLayout refreshLayout) {
        // The adapter supplies the page after the last one loaded.
        loadRecords(getAdapter().getNextPageNumber());
    }

    @Override
    public void onReload(MyRefreshLayout refreshLayout) {
        onRefresh(refreshLayout);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read here so userInfo is set before any request reads the user id.
        userInfo = UserSession.getInstance();
    }

    @Override
    public void onDestroy() {
        // Disposes a running load when the fragment is destroyed and clears the guard.
        if (null != loadSubscription && !loadSubscription.isDisposed()) {
            loadSubscription.dispose();
        }
        loadSubscription = null;
        super.onDestroy();
    }
}

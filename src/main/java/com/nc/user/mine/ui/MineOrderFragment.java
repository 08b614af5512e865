/*
 * Lists the advice entries the user has purchased, ten per page, in a refreshable list. Refresh,
 * reload and load-more all call loadOrders, whose loadSubscription field keeps a second request
 * from starting while one is running. Results reach the base list fragment through
 * handleRefreshData or onRefreshFailed, and onFinish stops its indicators. Tapping a row opens the
 * detail page for the row's adviceid. The empty state offers a button back to the main screen's
 * recommend tab.
 */
package com.nc.user.mine.ui;

import android.content.Context;
import android.view.View;

import com.common.widget.SimpleDividerItemDecoration;
import com.component.base.BasePageAdapter;
import com.component.base.BaseRecyclerAdapter;
import com.component.base.BaseRefreshListFragment;
import com.component.refreshlayout.MyRefreshLayout;
import com.component.refreshlayout.SimpleStatusView;
import com.core.bean.user.PurchasedAdviceListBean;
import com.nc.user.R;
import com.nc.user.mine.adapter.MineOrderListAdapter;

import unnamed.ApiClient;
import unnamed.BaseObserver;
import unnamed.LoginHelper;
import unnamed.MainThreadSchedulers;
import unnamed.RouteNavigator;
import unnamed.UserPresenter;
import unnamed.UserSession;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MineOrderFragment extends BaseRefreshListFragment<PurchasedAdviceListBean.DataBean,
        UserPresenter> {
    private UserSession userInfo;
    /**
     * Non-null while a page request is running; loadOrders returns early while it is set.
     */
    private Disposable loadSubscription;

    /**
     * pageNo is 1 for refresh and reload and the adapter's next page for load-more, with ten items
     * per page.
     */
    private void loadOrders(int pageNo) {
        if (null != loadSubscription) {
            return;
        }
        ApiClient.getApi().getPurchasedAdvices(userInfo.getUserId(),
                pageNo, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new BaseObserver<PurchasedAdviceListBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        loadSubscription = d;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The list is told to stop loading first. Then the subscription is
                        // disposed if still live and the guard is cleared so the next page request
                        // can run.
                        finishLoading();
                        if (null != loadSubscription && !loadSubscription.isDisposed()) {
                            loadSubscription.dispose();
                        }
                        loadSubscription = null;
                    }

                    @Override
                    public void onFailure(PurchasedAdviceListBean value) {
                        super.onFailure(value);
                        // Lets the base list show its failed state after the default failure
                        // handling.
                        onRefreshFailed();
                    }

                    @Override
                    public void onSuccess(PurchasedAdviceListBean value) {
                        super.onSuccess(value);
                        // Only value.data is handed on; the base class places it in the list.
                        handleRefreshData(value.data);
                    }
                });
    }


    @Override
    public void onAdapterCreated(BasePageAdapter<PurchasedAdviceListBean.DataBean, ?> listAdapter) {
        super.onAdapterCreated(listAdapter);
        listAdapter.setOnItemCLKListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseRecyclerAdapter adapter, int adapterPosition) {
                PurchasedAdviceListBean.DataBean recommend = (PurchasedAdviceListBean.DataBean)
                        adapter.getItem(adapterPosition);
                RouteNavigator.openRecommendDetail(getContext(), recommend.adviceid);
            }
        });
    }

    @Override
    public Class<? extends BasePageAdapter<PurchasedAdviceListBean.DataBean, ?>> getAdapterClass() {
        return MineOrderListAdapter.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_common_list_frag;
    }

    @Override
    public void initStatusView() {
        super.initStatusView();
        // Sets the empty-list message and button. The button returns to the main screen, selects
        // the recommend tab and then finishes the hosting activity.
        statusView.setEmptyContent("您还没有购买比赛推荐", "去看更多推荐 >", new SimpleStatusView.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                LoginHelper.backToMain(getContext());
                LoginHelper.showRecommendTab(getContext());
                getActivity().finish();
            }
        });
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
        loadOrders(1);
    }

    @Override
    public void onLoadMore(MyRefreshLayout refreshLayout) {
        // The adapter supplies the page after the last one loaded.
        loadOrders(getAdapter().getNextPageNumber());
    }

    @Override
    public void onReload(MyRefreshLayout refreshLayout) {
        onRefresh(refreshLayout);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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

/*
 * Shows the signed-in user's followed experts as a paged list and lets each row be unfollowed.
 * Refresh, reload and load-more all go through loadFocusList, which fetches ten experts per page
 * and hands them to the base list fragment. The two Disposable fields also act as in-flight flags.
 * A page load blocks another load and any unfollow, and a running unfollow blocks another
 * unfollow. A successful unfollow removes the row locally instead of reloading the page.
 */
package com.nc.user.mine.ui;

import android.content.Context;
import android.view.View;

import com.common.widget.SimpleDividerItemDecoration;
import com.component.base.BasePageAdapter;
import com.component.base.BaseRefreshListFragment;
import com.component.refreshlayout.MyRefreshLayout;
import com.core.bean.BaseBean;
import com.core.bean.expert.ExpertListBean;
import com.core.bean.expert.ExpertListBean.Expert;
import com.nc.user.R;
import com.nc.user.mine.adapter.MineFocusListAdapter;

import unnamed.ApiClient;
import unnamed.BaseObserver;
import unnamed.MainThreadSchedulers;
import unnamed.RouteNavigator;
import unnamed.UserPresenter;
import unnamed.UserSession;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MineFocusFragment extends BaseRefreshListFragment<Expert, UserPresenter> {
    private UserSession userInfo;
    /**
     * Non-null from subscription until onFinish or onDestroyView. While set, loadFocusList and
     * requestFocus return without sending anything.
     */
    private Disposable loadSubscription;
    private Disposable focusSubscription;

    /**
     * pageNo is 1 for refresh and the adapter's next page for load-more. Each request asks for ten
     * items.
     */
    private void loadFocusList(int pageNo) {
        if (null != loadSubscription) {
            return;
        }
        ApiClient.getApi().getFollowedExperts(userInfo.getUserId(),
                userInfo.getUserId(), pageNo, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new BaseObserver<ExpertListBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        loadSubscription = d;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Clearing the guard here is what lets the next refresh or load-more run.
                        // If onFinish never ran, every later load would be skipped.
                        loadSubscription = null;
                        finishLoading();
                    }

                    @Override
                    public void onFailure(ExpertListBean value) {
                        super.onFailure(value);
                        onRefreshFailed();
                    }

                    @Override
                    public void onSuccess(ExpertListBean value) {
                        super.onSuccess(value);
                        // Only value.data reaches the base list handling; the rest of the response
                        // is not read here.
                        handleRefreshData(value.data);
                    }
                });
    }

    /**
     * Returns true when the unfollow was sent. Returns false, and ignores the tap, when a page
     * load or another unfollow is still running.
     */
    private boolean requestFocus(String expertId, int position) {
        if (null == loadSubscription && null == focusSubscription) {
            ApiClient.getApi().changeFocus(userInfo.getUserId(), expertId, "0")
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            focusSubscription = d;
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Cleared on completion so the next delete tap can go through.
                            focusSubscription = null;
                        }

                        @Override
                        public void onSuccess(BaseBean value) {
                            super.onSuccess(value);
                            // position is the row index captured when delete was tapped, so that
                            // row is the one dropped.
                            notifyItemChanged(position);
                        }
                    });
            return true;
        }
        return false;
    }

    @Override
    public void onAdapterCreated(BasePageAdapter<Expert, ?> listAdapter) {
        super.onAdapterCreated(listAdapter);
        ((MineFocusListAdapter) listAdapter).setOnFocusItemClickListener(new MineFocusListAdapter.OnFocusItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Expert focusTeacher) {
                RouteNavigator.openExpertDetail(getContext(), focusTeacher.id);
            }

            @Override
            public void onDeleteClick(View view, int position, Expert focusTeacher) {
                requestFocus(focusTeacher.id, position);
            }
        });
    }

    @Override
    public Class<? extends BasePageAdapter<Expert, ?>> getAdapterClass() {
        return MineFocusListAdapter.class;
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
        loadFocusList(1);
    }

    @Override
    public void onLoadMore(MyRefreshLayout refreshLayout) {
        loadFocusList(getAdapter().getNextPageNumber());
    }

    @Override
    public void onReload(MyRefreshLayout refreshLayout) {
        onRefresh(refreshLayout);
    }

    /**
     * Despite its name, this removes the row at position from the adapter instead of redrawing it.
     * It does nothing when the list has no adapter.
     */
    private void notifyItemChanged(int position) {
        BasePageAdapter adapter = (MineFocusListAdapter) recyclerView.getAdapter();
        if (null != adapter) {
            adapter.removeItem(position);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read here so userInfo is set before any request reads the user id.
        userInfo = UserSession.getInstance();
    }

    /**
     * Disposing stops delivery, so onFinish may not run to clear these fields. Nulling them here
     * keeps the guards from blocking requests once the view is created again.
     */
    @Override
    public void onDestroyView() {
        if (null != loadSubscription && !loadSubscription.isDisposed()) {
            loadSubscription.dispose();
        }
        loadSubscription = null;
        if (null != focusSubscription && !focusSubscription.isDisposed()) {
            focusSubscription.dispose();
        }
        focusSubscription = null;
        super.onDestroyView();
    }
}

/*
 * Shows one of five expert lists chosen by the getType() string "0" to "4": a followed-experts
 * list, a paged expert list, and three unpaged rank lists. Reload, refresh and load-more all go
 * through loadData, which picks the API call by type, sizes the page from the adapter and passes
 * results to handleRefreshData. loadDisposable marks an in-flight list request and drops
 * overlapping loads. A follow tap calls concern, which sends changeFocus and, on success, flips
 * the item's isfocus locally and asks the host activity to refresh. userManager is set in
 * onAttach, so loading and follow requests need the fragment attached.
 */
package com.nc.nominate.ui.expert;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.common.widget.DefDividerItemDecoration;
import com.component.base.BasePageAdapter;
import com.component.base.BaseRecyclerAdapter;
import com.component.base.BaseRefreshListFragment;
import com.component.refreshlayout.MyRefreshLayout;
import com.component.refreshlayout.SimpleStatusView;
import com.core.bean.BaseBean;
import com.core.bean.expert.ExpertListBean;
import com.nc.nominate.adapter.ExpertListAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import unnamed.ApiClient;
import unnamed.ExpertListPresenter;
import unnamed.BaseObserver;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.LoadingHelper;
import unnamed.RouteNavigator;

/**
 * 热门专家或专家关注
 */
public class ExpertListFragment
        extends BaseRefreshListFragment<ExpertListBean.Expert, ExpertListPresenter> {

  /**
   * Set in onSubscribe and cleared in onFinish or onDestroyView; while it is non-null, loadData
   * returns at once and concern refuses to start.
   */
  private Disposable loadDisposable;
  /**
   * Non-null while a follow/unfollow request runs, so further concern calls return false until
   * that request's onFinish clears it.
   */
  private Disposable concernDisposable;
  /**
   * loadData and concern both read the user id from here.
   */
  private UserSession userManager;

  /**
   * The cast relies on getAdapterClass returning ExpertListAdapter; the page size of 20 set here
   * is the size loadData later sends with paged requests.
   */
  @Override
  public void onAdapterCreated(final BasePageAdapter<ExpertListBean.Expert, ?> adapter) {
    super.onAdapterCreated(adapter);
    ExpertListAdapter expertListAdapter = (ExpertListAdapter) adapter;
    expertListAdapter.setType(getType());
    expertListAdapter.setPageSize(20);

    expertListAdapter.setOnConcernClickListener(new ExpertListAdapter.ConcernClickListener() {

      @Override
      public void onConcernClick(int position, ExpertListBean.Expert item) {
        // concern returns false when a list load or another follow request is pending, so the
        // dialog only appears for a request actually sent, and that request's onFinish dismisses
        // it.
        if (concern(item, position)) {
          // 加载loading框
          LoadingHelper.show(getContext(), "");
        }
      }
    });

    expertListAdapter.setOnItemCLKListener(new BaseRecyclerAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, BaseRecyclerAdapter adapter, int position) {
        ExpertListBean.Expert expert = (ExpertListBean.Expert) adapter.getItem(position);
        RouteNavigator.openExpertDetail(getContext(), expert.id);
      }
    });
  }

  @Override
  public Class<? extends BasePageAdapter<ExpertListBean.Expert, ?>> getAdapterClass() {
    return ExpertListAdapter.class;
  }

  @Override
  public void showEmptyHint() {
    super.showEmptyHint();
    // Only the followed list (type "0") gets a custom empty hint, whose button asks the host, cast
    // to ExpertListActivity, to select tab 1.
    if ("0".equalsIgnoreCase(getType())) {
      refreshLayout
              .setEmptyHint(
                      "您还没有关注专家",
                      "去看更多专家 >",
                      new SimpleStatusView.OnButtonClickListener() {
                        @Override
                        public void onClick(View v) {
                          ((ExpertListActivity)getActivity()).selectTabSafely(1);
                        }
                      });
    }
  }

  @Override
  public void setupLayoutManager() {
    super.setupLayoutManager();

    // Maps the type string to a code: "2" becomes 3 and "3" becomes 2, but the next switch only
    // checks for 0 or 1; an unknown string stays -1.
    int type = -1;
    switch (getType()) {

      case "0":
        type = 0;
        break;

      case "1":
        type = 1;
        break;

      case "2":
        type = 3;
        break;


      case "3":
        type = 2;
        break;

      case "4":
        type = 4;
        break;

        default:

          break;
    }

    // 只有前两种列表支持分页加载
    switch (type) {
      // Codes 0 and 1 enable load-more; the rank lists and unknown types load a single page.
      case 0:
      case 1:
        refreshLayout.setLoadEnabled(true);
        break;

      default:
        refreshLayout.setLoadEnabled(false);
        break;
    }

    recyclerView.addItemDecoration(
            new DefDividerItemDecoration(
                    getContext(), -1710619, 0.5f));
  }

  @Override
  public ExpertListPresenter createPresenter() {
    return new ExpertListPresenter();
  }

  @Override
  public void onReload(MyRefreshLayout s) {
    // Reload and pull-to-refresh request page 1 and replace the list.
    loadData(getType(), true);
  }

  @Override
  public void onLoadMore(MyRefreshLayout s) {
    // Load-more asks the adapter for the next page number.
    loadData(getType(), false);
  }

  private void loadData(String type, boolean isRefresh) {
    // A second call while a request is subscribed is dropped rather than queued.
    if (loadDisposable != null) {
      return;
    }
    BasePageAdapter<ExpertListBean.Expert, ?> adapter = getAdapter();
    String userId = userManager.getUserId();
    Observable<ExpertListBean> maybe = null;
    // An unmatched type leaves maybe null, so nothing is requested.
    switch (type) {
      case "0":
        // With no user id, no followed list is requested and loading is finished at once.
        if (!TextUtils.isEmpty(userId)) {
          // Page 1 is sent on refresh or when there is no adapter, otherwise the adapter's next
          // page; with no adapter the page size becomes Integer.MAX_VALUE, and with the adapter
          // from onAdapterCreated it is 20.
          maybe =
                  ApiClient.getApi()
                          .getFollowedExperts(
                                  userId,
                                  userId,
                                  isRefresh || adapter == null ? 1 : adapter.getNextPageNumber(),
                                  adapter == null ? Integer.MAX_VALUE : adapter.getPageSize());
        } else {
          finishLoading();
        }
        break;

      case "1":
        // Uses the same paging arguments as the followed list but is sent even when the user id is
        // empty.
        maybe =
                ApiClient.getApi()
                        .getExpertList(
                                userId,
                                userId,
                                isRefresh || adapter == null ? 1 : adapter.getNextPageNumber(),
                                adapter == null ? Integer.MAX_VALUE : adapter.getPageSize());
        break;

      case "2":
        maybe = ApiClient.getApi().getCollectRankList();
        break;

      case "3":
        maybe = ApiClient.getApi().getHotRankList();
        break;

      case "4":
        maybe = ApiClient.getApi().getEarningRankList();
        break;
    }
    if (maybe != null) {
      maybe.subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                      new BaseObserver<ExpertListBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable disposable) {
                          // Storing the handle here makes the guard in loadData and concern see
                          // the request before any result arrives.
                          loadDisposable = disposable;
                        }

                        @Override
                        public void onFinish() {
                          super.onFinish();
                          // Clearing the guard before finishLoading lets the next reload or
                          // load-more go through.
                          loadDisposable = null;
                          finishLoading();
                        }

                        @Override
                        public void onFailure(ExpertListBean expertListBean) {
                          super.onFailure(expertListBean);
                          // Only a failed refresh reports onRefreshFailed; a failed load-more just
                          // finishes loading.
                          if (isRefresh) {
                            onRefreshFailed();
                          }
                        }

                        @Override
                        public void onSuccess(ExpertListBean info) {
                          super.onSuccess(info);
                          // Both refresh and load-more results go to handleRefreshData with
                          // info.data.
                          handleRefreshData(info.data);
                        }
                      });
    }
  }

  private void updateFocusState(ExpertListBean.Expert expert, int position) {
    // If isFocus() was true the field becomes "0", otherwise "1"; the toast reads isFocus() after
    // this assignment.
    expert.isfocus = expert.isFocus() ? "0" : "1";
    ToastUtil.show(expert.isFocus() ? "关注成功！" : "已取消关注！");
    BasePageAdapter adapter = (ExpertListAdapter) recyclerView.getAdapter();
    if (adapter != null) {
      // Replacing the item at its position redraws that row with the new follow state.
      adapter.replaceItem(expert, position);
    }
    ExpertListActivity activity = (ExpertListActivity) getActivity();
    if (activity != null) {
      // Asks the host activity to refresh fragment 0 so that list reflects the change.
      activity.refreshFragment(Integer.parseInt("0"));
    }
  }

  /**
   * Returns false without sending anything when any list or follow request is pending. The status
   * sent is "0" when isFocus() is true and "1" otherwise, the same value updateFocusState later
   * writes locally on success.
   */
  private boolean concern(final ExpertListBean.Expert expert, final int position) {
    if (loadDisposable != null || concernDisposable != null) {
      return false;
    }
    String status = expert.isFocus() ? "0" : "1";
    ApiClient.getApi()
            .changeFocus(userManager.getUserId(), expert.id, status)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    new BaseObserver<BaseBean>() {
                      @Override
                      public void onSubscribe(@NonNull Disposable d) {
                        // Storing the handle keeps a second tap from sending another request.
                        concernDisposable = d;
                      }

                      @Override
                      public void onFinish() {
                        super.onFinish();
                        concernDisposable = null;
                        // Dismisses the loading dialog that the click listener showed when concern
                        // returned true.
                        LoadingHelper.dismiss();
                      }

                      @Override
                      public void onError(Exception e) {
                        super.onError(e);
                        // On error the item's follow state is left unchanged.
                        ToastUtil.show("操作失败，请稍后再试~");
                      }

                      @Override
                      public void onSuccess(BaseBean baseBean) {
                        super.onSuccess(baseBean);
                        updateFocusState(expert, position);
                      }
                    });
    return true;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    userManager = UserSession.getInstance();
  }

  @Override
  public void onDestroyView() {
    // Disposing the pending load stops its callbacks from touching the destroyed view, and
    // clearing the field lets a new view load again.
    if (loadDisposable != null && !loadDisposable.isDisposed()) {
      loadDisposable.dispose();
      loadDisposable = null;
    }
    super.onDestroyView();
  }

  @Override
  public void onRefresh(MyRefreshLayout s) {
    // Pull-to-refresh takes the same path as onReload.
    onReload(s);
  }
}

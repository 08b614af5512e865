/*
 * Drives a detail screen through four server calls. Each public action checks its Disposable
 * fields, subscribes a BaseObserver to a model call, stores the handle in onSubscribe and clears
 * it in onFinish, which also ends the view's loading or refresh state. Results reach the view only
 * while one is attached. The user id comes from userSession, set in onCreate, so onCreate must run
 * before any request method. Every action other than loadDetail also refuses to start while the
 * detail is loading.
 */
package unnamed;

import android.os.Bundle;

import com.core.bean.BaseBean;
import com.core.bean.nominate.NominateBuyResultBean;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * Presenter of a recommendation's detail (RecommendDetailFragment): load it, buy it, reward and follow
 * its author. Keeps one Disposable per request kind. A non-null handle means that request is still running and
 * blocks starting another of the same kind.
 */
public class RecommendDetailPresenter extends BasePresenter<RecommendDetailResponse, RecommendDetailView> {
    private Disposable detailRequest;
    private Disposable authorRequest;
    /**
     * Coupon and money purchases use separate handles, so buyWithCoupon and buyWithMoney can each
     * run while the other is in flight.
     */
    private Disposable buyRequest;
    private Disposable moneyRequest;

    public UserSession userSession;

    @Override
    public RecommendDetailResponse createModel() {
        return new RecommendDetailResponse();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outBundle) {

    }

    @Override
    public void onCreate(Bundle bundle) {
        userSession = UserSession.getInstance();
    }

    @Override
    public void onDestroy() {
        // Disposing stops callbacks from requests still in flight; every field is nulled even if
        // its request had already ended.
        clearDetailRequest();
        clearAuthorRequest();
        clearBuyRequest();
        clearMoneyRequest();
    }

    /**
     * Returns false without starting anything while the detail or another coupon purchase is
     * running; true means the request was subscribed, not that the purchase succeeded.
     */
    public boolean buyWithCoupon(String id, String couponId) {
        if (detailRequest == null && buyRequest == null) {
            model.buyWithCoupon(userSession.getUserId(), id, couponId).subscribe(new BaseObserver<NominateBuyResultBean>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    // Stored at subscription, before any result arrives, so repeated calls see a
                    // non-null handle and are rejected.
                    buyRequest = d;
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (view != null) {
                        view.hideLoadingDialog();
                    }
                    // Runs after success or failure; nulling the handle is what lets the next
                    // coupon purchase start.
                    clearBuyRequest();
                }

                @Override
                public void onFailure(NominateBuyResultBean nominateBuyResultBean) {
                    super.onFailure(nominateBuyResultBean);
                    if (view != null) {
                        // Both purchase paths report failure under the same fixed label.
                        view.onActionFailed("buy");
                    }
                }

                @Override
                public void onSuccess(NominateBuyResultBean resultBean) {
                    super.onSuccess(resultBean);
                    if (view != null) {
                        // true marks a coupon payment; buyWithMoney reports through the same
                        // callback with false.
                        view.onPayResult(true);
                    }
                }
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same contract as buyWithCoupon, but guarded by moneyRequest instead of buyRequest.
     */
    public boolean buyWithMoney(String id, String money) {
        if (detailRequest == null && moneyRequest == null) {
            model.buyWithMoney(userSession.getUserId(), id, money).subscribe(new BaseObserver<NominateBuyResultBean>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    moneyRequest = d;
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (view != null) {
                        view.hideLoadingDialog();
                    }
                    clearMoneyRequest();
                }

                @Override
                public void onFailure(NominateBuyResultBean nominateBuyResultBean) {
                    super.onFailure(nominateBuyResultBean);
                    if (view != null) {
                        view.onActionFailed("buy");
                    }
                }

                @Override
                public void onSuccess(NominateBuyResultBean resultBean) {
                    super.onSuccess(resultBean);
                    if (view != null) {
                        view.onPayResult(false);
                    }
                }
            });
            return true;
        } else {
            return false;
        }
    }

    public boolean isLoggedIn() {
        return userSession.isLogin();
    }

    /**
     * True from subscription until onFinish or onDestroy clears the handle.
     */
    public boolean isDetailLoading() {
        return detailRequest != null;
    }

    /**
     * Unlike the other actions, a call made while loading is dropped with no return value to
     * signal it.
     */
    public void loadDetail(String id) {
        if (detailRequest != null) {
            return;
        }
        model.getDetail(userSession.getUserId(), id).subscribe(new BaseObserver<RecommendDetailResponse.RecommendDetailInfo>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                detailRequest = d;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (view != null) {
                    // Called on both outcomes so the view's refresh state ends even after an
                    // error.
                    view.finishRefresh();
                }
                clearDetailRequest();
            }

            @Override
            public void onSuccess(@NonNull RecommendDetailResponse.RecommendDetailInfo data) {
                if (view != null) {
                    view.showDetail(data);
                }
            }
        });
    }

    /**
     * On success the same message string goes to onCollectToggled, and on error to onActionFailed.
     */
    public boolean sendToAuthor(String id, String message) {
        if (detailRequest == null && authorRequest == null) {
            model.sendToAuthor(userSession.getUserId(), id, message).subscribe(new BaseObserver<BaseBean>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    authorRequest = d;
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (view != null) {
                        view.hideLoadingDialog();
                    }
                    clearAuthorRequest();
                }

                @Override
                public void onError(Exception e) {
                    super.onError(e);
                    if (view != null){
                        view.onActionFailed(message);
                    }
                }

                @Override
                public void onSuccess(BaseBean baseBean) {
                    super.onSuccess(baseBean);
                    if (view != null) {
                        view.onCollectToggled(message);
                    }
                }
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * Dispose is skipped when the handle already reports disposed; the field is nulled regardless,
     * which reopens the guard checked by sendToAuthor.
     */
    private void clearAuthorRequest() {
        if (authorRequest != null && !authorRequest.isDisposed()) {
            authorRequest.dispose();
        }
        authorRequest = null;
    }

    private void clearDetailRequest() {
        if (detailRequest != null && !detailRequest.isDisposed()) {
            detailRequest.dispose();
        }
        detailRequest = null;
    }

    private void clearBuyRequest() {
        if (buyRequest != null && !buyRequest.isDisposed()) {
            buyRequest.dispose();
        }
        buyRequest = null;
    }

    /**
     * Releasing moneyRequest reopens only buyWithMoney; the coupon path and loadDetail check other
     * handles.
     */
    private void clearMoneyRequest() {
        if (moneyRequest != null && !moneyRequest.isDisposed()) {
            moneyRequest.dispose();
        }
        moneyRequest = null;
    }
}

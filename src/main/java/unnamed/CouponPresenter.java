/*
 * Loads the logged-in user's coupons straight through ApiClient and keeps the one request in
 * flight in a field, so that a new request or onDestroy can cancel it; answers reach the view on
 * the main thread.
 */
package unnamed;

import com.core.bean.user.CouponBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter of the coupon list: loads the logged-in user's coupons from the server.
 */
public class CouponPresenter extends BasePresenter<CompetitionModel, CouponView> {
    private Disposable disposable;

    @Override
    public CompetitionModel createModel() {
        // This presenter uses no model, so its model field stays null.
        return null;
    }

    public void requestCoupons() {
        // Cancels a request still in flight, so only the latest answer updates the list.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        ApiClient.getApi().getCoupons(UserSession.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CouponBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the handle used by the cancellation in requestCoupons and
                        // onDestroy.
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(CouponBean bean) {
                        if (view != null) {
                            view.showCoupons(bean.data);
                        }
                    }

                    @Override
                    public void onFailure(CouponBean bean) {
                        // Shows the server's message before switching the view to its error state.
                        ToastUtil.show(bean.retmsg);
                        if (view != null) {
                            view.showError();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (view != null) {
                            view.showError();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Drops the finished handle, so the next request finds nothing to cancel.
                        disposable = null;
                        if (view != null) {
                            view.finishRefresh();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancels the pending request so no callback arrives after the screen is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}

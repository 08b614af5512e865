/*
 * Fetches the balance, money options and pay ways together in one zipped request when the activity
 * is created. It keeps the pay-way list so that createOrder can turn a pay-way key into its bean
 * for the view. Every request subscribes through RequestObserver, which registers it in one
 * CompositeDisposable cleared in onDestroy. createOrder can only match a pay way after
 * loadAccountData has succeeded.
 */
package unnamed;

import android.os.Bundle;

import com.core.bean.user.AccountBalanceBean;
import com.core.bean.user.AccountMoneyOptionBean;
import com.core.bean.user.PayBean;
import com.core.bean.user.PayWayListBean;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter of the recharge centre: loads the balance, the money options and the pay ways when the
 * screen opens and on refresh, and creates recharge orders, which the view then pays with the
 * chosen pay way.
 */
public class AccountCenterPresenter extends BasePresenter<CompetitionModel, AccountCenterView> {

    /**
     * Collects each request's subscription through RequestObserver.onSubscribe; clear() in
     * onDestroy disposes them all.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The pay ways from the last successful loadAccountData, replaced on each success; payWayOf
     * searches only this list.
     */
    private List<PayWayListBean.DataBean> payWays;

    @Override
    public CompetitionModel createModel() {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadAccountData();
    }

    /**
     * Read on every call, so each request uses the user of the current session.
     */
    private static String userId() {
        return UserSession.getInstance().getUserId();
    }

    /**
     * Fetches only the balance, leaving payWays unchanged.
     */
    public void loadBalance() {
        ApiClient.getApi().getBalance(userId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AccountBalanceBean>() {
                    @Override
                    public void onSuccess(AccountBalanceBean bean) {
                        if (view != null) {
                            view.showBalance(bean);
                        }
                    }
                });
    }

    public void loadAccountData() {
        // zip emits once, only after all three requests have answered. If any one fails, the
        // combined stream errors and nothing is shown or stored.
        Observable.zip(ApiClient.getApi().getBalance(userId()),
                ApiClient.getApi().getMoneyOptions(),
                ApiClient.getApi().getPayWays(),
                new Function3<AccountBalanceBean, AccountMoneyOptionBean, PayWayListBean, AccountData>() {
                    @Override
                    public AccountData apply(AccountBalanceBean balance, AccountMoneyOptionBean options,
                                             PayWayListBean payWays) {
                        return new AccountData(balance, options, payWays);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AccountData>() {
                    @Override
                    public void onSuccess(AccountData data) {
                        // Stored before the view check, so a later createOrder can match pay ways
                        // even while no view is attached.
                        payWays = data.payWays.data;
                        if (view != null) {
                            view.showAccountData(data.balance, data.options.data, payWays);
                        }
                    }
                });
    }

    /**
     * payway is final because the anonymous observer reads it in onSuccess.
     */
    public void createOrder(final String payway, String moneyKey) {
        ApiClient.getApi().createOrder(userId(), payway, moneyKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<PayBean>() {
                    @Override
                    public void onSuccess(PayBean bean) {
                        if (view != null) {
                            // payWayOf returns null when the key is not in the kept list, so the
                            // view may get a null pay way.
                            view.startPaymentWithOrder(bean.data, payWayOf(payway));
                        }
                    }

                    // Overrides RequestObserver.onFailure without calling super, so the server's
                    // message is not toasted here.
                    @Override
                    public void onFailure(PayBean bean) {
                        // The view reports the failed recharge itself.
                        if (view != null) {
                            // A null order tells the view that the recharge failed.
                            view.startPaymentWithOrder(null, null);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // BaseObserver's own error handling runs first, then the view is told of
                        // the failure.
                        super.onError(e);
                        if (view != null) {
                            view.startPaymentWithOrder(null, null);
                        }
                    }
                });
    }

    private PayWayListBean.DataBean payWayOf(String payway) {
        for (int i = 0; i < ListUtils.size(payWays); i++) {
            // The first pay way whose key matches wins; with no match the method returns null.
            if (payWays.get(i).payway.equals(payway)) {
                return payWays.get(i);
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // clear() disposes every held subscription and leaves the composite usable.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Keeps the request until the presenter goes, shows the server's message of a failed answer
     * and ends every request with onRequestFinished.
     */
    private abstract class RequestObserver<T> extends BaseObserver<T> {
        @Override
        public void onSubscribe(Disposable d) {
            // This class is an inner class, so it reaches the presenter's disposables and view.
            disposables.add(d);
        }

        @Override
        public void onFailure(T value) {
            // Only answers that are BaseBean get a toast; other failed answers pass silently.
            if (value instanceof com.core.bean.BaseBean) {
                ToastUtil.show(((com.core.bean.BaseBean) value).retmsg);
            }
        }

        @Override
        public void onFinish() {
            // The view is null once it has detached, and then the call is skipped.
            if (view != null) {
                view.onRequestFinished();
            }
        }
    }

    /**
     * Holds the three results of the zip so they can travel as one value.
     */
    private static class AccountData {
        final AccountBalanceBean balance;
        final AccountMoneyOptionBean options;
        final PayWayListBean payWays;

        AccountData(AccountBalanceBean balance, AccountMoneyOptionBean options, PayWayListBean payWays) {
            this.balance = balance;
            this.options = options;
            this.payWays = payWays;
        }
    }
}

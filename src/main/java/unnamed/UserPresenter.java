package unnamed;

import android.os.Bundle;

import com.core.bean.app.BannerBean;
import com.core.bean.user.AccountBalanceBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter of the "Mine" tab: the logged-in user (name and avatar from UserSession, balance and
 * coupon count from the server) and the tab's banner. The "Mine" lists (follows, purchases,
 * records) use it too, for the login state only.
 */
public class UserPresenter extends BasePresenter<CompetitionModel, MineView> {
    public static final String BANNER_MINE = "mine";

    private final User user = new User();
    private Disposable balanceDisposable;
    private Disposable bannerDisposable;

    @Override
    public CompetitionModel createModel() {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the tab shows a banner; the lists that share this presenter are no MineView.
        if (view instanceof MineView) {
            loadBanner();
        }
    }

    public boolean isLogin() {
        return UserSession.getInstance().isLogin();
    }

    public User getUser() {
        return user;
    }

    /**
     * Loads the balance and coupon count of the logged-in user; onLoadFinished follows either way.
     */
    public void loadBalance() {
        if (balanceDisposable != null && !balanceDisposable.isDisposed()) {
            balanceDisposable.dispose();
        }
        ApiClient.getApi().getBalance(UserSession.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AccountBalanceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        balanceDisposable = d;
                    }

                    @Override
                    public void onSuccess(AccountBalanceBean bean) {
                        if (view != null) {
                            view.onBalanceLoaded(bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(AccountBalanceBean bean) {
                        ToastUtil.show(bean.retmsg);
                    }

                    @Override
                    public void onFinish() {
                        balanceDisposable = null;
                        if (view != null) {
                            view.onLoadFinished();
                        }
                    }
                });
    }

    private void loadBanner() {
        ApiClient.getApi().getBanner(BANNER_MINE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BannerBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        bannerDisposable = d;
                    }

                    @Override
                    public void onSuccess(BannerBean bannerBean) {
                        if (view != null) {
                            view.onBannerLoaded(bannerBean);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (balanceDisposable != null && !balanceDisposable.isDisposed()) {
            balanceDisposable.dispose();
        }
        if (bannerDisposable != null && !bannerDisposable.isDisposed()) {
            bannerDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * The user as the tab shows it: name and avatar of the stored login, and the balance last
     * loaded.
     */
    public static class User {
        private AccountBalanceBean.DataBean balance;

        public String getNickname() {
            return UserSession.getInstance().getName();
        }

        public String getAvatar() {
            return UserSession.getInstance().getAvatarUrl();
        }

        public AccountBalanceBean.DataBean getBalance() {
            return balance;
        }

        public void setBalance(AccountBalanceBean.DataBean balance) {
            this.balance = balance;
        }
    }
}

/*
 * Ties a popup-banner request to the screen's lifecycle. onActivityCreated starts it, onSubscribe
 * keeps its Disposable, and onDestroy disposes it before the base teardown, so a late answer is
 * not delivered. The login helpers read UserSession directly instead of going through a model.
 */
package unnamed;

import android.os.Bundle;

import com.core.bean.app.BannerBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter of the main screen: refreshes the logged-in user and, once the screen is created,
 * loads the popup banner from the server and hands its first entry to the view.
 */
public class MainPresenter extends BasePresenter<CompetitionModel, MainView> {
    public static final String BANNER_POPUP = "main_popup";

    private Disposable bannerDisposable;

    @Override
    public CompetitionModel createModel() {
        // The presenter has no model; its calls go through ApiClient and UserSession, so model
        // stays null here.
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the base setup on each creation, so a recreated screen asks for the banner
        // again.
        loadPopupBanner();
    }

    public void refreshUserInfo() {
        UserSession.getInstance().refresh();
    }

    public boolean isLogin() {
        return UserSession.getInstance().isLogin();
    }

    private void loadPopupBanner() {
        ApiClient.getApi().getBanner(BANNER_POPUP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BannerBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        bannerDisposable = d;
                    }

                    @Override
                    public void onSuccess(BannerBean bannerBean) {
                        // ListUtils.size counts null data as 0, so a missing or empty list shows
                        // nothing; with three entries only data.get(0) is shown.
                        if (view != null && ListUtils.size(bannerBean.data) > 0) {
                            view.showPopupBanner(bannerBean.data.get(0));
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The null check covers a screen destroyed before the request ever subscribed.
        if (bannerDisposable != null && !bannerDisposable.isDisposed()) {
            bannerDisposable.dispose();
        }
        super.onDestroy();
    }
}

/*
 * Zips the banner, hot matches and hot tips into one request and gives all three to the view in a
 * single call. The banner and match sources fall back to empty beans on error, so only a hot-tips
 * error fails the zip. request guards against overlapping loads, is cleared in onFinish, and is
 * disposed in onDestroy.
 */
package unnamed;

import com.core.bean.app.BannerBean;
import com.core.bean.nominate.NominateHotBean;
import com.core.bean.nominate.NominateHotMatchBean;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function3;

/**
 * Presenter of the 热门 tab (HotFragment): its banner, the hot matches and the hot tips, shown together
 * once all three have answered. A failed banner or match request leaves that part out.
 */
public class HotPresenter extends BasePresenter<NominateModel, HotView> {
    /**
     * Set in onSubscribe and cleared in onFinish; requestData returns early while it is non-null.
     */
    private Disposable request;
    private boolean loaded;

    @Override
    public NominateModel createModel() {
        return new NominateModel();
    }

    @Override
    public void onDestroy() {
        if (request != null) {
            request.dispose();
            request = null;
        }
    }

    /** True once the hot tips have arrived. */
    public boolean hasLoaded() {
        return loaded;
    }

    /** Ignored while a request runs. */
    public void requestData() {
        if (request != null) {
            return;
        }
        // onErrorReturnItem replaces an error with a fresh empty bean so the zip still emits;
        // getHotNominates has no fallback.
        Observable.zip(model.getBanner("nominate_hot").onErrorReturnItem(new BannerBean()),
                model.getHotMatches().onErrorReturnItem(new NominateHotMatchBean()),
                model.getHotNominates(),
                new Function3<BannerBean, NominateHotMatchBean, NominateHotBean, Object[]>() {
                    @Override
                    public Object[] apply(BannerBean banner, NominateHotMatchBean matches, NominateHotBean hot) {
                        return new Object[]{banner, matches, hot};
                    }
                }).subscribe(new BaseObserver<Object[]>() {
            @Override
            public void onSubscribe(Disposable d) {
                request = d;
            }

            @Override
            public void onSuccess(Object[] value) {
                BannerBean banner = (BannerBean) value[0];
                NominateHotMatchBean matches = (NominateHotMatchBean) value[1];
                NominateHotBean hot = (NominateHotBean) value[2];
                // Follows the hot tips alone, so a later refresh whose tips fail sets it back to
                // false.
                loaded = hot.success();
                if (view != null) {
                    // Each part whose success() is false goes to the view as null.
                    view.showHomeData(banner.success() ? banner : null, matches.success() ? matches : null,
                            hot.success() ? hot : null);
                }
            }

            @Override
            public void onFinish() {
                // Cleared before onRefreshFinished, so the view may start a new load from there.
                request = null;
                if (view != null) {
                    view.onRefreshFinished();
                }
            }
        });
    }
}

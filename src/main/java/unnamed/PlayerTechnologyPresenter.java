/*
 * Loads a player's technical statistics in one chain. The technology request comes first, then the
 * detail of the first season in its list. The results are packed into an Object array holding the
 * data, the session and the statistics, in that order. loadTechnologyDetail reloads only the
 * statistics for another season. Both wrap their request in showLoading and hideLoading.
 */
package unnamed;

import com.core.bean.data.PlayerTechnologyBean;
import com.core.bean.data.PlayerTechnologyDetailBean;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Presenter of a player's technical statistics: the ability ratings and seasons, and the
 * statistics of one season (at first the latest, the first of the list).
 */
public class PlayerTechnologyPresenter extends DataPresenter<PlayerTechnologyView> {

    public void loadTechnology(final String playerId) {
        if (view != null) {
            view.showLoading();
        }
        // concatMap holds the result until the detail request for the first season has answered,
        // so the view gets everything in one showTechnology call.
        Observable<Object[]> load = model.getPlayerTechnology(playerId).concatMap(
                new Function<PlayerTechnologyBean, Observable<Object[]>>() {
                    @Override
                    public Observable<Object[]> apply(final PlayerTechnologyBean technology) {
                        // A response that is not successful turns into null data, and onSuccess
                        // then shows nothing.
                        PlayerTechnologyBean.DataBean data = technology.success() ? technology.data : null;
                        // The first session of the list is taken as the default season. An empty
                        // or missing list leaves selected null.
                        PlayerTechnologyBean.SessionBean selected = data != null && ListUtils.size(data.getSessionList()) > 0
                                ? data.getSessionList().get(0) : null;
                        // Without a season id the second request is skipped. For example, an empty
                        // session list yields the array data, null, null.
                        if (selected == null || selected.getSeasonId() == null) {
                            return Observable.just(new Object[]{data, selected, null});
                        }
                        // These final copies let the anonymous map function capture the values.
                        final PlayerTechnologyBean.DataBean technologyData = data;
                        final PlayerTechnologyBean.SessionBean session = selected;
                        return model.getPlayerTechnologyDetail(playerId, selected.getSeasonId())
                                .map(new Function<PlayerTechnologyDetailBean, Object[]>() {
                                    @Override
                                    public Object[] apply(PlayerTechnologyDetailBean detail) {
                                        // The order of the array entries must match the indexes
                                        // and casts used in onSuccess.
                                        return new Object[]{technologyData, session, detail.getData()};
                                    }
                                });
                    }
                });
        request(load, new BaseObserver<Object[]>() {
            @Override
            public void onSuccess(Object[] value) {
                PlayerTechnologyBean.DataBean data = (PlayerTechnologyBean.DataBean) value[0];
                // If data is null, nothing is shown and only onFinish hides the loading indicator.
                if (view == null || data == null) {
                    return;
                }
                view.showTechnology(data.getNaMiAbility(), data.getSessionList(),
                        (PlayerTechnologyBean.SessionBean) value[1], (PlayerTechnologyDetailBean.DataBean) value[2]);
            }

            @Override
            public void onFinish() {
                if (view != null) {
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * Fetches the statistics of the season the user picked and passes only them to
     * showTechnologyDetail, leaving the ratings and season list as they were.
     */
    public void loadTechnologyDetail(String playerId, String seasonId) {
        if (view != null) {
            view.showLoading();
        }
        request(model.getPlayerTechnologyDetail(playerId, seasonId), new BaseObserver<PlayerTechnologyDetailBean>() {
            @Override
            public void onSuccess(PlayerTechnologyDetailBean value) {
                if (view != null) {
                    view.showTechnologyDetail(value.getData());
                }
            }

            @Override
            public void onFinish() {
                if (view != null) {
                    view.hideLoading();
                }
            }
        });
    }
}

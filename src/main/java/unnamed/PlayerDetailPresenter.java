/*
 * Loads a player's header and base info. Each load calls showLoading, hands the model call and an
 * observer to request, shows the data in onSuccess and calls stopRefreshing in onFinish. Every
 * callback checks view for null, because a response can arrive after the view has detached.
 */
package unnamed;

import com.core.bean.data.PlayerBaseInfoBean;
import com.core.bean.data.PlayerDetailBean;

/**
 * Presenter of a player's detail screen (header) and its base-info tab.
 */
public class PlayerDetailPresenter extends DataPresenter<PlayerDetailView> {

    public void requestPlayerDetail(String playerId) {
        if (view != null) {
            view.showLoading();
        }
        // stopRefreshing lives in onFinish, apart from onSuccess, so the refresh indicator is
        // handled separately from displaying the data.
        request(model.getPlayerDetail(playerId), new BaseObserver<PlayerDetailBean>() {
            @Override
            public void onSuccess(PlayerDetailBean value) {
                if (view != null) {
                    view.showPlayerDetail(value.data);
                }
            }

            @Override
            public void onFinish() {
                if (view != null) {
                    view.stopRefreshing();
                }
            }
        });
    }

    public void requestPlayerBaseInfo(String playerId) {
        if (view != null) {
            view.showLoading();
        }
        request(model.getPlayerBaseInfo(playerId), new BaseObserver<PlayerBaseInfoBean>() {
            @Override
            public void onSuccess(PlayerBaseInfoBean value) {
                if (view != null) {
                    view.showBaseInfo(value.data);
                }
            }

            @Override
            public void onFinish() {
                if (view != null) {
                    view.stopRefreshing();
                }
            }
        });
    }

    @Override
    public void detachView() {
        // Pending requests are cancelled while the view is still attached, and then the view is
        // released, so that no stale callbacks arrive.
        cancelRequests();
        super.detachView();
    }
}

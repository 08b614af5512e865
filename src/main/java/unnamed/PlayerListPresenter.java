package unnamed;

import com.core.bean.data.PlayerListBean;

/**
 * Presenter of a season's player rankings.
 */
public class PlayerListPresenter extends DataPresenter<PlayerListView> {

    /**
     * Loads the rankings and shows them; a season without rankings also reports onEmpty.
     */
    public void showPlayerList(String seasonId) {
        cancelRequests();
        request(model.getPlayerRanking(seasonId), new BaseObserver<PlayerListBean>() {
            @Override
            public void onSuccess(PlayerListBean value) {
                if (view == null) {
                    return;
                }
                view.showPlayerList(value.data);
                if (ListUtils.size(value.data) == 0) {
                    view.onEmpty();
                }
            }

            @Override
            public void onFinish() {
                if (view != null) {
                    view.finishRefreshing();
                }
            }
        });
    }

    /**
     * Cancels the loading rankings (the season changed).
     */
    public void reset() {
        cancelRequests();
    }
}

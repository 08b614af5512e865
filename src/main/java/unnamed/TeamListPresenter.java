/*
 * Fetches a season's team rankings from the model and hands them to the view, calling
 * finishRefreshing from the observer's onFinish.
 */
package unnamed;

import com.core.bean.data.TeamListBean;

/**
 * Presenter of a season's team rankings.
 */
public class TeamListPresenter extends DataPresenter<TeamListView> {

    public void requestTeamList(String seasonId) {
        // Any earlier request is cancelled first, so a slower answer for a previous season is not
        // shown after this one.
        cancelRequests();
        request(model.getTeamRanking(seasonId), new BaseObserver<TeamListBean>() {
            @Override
            public void onSuccess(TeamListBean value) {
                if (view != null) {
                    view.showTeamList(value.data);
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

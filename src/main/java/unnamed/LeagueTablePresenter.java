package unnamed;

import com.core.bean.data.LeagueTableBean;

/**
 * Presenter of a season's standings and knockout bracket.
 */
public class LeagueTablePresenter extends DataPresenter<LeagueTableView> {

    /**
     * Shows the loading state, then the table; a failed answer or a failed request shows the empty
     * table.
     */
    public void requestLeagueTable(String seasonId) {
        cancelRequests();
        if (view != null) {
            view.showLoading2();
        }
        request(model.getLeagueTable(seasonId), new BaseObserver<LeagueTableBean>() {
            @Override
            public void onSuccess(LeagueTableBean value) {
                if (view != null) {
                    view.showLeagueTable(value.getData());
                }
            }

            @Override
            public void onFailure(LeagueTableBean value) {
                if (view != null) {
                    view.showLeagueTable(null);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.showLeagueTable(null);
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
}

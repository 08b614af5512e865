package unnamed;

import com.core.bean.data.CompetitionDetailTopBean;

/**
 * Presenter of a competition's detail screen: loads its base info and seasons.
 */
public class CompetitionDetailPresenter extends DataPresenter<CompetitionDetailView> {

    /**
     * A failed answer or an answer without data leaves the screen as it is; tapping the season
     * row loads again.
     */
    public void loadCompetitionDetail(String competitionId) {
        request(model.getCompetitionDetail(competitionId), new BaseObserver<CompetitionDetailTopBean>() {
            @Override
            public void onSuccess(CompetitionDetailTopBean value) {
                if (view != null && value.getData() != null) {
                    view.onDetailLoaded(value.getData().getBaseInfo(), value.getData().getCompetitionSeason());
                }
            }
        });
    }

    @Override
    public void detachView() {
        cancelRequests();
        super.detachView();
    }
}

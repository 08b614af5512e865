/*
 * Loads the parts of a team's detail screen by team id: each load method passes one model call to
 * request with an observer that unwraps the payload and hands it to the matching TeamDetailView
 * method. The header, info, squad and fixture loads react to success only, while the news load
 * also routes failures to showError and brackets refresh loads with the refresh indicator. Every
 * handler checks the view for null first, and detachView cancels pending requests before the base
 * class detaches.
 */
package unnamed;

import com.core.bean.data.TeamBaseInfoBean;
import com.core.bean.data.TeamBattleArrayBean;
import com.core.bean.data.TeamDailyExpressBean;
import com.core.bean.data.TeamDetailBaseInfoBean;
import com.core.bean.data.TeamDetailCompetitionBean;

/**
 * Presenter of a team's detail screen (header) and its tabs: info and honours, squad, fixtures and
 * news pages.
 */
public class TeamDetailPresenter extends DataPresenter<TeamDetailView> {

    public void loadTeamDetailBaseInfo(String teamId) {
        request(model.getTeamDetail(teamId), new BaseObserver<TeamDetailBaseInfoBean>() {
            @Override
            public void onSuccess(TeamDetailBaseInfoBean value) {
                // A null view means nothing is attached to show the answer, so the answer is
                // dropped instead of dereferenced.
                if (view != null) {
                    view.showTeamDetailBaseInfo(value.data);
                }
            }
        });
    }

    public void loadBaseInfo(String teamId) {
        request(model.getTeamBaseInfo(teamId), new BaseObserver<TeamBaseInfoBean>() {
            @Override
            public void onSuccess(TeamBaseInfoBean value) {
                if (view != null) {
                    view.showBaseInfo(value.getData());
                }
            }
        });
    }

    public void loadBattleArray(String teamId) {
        request(model.getTeamBattleArray(teamId), new BaseObserver<TeamBattleArrayBean>() {
            @Override
            public void onSuccess(TeamBattleArrayBean value) {
                if (view != null) {
                    view.showBattleArray(value.data);
                }
            }
        });
    }

    public void loadCompetitions(String teamId) {
        request(model.getTeamCompetitions(teamId), new BaseObserver<TeamDetailCompetitionBean>() {
            @Override
            public void onSuccess(TeamDetailCompetitionBean value) {
                if (view != null) {
                    view.showCompetitions(value.data);
                }
            }
        });
    }

    /**
     * One page of news. A refresh reports its start and end through onRefreshStateChanged; a
     * failed answer or request reports showError.
     */
    public void loadDailyExpress(String teamId, int pageNumber, int pageSize, final boolean isRefresh) {
        if (isRefresh && view != null) {
            // Switched on before the request goes out, so the indicator covers the whole wait.
            view.onRefreshStateChanged(true);
        }
        request(model.getTeamDailyExpress(teamId, pageNumber, pageSize), new BaseObserver<TeamDailyExpressBean>() {
            @Override
            public void onSuccess(TeamDailyExpressBean value) {
                if (view != null) {
                    view.showDailyExpress(value.data);
                }
            }

            @Override
            public void onFailure(TeamDailyExpressBean value) {
                // A failure answer and a request exception both end in the same showError, so the
                // view cannot tell them apart.
                if (view != null) {
                    view.showError();
                }
            }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.showError();
                }
            }

            @Override
            public void onFinish() {
                // isRefresh is captured as final, so the observer switches the indicator off only
                // for the call that switched it on.
                if (isRefresh && view != null) {
                    view.onRefreshStateChanged(false);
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

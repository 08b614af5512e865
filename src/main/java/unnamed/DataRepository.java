/*
 * Wraps each ApiClient data call in onMain and hands it to the presenters, which subscribe through
 * DataPresenter.request and so can cancel it; every argument is forwarded unchanged.
 */
package unnamed;

import com.core.bean.data.CompetitionDetailTopBean;
import com.core.bean.data.CompetitionGroupBean;
import com.core.bean.data.CompetitionPageBean;
import com.core.bean.data.CompetitionScheduleBean;
import com.core.bean.data.HotCompetitionBean;
import com.core.bean.data.LeagueTableBean;
import com.core.bean.data.PlayerBaseInfoBean;
import com.core.bean.data.PlayerDetailBean;
import com.core.bean.data.PlayerListBean;
import com.core.bean.data.PlayerTechnologyBean;
import com.core.bean.data.PlayerTechnologyDetailBean;
import com.core.bean.data.TeamBaseInfoBean;
import com.core.bean.data.TeamBattleArrayBean;
import com.core.bean.data.TeamDailyExpressBean;
import com.core.bean.data.TeamDetailBaseInfoBean;
import com.core.bean.data.TeamDetailCompetitionBean;
import com.core.bean.data.TeamListBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Model of the data screens (competitions, teams, players): the server's data calls, each made on
 * an io thread and answered on the main thread.
 */
public class DataRepository implements CompetitionModel {

    /**
     * subscribeOn runs the call on an io thread; observeOn brings every answer and error back to
     * the main thread, where presenters update their views.
     */
    private static <T> Observable<T> onMain(Observable<T> call) {
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Zipped with getCompetitionAreas by DataMainPresenter, so the two requests run side by side
     * and are shown together.
     */
    public Observable<HotCompetitionBean> getHotCompetitions() {
        return onMain(ApiClient.getApi().getHotCompetitions());
    }

    public Observable<CompetitionPageBean> getCompetitionAreas() {
        return onMain(ApiClient.getApi().getCompetitionAreas());
    }

    /**
     * Answers with the competition's base info and seasons, which CompetitionDetailPresenter
     * reads.
     */
    public Observable<CompetitionDetailTopBean> getCompetitionDetail(String competitionId) {
        return onMain(ApiClient.getApi().getCompetitionDetail(competitionId));
    }

    /**
     * First step of the schedule load: the season's groups (stages) and their rounds.
     */
    public Observable<CompetitionGroupBean> getCompetitionGroups(String seasonId) {
        return onMain(ApiClient.getApi().getCompetitionGroups(seasonId));
    }

    /**
     * roundId may be null: CompetitionSchedulePresenter passes null for a stage without rounds.
     */
    public Observable<CompetitionScheduleBean> getCompetitionSchedule(String seasonId, String stageId, String roundId) {
        return onMain(ApiClient.getApi().getCompetitionSchedule(seasonId, stageId, roundId));
    }

    /**
     * The table and the two rankings below are all looked up by season id alone.
     */
    public Observable<LeagueTableBean> getLeagueTable(String seasonId) {
        return onMain(ApiClient.getApi().getLeagueTable(seasonId));
    }

    public Observable<PlayerListBean> getPlayerRanking(String seasonId) {
        return onMain(ApiClient.getApi().getPlayerRanking(seasonId));
    }

    public Observable<TeamListBean> getTeamRanking(String seasonId) {
        return onMain(ApiClient.getApi().getTeamRanking(seasonId));
    }

    /**
     * The player calls take only the player id, except the technology detail, which also takes a
     * season id.
     */
    public Observable<PlayerDetailBean> getPlayerDetail(String playerId) {
        return onMain(ApiClient.getApi().getPlayerDetail(playerId));
    }

    public Observable<PlayerBaseInfoBean> getPlayerBaseInfo(String playerId) {
        return onMain(ApiClient.getApi().getPlayerBaseInfo(playerId));
    }

    public Observable<PlayerTechnologyBean> getPlayerTechnology(String playerId) {
        return onMain(ApiClient.getApi().getPlayerTechnology(playerId));
    }

    public Observable<PlayerTechnologyDetailBean> getPlayerTechnologyDetail(String playerId, String seasonId) {
        return onMain(ApiClient.getApi().getPlayerTechnologyDetail(playerId, seasonId));
    }

    /**
     * The team calls take only the team id, apart from the daily express list, which is paged.
     */
    public Observable<TeamDetailBaseInfoBean> getTeamDetail(String teamId) {
        return onMain(ApiClient.getApi().getTeamDetail(teamId));
    }

    public Observable<TeamBaseInfoBean> getTeamBaseInfo(String teamId) {
        return onMain(ApiClient.getApi().getTeamBaseInfo(teamId));
    }

    public Observable<TeamBattleArrayBean> getTeamBattleArray(String teamId) {
        return onMain(ApiClient.getApi().getTeamBattleArray(teamId));
    }

    public Observable<TeamDetailCompetitionBean> getTeamCompetitions(String teamId) {
        return onMain(ApiClient.getApi().getTeamCompetitions(teamId));
    }

    /**
     * page and pageSize go to the server as given; no range or start value is checked here.
     */
    public Observable<TeamDailyExpressBean> getTeamDailyExpress(String teamId, int page, int pageSize) {
        return onMain(ApiClient.getApi().getTeamDailyExpress(teamId, page, pageSize));
    }
}

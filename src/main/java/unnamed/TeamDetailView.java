/*
 * Callbacks TeamDetailPresenter uses to hand each tab its data, report failed news loads and
 * toggle the refresh indicator.
 */
package unnamed;

import android.content.Context;

import com.core.bean.data.TeamBaseInfoBean;
import com.core.bean.data.TeamBattleArrayBean;
import com.core.bean.data.TeamDailyExpressBean;
import com.core.bean.data.TeamDetailBaseInfoBean;
import com.core.bean.data.TeamDetailCompetitionBean;

import java.util.List;

/**
 * View of a team's detail screen and its tabs (info, squad, fixtures, news).
 */
public interface TeamDetailView extends CompetitionView {

    void showTeamDetailBaseInfo(TeamDetailBaseInfoBean.DataBean detail);

    void showBaseInfo(TeamBaseInfoBean.DataBean baseInfo);

    void showBattleArray(TeamBattleArrayBean.DataBean squad);

    void showCompetitions(List<TeamDetailCompetitionBean.DataBean> fixtures);

    void showDailyExpress(List<TeamDailyExpressBean.DataBean> news);

    void showError();

    /**
     * Called with true before a news refresh is requested and with false from that request's
     * onFinish; news paging never calls it.
     */
    void onRefreshStateChanged(boolean isRefreshing);

    Context getContext();
}

package unnamed;

import com.core.bean.data.TeamListBean;

import java.util.List;

/**
 * View of a season's team rankings, one list per statistic.
 */
public interface TeamListView extends CompetitionView {

    void showTeamList(List<TeamListBean.DataBean> rankings);

    void finishRefreshing();
}

package unnamed;

import com.core.bean.data.LeagueTableBean;

/**
 * View of a season's standings and knockout bracket.
 */
public interface LeagueTableView extends CompetitionView {

    void showLoading2();

    void showLeagueTable(LeagueTableBean.DataBean dataBean);

    void stopRefreshing();
}

package unnamed;

import com.core.bean.match.MatchDataAnalysisBean;

import java.util.List;

/**
 * A row of the 数据 tab holding a list of played matches: the head-to-head row, or one team's
 * recent results (isGuest tells the guest team's row from the home team's).
 */
public class HistoricalConfrontationItem {
    public String flag;
    public String teamName;
    public boolean isGuest;
    public List<MatchDataAnalysisBean.MatchBean> matches;

    public HistoricalConfrontationItem(String flag, String teamName, boolean isGuest, List<MatchDataAnalysisBean.MatchBean> matches) {
        this.flag = flag;
        this.teamName = teamName;
        this.isGuest = isGuest;
        this.matches = matches;
    }
}

package unnamed;

import com.core.bean.match.MatchDataAnalysisBean;

import java.util.List;

/**
 * One team's injured and suspended players in the 数据 tab's 伤停情况 section.
 */
public class InjuryArrestItem {
    public String flag;
    public String teamName;
    public List<MatchDataAnalysisBean.InjuredPlayerBean> players;

    public InjuryArrestItem(String flag, String teamName, List<MatchDataAnalysisBean.InjuredPlayerBean> players) {
        this.flag = flag;
        this.teamName = teamName;
        this.players = players;
    }
}

package unnamed;

import com.core.bean.match.MatchDataAnalysisBean;

import java.util.List;

/**
 * One team's upcoming matches in the 数据 tab's 近期赛程 section.
 */
public class RecentScheduleItem {
    public String flag;
    public String teamName;
    public List<MatchDataAnalysisBean.ScheduleBean> schedules;

    public RecentScheduleItem(String flag, String teamName, List<MatchDataAnalysisBean.ScheduleBean> schedules) {
        this.flag = flag;
        this.teamName = teamName;
        this.schedules = schedules;
    }
}

package unnamed;

import com.core.bean.match.MatchDataAnalysisBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One team's standings card in the 数据 tab: the team, the competition and its 总/主/客 lines.
 */
public class PointsRankingItem {
    public String flag;
    public String teamName;
    public String matchName;
    public List<PointsRankingBean> rankings;

    /**
     * Fills the card from the team's standings and returns it, for use right after the
     * constructor.
     */
    public PointsRankingItem init(String flag, String teamName, String matchName, MatchDataAnalysisBean.PointsRankingChildBean child) {
        this.flag = flag;
        this.teamName = teamName;
        this.matchName = matchName;
        this.rankings = new ArrayList<>();
        rankings.add(new PointsRankingBean("总", child.total, child.won, child.draw, child.loss, child.goals,
                child.goalsAgainst, child.points, child.position));
        rankings.add(new PointsRankingBean("主", child.homeTotal, child.homeWon, child.homeDraw, child.homeLoss,
                child.homeGoals, child.homeGoalsAgainst, child.homePoints, child.homePosition));
        rankings.add(new PointsRankingBean("客", child.awayTotal, child.awayWon, child.awayDraw, child.awayLoss,
                child.awayGoals, child.awayGoalsAgainst, child.awayPoints, child.awayPosition));
        return this;
    }
}

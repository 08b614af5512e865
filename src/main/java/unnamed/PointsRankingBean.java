package unnamed;

/**
 * One line of a team's standings card in the 数据 tab: 总 (all matches), 主 (at home) or
 * 客 (away). away holds the losses and loss the goals conceded.
 */
public class PointsRankingBean {
    public String title;
    public String total;
    public String win;
    public String draw;
    public String away;
    public String goal;
    public String loss;
    public String points;
    public String ranking;

    public PointsRankingBean(String title, String total, String win, String draw, String away, String goal,
                             String loss, String points, String ranking) {
        this.title = title;
        this.total = total;
        this.win = win;
        this.draw = draw;
        this.away = away;
        this.goal = goal;
        this.loss = loss;
        this.points = points;
        this.ranking = ranking;
    }
}

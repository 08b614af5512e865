package unnamed;

/**
 * One row of a standings table in the match detail's data tab: the row's title (team or scope),
 * games played, won, drawn, lost ("away"), goals for and against, points and rank.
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
}

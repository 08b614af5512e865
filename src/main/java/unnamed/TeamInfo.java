package unnamed;

/**
 * A team's header in the line-up tab (MatchDetailBattleArrayAdapter): logo, name and coach, and
 * whether it is the home side (set when the team heads its substitution list).
 */
public class TeamInfo {
    public String logo;
    public String name;
    public String coach;
    public boolean isHome;

    public TeamInfo(String logo, String name, String coach) {
        this.logo = logo;
        this.name = name;
        this.coach = coach;
    }
}

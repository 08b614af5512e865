/*
 * Holds a league table payload and moves it between Android components through a Parcel. The root
 * bean wraps one DataBean. That DataBean carries result sections of InfoBean groups, each group
 * holding TeamDataBean rows. It also carries an optional Knockout made of KnockoutListBean
 * entries, which hold MatchBean lists and TeamBean sides, plus an LplBean and template and desc
 * strings. Every type writes its fields in a fixed order in writeToParcel, and its Parcel
 * constructor reads them back in exactly that order, with nested types rebuilt through their
 * CREATOR. Changing one side without the other corrupts every later field.
 */
package com.core.bean.data;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.core.bean.BaseBean;

import java.util.List;

// 联赛积分榜
public class LeagueTableBean extends BaseBean implements Parcelable {

    /**
     * Null after the no-argument constructor until setData is called; it is also null after
     * unparceling when null was written, because writeParcelable records a null marker that
     * readParcelable turns back into null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The BaseBean part goes first, then data together with its class name, which readParcelable
     * later uses to find DataBean's CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    public LeagueTableBean() {
    }

    /**
     * Reads in the same order as writeToParcel; the DataBean class loader lets readParcelable
     * resolve the nested class name that writeParcelable stored.
     */
    public LeagueTableBean(Parcel in) {
        super(in);
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Android looks up this public static final CREATOR field by name when it rebuilds the bean
     * from a Parcel; newArray only allocates, so its slots start as null.
     */
    public static final Creator<LeagueTableBean> CREATOR = new Creator<LeagueTableBean>() {
        @Override
        public LeagueTableBean createFromParcel(Parcel source) {
            return new LeagueTableBean(source);
        }

        @Override
        public LeagueTableBean[] newArray(int size) {
            return new LeagueTableBean[size];
        }
    };

    /**
     * Returning 0 reports that the flattened data holds no file descriptors; the same holds for
     * every nested type below.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A named section of the table whose info groups hold the team rows; name is written before
     * info and read back in that order.
     */
    public static class ResultBean implements Parcelable {
        private String name;
        private List<InfoBean> info;

        public List<InfoBean> getInfo() {
            return info;
        }

        public void setInfo(List<InfoBean> info) {
            this.info = info;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeTypedList(this.info);
        }

        public ResultBean() {
        }

        /**
         * createTypedArrayList depends on InfoBean.CREATOR and returns null when a null list was
         * written, so getInfo may still return null after unparceling.
         */
        public ResultBean(Parcel in) {
            this.name = in.readString();
            this.info = in.createTypedArrayList(InfoBean.CREATOR);
        }

        /**
         * Used by DataBean's Parcel constructor to rebuild each entry of its result list.
         */
        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel source) {
                return new ResultBean(source);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };
    }

    /**
     * One group of rows: the group label first, then the TeamDataBean list, in both writeToParcel
     * and the Parcel constructor.
     */
    public static class InfoBean implements Parcelable {
        private String group;
        private List<TeamDataBean> list;

        public String getGroup() {
            return group;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public List<TeamDataBean> getList() {
            return list;
        }

        public void setList(List<TeamDataBean> list) {
            this.list = list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.group);
            dest.writeTypedList(this.list);
        }

        public InfoBean() {
        }

        /**
         * The group string must be read before the list because it was written first; each row
         * comes from TeamDataBean.CREATOR.
         */
        public InfoBean(Parcel in) {
            this.group = in.readString();
            this.list = in.createTypedArrayList(TeamDataBean.CREATOR);
        }

        /**
         * Used by ResultBean's Parcel constructor to rebuild its info list.
         */
        public static final Creator<InfoBean> CREATOR = new Creator<InfoBean>() {
            @Override
            public InfoBean createFromParcel(Parcel source) {
                return new InfoBean(source);
            }

            @Override
            public InfoBean[] newArray(int size) {
                return new InfoBean[size];
            }
        };
    }

    /**
     * One row of the standings. Every value, counts and points included, is kept as the string it
     * was set with, so callers must parse numbers themselves and cope with null or empty strings.
     */
    public static class TeamDataBean implements Parcelable {
        // Name
        private String teamName;
        private String group;
        //球队id
        private String teamId;

        //球队Logo
        private String teamLogo;
        //阶段名称
        private String stageName;
        //赛程总数
        private String total;
        //胜
        private String won;
        //平
        private String draw;
        //负
        private String loss;

        //积分
        private String points;
        //进球数
        private String goals;
        //失球数
        private String goalsAgainst;

        //简称
        private String teamShortName;

        private String relegationName;
        //颜色
        private String color;

        /**
         * Returns the raw string; getIntColor is the parsed form.
         */
        public String getColor() {
            return color;
        }

        /**
         * Passes color to Color.parseColor unchanged, so a hex value must already start with '#'.
         * For example, #FF0000 yields 0xFFFF0000, while 61B6E6 without '#' is not a known color
         * name, throws, and leaves the white default. Any exception is caught, so the method never
         * throws.
         */
        public int getIntColor() {
            int colorValue = Color.WHITE;
            try {
                colorValue = Color.parseColor(color);
            } catch (Exception e) {
                // 颜色无法解析时返回白色
            }
            return colorValue;
        }


        public String getGoals() {
            return goals;
        }

        public String getGoalsAgainst() {
            return goalsAgainst;
        }

        public String getGroup() {
            return group;
        }

        public String getRelegationName() {
            return relegationName;
        }

        public String getTeamName() {
            return teamName;
        }

        /**
         * Returns teamName when teamShortName is null or empty, so a label exists whenever the
         * full name does.
         */
        public String getTeamShortName() {
            return TextUtils.isEmpty(teamShortName) ? teamName : teamShortName;
        }

        public String getTeamId() {
            return teamId;
        }

        public String getTeamLogo() {
            return teamLogo;
        }

        public String getStageName() {
            return stageName;
        }

        public String getTotal() {
            return total;
        }

        public String getWon() {
            return won;
        }

        public String getDraw() {
            return draw;
        }

        public String getLoss() {
            return loss;
        }

        public String getPoints() {
            return points;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setGoals(String goals) {
            this.goals = goals;
        }

        public void setGoalsAgainst(String goalsAgainst) {
            this.goalsAgainst = goalsAgainst;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public void setRelegationName(String relegationName) {
            this.relegationName = relegationName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public void setTeamShortName(String teamShortName) {
            this.teamShortName = teamShortName;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public void setTeamLogo(String teamLogo) {
            this.teamLogo = teamLogo;
        }

        public void setStageName(String stageName) {
            this.stageName = stageName;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setWon(String won) {
            this.won = won;
        }

        public void setDraw(String draw) {
            this.draw = draw;
        }

        public void setLoss(String loss) {
            this.loss = loss;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order differs from the field declarations: teamId comes first and
            // relegationName last. The Parcel constructor mirrors this exact sequence, so a new
            // field must go at the same position in both.
            dest.writeString(this.teamId);
            dest.writeString(this.teamName);
            dest.writeString(this.teamShortName);
            dest.writeString(this.teamLogo);
            dest.writeString(this.points);
            dest.writeString(this.group);
            dest.writeString(this.stageName);
            dest.writeString(this.total);
            dest.writeString(this.won);
            dest.writeString(this.draw);
            dest.writeString(this.loss);
            dest.writeString(this.goals);
            dest.writeString(this.goalsAgainst);
            dest.writeString(this.color);
            dest.writeString(this.relegationName);
        }

        public TeamDataBean() {
        }

        /**
         * Each readString consumes the next value, so these fifteen assignments must stay in the
         * same sequence as writeToParcel.
         */
        public TeamDataBean(Parcel in) {
            this.teamId = in.readString();
            this.teamName = in.readString();
            this.teamShortName = in.readString();
            this.teamLogo = in.readString();
            this.points = in.readString();
            this.group = in.readString();
            this.stageName = in.readString();
            this.total = in.readString();
            this.won = in.readString();
            this.draw = in.readString();
            this.loss = in.readString();
            this.goals = in.readString();
            this.goalsAgainst = in.readString();
            this.color = in.readString();
            this.relegationName = in.readString();
        }

        /**
         * Used by InfoBean's Parcel constructor to rebuild each row of its list.
         */
        public static final Creator<TeamDataBean> CREATOR = new Creator<TeamDataBean>() {
            @Override
            public TeamDataBean createFromParcel(Parcel source) {
                return new TeamDataBean(source);
            }

            @Override
            public TeamDataBean[] newArray(int size) {
                return new TeamDataBean[size];
            }
        };
    }

    /**
     * Groups a list of KnockoutListBean entries, one LplBean and a template string, parceled in
     * that order.
     */
    public static class Knockout implements Parcelable {

        private List<KnockoutListBean> list;
        private LplBean lpl;
        private String template;

        public List<KnockoutListBean> getList() {
            return list;
        }

        public void setList(List<KnockoutListBean> list) {
            this.list = list;
        }

        public LplBean getLpl() {
            return lpl;
        }

        public void setLpl(LplBean lpl) {
            this.lpl = lpl;
        }

        public String getTemplate() {
            return template;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.list);
            dest.writeParcelable(this.lpl, flags);
            dest.writeString(this.template);
        }

        public Knockout() {
        }

        /**
         * The list needs KnockoutListBean.CREATOR, and lpl is resolved through the LplBean class
         * loader; either may come back null if null was written.
         */
        public Knockout(Parcel in) {
            this.list = in.createTypedArrayList(KnockoutListBean.CREATOR);
            this.lpl = in.readParcelable(LplBean.class.getClassLoader());
            this.template = in.readString();
        }

        /**
         * Reached through the class loader that DataBean's Parcel constructor passes to
         * readParcelable.
         */
        public static final Creator<Knockout> CREATOR = new Creator<Knockout>() {
            @Override
            public Knockout createFromParcel(Parcel source) {
                return new Knockout(source);
            }

            @Override
            public Knockout[] newArray(int size) {
                return new Knockout[size];
            }
        };
    }

    /**
     * One pairing of a home and a guest TeamBean with its MatchBean list; totalScore, win and
     * order are kept as raw strings.
     */
    public static class KnockoutListBean implements Parcelable {

        private List<MatchBean> match;
        private TeamBean homeTeam;
        private TeamBean guestTeam;
        private String totalScore;
        private String win;
        private String order;

        public List<MatchBean> getMatch() {
            return match;
        }

        public void setMatch(List<MatchBean> match) {
            this.match = match;
        }

        public TeamBean getHomeTeam() {
            return homeTeam;
        }

        public void setHomeTeam(TeamBean homeTeam) {
            this.homeTeam = homeTeam;
        }

        public TeamBean getGuestTeam() {
            return guestTeam;
        }

        public void setGuestTeam(TeamBean guestTeam) {
            this.guestTeam = guestTeam;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

        public String getWin() {
            return win;
        }

        public void setWin(String win) {
            this.win = win;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes a typed list, then two parcelables, then three strings; the Parcel
            // constructor reads the same six values in the same order.
            dest.writeTypedList(this.match);
            dest.writeParcelable(this.homeTeam, flags);
            dest.writeParcelable(this.guestTeam, flags);
            dest.writeString(this.totalScore);
            dest.writeString(this.win);
            dest.writeString(this.order);
        }

        public KnockoutListBean() {
        }

        public KnockoutListBean(Parcel in) {
            this.match = in.createTypedArrayList(MatchBean.CREATOR);
            // Both teams go through readParcelable with the TeamBean class loader; a team written
            // as null by writeParcelable comes back null.
            this.homeTeam = in.readParcelable(TeamBean.class.getClassLoader());
            this.guestTeam = in.readParcelable(TeamBean.class.getClassLoader());
            this.totalScore = in.readString();
            this.win = in.readString();
            this.order = in.readString();
        }

        /**
         * Used by Knockout's Parcel constructor to rebuild each entry of its list.
         */
        public static final Creator<KnockoutListBean> CREATOR = new Creator<KnockoutListBean>() {
            @Override
            public KnockoutListBean createFromParcel(Parcel source) {
                return new KnockoutListBean(source);
            }

            @Override
            public KnockoutListBean[] newArray(int size) {
                return new KnockoutListBean[size];
            }
        };
    }

    /**
     * One match whose scores and ids are strings as received. matchState starts as "8", which
     * isMatchFinished treats as finished.
     */
    public static class MatchBean implements Parcelable {
        /**
         * matchId : 2001
         * homeS : 1
         * homeId : 1
         * homePS : 0
         * guestId : 2
         * guestS : 3
         * guestPS : 2
         * matchTime : 2018-05-22 22:30
         * matchState : 8
         * homeTeamSeat : 2
         * stageId : 17139
         * homeOS : 1
         * guestOS : 3
         */
        //比赛id
        private String matchId;
        //主队得分
        private String homeS;
        //主队id
        private String homeId;
        //主队点球得分
        private String homePS;
        //客队id
        private String guestId;
        //客队得分
        private String guestS;
        //客队点球得分
        private String guestPS;
        //開賽時間
        private String matchTime;
        //比赛状态
        private String matchState = "8";
        //主队位置
        private String homeTeamSeat;
        //所属阶段id
        private String stageId;
        //主队点球大赛情况
        private String homeOS;
        //客队点球大赛情况
        private String guestOS;


        public String getGuestId() {
            return guestId;
        }

        public String getGuestOS() {
            return guestOS;
        }

        public String getGuestPS() {
            return guestPS;
        }

        public String getGuestS() {
            return guestS;
        }

        public String getHomeId() {
            return homeId;
        }

        public String getHomeOS() {
            return homeOS;
        }

        public String getHomePS() {
            return homePS;
        }

        public String getHomeS() {
            return homeS;
        }

        public String getHomeTeamSeat() {
            return homeTeamSeat;
        }

        public String getMatchId() {
            return matchId;
        }

        public String getMatchState() {
            return matchState;
        }

        public String getMatchTime() {
            return matchTime;
        }

        public String getStageId() {
            return stageId;
        }

        public void setGuestId(String guestId) {
            this.guestId = guestId;
        }

        public void setGuestOS(String guestOS) {
            this.guestOS = guestOS;
        }

        public void setGuestPS(String guestPS) {
            this.guestPS = guestPS;
        }

        public void setGuestS(String guestS) {
            this.guestS = guestS;
        }

        public void setHomeId(String homeId) {
            this.homeId = homeId;
        }

        public void setHomeOS(String homeOS) {
            this.homeOS = homeOS;
        }

        public void setHomePS(String homePS) {
            this.homePS = homePS;
        }

        public void setHomeS(String homeS) {
            this.homeS = homeS;
        }

        public void setHomeTeamSeat(String homeTeamSeat) {
            this.homeTeamSeat = homeTeamSeat;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }

        public void setMatchState(String matchState) {
            this.matchState = matchState;
        }

        public void setMatchTime(String matchTime) {
            this.matchTime = matchTime;
        }

        public void setStageId(String stageId) {
            this.stageId = stageId;
        }

        /**
         * 是否完場
         */
        public boolean isMatchFinished() {
            // Comparing from the literal side makes a null matchState give false instead of
            // throwing. Because the field starts as "8", a bean from the no-argument constructor
            // reports true until setMatchState changes it.
            return "8".equals(matchState);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Thirteen strings in a fixed order with matchState ninth; the Parcel constructor must
            // read them in this order.
            dest.writeString(this.matchId);
            dest.writeString(this.homeS);
            dest.writeString(this.homeId);
            dest.writeString(this.homePS);
            dest.writeString(this.guestId);
            dest.writeString(this.guestS);
            dest.writeString(this.guestPS);
            dest.writeString(this.matchTime);
            dest.writeString(this.matchState);
            dest.writeString(this.homeTeamSeat);
            dest.writeString(this.stageId);
            dest.writeString(this.homeOS);
            dest.writeString(this.guestOS);
        }

        /**
         * Keeps the matchState default of "8".
         */
        public MatchBean() {
        }

        /**
         * Unlike the no-argument constructor, this overwrites matchState with whatever was
         * written, possibly null, in which case isMatchFinished returns false.
         */
        public MatchBean(Parcel in) {
            this.matchId = in.readString();
            this.homeS = in.readString();
            this.homeId = in.readString();
            this.homePS = in.readString();
            this.guestId = in.readString();
            this.guestS = in.readString();
            this.guestPS = in.readString();
            this.matchTime = in.readString();
            this.matchState = in.readString();
            this.homeTeamSeat = in.readString();
            this.stageId = in.readString();
            this.homeOS = in.readString();
            this.guestOS = in.readString();
        }

        /**
         * Used by KnockoutListBean's Parcel constructor to rebuild its match list.
         */
        public static final Creator<MatchBean> CREATOR = new Creator<MatchBean>() {
            @Override
            public MatchBean createFromParcel(Parcel source) {
                return new MatchBean(source);
            }

            @Override
            public MatchBean[] newArray(int size) {
                return new MatchBean[size];
            }
        };
    }

    /**
     * Minimal team record used for homeTeam and guestTeam in KnockoutListBean; id, logo and name
     * are parceled in that order.
     */
    public static class TeamBean implements Parcelable {

        //球队id
        private String id;
        //球队logo
        private String logo;
        //球队名字
        private String name;

        public String getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.logo);
            dest.writeString(this.name);
        }

        public TeamBean() {
        }

        /**
         * Reads id, logo and name in the order writeToParcel wrote them.
         */
        public TeamBean(Parcel in) {
            this.id = in.readString();
            this.logo = in.readString();
            this.name = in.readString();
        }

        /**
         * Found through the TeamBean class loader when KnockoutListBean reads homeTeam and
         * guestTeam.
         */
        public static final Creator<TeamBean> CREATOR = new Creator<TeamBean>() {
            @Override
            public TeamBean createFromParcel(Parcel source) {
                return new TeamBean(source);
            }

            @Override
            public TeamBean[] newArray(int size) {
                return new TeamBean[size];
            }
        };
    }

    /**
     * Ten plain strings for a single match. Unlike MatchBean, it holds team names and logos
     * directly instead of ids, and its getters return the stored values without any fallback.
     */
    public static class LplBean implements Parcelable {

        private String matchId;
        private String homeTeamName;
        private String homeTeamLogo;
        private String guestTeamName;
        private String guestTeamLogo;
        private String homeScore;
        private String guestScore;
        private String homePenaltyKickScore;
        private String guestPenaltyKickScore;
        private String matchTime;

        public String getGuestPenaltyKickScore() {
            return guestPenaltyKickScore;
        }

        public String getGuestScore() {
            return guestScore;
        }

        public String getGuestTeamLogo() {
            return guestTeamLogo;
        }

        public String getGuestTeamName() {
            return guestTeamName;
        }

        public String getHomePenaltyKickScore() {
            return homePenaltyKickScore;
        }

        public String getHomeScore() {
            return homeScore;
        }

        public String getHomeTeamLogo() {
            return homeTeamLogo;
        }

        public String getHomeTeamName() {
            return homeTeamName;
        }

        public String getMatchId() {
            return matchId;
        }

        public String getMatchTime() {
            return matchTime;
        }

        public void setGuestPenaltyKickScore(String guestPenaltyKickScore) {
            this.guestPenaltyKickScore = guestPenaltyKickScore;
        }

        public void setGuestScore(String guestScore) {
            this.guestScore = guestScore;
        }

        public void setGuestTeamLogo(String guestTeamLogo) {
            this.guestTeamLogo = guestTeamLogo;
        }

        public void setGuestTeamName(String guestTeamName) {
            this.guestTeamName = guestTeamName;
        }

        public void setHomePenaltyKickScore(String homePenaltyKickScore) {
            this.homePenaltyKickScore = homePenaltyKickScore;
        }

        public void setHomeScore(String homeScore) {
            this.homeScore = homeScore;
        }

        public void setHomeTeamLogo(String homeTeamLogo) {
            this.homeTeamLogo = homeTeamLogo;
        }

        public void setHomeTeamName(String homeTeamName) {
            this.homeTeamName = homeTeamName;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }

        public void setMatchTime(String matchTime) {
            this.matchTime = matchTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Ten strings in a fixed order that the Parcel constructor reads back one for one;
            // inserting a field in only one place shifts every later value.
            dest.writeString(this.matchId);
            dest.writeString(this.homeTeamName);
            dest.writeString(this.homeTeamLogo);
            dest.writeString(this.guestTeamName);
            dest.writeString(this.guestTeamLogo);
            dest.writeString(this.homeScore);
            dest.writeString(this.guestScore);
            dest.writeString(this.homePenaltyKickScore);
            dest.writeString(this.guestPenaltyKickScore);
            dest.writeString(this.matchTime);
        }

        public LplBean() {
        }

        /**
         * Mirrors writeToParcel field for field, from matchId through matchTime.
         */
        public LplBean(Parcel in) {
            this.matchId = in.readString();
            this.homeTeamName = in.readString();
            this.homeTeamLogo = in.readString();
            this.guestTeamName = in.readString();
            this.guestTeamLogo = in.readString();
            this.homeScore = in.readString();
            this.guestScore = in.readString();
            this.homePenaltyKickScore = in.readString();
            this.guestPenaltyKickScore = in.readString();
            this.matchTime = in.readString();
        }

        /**
         * Found when Knockout's Parcel constructor reads its lpl field through the LplBean class
         * loader.
         */
        public static final Creator<LplBean> CREATOR = new Creator<LplBean>() {
            @Override
            public LplBean createFromParcel(Parcel source) {
                return new LplBean(source);
            }

            @Override
            public LplBean[] newArray(int size) {
                return new LplBean[size];
            }
        };
    }

    /**
     * Top-level payload: result sections, the Knockout part, and the template and desc strings,
     * parceled in that order.
     */
    public static class DataBean implements Parcelable {
        private List<ResultBean> result;
        /**
         * The field is named exactly like its nested type; code inside this class that writes
         * Knockout as a plain expression refers to this field.
         */
        private Knockout Knockout;
        private String template;
        private String desc;

        public String getDesc() {
            return desc;
        }

        /**
         * May return null when no Knockout was set or a null one was parceled.
         */
        public Knockout getKnockout() {
            return Knockout;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public String getTemplate() {
            return template;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * The parameter is lowercase, so the bare name on the left side is the field and needs no
         * this prefix.
         */
        public void setKnockout(Knockout knockout) {
            Knockout = knockout;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Result list first, then Knockout with its class name, then template and desc.
            dest.writeTypedList(this.result);
            dest.writeParcelable(this.Knockout, flags);
            dest.writeString(this.template);
            dest.writeString(this.desc);
        }

        public DataBean() {
        }

        public DataBean(Parcel in) {
            this.result = in.createTypedArrayList(ResultBean.CREATOR);
            // Knockout.class still names the nested type even though a field of the same name
            // exists, because a class literal can only refer to a type.
            this.Knockout = in.readParcelable(Knockout.class.getClassLoader());
            this.template = in.readString();
            this.desc = in.readString();
        }

        /**
         * Found when the root bean's Parcel constructor reads data through the DataBean class
         * loader.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}

/*
 * Holds a pre-match analysis response as plain nested fields, all reached through data: team
 * labels, a points table, recent fixtures, head-to-head and recent-result lists, and injury lists.
 * None of these types implements Parcelable, so they can't be put into an Intent or Bundle as they
 * are. Only ScheduleBean has logic. It flags the current fixture and, from matchState, chooses
 * between showing a score and showing a placeholder.
 */
package com.core.bean.match;

import com.core.bean.BaseBean;

import java.util.List;

public class MatchDataAnalysisBean extends BaseBean {

    public DataBean data;

    public static class DataBean {
        public String shareGuestFlag;
        public String shareGuestTeam;
        public String shareHomeFlag;
        public String shareHomeTeam;
        public String shareSClassname;
        public PointsRanking pointsRanking;
        public RecentSchedule recentSchedule;
        public HistoricalConfrontation historicalConfrontation;
        public RecentAchievements recentAchievements;
        public InjuryArrest injuryArrest;

    }

    public static class PointsRanking {
        public String NameJS;
        public PointsRankingChildBean HomeTeam;
        public PointsRankingChildBean GuestTeam;
    }

    /**
     * Repeats the same standing columns three times: without a prefix, then with the home prefix,
     * then with the away prefix. Every value is a String, so any arithmetic needs parsing first.
     */
    public static class PointsRankingChildBean {
        public String teamId;
        public String nameJ;
        public String position;
        public String total;
        public String won;
        public String draw;
        public String loss;
        public String goals;
        public String goalsAgainst;
        public String goalDiff;
        public String points;
        public String homePosition;
        public String homeTotal;
        public String homeWon;
        public String homeDraw;
        public String homeLoss;
        public String homeGoals;
        public String homeGoalsAgainst;
        public String homeGoalDiff;
        public String homePoints;
        public String awayPosition;
        public String awayTotal;
        public String awayWon;
        public String awayDraw;
        public String awayLoss;
        public String awayGoals;
        public String awayGoalsAgainst;
        public String awayGoalDiff;
        public String awayPoints;

    }

    public static class RecentSchedule {
        public List<ScheduleBean> homeRecentSchedule;
        public List<ScheduleBean> guestRecentSchedule;
    }

    public static class ScheduleBean {
        public String matchId;
        public String sClassId;
        public String sClassName;
        public String matchState;
        public String homeScore;
        public String guestScore;
        public String homeTeam;
        public String guestTeam;
        public String matchTime;
        public String homeTeamId;
        public String guestTeamId;
        public String IntervalDays;

        // 是否是本场
        public boolean isCurrentMatch() {
            // Calling equals on the literal means a null IntervalDays gives false rather than
            // throwing.
            return "本场".equals(IntervalDays);
        }

        /**
         * Returns "homeScore-guestScore" for the state codes "2" through "8"; for example,
         * matchState "5" with scores "2" and "1" gives "2-1". Every other code gives "VS".
         * matchState must not be null, since a switch on a null String throws
         * NullPointerException. The range is the same as in MatchEventsBean.DataBean.isMatchStart.
         */
        public String getScoreShowText() {
            // 比赛已开始的状态显示比分
            switch (matchState) {
                case "2":
                case "3":
                case "4":
                case "5":
                case "6":
                case "7":
                case "8":
                    // This is plain concatenation, so a null score appears as the text "null".
                    return homeScore + "-" + guestScore;
                default:
                    break;
            }

            return "VS";
        }
    }

    public static class HistoricalConfrontation {
        public List<MatchBean> againstInfoSameHG;
        public List<MatchBean> againstInfoSameSC;
        public List<MatchBean> againstInfoSameHGSC;
        public List<MatchBean> againstInfos;
    }

    public static class RecentAchievements {
        public List<MatchBean> homeMatchInfoSameSCHG;
        public List<MatchBean> guestMatchInfoSameSCHG;
        public List<MatchBean> homeMatchInfoSameHG;
        public List<MatchBean> guestMatchInfoSameHG;
        public List<MatchBean> homeMatchInfoSameSc;
        public List<MatchBean> guestMatchInfoSameSc;
        public List<MatchBean> guestMatchInfos;
        public List<MatchBean> homeMatchInfos;
    }

    /**
     * Unlike in ScheduleBean, the two full-time scores here are ints, while the half-time scores
     * stay Strings.
     */
    public static class MatchBean {
        public String matchId;
        public String sClassId;
        public String sClassName;
        public String matchState;
        public String matchTime;
        public String homeTeamId;
        public String homeTeamName;
        public String guestTeamId;
        public String guestTeamName;
        public int homeScore;
        public int guestScore;
        public String homeHalfScore;
        public String guestHalfScore;
        public String corner;
        public String remarks;

    }

    public static class InjuryArrest {
        public List<InjuredPlayerBean> homeInjuredPlayer;
        public List<InjuredPlayerBean> guestInjuredPlayer;
    }

    public static class InjuredPlayerBean {
        public String injuredType;
        public String playerPosition;
        public String playerPositionName;
        public String playerId;
        public String playerName;
        public String photo;
        public String teamId;
    }

}

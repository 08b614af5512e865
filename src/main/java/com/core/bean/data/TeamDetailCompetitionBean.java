/*
 * Holds fixtures as a list of date groups, each with its own list of matches. A screen walks data,
 * then each group's result list, and either level may be null.
 */
package com.core.bean.data;

import com.core.bean.BaseBean;

import java.util.List;

/**
 * A team's fixtures grouped by date.
 */
public class TeamDetailCompetitionBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        private String date;
        /**
         * Named result, but holds the matches for this date.
         */
        private List<CompetitionBean> result;

        public String getDate() {
            return date;
        }

        public List<CompetitionBean> getResult() {
            return result;
        }
    }

    /**
     * One match. sClassName is the competition name.
     */
    public static class CompetitionBean {

        private String matchId;
        private String matchTime;
        private String sClassName;
        private String homeTeamName;
        private String guestTeamName;

        public String getMatchId() {
            return matchId;
        }

        public String getMatchTime() {
            return matchTime;
        }

        /**
         * The getter is getsClassName with a lower-case s, following the field name sClassName.
         */
        public String getsClassName() {
            return sClassName;
        }

        public String getHomeTeamName() {
            return homeTeamName;
        }

        public String getGuestTeamName() {
            return guestTeamName;
        }
    }
}

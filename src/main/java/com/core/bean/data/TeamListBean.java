package com.core.bean.data;

import com.core.bean.BaseBean;

import java.util.List;

/**
 * Team rankings, one DataBean per statistic. column names the JSON key of the ranked value in
 * each team; the list adapter serialises a TeamBean back to JSON and reads that key, so field
 * names here must stay equal to the JSON keys (no renaming, no transient fields).
 */
public class TeamListBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        private String column;
        private String label;
        private List<TeamBean> data;

        public String getColumn() {
            return column;
        }

        public String getLabel() {
            return label;
        }

        public List<TeamBean> getData() {
            return data;
        }
    }

    public static class TeamBean {

        private String teamId;
        private String teamLogo;
        private String teamName;
        /**
         * The ranked values, one per statistic the server ranks by (its column keys); a team row
         * carries the one of its list. Read by key from the JSON form, so they have no getters.
         */
        private String goals;
        private String goalsAgainst;
        private String won;
        private String points;

        public String getTeamId() {
            return teamId;
        }

        public String getTeamLogo() {
            return teamLogo;
        }

        public String getTeamName() {
            return teamName;
        }
    }
}

package com.core.bean.data;

import com.core.bean.BaseBean;

import java.util.List;

/**
 * Player rankings, one DataBean per statistic. column names the JSON key of the ranked value in
 * each player; the list adapter serialises a PlayerBean back to JSON and reads that key, so field
 * names here must stay equal to the JSON keys (no renaming, no transient fields).
 */
public class PlayerListBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        private String column;
        private String label;
        private List<PlayerBean> data;

        public String getColumn() {
            return column;
        }

        public String getLabel() {
            return label;
        }

        public List<PlayerBean> getData() {
            return data;
        }
    }

    public static class PlayerBean {

        private String playerId;
        private String playerLogo;
        private String playerNameShort;
        private String teamId;
        private String teamName;
        /**
         * The ranked values, one per statistic the server ranks by (its column keys); a player row
         * carries the one of its list. Read by key from the JSON form, so they have no getters.
         */
        private String goals;
        private String assists;
        private String shotsOnTarget;
        private String yellow;

        public String getPlayerId() {
            return playerId;
        }

        public String getPlayerLogo() {
            return playerLogo;
        }

        public String getPlayerNameShort() {
            return playerNameShort;
        }

        public String getTeamId() {
            return teamId;
        }

        public String getTeamName() {
            return teamName;
        }
    }
}

/*
 * Holds a player header response: data wraps a single base record whose fields are all text, so
 * absent values are null rather than zero. Readers go from data to getBase() and check each step
 * for null.
 */
package com.core.bean.data;

import com.core.bean.BaseBean;

/**
 * Player header data. All values are text; shortNum is parsed as an int by the screen.
 */
public class PlayerDetailBean extends BaseBean {

    /**
     * Null when the response has no data.
     */
    public DataBean data;

    public static class DataBean {

        private DetailBean base;

        public DetailBean getBase() {
            return base;
        }
    }

    public static class DetailBean {

        private String playerLogo;
        private String playerCName;
        private String playerEName;
        private String height;
        private String weight;
        private String countryName;
        private String teamName;
        /**
         * If it is parsed with Integer.parseInt, a null or non-digit value throws
         * NumberFormatException, so it needs a check before parsing.
         */
        private String shortNum;
        private String positionName;
        private String footName;

        public String getPlayerLogo() {
            return playerLogo;
        }

        public String getPlayerCName() {
            return playerCName;
        }

        public String getPlayerEName() {
            return playerEName;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getShortNum() {
            return shortNum;
        }

        public String getPositionName() {
            return positionName;
        }

        public String getFootName() {
            return footName;
        }
    }
}

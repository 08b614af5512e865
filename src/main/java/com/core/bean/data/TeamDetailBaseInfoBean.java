/*
 * Holds a team header response: data is one flat record of text fields with getters only, so any
 * absent value is null.
 */
package com.core.bean.data;

import com.core.bean.BaseBean;

/**
 * Team header data. All values are text, shown as received.
 */
public class TeamDetailBaseInfoBean extends BaseBean {

    /**
     * Null when the response has no data; readers check it before calling the getters.
     */
    public DataBean data;

    public static class DataBean {

        private String teamLogo;
        private String teamName;
        private String teamEnName;
        private String foundationTime;
        private String combination;
        /**
         * marketValue and marketValueCurrency are separate fields, so a screen showing the amount
         * needs both.
         */
        private String marketValue;
        private String marketValueCurrency;

        public String getTeamLogo() {
            return teamLogo;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getTeamEnName() {
            return teamEnName;
        }

        public String getFoundationTime() {
            return foundationTime;
        }

        public String getCombination() {
            return combination;
        }

        public String getMarketValue() {
            return marketValue;
        }

        public String getMarketValueCurrency() {
            return marketValueCurrency;
        }
    }
}

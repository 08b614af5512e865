package com.core.bean.data;

import com.core.bean.BaseBean;

import java.util.List;

/**
 * A player's ability ratings and the seasons that have statistics. Each naMiAbility row is
 * {code, value}, with code 1-9 and value 0-100. The statistics of one season come separately, as
 * PlayerTechnologyDetailBean.
 */
public class PlayerTechnologyBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        private int[][] naMiAbility;
        private List<SessionBean> sessionList;

        public int[][] getNaMiAbility() {
            return naMiAbility;
        }

        public List<SessionBean> getSessionList() {
            return sessionList;
        }
    }

    /**
     * One season: competition logo and short name, year, full display name, and the id used to
     * load that season's statistics.
     */
    public static class SessionBean {

        private String logo;
        private String nameJ;
        private String year;
        private String fullSessionName;
        private String seasonId;

        public String getLogo() {
            return logo;
        }

        public String getNameJ() {
            return nameJ;
        }

        public String getYear() {
            return year;
        }

        public String getFullSessionName() {
            return fullSessionName;
        }

        public String getSeasonId() {
            return seasonId;
        }
    }
}

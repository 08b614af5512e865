/*
 * Holds a squad response: data has one coach list and four player lists, each made of squad
 * entries that wrap a player and a shirt number. The nested PlayerDetailBean is a different type
 * from the top-level PlayerDetailBean class in this package. Inside this file the simple name
 * means the nested one, because a member type shadows a same-package class.
 */
package com.core.bean.data;

import com.core.bean.BaseBean;

import java.util.List;

/**
 * A team's squad: coaches, then players by position (f forwards, m midfielders, d defenders,
 * g goalkeepers).
 */
public class TeamBattleArrayBean extends BaseBean {

    /**
     * Null when the response carries no data.
     */
    public DataBean data;

    public static class DataBean {

        private List<CoachBean> coach;
        /**
         * Each of f, m, d and g is null on its own when that group is absent; all four share one
         * entry type, so one row binding serves them all.
         */
        private List<PlayerDetailBean> f;
        private List<PlayerDetailBean> m;
        private List<PlayerDetailBean> d;
        private List<PlayerDetailBean> g;

        public List<CoachBean> getCoach() {
            return coach;
        }

        public List<PlayerDetailBean> getF() {
            return f;
        }

        public List<PlayerDetailBean> getM() {
            return m;
        }

        public List<PlayerDetailBean> getD() {
            return d;
        }

        public List<PlayerDetailBean> getG() {
            return g;
        }
    }

    public static class CoachBean {

        private String logo;
        private String name;

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A squad entry: the player and the shirt number (text, parsed as an int by the screen).
     */
    public static class PlayerDetailBean {

        private PlayerBean player;
        /**
         * Text; parsing it as an int fails on null or non-digit values, so it needs a check first.
         */
        private String shirt_number;

        public PlayerBean getPlayer() {
            return player;
        }

        public String getShirt_number() {
            return shirt_number;
        }
    }

    public static class PlayerBean {

        private String id;
        private String logo;
        /**
         * name_zh and name_en are separate fields, and either may be null.
         */
        private String name_zh;
        private String name_en;

        public String getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getName_zh() {
            return name_zh;
        }

        public String getName_en() {
            return name_en;
        }
    }
}

package com.core.bean.match;

import com.core.bean.BaseBean;

import java.util.List;

/**
 * Pre-match intelligence: a list of text items for each side, with the team names.
 */
public class MatchIntelligenceBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public String homeTeam;
        public String guestTeam;
        public List<String> home;
        public List<String> guest;
    }
}

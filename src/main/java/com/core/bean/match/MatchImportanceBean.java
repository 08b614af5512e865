package com.core.bean.match;

import com.core.bean.BaseBean;

import java.util.List;

/**
 * Important matches in groups. coordinate is "groupIndex,offset" and marks the match to scroll
 * to. Each group's rows are untyped arrays, read by index like MatchListBean's.
 */
public class MatchImportanceBean extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String coordinate;
        private List<ResultBean> result;

        public String getCoordinate() {
            return coordinate;
        }

        public List<ResultBean> getResult() {
            return result;
        }
    }

    public static class ResultBean {

        private Object[][] data;

        public Object[][] getData() {
            return data;
        }
    }
}

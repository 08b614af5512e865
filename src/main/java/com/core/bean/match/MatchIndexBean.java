/*
 * Holds a list of per-company entries, each with an id, a name and rows of string arrays.
 */
package com.core.bean.match;

import com.core.bean.BaseBean;

import java.util.List;

public class MatchIndexBean extends BaseBean {
    public List<DataBean> data;

    public static class DataBean {
        public String companyId;
        public String companyName;
        public List<String[]> resultArrays;
    }
}

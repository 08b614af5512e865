/*
 * Wraps a response whose data is a two-dimensional table of strings.
 */
package com.core.bean.match;

import com.core.bean.BaseBean;

/**
 * 赛事预测统计
 */
public class MatchRecommendStatisticBean extends BaseBean {
    public String[][] data;
}

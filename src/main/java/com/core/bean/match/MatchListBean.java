/*
 * Carries match rows as raw positional arrays, one array per match.
 */
package com.core.bean.match;

import com.core.bean.BaseBean;

public class MatchListBean extends BaseBean {

    public Object[][] data; // 后台以二维数组返回, 每一项是一场比赛的字段数组
}

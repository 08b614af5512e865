package com.core.bean.match;

import com.core.bean.BaseBean;

import java.util.List;

/**
 * 赛事直播
 * 比分, 详情
 *
 * 天气 Weather Temperature Humidity Pressure Wind
 */
public class MatchLiveBean extends BaseBean {

    public DataBean data;

    /**
     * Plain holder with no Parcelable support, unlike the other match beans.
     */
    public static class DataBean {
        public String matchId;
        public String sClassId;
        public String matchState; // 0-比赛异常 1-未开赛、2-上半、3-中场、4-下半、5-加时、6-点球、7-加时中、8完场、9-推迟、10-中断、11-腰斩、12-取消、13-待定
        public String nameJS;
        public String matchTime;
        public String homeTeam;     // 主队
        public String homeTeamId;
        public String homeTeamFlag; // 主队logo
        public String guestTeam;    // 客队
        public String guestTeamId;
        public String guestTeamFlag;// 客队logo
        public String homeScore;    // 主队比分
        public String guestScore;    // 客队比分
        public String homeHalfScore;    // 主队半场比分
        public String guestHalfScore;    // 客队半场比分
        public String incidents; // 比赛事件
        public String stats; // 赛事数据
        public String homeYellow; // 主队黄牌
        public String homeRed;    // 主队红牌
        public String guestYellow; // 客队黄牌
        public String guestRed;    // 客队红牌
        public String homeCorner;    // 主队角球
        public String guestCorner;   // 客队角球
        public String minute;   // 比赛分钟
        public int homeDeflection;
        public int guestDeflection;
        public String homeSumAttack;      // 主队进攻
        public String guestSumAttack;     // 客队进攻
        public int homeOrthonormal;
        public int guestOrthonormal;
        public String homeSumDangerAttack;    // 主队危险进攻
        public String guestSumDangerAttack;   // 客队危险进攻
        public String tLive;      // 文字直播
        /**
         * Inside this class the simple name Color resolves to this field, so
         * android.graphics.Color would need its full name here.
         */
        public String Color;
        /**
         * Both incidents and incidentsList are present, and nothing here keeps the string and the
         * list consistent.
         */
        public List<IncidentBean> incidentsList;
        public String homeBallControlRate;      // 主队控球率
        public String guestBallControlRate;     // 客队控球率
        public String naMiMatchId;
        public List<StatBean> statsList;
        public List<LiveBean> tLiveList;
        public String weather;
        public String weatherName;
        public String temperature; //温度
        public String pressure; // 气压
        public String humidity; // 湿度
        public String wind;     // 风向
        public String remarks;
        public String scheduled;
    }
    /**
     * All fields are strings. time can hold text such as "90+15", so only second is a plain number
     * of seconds.
     */
    public static class IncidentBean {
        // type: 事件 1进球 2点球 3乌龙 4红牌 5 ,6点球未进 ,7黄牌,11VAR 取消进球,
        // time: 时间"90+15"
        // second: 时间(秒级)1935
        // awayScore：客队比分
        // homeScore：主队比分
        // position:球员所在位置（0-客队 1-主队）
        // playerId:球员id
        // playerName：球员名称
        // varResult: 视频助理裁判结果
        // varReason:视频助理裁判原因
        public String type;
        public String time;
        public String second;
        public String homeScore;
        /**
         * The away side is named away here, while DataBean uses guest.
         */
        public String awayScore;
        public String position;
        public String playerId;
        public String playerName;
        public String varResult;
        public String varReason;
    }
    /**
     * 赛事数据
     */
    public static class StatBean {
        /**
         * type identifies the statistic; home and away hold its two values as strings.
         */
        public String type;
        public String away;
        public String home;
    }
    /**
     * 比赛解说
     */
    public static class LiveBean {
        public String main;      // 主队动态
        public String position; // 球员所在位置（0-客队 1-主队）
        public String time; //  时间(秒级)1935
        public String type; // 事件 1进球 2点球 3乌龙 4红牌 5 ,6点球未进 ,7黄牌,11VAR 取消进球,12换人
        public String data;
    }
}

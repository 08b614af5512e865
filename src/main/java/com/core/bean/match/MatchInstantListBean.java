/*
 * Carries the live match list and rebuilds each match from a positional array sent by the server.
 * DataBean.convertToMe fills the fields by array index and trims fractional parts from numeric
 * values. The status helpers then read matchState, the 0/1 flags and isFollow to make display
 * decisions. The outer bean parcels the list as typed DataBeans after its BaseBean part, and
 * DataBean has its own Parcel sequence that writeToParcel and the Parcel constructor must share.
 * Every state helper here returns a value for a null matchState instead of throwing.
 */
package com.core.bean.match;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

import java.util.List;

public class MatchInstantListBean extends BaseBean implements Parcelable {
    public static final Creator<MatchInstantListBean> CREATOR = new Creator<MatchInstantListBean>() {
        @Override
        public MatchInstantListBean createFromParcel(Parcel in) {
            return new MatchInstantListBean(in);
        }

        @Override
        public MatchInstantListBean[] newArray(int size) {
            return new MatchInstantListBean[size];
        }
    };
    public List<DataBean> data;


    /**
     * Reads the BaseBean part first and then rebuilds the list with DataBean.CREATOR, mirroring
     * writeToParcel, which writes the base part before writeTypedList.
     */
    public MatchInstantListBean(Parcel in) {
        super(in);
        data = in.createTypedArrayList(DataBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class DataBean implements Parcelable {

        public String scheduleId;
        public String sClassId;
        public String nameJS;
        public String nameJsColor;
        public String homeTeamId;
        public String homeTeam;
        public String guestTeamId;
        public String guestTeam;
        public String matchTime;
        public String matchState; // 0-比赛异常 1-未开赛、2-上半、3-中场、4-下半、5-加时、6-点球、7-加时中、8-已完赛、9-比赛推迟、10-比赛中断、11-比赛腰斩、12-已取消、13-比赛待定
        public String homeScore;
        public String homeHalfScore;
        public String guestScore;
        public String guestHalfScore;
        public int homeRed;
        public int homeYellow;
        public String homeCorner;
        public String homeCornerHalf;
        public int guestRed;
        public int guestYellow;
        public String guestCorner;
        public String guestCornerHalf;
        public String homeRank;
        public String guestRank;
        public String isFollow;
        public String minute;      // 比赛分钟
        public String initials;    // 赛程联赛简称,英文
        public int battleArrayStatus; // 情报是否有阵容, 0-无 1-有
        public String matchPlaceC; //竞彩标识，为空表示不是竞彩赛事
        public int hasIntelligence; // 是否有即时情报
        public int hasLive; // 是否有文字直播
        public int hasChatRoom; // 是否设有聊天室
        public String matchPlaceE; //亚盘标识
        public String matchDesc; //赛事描述
        /**
         * convertToMe fills neither of these: the constructors set isRecommend, and both values
         * travel through the Parcel and feed hasRecommend.
         */
        public boolean isRecommend; // 是否推荐赛程
        public long recommendCount;

        // 按下标把后台返回的数组转换成字段
        public DataBean convertToMe(Object[] objects) {
            // A null or empty array returns a new empty DataBean instead of this, leaving the
            // receiver unchanged, so callers must use the return value.
            if (objects == null || objects.length < 1)
                return new DataBean();
            // The indices follow a fixed server layout: 30, 31 and 35 to 38 are skipped, and
            // matchDesc comes from 39. Any exception, such as an array shorter than 40 or
            // non-numeric text for an int field, stops the assignments at that index. Earlier
            // fields keep their new values and later ones keep what they held. Example: a
            // 35-element array fills everything through hasChatRoom, then objects[39] throws and
            // matchDesc is left as it was.
            try {
                scheduleId = getParseString(objects[0]); //0：赛程id
                sClassId = getParseString(objects[1]); //1：赛程赛事id
                // Names use getRawString, so a dot inside the text is kept rather than cutting the
                // name short.
                nameJS = getRawString(objects[2]); //2:赛程赛事简体名称
                homeTeamId = getParseString(objects[3]); //3:主队id
                guestTeamId = getParseString(objects[4]); //4:客队id
                homeTeam = getRawString(objects[5]); //5：主队简体名称
                guestTeam = getRawString(objects[6]); //6.客队简体名称
                matchTime = getParseString(objects[7]); //7:赛程比赛时间
                matchState = getParseString(objects[8]); //8.赛程比赛当前状态（0-比赛异常。1-未开赛，2-上半场，3-中场，4-下半场，5-加时，6-点球，7-加时中，8-已完赛，9-比赛推迟，10-比赛中断，11-比赛腰斩，12-已取消，13-比赛待定）

                homeScore = getParseString(objects[9]); //9:赛程主队得分
                homeHalfScore = getParseString(objects[10]); //10:赛程主队半场得分
                guestScore = getParseString(objects[11]); //11:赛程客队得分
                guestHalfScore = getParseString(objects[12]); //12:赛程客队半场得分

                // Integer.parseInt throws on null or non-digit text, so a missing card count ends
                // the conversion at this point.
                homeRed = Integer.parseInt(getParseString(objects[13])); //13：赛程主队红牌
                homeYellow = Integer.parseInt(getParseString(objects[14])); // 14：赛程主队黄牌
                homeCorner = getParseString(objects[15]); //15：赛程主队角球
                homeCornerHalf = getParseString(objects[16]); // 16：赛程主队半场角球

                guestRed = Integer.parseInt(getParseString(objects[17])); // 17：赛程客队红牌
                guestYellow = Integer.parseInt(getParseString(objects[18])); // 18：赛程客队黄牌
                guestCorner = getParseString(objects[19]); //19: 赛程客队角球
                guestCornerHalf = getParseString(objects[20]); // 20：赛程客队半场角球

                homeRank = getParseString(objects[21]); //21:赛程主队排名或任务
                guestRank = getParseString(objects[22]); // 22：赛程客队排名或任务
                isFollow = getParseString(objects[23]); // 23：是否关注（0-否； 1-是）
                minute = getParseString(objects[24]); // 24: 比赛分钟
                initials = getParseString(objects[25]);
                // Stored as text and only parsed when getNameJsColor is called, so a bad color
                // value cannot abort the conversion.
                nameJsColor = getParseString(objects[26]);
                battleArrayStatus = Integer.parseInt(getParseString(objects[27]));
                matchPlaceC = getParseString(objects[28]);
                matchPlaceE = getParseString(objects[29]);
                hasIntelligence = Integer.parseInt(getParseString(objects[32]));
                hasLive = Integer.parseInt(getParseString(objects[33]));
                hasChatRoom = Integer.parseInt(getParseString(objects[34]));
                matchDesc = getRawString(objects[39]);
            } catch (Exception exception) {
                // Only logs, then execution reaches return this, so the caller gets a partly
                // filled bean rather than an error.
                exception.printStackTrace();
            }
            return this;
        }

        // 转成字符串, 去掉小数部分
        private String getParseString(Object obj) {

            // Cuts at the first dot, so a number printed as "3.0" becomes "3" and "12.5" becomes
            // "12"; text without a dot passes through unchanged, and null stays null.
            if (obj != null) {
                String objToString = String.valueOf(obj);
                if (objToString.contains(".")) {
                    int end = objToString.indexOf(".");
                    return objToString.substring(0, end);
                }
                return objToString;
            }
            return null;
        }

        // 转成字符串, 保留原文
        private String getRawString(Object obj) {
            return obj != null ? String.valueOf(obj) : null;
        }

        // 是否有阵容信息
        public boolean hasBattleArray() { // 0-无 1-有
            return 1 == battleArrayStatus;
        }

        // 是否有情报信息
        public boolean hasIntelligence() {
            // These has* helpers accept exactly 1; 0, any other number and the int default all
            // mean absent.
            return hasIntelligence == 1;
        }

        // 是否有直播信息
        public boolean hasLive() {
            return hasLive == 1;
        }

        // 是否有聊天室信息
        public boolean hasChatRoom() {
            return hasChatRoom == 1;
        }

        public int getNameJsColor() {
            // Color.parseColor reads forms such as "#RRGGBB"; any exception falls back to opaque
            // gray 0xff999999 (ARGB), so a usable color is always returned.
            try {
                return Color.parseColor(nameJsColor);
            } catch (Exception e) {
                return 0xff999999;
            }
        }

        public boolean isShowScore() {
            // This check is null-safe, like shouldShowSecondUnit and getMatchState below. Scores
            // show for in-play states 2-7 and for full time 8.
            if (matchState == null) return false;
            switch (matchState) {
                case "2":
                case "3":
                case "4":
                case "5":
                case "6":
                case "7":
                case "8":
                    return true;
            }
            return false;
        }

        public boolean shouldShowSecondUnit() { // 判断是否显示"'"
            // A null matchState gives false, because a null switch selector throws
            // NullPointerException.
            if (matchState == null) return false;
            switch (matchState) {
                case "2":
                case "4":
                case "5":
                case "6":
                case "7":
                    return true;
            }
            return false;
        }

        public boolean shouldHideHalfScore() {
            // Hides the half-time score for codes 0, 1 and 2; null or any other code returns
            // false, so at "3" (half time) the score shows.
            return "0".equals(matchState) || isNotStarted() || isFirstHalf();
        }

        public boolean shouldHideCorner() {
            return "0".equals(matchState) || isNotStarted();
        }

        public boolean isNotStarted() {
            return "1".equals(matchState);
        }

        public boolean isFirstHalf() {
            return "2".equals(matchState);
        }

        public boolean isHalf() {
            return "3".equals(matchState);
        }

        public boolean isFollow() {
            // Compares with "1" instead of parsing, so null or "0" count as not followed;
            // convertToMe already trims a numeric "1.0" to "1".
            return "1".equals(isFollow);
        }

        public String getMatchState() {
            return getMatchState(false);
        }

        public String getMatchState(boolean easyShow) {
            if (matchState == null) return "其他";
            // The minute branch covers the same codes as shouldShowSecondUnit, so the unit shows
            // exactly when a minute is returned. For "1" the easyShow flag picks the one-character
            // label over the longer one; "99" gives the catch-all label.
            switch (matchState) {
                case "2":
                case "4":
                case "5":
                case "6":
                case "7":// 依次是: 上半、下半、加时、点球、加时中
                    return minute;
                case "3":
                    return "中";
                case "8":
                    return "完";
                case "12":
                    return "已取消";
                case "13":
                    return "比赛待定";
                case "11":
                    return "比赛腰斩";
                case "10":
                    return "比赛中断";
                case "9":
                    return "比赛推迟";
                case "1":
                    return easyShow ? "未" : "未开始";
                case "0":
                    return "比赛异常";
            }
            return "其他";
        }

        public boolean hasRecommend() {
            // True when either source marks the match. Example: isRecommend false with
            // recommendCount 3 returns true.
            return isRecommend || recommendCount > 0;
        }

        /**
         * Builds a placeholder from only an id and a flag; state "1" makes it act as not started,
         * so isNotStarted, shouldHideHalfScore and shouldHideCorner return true and isShowScore
         * returns false.
         */
        public DataBean(String scheduleId, boolean isRecommend) {
            this.scheduleId = scheduleId;
            this.isRecommend = isRecommend;
            matchState = "1";
        }

        public DataBean(String scheduleId, boolean isRecommend, String matchState) {
            this.scheduleId = scheduleId;
            this.isRecommend = isRecommend;
            this.matchState = matchState;
        }

        public DataBean() {
        }


        /**
         * Fixes a Parcel sequence of 36 values that differs from the declaration order
         * (guestTeamId before homeTeam, nameJsColor after initials); the Parcel constructor must
         * read the same sequence with the same types.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.scheduleId);
            dest.writeString(this.sClassId);
            dest.writeString(this.nameJS);
            dest.writeString(this.homeTeamId);
            dest.writeString(this.guestTeamId);
            dest.writeString(this.homeTeam);
            dest.writeString(this.guestTeam);
            dest.writeString(this.matchTime);
            dest.writeString(this.matchState);
            dest.writeString(this.homeScore);
            dest.writeString(this.homeHalfScore);
            dest.writeString(this.guestScore);
            dest.writeString(this.guestHalfScore);
            dest.writeInt(this.homeRed);
            dest.writeInt(this.homeYellow);
            dest.writeString(this.homeCorner);
            dest.writeString(this.homeCornerHalf);
            dest.writeInt(this.guestRed);
            dest.writeInt(this.guestYellow);
            dest.writeString(this.guestCorner);
            dest.writeString(this.guestCornerHalf);
            dest.writeString(this.homeRank);
            dest.writeString(this.guestRank);
            dest.writeString(this.isFollow);
            dest.writeString(this.minute);
            dest.writeString(this.initials);
            dest.writeString(this.nameJsColor);
            dest.writeInt(this.battleArrayStatus);
            dest.writeString(this.matchPlaceC);
            dest.writeString(this.matchPlaceE);
            dest.writeInt(this.hasIntelligence);
            dest.writeInt(this.hasLive);
            dest.writeInt(this.hasChatRoom);
            dest.writeString(this.matchDesc);
            dest.writeByte(this.isRecommend ? (byte) 1 : (byte) 0);
            dest.writeLong(this.recommendCount);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Mirrors writeToParcel value by value; each int, the byte and the long must use readInt,
         * readByte and readLong, or every later value shifts.
         */
        public DataBean(Parcel in) {
            this.scheduleId = in.readString();
            this.sClassId = in.readString();
            this.nameJS = in.readString();
            this.homeTeamId = in.readString();
            this.guestTeamId = in.readString();
            this.homeTeam = in.readString();
            this.guestTeam = in.readString();
            this.matchTime = in.readString();
            this.matchState = in.readString();
            this.homeScore = in.readString();
            this.homeHalfScore = in.readString();
            this.guestScore = in.readString();
            this.guestHalfScore = in.readString();
            this.homeRed = in.readInt();
            this.homeYellow = in.readInt();
            this.homeCorner = in.readString();
            this.homeCornerHalf = in.readString();
            this.guestRed = in.readInt();
            this.guestYellow = in.readInt();
            this.guestCorner = in.readString();
            this.guestCornerHalf = in.readString();
            this.homeRank = in.readString();
            this.guestRank = in.readString();
            this.isFollow = in.readString();
            this.minute = in.readString();
            this.initials = in.readString();
            this.nameJsColor = in.readString();
            this.battleArrayStatus = in.readInt();
            this.matchPlaceC = in.readString();
            this.matchPlaceE = in.readString();
            this.hasIntelligence = in.readInt();
            this.hasLive = in.readInt();
            this.hasChatRoom = in.readInt();
            this.matchDesc = in.readString();
            this.isRecommend = in.readByte() != 0;
            this.recommendCount = in.readLong();
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}

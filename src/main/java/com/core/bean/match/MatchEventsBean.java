/*
 * Carries a match's live event feed and its summary state across Parcels, and turns numeric codes
 * into display labels. MatchEventsBean wraps a DataBean, which holds the current scores, a
 * matchState code and a typed list of MatchEventBean incidents. Each incident has an event type
 * code, an optional second code typeV2, player and assist fields, and nullable running scores.
 * Parcelling nests: first the base class, then DataBean (list, scores, state), then each
 * incident's fields in a fixed order that its Parcel constructor repeats. The label methods read
 * only stored codes, so they can be called once the fields are set.
 */
package com.core.bean.match;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

import java.util.List;

public class MatchEventsBean extends BaseBean implements Parcelable {
    /**
     * Private here, unlike the public data field in the sibling beans; access goes through getData
     * and setData.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The base-class fields go first and data second; the Parcel constructor reads them in this
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    /**
     * Leaves data null; the Parcel constructor or setData fills it.
     */
    public MatchEventsBean() {
    }

    public MatchEventsBean(Parcel in) {
        super(in);
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class DataBean implements Parcelable {
        private List<MatchEventBean> incidentsList;
        /**
         * Plain ints, so they default to 0 and, unlike MatchEventBean's boxed scores, cannot mark
         * a missing value.
         */
        private int homeScore;
        private int guestScore;
        private int matchState;

        /**
         * True for codes 2 to 8 inclusive, so a finished match (8) also counts as started. For
         * example, matchState 3 gives true, while 1 or 9 gives false.
         */
        public boolean isMatchStart() {
            return matchState >= 2 && matchState <= 8;
        }

        /**
         * Code 8 is the same state that getMatchStateDesc labels "完场".
         */
        public boolean isMatchOver() {
            return matchState == 8;
        }

        /**
         * May return null, both before setIncidentsList is called and after unparcelling a null
         * list.
         */
        public List<MatchEventBean> getIncidentsList() {
            return incidentsList;
        }

        public void setIncidentsList(List<MatchEventBean> incidentsList) {
            this.incidentsList = incidentsList;
        }

        public int getHomeScore() {
            return homeScore;
        }

        public void setHomeScore(int homeScore) {
            this.homeScore = homeScore;
        }

        public int getGuestScore() {
            return guestScore;
        }

        public void setGuestScore(int guestScore) {
            this.guestScore = guestScore;
        }

        /**
         * Maps the stored code to a label. Code 3 has its own label, while 2 and 4 to 7 share
         * "进行中". Codes outside 0 to 13, such as -1 or 14, fall through to "其他".
         */
        public String getMatchStateDesc() {
            switch (matchState) {
                case 0:
                    return "比赛异常";
                case 1:
                    return "未开始";
                case 2:
                case 4:
                case 5:
                case 6:
                case 7:
                    return "进行中";
                case 3:
                    return "中场";
                case 8:
                    return "完场";
                case 9:
                    return "比赛推迟";
                case 10:
                    return "比赛中断";
                case 11:
                    return "比赛腰斩";
                case 12:
                    return "已取消";
                case 13:
                    return "比赛待定";
                default:
                    return "其他";
            }
        }

        public int getMatchState() {
            return matchState;
        }

        public void setMatchState(int matchState) {
            this.matchState = matchState;
        }

        /**
         * Starts with a null incident list and matchState 0, which getMatchStateDesc labels "比赛异常"
         * and isMatchStart treats as not started.
         */
        public DataBean() {

        }

        /**
         * Reads the incident list first, then homeScore, guestScore and matchState, the same order
         * writeToParcel uses. createTypedArrayList returns null when a null list was written.
         */
        public DataBean(Parcel in) {
            this.incidentsList = in.createTypedArrayList(MatchEventBean.CREATOR);
            this.homeScore = in.readInt();
            this.guestScore = in.readInt();
            this.matchState = in.readInt();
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList writes each element through MatchEventBean.writeToParcel, so that
            // class's field order governs the middle of this parcel.
            dest.writeTypedList(this.incidentsList);
            dest.writeInt(this.homeScore);
            dest.writeInt(this.guestScore);
            dest.writeInt(this.matchState);
        }

    }

    /**
     * One incident in the feed. Each is* method tests type against a single code, so an event
     * matches at most one of them. typeV2 is checked only by getEventTypeString.
     */
    public static class MatchEventBean implements Parcelable {

        public boolean isCorner() {
            return type == 2;
        }

        public boolean isYellowCard() {
            return type == 3;
        }

        public boolean isRedCard() {
            return type == 4;
        }

        public boolean isGoal() {
            return type == 1;
        }

        public boolean isPenalty() {
            return type == 8;
        }

        public boolean isChangePlayer() {
            return type == 9;
        }

        public boolean isMarchOver() {
            return type == 12;
        }

        public boolean isChangeYellow2Red() {
            return type == 15;
        }

        public boolean isPenaltyMiss() {
            return type == 16;
        }

        public boolean isOwnGoal() {
            return type == 17;
        }

        /**
         * Formats the running score as "home-away"; for example, 2 and 1 give "2-1". If either
         * score is null it returns an empty string, so callers can append the result without
         * checking.
         */
        public String getScoreStr() {
            if (homeScore != null && awayScore != null) {
                return homeScore + "-" + awayScore;
            }
            return "";
        }

        /**
         * A typeV2 of 29 or 30 takes priority over type, so an event with type 1 and typeV2 29
         * gets the penalty-shootout label, not "进球". Otherwise type picks the label, and only
         * codes 11, 12, 13, 26 and 27 append the score. For example, type 12 with scores 3 and 1
         * gives "比赛结束3-1", and with a null score just "比赛结束". Codes that are not listed, such as
         * 14, 18 or 20, return "比赛异常".
         */
        public String getEventTypeString() {
            if (typeV2 == 29) {
                return "点球(点球大战)";
            } else if (typeV2 == 30) {
                return "点球未进(点球大战)";
            } else {
                // Computed once before the switch, although only five cases use it; it has no side
                // effects.
                String scoreStr = getScoreStr();
                switch (type) {
                    case 1: //进球,
                        return "进球";
                    case 2: //角球,
                        return "角球";
                    case 3: //黄牌,
                        return "黄牌";
                    case 4: //红牌,
                        return "红牌";
                    case 5: //界外球,
                        return "界外球";
                    case 6: //任意球,
                        return "任意球";
                    case 7: //球门球,
                        return "球门球";
                    case 8: //点球,
                        return "点球";
                    case 9: //换人,
                        return "换人";
                    case 10: //比赛开始,
                        return "比赛开始";
                    case 11: //中场,
                        return "中场" + scoreStr;
                    case 12: //比赛结束,
                        return "比赛结束" + scoreStr;
                    case 13: //半场比分,
                        return "半场比分" + scoreStr;
                    case 15: //两黄变红,
                        return "两黄变红";
                    case 16: //点球未进,
                        return "点球未进";
                    case 17: //乌龙球,
                        return "乌龙球";
                    case 19: //伤停补时,
                        return "伤停补时";
                    case 21: //射正,
                        return "射正";
                    case 22: //射偏,
                        return "射偏";
                    case 23: //进攻,
                        return "进攻";
                    case 24: //危险进攻,
                        return "危险进攻";
                    case 25: //控球率,
                        return "控球率";
                    case 26: //加时赛结束,
                        return "加时赛结束" + scoreStr;
                    case 27: //点球大战结束
                        return "点球大战结束" + scoreStr;
                    case 28: //VAR,
                        return "VAR";
                    default:
                        return "比赛异常";
                }
            }
        }

        //事件类型
        private int type;
        /**
         * A secondary code, read only by getEventTypeString, where 29 and 30 override type.
         */
        private int typeV2;
        //主客方
        private int position;
        //主队得分
        private Integer homeScore;
        //客队得分
        private Integer awayScore;
        //时间
        private String time;
        //加时
        private String second;
        //球员ID
        private String playerId;
        //助攻1 ID
        private String assist1Id;
        //助攻2 ID
        private String assist2Id;
        //入场ID
        private String inPlayerId;
        //出场ID
        private String outPlayerId;
        //球员名称
        private String playerName;
        //入场名称
        private String inPlayerName;
        //出场名称
        private String outPlayerName;
        //助攻1 名称
        private String assist1Name;
        //助攻2 名称
        private String assist2Name;
        private int varReason;
        private int varResult;

        /**
         * Leaves every field at its default: codes are 0 and the scores and strings are null. In
         * that state getScoreStr returns an empty string and getEventTypeString returns "比赛异常".
         */
        public MatchEventBean() {

        }

        /**
         * The field order here must match writeToParcel exactly: three ints, twelve strings, the
         * two nullable scores, then the two VAR ints.
         */
        public MatchEventBean(Parcel in) {
            this.type = in.readInt();
            this.typeV2 = in.readInt();
            this.position = in.readInt();
            this.time = in.readString();
            this.second = in.readString();
            this.playerId = in.readString();
            this.assist1Id = in.readString();
            this.assist2Id = in.readString();
            this.inPlayerId = in.readString();
            this.outPlayerId = in.readString();
            this.playerName = in.readString();
            this.inPlayerName = in.readString();
            this.outPlayerName = in.readString();
            this.assist1Name = in.readString();
            this.assist2Name = in.readString();
            // A presence byte comes before each score. A 0 means null and no int follows; any
            // other value means the next int is the score.
            if (in.readByte() == 0) {
                homeScore = null;
            } else {
                homeScore = in.readInt();
            }
            if (in.readByte() == 0) {
                awayScore = null;
            } else {
                awayScore = in.readInt();
            }
            this.varReason = in.readInt();
            this.varResult = in.readInt();
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getTypeV2() {
            return typeV2;
        }

        public void setTypeV2(int typeV2) {
            this.typeV2 = typeV2;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getSecond() {
            return second;
        }

        public void setSecond(String second) {
            this.second = second;
        }

        public String getPlayerId() {
            return playerId;
        }

        public void setPlayerId(String playerId) {
            this.playerId = playerId;
        }

        public String getAssist1Id() {
            return assist1Id;
        }

        public void setAssist1Id(String assist1Id) {
            this.assist1Id = assist1Id;
        }

        public String getAssist2Id() {
            return assist2Id;
        }

        public void setAssist2Id(String assist2Id) {
            this.assist2Id = assist2Id;
        }

        public String getInPlayerId() {
            return inPlayerId;
        }

        public void setInPlayerId(String inPlayerId) {
            this.inPlayerId = inPlayerId;
        }

        public String getOutPlayerId() {
            return outPlayerId;
        }

        public void setOutPlayerId(String outPlayerId) {
            this.outPlayerId = outPlayerId;
        }

        public String getPlayerName() {
            return playerName;
        }

        public void setPlayerName(String playerName) {
            this.playerName = playerName;
        }

        public String getInPlayerName() {
            return inPlayerName;
        }

        public void setInPlayerName(String inPlayerName) {
            this.inPlayerName = inPlayerName;
        }

        public String getOutPlayerName() {
            return outPlayerName;
        }

        public void setOutPlayerName(String outPlayerName) {
            this.outPlayerName = outPlayerName;
        }

        public String getAssist1Name() {
            return assist1Name;
        }

        public void setAssist1Name(String assist1Name) {
            this.assist1Name = assist1Name;
        }

        public String getAssist2Name() {
            return assist2Name;
        }

        public void setAssist2Name(String assist2Name) {
            this.assist2Name = assist2Name;
        }

        /**
         * Returns a boxed Integer that may be null; unboxing it into an int without a check throws
         * NullPointerException.
         */
        public Integer getHomeScore() {
            return homeScore;
        }

        public void setHomeScore(Integer homeScore) {
            this.homeScore = homeScore;
        }

        public Integer getAwayScore() {
            return awayScore;
        }

        public void setAwayScore(Integer awayScore) {
            this.awayScore = awayScore;
        }

        public int getVarReason() {
            return varReason;
        }

        public void setVarReason(int varReason) {
            this.varReason = varReason;
        }

        public int getVarResult() {
            return varResult;
        }

        public void setVarResult(int varResult) {
            this.varResult = varResult;
        }

        /**
         * Needed by createTypedArrayList in DataBean's Parcel constructor to rebuild each
         * incident.
         */
        public static final Creator<MatchEventBean> CREATOR = new Creator<MatchEventBean>() {
            @Override
            public MatchEventBean createFromParcel(Parcel source) {
                return new MatchEventBean(source);
            }

            @Override
            public MatchEventBean[] newArray(int size) {
                return new MatchEventBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.type);
            dest.writeInt(this.typeV2);
            dest.writeInt(this.position);
            dest.writeString(this.time);
            dest.writeString(this.second);
            dest.writeString(this.playerId);
            dest.writeString(this.assist1Id);
            dest.writeString(this.assist2Id);
            dest.writeString(this.inPlayerId);
            dest.writeString(this.outPlayerId);
            dest.writeString(this.playerName);
            dest.writeString(this.inPlayerName);
            dest.writeString(this.outPlayerName);
            dest.writeString(this.assist1Name);
            dest.writeString(this.assist2Name);
            // Writes a flag byte before each boxed score, because Parcel has no null int. A null
            // homeScore writes only 0, while a score of 3 writes 1 and then 3; the constructor
            // reads them back the same way.
            if (this.homeScore == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.homeScore);
            }
            if (this.awayScore == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(this.awayScore);
            }
            dest.writeInt(this.varReason);
            dest.writeInt(this.varResult);
        }
    }

    /**
     * Rebuilds the outer bean through its Parcel constructor, which also restores the nested
     * DataBean and its incidents.
     */
    public static final Creator<MatchEventsBean> CREATOR = new Creator<MatchEventsBean>() {
        @Override
        public MatchEventsBean createFromParcel(Parcel source) {
            return new MatchEventsBean(source);
        }

        @Override
        public MatchEventsBean[] newArray(int size) {
            return new MatchEventsBean[size];
        }
    };

}

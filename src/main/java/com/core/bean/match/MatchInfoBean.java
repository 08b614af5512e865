/*
 * Holds one match's detail record and passes it between Android components as a Parcelable. The
 * outer bean writes its BaseBean part first and then the nested DataBean, and the Parcel
 * constructor reads them back in that same order. DataBean keeps every value as a string except
 * two int 0/1 flags. Its helpers switch on the matchState code to choose what the score area
 * shows: the versus marker, a running minute with its unit, the half-time score or a fixed status
 * label. These helpers need matchState to be non-null, because a Java switch on a null String
 * throws NullPointerException.
 */
package com.core.bean.match;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

public class MatchInfoBean extends BaseBean implements Parcelable {
    /**
     * The Android framework uses this to rebuild instances; createFromParcel delegates to the
     * Parcel constructor, and newArray only allocates an empty array of the requested size.
     */
    public static final Creator<MatchInfoBean> CREATOR = new Creator<MatchInfoBean>() {
        @Override
        public MatchInfoBean createFromParcel(Parcel in) {
            return new MatchInfoBean(in);
        }

        @Override
        public MatchInfoBean[] newArray(int size) {
            return new MatchInfoBean[size];
        }
    };

    public DataBean data;


    /**
     * super(in) consumes the BaseBean fields before data is read, mirroring writeToParcel, which
     * writes the base part first; changing either order shifts every later read.
     */
    public MatchInfoBean(Parcel in) {
        super(in);
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable writes the class name ahead of the fields, and readParcelable uses it
        // with DataBean's class loader to find DataBean.CREATOR.
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class DataBean implements Parcelable {
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
        // matchState 比赛状态 0-比赛异常 1-未开赛、2-上半、3-中场、4-下半、5-加时、6-点球、7-加时中、8完场、9-推迟、10-中断、11-腰斩、12-取消、13-待定
        public String matchId;
        public String userId;
        public String matchTime; // 开赛时间戳
        public String nameJ;     // 赛事简称, 中文
        public String homeTeamId;
        public String homeTeam;  // 主队中文简称
        public String guestTeamId;
        public String guestTeam; // 客队中文简称
        public String homeScore;
        public String guestScore;
        public String matchState;   // 比赛状态 0-比赛异常 1-未开赛、2-上半、3-中场、4-下半、5-加时、6-点球、7-加时中、8完场、9-推迟、10-中断、11-腰斩、12-取消、13-待定
        public String homeHalfScore; // 主队上半场
        public String guestHalfScore;// 客队上半场
        public String homeOvertimeScore; // 主队加时
        public String guestOvertimeScore;// 客队加时
        public String homePenaltyKickScore; // 主队点球
        public String guestPenaltyKickScore;// 客队点球
        public String homeRed; // 主队红牌
        public String homeYellow; // 主队黄牌
        public String homeCorner; // 主队角球
        public String homeCornerHalf; // 主队半场角球
        public String guestRed; // 客队红牌
        public String guestYellow; // 客队黄牌
        public String guestCorner; // 客队角球
        public String guestCornerHalf; // 客队半场角球
        public String homeLogo; // 主队logo
        public String guestLogo; // 客队logo
        public int isFollow; // 0 未关注 1 已关注
        public String minute; // 比赛分钟
        public int isLive; // 0 无直播 1 有直播
        public String liveUrl; // 直播地址


        /**
         * Writes 31 values in a fixed sequence that the Parcel constructor must read back
         * identically; isFollow (28th) and isLive (30th) go out as ints between strings, so
         * reordering here without the same change there misaligns every later value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.matchId);
            dest.writeString(this.userId);
            dest.writeString(this.matchTime);
            dest.writeString(this.nameJ);
            dest.writeString(this.homeTeamId);
            dest.writeString(this.homeTeam);
            dest.writeString(this.guestTeamId);
            dest.writeString(this.guestTeam);
            dest.writeString(this.homeScore);
            dest.writeString(this.guestScore);
            dest.writeString(this.matchState);
            dest.writeString(this.homeHalfScore);
            dest.writeString(this.guestHalfScore);
            dest.writeString(this.homeOvertimeScore);
            dest.writeString(this.guestOvertimeScore);
            dest.writeString(this.homePenaltyKickScore);
            dest.writeString(this.guestPenaltyKickScore);
            dest.writeString(this.homeRed);
            dest.writeString(this.homeYellow);
            dest.writeString(this.homeCorner);
            dest.writeString(this.homeCornerHalf);
            dest.writeString(this.guestRed);
            dest.writeString(this.guestYellow);
            dest.writeString(this.guestCorner);
            dest.writeString(this.guestCornerHalf);
            dest.writeString(this.homeLogo);
            dest.writeString(this.guestLogo);
            dest.writeInt(this.isFollow);
            dest.writeString(this.minute);
            dest.writeInt(this.isLive);
            dest.writeString(this.liveUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads the values in exactly writeToParcel's sequence, using readInt only at the two int
         * positions; a string written as null comes back null.
         */
        public DataBean(Parcel in) {
            matchId = in.readString();
            userId = in.readString();
            matchTime = in.readString();
            nameJ = in.readString();
            homeTeamId = in.readString();
            homeTeam = in.readString();
            guestTeamId = in.readString();
            guestTeam = in.readString();
            homeScore = in.readString();
            guestScore = in.readString();
            matchState = in.readString();
            homeHalfScore = in.readString();
            guestHalfScore = in.readString();
            homeOvertimeScore = in.readString();
            guestOvertimeScore = in.readString();
            homePenaltyKickScore = in.readString();
            guestPenaltyKickScore = in.readString();
            homeRed = in.readString();
            homeYellow = in.readString();
            homeCorner = in.readString();
            homeCornerHalf = in.readString();
            guestRed = in.readString();
            guestYellow = in.readString();
            guestCorner = in.readString();
            guestCornerHalf = in.readString();
            homeLogo = in.readString();
            guestLogo = in.readString();
            isFollow = in.readInt();
            minute = in.readString();
            isLive = in.readInt();
            liveUrl = in.readString();
        }

        /**
         * Returns true, so the versus marker shows, for every code outside 2 to 8, including
         * unrecognised ones; once play starts or the match ends it returns false. Example: "9"
         * gives true, "8" gives false.
         */
        public boolean shouldShowVS() {
            switch (matchState) {
                case "2":
                case "3":
                case "4":
                case "5":
                case "6":
                case "7":
                case "8":// 依次是: 上半、中场、下半、加时、点球、加时中 / 完场返回 false
                    return false;
                default:
                    return true;
            }
        }

        public boolean shouldShowSecondUnit() { // 判断是否显示"'"
            // True for exactly the codes where getMatchState returns minute (2, 4, 5, 6, 7), so
            // the unit only appears next to a running minute; half time (3) and full time (8) are
            // excluded.
            switch (matchState) {
                case "2":
                case "4":
                case "5":
                case "6":
                case "7":// 依次是: 上半、下半、加时、点球、加时中
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Uses the same code set as shouldShowVS, so the two results always match: the half-time
         * score is hidden before kick-off and in every non-playing state. Example: "3" gives
         * false, so it stays visible at the interval.
         */
        public boolean shouldHideHalfScore() {
            switch (matchState) {
                case "2":
                case "3":
                case "4":
                case "5":
                case "6":
                case "7":
                case "8":// 依次是: 上半、中场、下半、加时、点球、加时中 / 完场返回 false
                    return false;
                default:
                    return true;
            }
        }

        /**
         * In-play codes return the raw minute string, which can be null, and each other known code
         * returns a fixed label; a code such as "14" leaves the switch and gets the catch-all
         * label. Example: state "4" with minute "67" returns "67".
         */
        public String getMatchState() {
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
                    return "已完赛";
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
                    return "未开赛";
                case "0":
                    return "比赛异常";
            }
            return "其他";
        }
    }
}

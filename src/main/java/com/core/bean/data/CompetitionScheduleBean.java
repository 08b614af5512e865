/*
 * Carries a list of match schedule rows through Android Parcels. The outer bean writes the
 * BaseBean fields and then a typed list of DataBean. Each DataBean is sixteen strings, written and
 * read in one fixed order: ids, team names and logos, time, state, full and half scores, and
 * round. All values stay strings, so scores and states are compared as text, as isMatchFinished
 * does. GroupScheduleBean reuses DataBean for its schedule list.
 */
package com.core.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

import java.util.List;

public class CompetitionScheduleBean extends BaseBean implements Parcelable {

    /**
     * Stays null with the no-arg constructor until setData is called.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the BaseBean fields; the Parcel constructor reads in the same order by
        // calling super(in) first.
        dest.writeTypedList(this.data);
    }

    /**
     * Leaves data null; writeTypedList then writes a null marker, and a read gives null back.
     */
    public CompetitionScheduleBean() {
    }

    public CompetitionScheduleBean(Parcel in) {
        super(in);
        // Rebuilds the rows with DataBean.CREATOR because writeTypedList stores no class names; a
        // null list reads back as null.
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }

    public static final Parcelable.Creator<CompetitionScheduleBean> CREATOR = new Parcelable.Creator<CompetitionScheduleBean>() {
        @Override
        public CompetitionScheduleBean createFromParcel(Parcel source) {
            return new CompetitionScheduleBean(source);
        }

        @Override
        public CompetitionScheduleBean[] newArray(int size) {
            return new CompetitionScheduleBean[size];
        }
    };

    public static class DataBean implements Parcelable {

        /**
         * All sixteen fields are strings, including the scores and matchState, so any numeric use
         * has to parse them; null values survive a Parcel round trip as null.
         */
        private String scheduleId;
        private String sclassId;
        private String seasonId;
        private String homeTeamId;
        private String guestTeamId;
        private String homeTeam;
        private String guestTeam;
        private String homeTeamLogo;
        private String guestTeamLogo;
        /**
         * matchTime is kept as the raw string and is never parsed in this class.
         */
        private String matchTime;
        /**
         * isMatchFinished is the only reader of matchState in this class.
         */
        private String matchState;
        /**
         * Full-time and half-time scores are separate strings for the home and guest sides, copied
         * through the Parcel without checks.
         */
        private String homeScore;
        private String guestScore;
        private String homeHalfScore;
        private String guestHalfScore;
        private String round;

        public String getGuestHalfScore() {
            return guestHalfScore;
        }

        public String getGuestScore() {
            return guestScore;
        }

        public String getGuestTeam() {
            return guestTeam;
        }

        public String getGuestTeamId() {
            return guestTeamId;
        }

        public String getGuestTeamLogo() {
            return guestTeamLogo;
        }

        public String getHomeHalfScore() {
            return homeHalfScore;
        }

        public String getHomeScore() {
            return homeScore;
        }

        public String getHomeTeam() {
            return homeTeam;
        }

        public String getHomeTeamId() {
            return homeTeamId;
        }

        public String getHomeTeamLogo() {
            return homeTeamLogo;
        }

        public String getMatchState() {
            return matchState;
        }

        public String getMatchTime() {
            return matchTime;
        }

        public String getRound() {
            return round;
        }

        public String getScheduleId() {
            return scheduleId;
        }

        public String getSclassId() {
            return sclassId;
        }

        public String getSeasonId() {
            return seasonId;
        }

        public void setGuestHalfScore(String guestHalfScore) {
            this.guestHalfScore = guestHalfScore;
        }

        public void setGuestScore(String guestScore) {
            this.guestScore = guestScore;
        }

        public void setGuestTeam(String guestTeam) {
            this.guestTeam = guestTeam;
        }

        public void setGuestTeamId(String guestTeamId) {
            this.guestTeamId = guestTeamId;
        }

        public void setGuestTeamLogo(String guestTeamLogo) {
            this.guestTeamLogo = guestTeamLogo;
        }

        public void setHomeHalfScore(String homeHalfScore) {
            this.homeHalfScore = homeHalfScore;
        }

        public void setHomeScore(String homeScore) {
            this.homeScore = homeScore;
        }

        public void setHomeTeam(String homeTeam) {
            this.homeTeam = homeTeam;
        }

        public void setHomeTeamId(String homeTeamId) {
            this.homeTeamId = homeTeamId;
        }

        public void setHomeTeamLogo(String homeTeamLogo) {
            this.homeTeamLogo = homeTeamLogo;
        }

        public void setMatchState(String matchState) {
            this.matchState = matchState;
        }

        public void setMatchTime(String matchTime) {
            this.matchTime = matchTime;
        }

        public void setRound(String round) {
            this.round = round;
        }

        public void setScheduleId(String scheduleId) {
            this.scheduleId = scheduleId;
        }

        public void setSclassId(String sclassId) {
            this.sclassId = sclassId;
        }

        public void setSeasonId(String seasonId) {
            this.seasonId = seasonId;
        }

        /**
         * 比赛是否结束
         */
        public boolean isMatchFinished() {
            // Compares exact text, so "08" or " 8" count as not finished. A null matchState gives
            // false without throwing, because equals is called on the literal.
            return "8".equals(matchState);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the sixteen fields in declaration order, and the Parcel constructor must read
         * them in this same order. A Parcel carries no field names, so a mismatch would swap
         * values such as homeScore and guestScore.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.scheduleId);
            dest.writeString(this.sclassId);
            dest.writeString(this.seasonId);
            dest.writeString(this.homeTeamId);
            dest.writeString(this.guestTeamId);
            dest.writeString(this.homeTeam);
            dest.writeString(this.guestTeam);
            dest.writeString(this.homeTeamLogo);
            dest.writeString(this.guestTeamLogo);
            dest.writeString(this.matchTime);
            dest.writeString(this.matchState);
            dest.writeString(this.homeScore);
            dest.writeString(this.guestScore);
            dest.writeString(this.homeHalfScore);
            dest.writeString(this.guestHalfScore);
            dest.writeString(this.round);
        }

        /**
         * Used when the bean is built without a Parcel; every field starts null, so
         * isMatchFinished returns false until matchState is set.
         */
        public DataBean() {
        }

        /**
         * Mirrors writeToParcel field for field; a new field has to be added at the same position
         * in both methods.
         */
        public DataBean(Parcel in) {
            this.scheduleId = in.readString();
            this.sclassId = in.readString();
            this.seasonId = in.readString();
            this.homeTeamId = in.readString();
            this.guestTeamId = in.readString();
            this.homeTeam = in.readString();
            this.guestTeam = in.readString();
            this.homeTeamLogo = in.readString();
            this.guestTeamLogo = in.readString();
            this.matchTime = in.readString();
            this.matchState = in.readString();
            this.homeScore = in.readString();
            this.guestScore = in.readString();
            this.homeHalfScore = in.readString();
            this.guestHalfScore = in.readString();
            this.round = in.readString();
        }

        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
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

/*
 * Uses the same index-entry shape as MatchIndexBriefBean, except that Stand is a StandBean holding
 * a list plus three single entries: maxIndex, avgIndex and minIndex. IndexBean here also has a
 * no-arg constructor, so entries can be built in code and filled field by field before being
 * parcelled. Only IndexBean is Parcelable; the holder types carry no Parcel code.
 */
package com.core.bean.match;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

import java.util.List;

public class MatchIndexBriefBean2 extends BaseBean {
    public DataBean data;

    public static class DataBean {

        public List<IndexBean> LetGoal;
        public StandBean Stand;
        public List<IndexBean> totalScore;

    }

    /**
     * The three single entries are held apart from the list and stay null until set.
     */
    public static class StandBean {
        public List<IndexBean> standMatchIndex;
        public IndexBean maxIndex;
        public IndexBean avgIndex;
        public IndexBean minIndex;
    }

    public static class IndexBean implements Parcelable {

        /**
         * Leaves all twelve strings null; writeString accepts null, and the reader gets null back.
         */
        public IndexBean() {

        }

        /**
         * Writes the twelve strings in the order the Parcel constructor reads them. The fields are
         * declared below the methods, which Java allows, so their position in the class has no
         * effect on this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(scheduleId);
            dest.writeString(companyId);
            dest.writeString(companyName);
            dest.writeString(firstGoal);
            dest.writeString(firstUpOdds);
            dest.writeString(firstDownOdds);
            dest.writeString(goal);
            dest.writeString(upOdds);
            dest.writeString(downOdds);
            dest.writeString(goalType);
            dest.writeString(upOddsType);
            dest.writeString(downOddsType);
        }

        public IndexBean(Parcel in) {
            scheduleId = in.readString();
            companyId = in.readString();
            companyName = in.readString();
            firstGoal = in.readString();
            firstUpOdds = in.readString();
            firstDownOdds = in.readString();
            goal = in.readString();
            upOdds = in.readString();
            downOdds = in.readString();
            goalType = in.readString();
            upOddsType = in.readString();
            downOddsType = in.readString();
        }

        public static final Creator<IndexBean> CREATOR = new Creator<IndexBean>() {
            @Override
            public IndexBean createFromParcel(Parcel source) {
                return new IndexBean(source);
            }

            @Override
            public IndexBean[] newArray(int size) {
                return new IndexBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String scheduleId;
        public String companyId;
        public String companyName;
        public String firstGoal;
        public String firstUpOdds;
        public String firstDownOdds;
        public String goal;
        public String upOdds;
        public String downOdds;
        public String goalType;
        public String upOddsType;
        public String downOddsType;

    }
}

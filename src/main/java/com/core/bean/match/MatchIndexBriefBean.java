/*
 * Holds one response's three lists of index entries, grouped under LetGoal, Stand and totalScore.
 * Only IndexBean implements Parcelable, so single entries can be passed between components while
 * the holders cannot. Each IndexBean carries twelve nullable strings, written and read in one
 * fixed order.
 */
package com.core.bean.match;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

import java.util.List;

public class MatchIndexBriefBean extends BaseBean {

    public DataBean data;

    public static class DataBean {

        public List<IndexBean> LetGoal;
        public List<IndexBean> Stand;
        public List<IndexBean> totalScore;

    }

    public static class IndexBean implements Parcelable {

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

        /**
         * Reads the twelve strings in the order writeToParcel writes them. Adding or moving a
         * field means changing both places together, or every later field shifts.
         */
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

        /**
         * Lets readParcelable and createTypedArrayList rebuild entries from a Parcel through the
         * constructor above.
         */
        public static final Creator<IndexBean> CREATOR = new Creator<IndexBean>() {
            @Override
            public IndexBean createFromParcel(Parcel in) {
                return new IndexBean(in);
            }

            @Override
            public IndexBean[] newArray(int size) {
                return new IndexBean[size];
            }
        };

        /**
         * Returning 0 declares that the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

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
    }
}

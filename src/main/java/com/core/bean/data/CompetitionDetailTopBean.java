/*
 * Carries competition detail data through Android Parcels as a tree. The outer bean parcels the
 * BaseBean fields and then one DataBean. DataBean holds a BaseInfoBean and a list of
 * CompetitionSeasonBean, and each level has a CREATOR that rebuilds it in the same field order it
 * was written. Reads and writes must stay mirrored at every level, because a Parcel has no field
 * names and any mismatch shifts all later values. getNameJS is the only accessor with logic: it
 * falls back to nameJ.
 */
package com.core.bean.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.core.bean.BaseBean;

import java.util.List;

public class CompetitionDetailTopBean extends BaseBean implements Parcelable {

    private DataBean data;

    /**
     * super(in) must run first because writeToParcel writes the BaseBean fields before data.
     */
    public CompetitionDetailTopBean(Parcel in) {
        super(in);
        // writeParcelable stored the class name with the object, so readParcelable needs a loader
        // that can load DataBean; a null data comes back as null.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    /**
     * Leaves data null; writeToParcel still works, since a null Parcelable is written as a null
     * marker.
     */
    public CompetitionDetailTopBean() {
    }

    public static final Parcelable.Creator<CompetitionDetailTopBean> CREATOR = new Parcelable.Creator<CompetitionDetailTopBean>() {
        @Override
        public CompetitionDetailTopBean createFromParcel(Parcel source) {
            return new CompetitionDetailTopBean(source);
        }

        @Override
        public CompetitionDetailTopBean[] newArray(int size) {
            return new CompetitionDetailTopBean[size];
        }
    };

    public static class DataBean implements Parcelable {

        private BaseInfoBean baseInfo;
        private List<CompetitionSeasonBean> competitionSeason;

        public BaseInfoBean getBaseInfo() {
            return baseInfo;
        }

        public void setBaseInfo(BaseInfoBean baseInfo) {
            this.baseInfo = baseInfo;
        }

        public List<CompetitionSeasonBean> getCompetitionSeason() {
            return competitionSeason;
        }

        public void setCompetitionSeason(List<CompetitionSeasonBean> competitionSeason) {
            this.competitionSeason = competitionSeason;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // baseInfo goes through writeParcelable, which stores its class name. The list goes
            // through writeTypedList, which stores only the items, so the read side must name
            // CompetitionSeasonBean.CREATOR explicitly.
            dest.writeParcelable(this.baseInfo, flags);
            dest.writeTypedList(this.competitionSeason);
        }

        public DataBean() {
        }

        /**
         * Reads baseInfo first and the season list second, the same order writeToParcel uses.
         */
        public DataBean(Parcel in) {
            this.baseInfo = in.readParcelable(BaseInfoBean.class.getClassLoader());
            // A list written as null comes back as null, and an empty list comes back as an empty
            // ArrayList.
            this.competitionSeason = in.createTypedArrayList(CompetitionSeasonBean.CREATOR);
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

    public static class BaseInfoBean implements Parcelable {

        /**
         * Seven string fields, written by writeToParcel in declaration order and read in that same
         * order by the Parcel constructor.
         */
        private String sclassId;
        private String color;
        private String nameJ;
        private String nameJS;
        private String defaultSeasonId;
        private String defaultStageInfo;
        private String defaultRoundId;

        public String getColor() {
            return color;
        }

        public String getDefaultRoundId() {
            return defaultRoundId;
        }

        public String getDefaultSeasonId() {
            return defaultSeasonId;
        }

        public String getDefaultStageInfo() {
            return defaultStageInfo;
        }

        public String getNameJ() {
            return nameJ;
        }

        /**
         * Falls back to nameJ when nameJS is null or empty, e.g. nameJS "" and nameJ "X" gives
         * "X"; if both are empty it returns nameJ as it is, which may be null.
         */
        public String getNameJS() {
            return !TextUtils.isEmpty(nameJS) ? nameJS : nameJ;
        }

        public String getSclassId() {
            return sclassId;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setDefaultRoundId(String defaultRoundId) {
            this.defaultRoundId = defaultRoundId;
        }

        public void setDefaultSeasonId(String defaultSeasonId) {
            this.defaultSeasonId = defaultSeasonId;
        }

        public void setDefaultStageInfo(String defaultStageInfo) {
            this.defaultStageInfo = defaultStageInfo;
        }

        public void setNameJ(String nameJ) {
            this.nameJ = nameJ;
        }

        public void setNameJS(String nameJS) {
            this.nameJS = nameJS;
        }

        public void setSclassId(String sclassId) {
            this.sclassId = sclassId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.sclassId);
            dest.writeString(this.color);
            dest.writeString(this.nameJ);
            dest.writeString(this.nameJS);
            dest.writeString(this.defaultSeasonId);
            dest.writeString(this.defaultStageInfo);
            dest.writeString(this.defaultRoundId);
        }

        public BaseInfoBean() {
        }

        /**
         * Must read the seven strings in the order writeToParcel writes them; a new field has to
         * be added at the same position on both sides.
         */
        public BaseInfoBean(Parcel in) {
            this.sclassId = in.readString();
            this.color = in.readString();
            this.nameJ = in.readString();
            this.nameJS = in.readString();
            this.defaultSeasonId = in.readString();
            this.defaultStageInfo = in.readString();
            this.defaultRoundId = in.readString();
        }

        public static final Parcelable.Creator<BaseInfoBean> CREATOR = new Parcelable.Creator<BaseInfoBean>() {
            @Override
            public BaseInfoBean createFromParcel(Parcel source) {
                return new BaseInfoBean(source);
            }

            @Override
            public BaseInfoBean[] newArray(int size) {
                return new BaseInfoBean[size];
            }
        };
    }

    /**
     * One season entry with id and year as strings, parceled in that order and collected by
     * DataBean through writeTypedList and createTypedArrayList.
     */
    public static class CompetitionSeasonBean implements Parcelable {

        private String id;
        private String year;

        public String getId() {
            return id;
        }

        public String getYear() {
            return year;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setYear(String year) {
            this.year = year;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.year);
        }

        public CompetitionSeasonBean() {
        }

        /**
         * Reads id before year, matching writeToParcel.
         */
        public CompetitionSeasonBean(Parcel in) {
            this.id = in.readString();
            this.year = in.readString();
        }

        public static final Parcelable.Creator<CompetitionSeasonBean> CREATOR = new Parcelable.Creator<CompetitionSeasonBean>() {
            @Override
            public CompetitionSeasonBean createFromParcel(Parcel source) {
                return new CompetitionSeasonBean(source);
            }

            @Override
            public CompetitionSeasonBean[] newArray(int size) {
                return new CompetitionSeasonBean[size];
            }
        };
    }
}

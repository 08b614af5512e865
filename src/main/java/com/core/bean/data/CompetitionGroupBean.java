/*
 * Carries grouped competition data through Android Parcels. The outer bean writes the BaseBean
 * fields and then a typed list of DataBean. Each DataBean holds a name, a stage id and a typed
 * list of MemberBean, and every level is rebuilt by its CREATOR reading the fields in the order
 * they were written. Typed lists store only the items, so each read names the element CREATOR.
 */
package com.core.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

import java.util.List;

public class CompetitionGroupBean extends BaseBean implements Parcelable {

    /**
     * Null with the no-arg constructor until setData or the Parcel constructor sets it.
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
        // The BaseBean fields go first, so the Parcel constructor calls super(in) before it reads
        // the list.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.data);
    }

    public CompetitionGroupBean() {
    }

    public CompetitionGroupBean(Parcel in) {
        super(in);
        // A null list written here reads back as null, not as an empty list, so callers of getData
        // may see null.
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }

    public static final Parcelable.Creator<CompetitionGroupBean> CREATOR = new Parcelable.Creator<CompetitionGroupBean>() {
        @Override
        public CompetitionGroupBean createFromParcel(Parcel source) {
            return new CompetitionGroupBean(source);
        }

        @Override
        public CompetitionGroupBean[] newArray(int size) {
            return new CompetitionGroupBean[size];
        }
    };

    public static class DataBean implements Parcelable {

        private String nameZH;
        private String stageId;
        /**
         * Members of this group, parceled after the two strings as a typed list.
         */
        private List<MemberBean> list;

        public List<MemberBean> getList() {
            return list;
        }

        public String getNameZH() {
            return nameZH;
        }

        public String getStageId() {
            return stageId;
        }

        public void setList(List<MemberBean> list) {
            this.list = list;
        }

        public void setNameZH(String nameZH) {
            this.nameZH = nameZH;
        }

        public void setStageId(String stageId) {
            this.stageId = stageId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order nameZH, stageId, list must match the Parcel constructor below.
            dest.writeString(this.nameZH);
            dest.writeString(this.stageId);
            dest.writeTypedList(this.list);
        }

        public DataBean() {
        }

        public DataBean(Parcel in) {
            this.nameZH = in.readString();
            this.stageId = in.readString();
            // Rebuilds the members with MemberBean.CREATOR; a null list written by writeToParcel
            // stays null.
            this.list = in.createTypedArrayList(MemberBean.CREATOR);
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

    /**
     * One member entry of a group, holding name and roundId as strings that are parceled in that
     * order.
     */
    public static class MemberBean implements Parcelable {

        private String name;
        private String roundId;

        public String getName() {
            return name;
        }

        public String getRoundId() {
            return roundId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRoundId(String roundId) {
            this.roundId = roundId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.roundId);
        }

        public MemberBean() {
        }

        public MemberBean(Parcel in) {
            // Reads name before roundId, mirroring writeToParcel.
            this.name = in.readString();
            this.roundId = in.readString();
        }

        public static final Parcelable.Creator<MemberBean> CREATOR = new Parcelable.Creator<MemberBean>() {
            @Override
            public MemberBean createFromParcel(Parcel source) {
                return new MemberBean(source);
            }

            @Override
            public MemberBean[] newArray(int size) {
                return new MemberBean[size];
            }
        };
    }
}

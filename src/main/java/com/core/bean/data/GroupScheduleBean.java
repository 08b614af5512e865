/*
 * Holds one group's name parts, its stage and round ids, and its schedule rows, reusing
 * CompetitionScheduleBean.DataBean for the rows. It parcels the BaseBean fields first, then four
 * strings and the typed row list, and the Parcel constructor reads them back in that order.
 */
package com.core.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

import java.util.List;

public class GroupScheduleBean extends BaseBean implements Parcelable {

    private String nameZH;
    private String stageId;
    /**
     * Defaults to "0" only for beans built with the no-arg constructor; the Parcel constructor
     * overwrites it with whatever was written, including null.
     */
    private String roundId = "0";
    private String name;
    private List<CompetitionScheduleBean.DataBean> scheduleList;

    /**
     * Joins nameZH and name with no separator and treats null as empty, e.g. nameZH "Group A" with
     * name null gives "Group A", and both null gives "".
     */
    public String getFullName() {
        return new StringBuilder()
            .append(nameZH == null ? "" : nameZH)
            .append(name == null ? "" : name)
            .toString();
    }

    public String getName() {
        return name;
    }

    public String getNameZH() {
        return nameZH;
    }

    public String getRoundId() {
        return roundId;
    }

    public List<CompetitionScheduleBean.DataBean> getScheduleList() {
        return scheduleList;
    }

    public String getStageId() {
        return stageId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameZH(String nameZH) {
        this.nameZH = nameZH;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    public void setScheduleList(List<CompetitionScheduleBean.DataBean> scheduleList) {
        this.scheduleList = scheduleList;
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
        // The order is nameZH, stageId, name, roundId, which differs from the declaration order;
        // the Parcel constructor follows this order, not the order of the fields.
        super.writeToParcel(dest, flags);
        dest.writeString(this.nameZH);
        dest.writeString(this.stageId);
        dest.writeString(this.name);
        dest.writeString(this.roundId);
        dest.writeTypedList(this.scheduleList);
    }

    public GroupScheduleBean() {
    }

    public GroupScheduleBean(Parcel in) {
        super(in);
        this.nameZH = in.readString();
        this.stageId = in.readString();
        this.name = in.readString();
        this.roundId = in.readString();
        // The rows are rebuilt with the CREATOR of the schedule DataBean, so that class's field
        // order governs this part of the Parcel.
        this.scheduleList = in.createTypedArrayList(CompetitionScheduleBean.DataBean.CREATOR);
    }

    public static final Parcelable.Creator<GroupScheduleBean> CREATOR = new Parcelable.Creator<GroupScheduleBean>() {
        @Override
        public GroupScheduleBean createFromParcel(Parcel source) {
            return new GroupScheduleBean(source);
        }

        @Override
        public GroupScheduleBean[] newArray(int size) {
            return new GroupScheduleBean[size];
        }
    };
}

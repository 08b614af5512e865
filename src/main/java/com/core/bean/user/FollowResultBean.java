/*
 * Carries a boolean response payload across Parcels after the BaseBean part, stored as a single
 * byte.
 */
package com.core.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

public class FollowResultBean extends BaseBean implements Parcelable {
    public boolean data;

    public FollowResultBean(Parcel in) {
        super(in);
        // Any nonzero byte reads as true, which matches the write of 1 for true and 0 for false.
        data = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Parcel is written here with writeByte, so the constructor must read this slot with
        // readByte in the same position.
        dest.writeByte((byte) (data ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FollowResultBean> CREATOR = new Creator<FollowResultBean>() {
        @Override
        public FollowResultBean createFromParcel(Parcel in) {
            return new FollowResultBean(in);
        }

        @Override
        public FollowResultBean[] newArray(int size) {
            return new FollowResultBean[size];
        }
    };
}

/*
 * Carries a reset-password result whose data is a single boolean, written to a Parcel after the
 * BaseBean fields. The boolean travels as one byte: writeToParcel stores 1 or 0, and the
 * constructor treats any nonzero byte as true.
 */
package com.core.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

public class ResetPasswordBean extends BaseBean implements Parcelable {

    public boolean data;

    public ResetPasswordBean(Parcel in) {
        super(in);
        data = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (data ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResetPasswordBean> CREATOR = new Creator<ResetPasswordBean>() {
        @Override
        public ResetPasswordBean createFromParcel(Parcel in) {
            return new ResetPasswordBean(in);
        }

        @Override
        public ResetPasswordBean[] newArray(int size) {
            return new ResetPasswordBean[size];
        }
    };
}

/*
 * Carries a response whose payload is a single string, parceled after the BaseBean part. The
 * Parcel constructor reads it back in that same order.
 */
package com.core.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

public class CaptchaResultBean extends BaseBean implements Parcelable {
    public String data;

    public CaptchaResultBean(Parcel in) {
        super(in);
        // A null data round-trips as null through writeString and readString.
        data = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CaptchaResultBean> CREATOR = new Creator<CaptchaResultBean>() {
        @Override
        public CaptchaResultBean createFromParcel(Parcel in) {
            return new CaptchaResultBean(in);
        }

        @Override
        public CaptchaResultBean[] newArray(int size) {
            return new CaptchaResultBean[size];
        }
    };
}

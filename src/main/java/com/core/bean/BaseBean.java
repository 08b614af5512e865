package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The base of every server response: the result code and message. "0000" is success; the other codes are the
 * failures that JsonResponseConverter maps to exceptions, or a plain failure with its message.
 */
public class BaseBean implements Parcelable {
    public static final String SUCCESS = "0000";

    public String retcode;
    public String retmsg;

    public BaseBean() {
    }

    public BaseBean(Parcel in) {
        retcode = in.readString();
        retmsg = in.readString();
    }

    public boolean success() {
        return SUCCESS.equals(retcode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(retcode);
        dest.writeString(retmsg);
    }

    public static final Creator<BaseBean> CREATOR = new Creator<BaseBean>() {
        @Override
        public BaseBean createFromParcel(Parcel in) {
            return new BaseBean(in);
        }

        @Override
        public BaseBean[] newArray(int size) {
            return new BaseBean[size];
        }
    };
}

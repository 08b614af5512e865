/*
 * Carries an SMS-send response whose data is one string, written to a Parcel after the BaseBean
 * fields. The constructor reads super's fields first and then the string, the same order
 * writeToParcel uses, so the two must stay in step.
 */
package com.core.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

public class SendSmsBean extends BaseBean implements Parcelable {

    public String data;

    public SendSmsBean(Parcel in) {
        super(in);
        // Parcel's string methods write and read a null data string back as null.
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

    public static final Creator<SendSmsBean> CREATOR = new Creator<SendSmsBean>() {
        @Override
        public SendSmsBean createFromParcel(Parcel in) {
            return new SendSmsBean(in);
        }

        @Override
        public SendSmsBean[] newArray(int size) {
            return new SendSmsBean[size];
        }
    };

}

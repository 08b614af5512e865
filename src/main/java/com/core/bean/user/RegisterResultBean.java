/*
 * Wraps a registration response whose data object holds a token and an int flag, and makes both
 * levels Parcelable. The outer bean writes BaseBean's fields and then data as a Parcelable, and
 * the reading constructor follows the same order.
 */
package com.core.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

import com.google.gson.annotations.SerializedName;

public class RegisterResultBean extends BaseBean implements Parcelable {

    public Data data;

    /**
     * The no-argument constructors let instances be built without a Parcel, for example by Gson
     * when it parses the response.
     */
    public RegisterResultBean() {}

    public RegisterResultBean(Parcel in) {
        super(in);
        // readParcelable needs Data's class loader to locate Data.CREATOR, and a data value
        // written as null comes back as null.
        data = in.readParcelable(Data.class.getClassLoader());
    }

    public static final Creator<RegisterResultBean> CREATOR = new Creator<RegisterResultBean>() {
        @Override
        public RegisterResultBean createFromParcel(Parcel in) {
            return new RegisterResultBean(in);
        }

        @Override
        public RegisterResultBean[] newArray(int size) {
            return new RegisterResultBean[size];
        }
    };

    public static class Data implements Parcelable {
        /**
         * The annotation makes Gson read and write this field under the JSON key "token", so
         * renaming the field leaves the key unchanged.
         */
        @SerializedName("token")
        public String auth_token;
        public int flag;

        public Data() {}

        public Data(Parcel in) {
            auth_token = in.readString();
            flag = in.readInt();
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(auth_token);
            dest.writeInt(flag);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records the class name ahead of the contents, which is what
        // readParcelable with a class loader expects.
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

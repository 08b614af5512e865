package com.core.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

/**
 * A created recharge order. The order (DataBean) is passed to the payment page as a Parcelable;
 * url is the H5 payment page.
 */
public class PayBean extends BaseBean {

    public DataBean data;

    public static class DataBean implements Parcelable {

        public String url;

        public DataBean() {
        }

        public DataBean(Parcel in) {
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}

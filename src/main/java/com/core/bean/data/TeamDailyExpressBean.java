/*
 * Holds a team news response whose items can be written to and rebuilt from a Parcel. The parcel
 * carries bulletinInfo and then createTime, both as strings. The Parcel constructor reads them
 * back in that same order.
 */
package com.core.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

import java.util.List;

/**
 * A team's news bulletins. Items are Parcelable because the paged list fragment requires its item
 * type to be.
 */
public class TeamDailyExpressBean extends BaseBean {

    /**
     * Null when the response carries no data.
     */
    public List<DataBean> data;

    public static class DataBean implements Parcelable {

        private String bulletinInfo;
        private String createTime;

        public DataBean() {
        }

        /**
         * Reads in the same order writeToParcel writes; swapping either side silently swaps the
         * two fields, since both are strings.
         */
        public DataBean(Parcel in) {
            bulletinInfo = in.readString();
            createTime = in.readString();
        }

        public String getBulletinInfo() {
            return bulletinInfo;
        }

        public String getCreateTime() {
            return createTime;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bulletinInfo);
            dest.writeString(createTime);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are set.
            return 0;
        }

        /**
         * Parcelable needs this public static field named CREATOR; the framework looks it up to
         * rebuild items from a Parcel.
         */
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

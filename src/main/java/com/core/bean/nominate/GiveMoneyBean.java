/*
 * Carries the response for giving gold coins to a recommendation: the BaseBean fields plus one
 * DataBean with a user list and a count, and it can travel through an Android Parcel. Writing puts
 * the base fields first and the nested DataBean after them. The Parcel constructor reads in that
 * same order, so super(in) must run before data is read.
 */
package com.core.bean.nominate;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

import java.util.List;

/**
 * 推荐-送金币的bean
 */

public class GiveMoneyBean extends BaseBean implements Parcelable {

    private DataBean data;

    public GiveMoneyBean() {
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Count and users payload; its Parcel layout is the user list followed by the count string,
     * and a list written as null comes back as null.
     */
    public static class DataBean implements Parcelable {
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
        private List<String> users;
        private String count;

        public DataBean() {
        }

        public String getCount() {
            return count;
        }

        public List<String> getUsers() {
            return users;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setUsers(List<String> users) {
            this.users = users;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeStringList(users);
            parcel.writeString(count);
        }

        /**
         * Reads users before count, mirroring writeToParcel; swapping the order on only one side
         * would make readString consume the list's bytes.
         */
        public DataBean(Parcel in) {
            this.users = in.createStringArrayList();
            this.count = in.readString();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records the DataBean class name before its fields, so a null data is
        // also allowed and reads back as null in the constructor below.
        dest.writeParcelable(this.data, flags);
    }

    public GiveMoneyBean(Parcel in) {
        super(in);
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<GiveMoneyBean> CREATOR = new Parcelable.Creator<GiveMoneyBean>() {
        @Override
        public GiveMoneyBean createFromParcel(Parcel source) {
            return new GiveMoneyBean(source);
        }

        @Override
        public GiveMoneyBean[] newArray(int size) {
            return new GiveMoneyBean[size];
        }
    };
}

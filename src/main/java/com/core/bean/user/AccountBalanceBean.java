/*
 * Wraps a four-string summary (balance, couponnum, fansnum, focusnum) behind getters and setters,
 * and parcels it as a nested Parcelable after the BaseBean fields. Writing goes BaseBean part
 * first, then DataBean through writeParcelable. Reading mirrors that order and uses DataBean's
 * class loader. A null data is written as a null marker and read back as null.
 */
package com.core.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

public class AccountBalanceBean extends BaseBean implements Parcelable {

    private DataBean data;

    /**
     * Leaves data null until setData is called, for callers that build the bean outside a Parcel.
     */
    public AccountBalanceBean() {
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable also records the concrete class name, so the reader can find
        // DataBean.CREATOR through the class loader it is given.
        dest.writeParcelable(data, flags);
    }

    public AccountBalanceBean(Parcel in) {
        super(in);
        // Must follow super(in), just as the write follows super.writeToParcel. The DataBean class
        // loader lets the stored class name be resolved.
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AccountBalanceBean> CREATOR = new Creator<AccountBalanceBean>() {
        @Override
        public AccountBalanceBean createFromParcel(Parcel in) {
            return new AccountBalanceBean(in);
        }

        @Override
        public AccountBalanceBean[] newArray(int size) {
            return new AccountBalanceBean[size];
        }
    };

    /**
     * Four strings parceled in a fixed order. Any reordering must change writeToParcel and the
     * Parcel constructor together.
     */
    public static class DataBean implements Parcelable {

        private String balance;
        private String couponnum;
        private String fansnum;
        private String focusnum;

        public String getBalance() {
            return balance;
        }

        public String getCouponnum() {
            return couponnum;
        }

        public String getFansnum() {
            return fansnum;
        }

        public String getFocusnum() {
            return focusnum;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setCouponnum(String couponnum) {
            this.couponnum = couponnum;
        }

        public void setFansnum(String fansnum) {
            this.fansnum = fansnum;
        }

        public void setFocusnum(String focusnum) {
            this.focusnum = focusnum;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.balance);
            dest.writeString(this.couponnum);
            dest.writeString(this.fansnum);
            dest.writeString(this.focusnum);
        }

        /**
         * Leaves all four fields null so they can be filled through the setters.
         */
        public DataBean() {
        }

        public DataBean(Parcel in) {
            this.balance = in.readString();
            this.couponnum = in.readString();
            this.fansnum = in.readString();
            this.focusnum = in.readString();
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}

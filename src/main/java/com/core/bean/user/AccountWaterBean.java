/*
 * Holds a list of account transaction rows and turns each row's itype into a sign for display and
 * one of two int constants. The outer bean parcels its BaseBean part and then the list with
 * writeTypedList; each DataBean writes nine strings in declaration order. getMoneyTextColor and
 * getShowMoneyText test the same condition, itype equal to "1", so they always choose the same
 * branch for a given row.
 */
package com.core.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

import java.util.List;

public class AccountWaterBean extends BaseBean implements Parcelable {
    public List<DataBean> data;

    public AccountWaterBean(Parcel in) {
        super(in);
        // Each element is rebuilt by DataBean.CREATOR. A list written as null comes back as null.
        data = in.createTypedArrayList(DataBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AccountWaterBean> CREATOR = new Creator<AccountWaterBean>() {
        @Override
        public AccountWaterBean createFromParcel(Parcel in) {
            return new AccountWaterBean(in);
        }

        @Override
        public AccountWaterBean[] newArray(int size) {
            return new AccountWaterBean[size];
        }
    };

    public static class DataBean implements Parcelable {

        public String imoney;
        public String balance;
        public String time;
        public String ibiztype;
        public String cmemo;
        public String omoney;
        public String itype;
        public String chargeid;
        public String refund;

        public DataBean(Parcel in) {
            imoney = in.readString();
            balance = in.readString();
            time = in.readString();
            ibiztype = in.readString();
            cmemo = in.readString();
            omoney = in.readString();
            itype = in.readString();
            chargeid = in.readString();
            refund = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imoney);
            dest.writeString(balance);
            dest.writeString(time);
            dest.writeString(ibiztype);
            dest.writeString(cmemo);
            dest.writeString(omoney);
            dest.writeString(itype);
            dest.writeString(chargeid);
            dest.writeString(refund);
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

        /**
         * Returns the first constant only when itype is exactly "1". Any other value, including
         * null, gets the second.
         */
        public int getMoneyTextColor() {
            return "1".equals(itype) ? 0xff2cb96f : 0xffda2e2e;
        }

        /**
         * Chooses the amount field by itype. When itype is "1", it shows omoney with a minus, so
         * omoney "20" gives "-20". Otherwise it shows imoney with a plus, so imoney "35.5" gives
         * "+35.5". The amount field not chosen is ignored.
         */
        public String getShowMoneyText() {
            return "1".equals(itype) ? "-" + omoney : "+" + imoney;
        }
    }
}

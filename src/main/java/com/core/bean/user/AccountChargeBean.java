/*
 * Carries the result of a charge request inside the BaseBean response: a DataBean of eleven
 * strings such as orderId, prepayId, sign, nonceStr and appId. The outer bean writes its BaseBean
 * part and then the DataBean with writeParcelable. The DataBean writes its strings one after
 * another, and its Parcel constructor reads them back in the same order. Both classes declare only
 * a Parcel constructor.
 */
package com.core.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

public class AccountChargeBean extends BaseBean implements Parcelable {
    public DataBean data;

    public AccountChargeBean(Parcel in) {
        super(in);
        // Reads after super(in) to mirror writeToParcel. A null data written by writeParcelable
        // reads back as null.
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AccountChargeBean> CREATOR = new Creator<AccountChargeBean>() {
        @Override
        public AccountChargeBean createFromParcel(Parcel in) {
            return new AccountChargeBean(in);
        }

        @Override
        public AccountChargeBean[] newArray(int size) {
            return new AccountChargeBean[size];
        }
    };

    /**
     * All eleven values are kept as strings, and the read list and write list must stay in the
     * same order. For example, swapping sign and nonceStr in only one method would give each value
     * to the other field without any error.
     */
    public static class DataBean implements Parcelable {
        public String userId;
        public String orderId;
        public String prepayId;
        public String tradeType;
        public String url;
        public String timestamp;
        public String sign;
        public String nonceStr;
        public String appId;
        public String partnerId;
        public String attach;

        public DataBean(Parcel in) {
            userId = in.readString();
            orderId = in.readString();
            prepayId = in.readString();
            tradeType = in.readString();
            url = in.readString();
            timestamp = in.readString();
            sign = in.readString();
            nonceStr = in.readString();
            appId = in.readString();
            partnerId = in.readString();
            attach = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userId);
            dest.writeString(orderId);
            dest.writeString(prepayId);
            dest.writeString(tradeType);
            dest.writeString(url);
            dest.writeString(timestamp);
            dest.writeString(sign);
            dest.writeString(nonceStr);
            dest.writeString(appId);
            dest.writeString(partnerId);
            dest.writeString(attach);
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

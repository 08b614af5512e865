/*
 * Holds a list of coupons and supplies two numeric checks on them. Each coupon is a Parcelable
 * DataBean of eleven strings. available compares a given amount against the coupon's limit with
 * BigDecimal. compareTo orders coupons by the whole-number part of iminus, largest first. The
 * outer bean does not implement Parcelable itself; only the DataBean entries do.
 */
package com.core.bean.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.core.bean.BaseBean;

import java.math.BigDecimal;
import java.util.List;

public class CouponListBean extends BaseBean {
    public List<DataBean> data;

    public static class DataBean implements Parcelable, Comparable<DataBean> {

        public String id;
        public String couponid;
        public String userid;
        public String name;
        public String limit;
        public String iminus;
        public String use;
        public String createtime;
        public String endtime;
        public String usetime;
        public String receivetime;

        public DataBean(Parcel in) {
            id = in.readString();
            couponid = in.readString();
            userid = in.readString();
            name = in.readString();
            limit = in.readString();
            iminus = in.readString();
            use = in.readString();
            createtime = in.readString();
            endtime = in.readString();
            usetime = in.readString();
            receivetime = in.readString();
        }

        /**
         * Subtracts limit from money exactly with BigDecimal and accepts any difference of zero or
         * more. With limit "80", money "100" leaves 20 and returns true, while money "50" leaves
         * -30 and returns false. Empty or null money returns false before any parsing. Text that
         * BigDecimal cannot parse falls through to false after the stack trace is printed.
         */
        public boolean available(String money) {
            if (TextUtils.isEmpty(money)) {
                return false;
            }
            try {
                BigDecimal c = new BigDecimal(money);
                BigDecimal c2 = new BigDecimal(limit);
                BigDecimal c3 = c.subtract(c2);
                double rs = c3.doubleValue();
                return rs >= 0;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(couponid);
            dest.writeString(userid);
            dest.writeString(name);
            dest.writeString(limit);
            dest.writeString(iminus);
            dest.writeString(use);
            dest.writeString(createtime);
            dest.writeString(endtime);
            dest.writeString(usetime);
            dest.writeString(receivetime);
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
         * Subtracts this coupon's truncated iminus from the other coupon's, so a larger iminus
         * sorts first. For example, this "5.8" against other "10" gives 10 - 5 = 5, which places
         * this after the other. Because fractions are dropped, "5.2" and "5.9" compare as equal,
         * and an unparsable value also makes the pair compare as equal.
         */
        @Override
        public int compareTo(@NonNull DataBean dataBean) {
            try {
                int a = Double.valueOf(dataBean.iminus).intValue();
                int b = Double.valueOf(iminus).intValue();
                return a - b;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return 0;
        }
    }
}

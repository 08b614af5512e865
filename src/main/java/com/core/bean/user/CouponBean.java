/*
 * Holds the user's coupons as the server returns them, each with several display texts and two
 * flags. use and expire are separate fields, so code deciding whether a coupon can be applied has
 * to check that both are false.
 */
package com.core.bean.user;

import com.core.bean.BaseBean;

import java.util.List;

/**
 * The user's coupons. A coupon is usable only when it is neither used nor expired.
 */
public class CouponBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        private String name;
        private String minus;
        private String desc;
        private String endtime;
        private boolean use;
        private boolean expire;

        public String getName() {
            return name;
        }

        public String getMinus() {
            return minus;
        }

        public String getDesc() {
            return desc;
        }

        public String getEndtime() {
            return endtime;
        }

        public boolean isUse() {
            return use;
        }

        public boolean isExpire() {
            return expire;
        }
    }
}

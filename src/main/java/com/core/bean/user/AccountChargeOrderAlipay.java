/*
 * A response bean whose data payload is a single string, with no Parcel support.
 */
package com.core.bean.user;

import com.core.bean.BaseBean;

public class AccountChargeOrderAlipay extends BaseBean {
    public String data;
}

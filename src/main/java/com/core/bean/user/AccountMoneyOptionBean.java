package com.core.bean.user;

import com.core.bean.BaseBean;

import java.util.List;

/**
 * Recharge amounts offered. key identifies the option in the order request; desc and title are
 * the money and diamond texts shown on its cell.
 */
public class AccountMoneyOptionBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean {

        public String key;
        public String desc;
        public String title;
    }
}

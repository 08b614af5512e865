/*
 * Holds one recommendation's coupon and purchase state as plain strings, three flags and a list of
 * user strings. It only stores and returns what callers set, with no parsing, checks or Parcel
 * support, so numeric-looking values such as price, count, limit and minus stay strings and any
 * arithmetic is up to the caller.
 */
package com.core.bean.nominate;

import java.util.List;

public class CouponAndMoneyBean {
    private String adviceid, count,limit,minus;
    private String price,couponid,won;
    private boolean isshow,hasBuy,isBuy;

    public String getWon() {
        return won;
    }

    public void setWon(String won) {
        this.won = won;
    }

    public void setCouponid(String couponid) {
        this.couponid = couponid;
    }
    public String getCouponid() {
        return couponid;
    }
    /**
     * Stays null until setUsers is called; the setter keeps the caller's list object itself, so
     * later changes to that list show through getUsers.
     */
    private List<String >users;
    public boolean isIsshow() {
        return isshow;
    }

    public void setIsshow(boolean isshow) {
        this.isshow = isshow;
    }

    public boolean isHasBuy() {
        return hasBuy;
    }

    public void setHasBuy(boolean hasBuy) {
        this.hasBuy = hasBuy;
    }

    /**
     * The isBuy field is exposed through isBuy and setBuy, so under JavaBean naming its property
     * is buy, while the hasBuy field keeps the property name hasBuy.
     */
    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public void setAdviceid(String adviceid) {
        this.adviceid = adviceid;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setMinus(String minus) {
        this.minus = minus;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setUsers(List<String > users) {
        this.users = users;
    }

    public String getAdviceid() {
        return adviceid;
    }

    public String getCount() {
        return count;
    }

    public String getLimit() {
        return limit;
    }

    public String getMinus() {
        return minus;
    }

    public String getPrice() {
        return price;
    }

    public List<String >  getUsers() {
        return users;
    }
}

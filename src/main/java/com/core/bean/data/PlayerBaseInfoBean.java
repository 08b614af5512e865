/*
 * Holds a player info response in plain nested classes with private fields and getters only, so
 * callers can read these values but not change them. data points to one DataBean, which joins the
 * base info with the transfer and honour lists. Each nested class is static and stands on its own.
 * Any field the response lacks stays null, or false for the boolean, so readers check before use.
 */
package com.core.bean.data;

import com.core.bean.BaseBean;

import java.util.List;

/**
 * A player's base info, transfer history and honours. Dates and amounts are kept as text and are
 * formatted by the screens.
 */
public class PlayerBaseInfoBean extends BaseBean {

    /**
     * Null when the response carries no data; check success() and then null before reading.
     */
    public DataBean data;

    public static class DataBean {

        private BaseInfoBean baseInfo;
        /**
         * Either list may be null or empty, independently of the other and of baseInfo.
         */
        private List<TransferBean> transferList;
        private List<HonerBean> honerList;

        public BaseInfoBean getBaseInfo() {
            return baseInfo;
        }

        public List<TransferBean> getTransferList() {
            return transferList;
        }

        public List<HonerBean> getHonerList() {
            return honerList;
        }
    }

    public static class BaseInfoBean {

        private String name;
        private String birthday;
        private String marketValue;
        /**
         * Kept apart from marketValue; a screen showing the amount needs both fields.
         */
        private String marketValueCurrency;
        private String shortNum;
        private String positionName;
        private String teamName;

        public String getName() {
            return name;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getMarketValue() {
            return marketValue;
        }

        public String getMarketValueCurrency() {
            return marketValueCurrency;
        }

        /**
         * Shirt number as text rather than int, so an absent value stays null instead of reading
         * as 0.
         */
        public String getShortNum() {
            return shortNum;
        }

        public String getPositionName() {
            return positionName;
        }

        public String getTeamName() {
            return teamName;
        }
    }

    /**
     * One transfer record. transfer tells a paid/free transfer (shown with its fee) from another
     * kind of move (shown with transferTypeString).
     */
    public static class TransferBean {

        private String transferTime;
        /**
         * Primitive boolean: when absent it reads false, which puts the record in the non-fee
         * case.
         */
        private boolean transfer;
        /**
         * Meaningful only when transfer is true; transferTypeString covers the other case.
         */
        private String transferFee;
        private String transferTypeString;
        private String fromTeam;
        private String toTeam;
        private String fromTeamLogo;
        private String toTeamLogo;

        public String getTransferTime() {
            return transferTime;
        }

        public boolean isTransfer() {
            return transfer;
        }

        public String getTransferFee() {
            return transferFee;
        }

        public String getTransferTypeString() {
            return transferTypeString;
        }

        public String getFromTeam() {
            return fromTeam;
        }

        public String getToTeam() {
            return toTeam;
        }

        public String getFromTeamLogo() {
            return fromTeamLogo;
        }

        public String getToTeamLogo() {
            return toTeamLogo;
        }
    }

    /**
     * One honour and the seasons it was won in.
     */
    public static class HonerBean {

        private String honerLogo;
        private String honerName;
        /**
         * One text entry per season won, so the number of titles is the list's size; it may be
         * null.
         */
        private List<String> honerSeason;

        public String getHonerLogo() {
            return honerLogo;
        }

        public String getHonerName() {
            return honerName;
        }

        public List<String> getHonerSeason() {
            return honerSeason;
        }
    }
}

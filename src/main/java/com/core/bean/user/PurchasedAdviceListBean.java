/*
 * Holds a list of purchased advice records and moves them through a Parcel. Each record carries
 * string fields, a nested list of NominateListBean.Match entries and two helpers that read the
 * result code in won. The outer constructor reads BaseBean's fields through super before it reads
 * the typed list, which mirrors writeToParcel. Each DataBean reads and writes its fields in one
 * fixed sequence, with matches placed between title and price, so a new field must go into both
 * methods at the same position.
 */
package com.core.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;
import com.core.bean.nominate.NominateListBean;

import java.util.List;

public class PurchasedAdviceListBean extends BaseBean implements Parcelable {

    public List<DataBean> data;

    public PurchasedAdviceListBean(Parcel in) {
        super(in);
        // The records are read only after BaseBean's fields, the same order that writeToParcel
        // uses.
        data = in.createTypedArrayList(DataBean.CREATOR);
    }

    public static final Creator<PurchasedAdviceListBean> CREATOR = new Creator<PurchasedAdviceListBean>() {
        @Override
        public PurchasedAdviceListBean createFromParcel(Parcel in) {
            return new PurchasedAdviceListBean(in);
        }

        @Override
        public PurchasedAdviceListBean[] newArray(int size) {
            return new PurchasedAdviceListBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class DataBean implements Parcelable {

        public String adddate;
        public String adviceid;
        public String paymoney;
        public String gamename;//赛名
        public String title;//标题
        public List<NominateListBean.Match> matches;
        public String price;
        public String showdate;
        public String authorid;//专家id
        public String gametype;//比赛类型
        public String buydate;//购买时间
        public String won;//赛果
        public String top;
        public String refund;//是否退款

        /**
         * Returns true for the won codes "5", "4", "2" and "1", and false for anything else. A
         * null won also gives false, because equals is called on the constant. For example, won
         * "3" returns false.
         */
        public boolean showFlag(){
            return "5".equals(won) || "4".equals(won)
                    || "2".equals(won) || "1".equals(won);

        }

        /**
         * The method shares its name with the field, and Java keeps the two apart. It returns true
         * only for "5" or "4", so whenever won() is true, showFlag() is true too. Codes "2" and
         * "1" pass showFlag() only.
         */
        public boolean won(){
            return "5".equals(won) || "4".equals(won);
        }

        public DataBean(Parcel in) {
            adddate = in.readString();
            adviceid = in.readString();
            paymoney = in.readString();
            gamename = in.readString();
            title = in.readString();
            // Each element is rebuilt through Match.CREATOR, and the list sits between title and
            // price, the same slot that writeTypedList fills when writing.
            matches = in.createTypedArrayList(NominateListBean.Match.CREATOR);
            price = in.readString();
            showdate = in.readString();
            authorid = in.readString();
            gametype = in.readString();
            buydate = in.readString();
            won = in.readString();
            top = in.readString();
            refund = in.readString();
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(adddate);
            dest.writeString(adviceid);
            dest.writeString(paymoney);
            dest.writeString(gamename);
            dest.writeString(title);
            // This must stay between title and price to line up with the createTypedArrayList call
            // in the Parcel constructor.
            dest.writeTypedList(matches);
            dest.writeString(price);
            dest.writeString(showdate);
            dest.writeString(authorid);
            dest.writeString(gametype);
            dest.writeString(buydate);
            dest.writeString(won);
            dest.writeString(top);
            dest.writeString(refund);
        }
    }
}

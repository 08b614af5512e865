/*
 * Holds one page of account records inside the BaseBean response. The page is a DataBean with four
 * paging strings (total, size, pages, current) and a list of RecordBean rows. Parceling runs from
 * outer to inner: BaseBean part, then the DataBean through writeParcelable, then its four strings,
 * then the typed record list, where each row writes nine strings. Reads follow the same order.
 * RecordBean.isIncome classifies a row by its type string.
 */
package com.core.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

import java.util.List;

public class AccountRecordBean extends BaseBean implements Parcelable {
    public DataBean data;

    public AccountRecordBean(Parcel in) {
        super(in);
        // Passes DataBean's class loader so the class name stored by writeParcelable can be
        // resolved. This read must follow super(in).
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

    public static final Creator<AccountRecordBean> CREATOR = new Creator<AccountRecordBean>() {
        @Override
        public AccountRecordBean createFromParcel(Parcel in) {
            return new AccountRecordBean(in);
        }

        @Override
        public AccountRecordBean[] newArray(int size) {
            return new AccountRecordBean[size];
        }
    };

    /**
     * The paging values are kept as received and are never parsed here. A records list written as
     * null is rebuilt as null, while an empty list comes back empty.
     */
    public static class DataBean implements Parcelable {
        public String total;
        public String size;
        public String pages;
        public String current;
        public List<RecordBean> records;

        public DataBean(Parcel in) {
            total = in.readString();
            size = in.readString();
            pages = in.readString();
            current = in.readString();
            // The list comes last, after the four strings, to match writeTypedList(records) at the
            // end of writeToParcel.
            records = in.createTypedArrayList(RecordBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(total);
            dest.writeString(size);
            dest.writeString(pages);
            dest.writeString(current);
            dest.writeTypedList(records);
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
         * A single record row of nine strings, parceled in declaration order.
         */
        public static class RecordBean implements Parcelable {
            public String id;
            public String masterid;
            public String name;
            public String type;
            public String createtime;
            public String money;
            public String rate;
            public String balance;
            public String remark;

            public RecordBean(Parcel in) {
                id = in.readString();
                masterid = in.readString();
                name = in.readString();
                type = in.readString();
                createtime = in.readString();
                money = in.readString();
                rate = in.readString();
                balance = in.readString();
                remark = in.readString();
            }

            /**
             * Only a type exactly equal to "100" counts as income, so "0100", " 100" and null all
             * give false. Calling equals on the literal means a null type returns false instead of
             * throwing.
             */
            public boolean isIncome(){
                return "100".equals(type);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(masterid);
                dest.writeString(name);
                dest.writeString(type);
                dest.writeString(createtime);
                dest.writeString(money);
                dest.writeString(rate);
                dest.writeString(balance);
                dest.writeString(remark);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<RecordBean> CREATOR = new Creator<RecordBean>() {
                @Override
                public RecordBean createFromParcel(Parcel in) {
                    return new RecordBean(in);
                }

                @Override
                public RecordBean[] newArray(int size) {
                    return new RecordBean[size];
                }
            };
        }
    }
}

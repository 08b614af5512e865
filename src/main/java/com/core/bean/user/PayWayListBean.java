/*
 * Carries a list of payment-way records through a Parcel and lets those records be sorted by their
 * sort field. The outer bean has BaseBean write its inherited fields first and then writes the
 * typed list; the Parcel constructor reads them back in that same order, so the two must change
 * together. Each DataBean writes thirteen strings followed by one flag byte and reads them back in
 * the identical sequence. compareTo parses sort as an int, so a sort on a list of these entries
 * orders them by numeric value.
 */
package com.core.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.core.bean.BaseBean;

import java.util.List;

public class PayWayListBean extends BaseBean implements Parcelable {

    public List<DataBean> data;

    public PayWayListBean(Parcel in) {
        super(in);
        // The list has to be read after super(in) has consumed BaseBean's fields; reading it
        // earlier would shift every later value out of position.
        data = in.createTypedArrayList(DataBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList writes a length and then each element, and a null list is written as a
        // marker that createTypedArrayList turns back into null.
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayWayListBean> CREATOR = new Creator<PayWayListBean>() {
        @Override
        public PayWayListBean createFromParcel(Parcel in) {
            return new PayWayListBean(in);
        }

        @Override
        public PayWayListBean[] newArray(int size) {
            return new PayWayListBean[size];
        }
    };

    public static class DataBean implements Parcelable,Comparable<DataBean> {

        public String id;
        public String payway;
        public String sort;
        public String wap;
        public String checkshow;
        public String channel;
        public String device;
        public String version;
        public String status;
        public String remark;
        public String createtime;
        public String updatetime;
        public String image;

        /**
         * Builds an entry that holds only a payway label and the title flag; every other field
         * stays null, and compareTo on such an entry falls into the catch branch and returns 0.
         */
        public DataBean(String payway, boolean hasPayWayTitle){
            this.payway = payway;
            this.hasPayWayTitle = hasPayWayTitle;
        }
        public boolean hasPayWayTitle;//是否设置支付方式title

        public DataBean(Parcel in) {
            id = in.readString();
            payway = in.readString();
            sort = in.readString();
            wap = in.readString();
            checkshow = in.readString();
            channel = in.readString();
            device = in.readString();
            version = in.readString();
            status = in.readString();
            remark = in.readString();
            createtime = in.readString();
            updatetime = in.readString();
            image = in.readString();
            // The flag is the last value in the stream, and any nonzero byte counts as true,
            // matching the 1 or 0 that writeToParcel stores.
            hasPayWayTitle = in.readByte() != 0;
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
            dest.writeString(id);
            dest.writeString(payway);
            dest.writeString(sort);
            dest.writeString(wap);
            dest.writeString(checkshow);
            dest.writeString(channel);
            dest.writeString(device);
            dest.writeString(version);
            dest.writeString(status);
            dest.writeString(remark);
            dest.writeString(createtime);
            dest.writeString(updatetime);
            dest.writeString(image);
            // The flag byte must stay after the thirteen strings, because the Parcel constructor
            // reads it last.
            dest.writeByte((byte) (hasPayWayTitle ? 1 : 0));
        }

        //按排序字段升序，无法解析时视为相等
        @Override
        public int compareTo(@NonNull DataBean o) {
            // Numeric comparison differs from string order: sort "3" against "10" gives 3 - 10 =
            // -7, so "3" comes first, whereas comparing the strings would put "10" first. A null
            // sort also makes parseInt throw NumberFormatException, which ends in the 0 result.
            try{
                int sort1 = Integer.parseInt(this.sort);
                int sort2 = Integer.parseInt(o.sort);
                return sort1 - sort2;
            } catch (NumberFormatException e){
                e.printStackTrace();
            }
            return 0;
        }
    }
}

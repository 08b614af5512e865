/*
 * Holds a timestamped list of expert summaries that can be passed through Android Parcels.
 * ExpertListBean writes the superclass state, then time, then the Expert list, and each Expert
 * writes its thirteen string fields in declaration order. The Parcel constructors read everything
 * back in exactly that order. The no-argument constructors leave the fields declared here null,
 * for code that fills them in directly.
 */
package com.core.bean.expert;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

import java.util.List;

public class ExpertListBean extends BaseBean implements Parcelable {

    public String time;
    public List<Expert> data;

    public ExpertListBean() {}

    /**
     * Order is fixed: superclass fields, then time, then the list, matching writeToParcel.
     */
    public ExpertListBean(Parcel in) {
        super(in);
        time = in.readString();
        // Every element is rebuilt by Expert.CREATOR; a list written as null stays null here
        // rather than becoming empty.
        data = in.createTypedArrayList(Expert.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(time);
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExpertListBean> CREATOR = new Creator<ExpertListBean>() {
        @Override
        public ExpertListBean createFromParcel(Parcel in) {
            return new ExpertListBean(in);
        }

        @Override
        public ExpertListBean[] newArray(int size) {
            return new ExpertListBean[size];
        }
    };

    /**
     * Thirteen string fields, counters included, so numeric values such as hitper travel as text
     * and are never parsed in this class.
     */
    public static class Expert implements Parcelable {

        public String allnum;
        public String hitcombo;
        public String hitnum;
        public String hitper;

        public String id;
        public String img;
        public String misscombo;
        public String name;

        public String tag;

        public String type;
        public String desc;

        public String isfocus;
        public String salenum;

        public Expert() {}

        /**
         * Strings in a Parcel carry no names, so this read order must match writeToParcel field
         * for field; inserting a field on one side only shifts every value after it.
         */
        public Expert(Parcel in) {
            allnum = in.readString();
            hitcombo = in.readString();
            hitnum = in.readString();
            hitper = in.readString();
            id = in.readString();
            img = in.readString();
            misscombo = in.readString();
            name = in.readString();
            tag = in.readString();
            type = in.readString();
            desc = in.readString();
            isfocus = in.readString();
            salenum = in.readString();
        }

        /**
         * Only the exact string "1" counts; null, "0" or "true" all give false, and calling equals
         * on the literal keeps a null isfocus from throwing.
         */
        public boolean isFocus(){
            return "1".equals(isfocus);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(allnum);
            dest.writeString(hitcombo);
            dest.writeString(hitnum);
            dest.writeString(hitper);
            dest.writeString(id);
            dest.writeString(img);
            dest.writeString(misscombo);
            dest.writeString(name);
            dest.writeString(tag);
            dest.writeString(type);
            dest.writeString(desc);
            dest.writeString(isfocus);
            dest.writeString(salenum);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Expert> CREATOR = new Creator<Expert>() {
            @Override
            public Expert createFromParcel(Parcel in) {
                return new Expert(in);
            }

            @Override
            public Expert[] newArray(int size) {
                return new Expert[size];
            }
        };
    }

}

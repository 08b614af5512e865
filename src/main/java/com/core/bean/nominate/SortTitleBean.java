/*
 * Holds the sort and filter titles of the recommendation list and lets them travel through a
 * Parcel. The outer bean writes its base fields through the superclass and then the titles as a
 * typed list, and its parcel constructor reads them back in that same order. Each DataBean writes
 * and reads its title and value strings in one fixed order. The CREATOR fields are what Parcel
 * uses to rebuild both types.
 */
package com.core.bean.nominate;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

import java.util.List;

/**
 * Sort/filter titles of the recommendation list. value is the request parameter for its title.
 * The bean is kept as a page-adapter extra (a SparseArray of Parcelables), so it is Parcelable:
 * BaseBean's fields, then the title list.
 */
public class SortTitleBean extends BaseBean implements Parcelable {

    private List<DataBean> data;

    public SortTitleBean() {
    }

    public SortTitleBean(Parcel in) {
        // The superclass must read first because writeToParcel writes its fields first; swapping
        // the two would read the list from the wrong offset.
        super(in);
        data = in.createTypedArrayList(DataBean.CREATOR);
    }

    public List<DataBean> getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null list is written as a null marker, so createTypedArrayList gives null back on the
        // other side.
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SortTitleBean> CREATOR = new Creator<SortTitleBean>() {
        @Override
        public SortTitleBean createFromParcel(Parcel in) {
            return new SortTitleBean(in);
        }

        @Override
        public SortTitleBean[] newArray(int size) {
            return new SortTitleBean[size];
        }
    };

    public static class DataBean implements Parcelable {

        private String title;
        private String value;

        public DataBean() {
        }

        public DataBean(String title, String value) {
            this.title = title;
            this.value = value;
        }

        public DataBean(Parcel in) {
            // Read order must match writeToParcel: title first, then value.
            title = in.readString();
            value = in.readString();
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(value);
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
    }
}

/*
 * Holds one string and carries it across Android Parcels: writeToParcel writes the string, and the
 * Parcel constructor, reached through CREATOR, reads it back. newList builds lists of these beans
 * for testing.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * <br/>单个对象实现Parcelable接口
 */
public class TestBean implements Parcelable {

    public String data;

    public TestBean(String data) {
        this.data = data;
    }

    /**
     * Returns sz beans whose data is the index as text, e.g. sz 3 gives "0", "1", "2"; a zero or
     * negative sz gives an empty list.
     */
    public static List<TestBean> newList(int sz) {
        List<TestBean> rs = new ArrayList<>();

        for (int i = 0; i < sz; i++)
            rs.add(new TestBean(String.valueOf(i)));

        return rs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.data);
    }

    public TestBean(Parcel in) {
        this.data = in.readString();
    }

    public static final Parcelable.Creator<TestBean> CREATOR = new Parcelable.Creator<TestBean>() {
        @Override
        public TestBean createFromParcel(Parcel source) {
            return new TestBean(source);
        }

        @Override
        public TestBean[] newArray(int size) {
            return new TestBean[size];
        }
    };
}

/*
 * Wraps a list of strings and carries the whole list as one Parcel entry. writeStringList writes
 * it, and the Parcel constructor, reached through CREATOR, rebuilds it with createStringArrayList.
 */
package com.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * <br/>集合类型数据实现Parcelable接口
 */
public class TestBeanList implements Parcelable {

    public List<String> data;

    public TestBeanList(List<String> data) {
        this.data = data;
    }

    /**
     * Fills a list presized to sz with the indexes as text, e.g. sz 2 gives "0", "1"; a negative
     * sz makes the ArrayList constructor throw IllegalArgumentException.
     */
    public static TestBeanList newTestBeanList(int sz) {
        TestBeanList rs = new TestBeanList(new ArrayList<String>(sz));

        for (int i = 0; i < sz; i++)
            rs.data.add(String.valueOf(i));

        return rs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.data);
    }

    public TestBeanList(Parcel in) {
        this.data = in.createStringArrayList();
    }

    public static final Parcelable.Creator<TestBeanList> CREATOR = new Parcelable.Creator<TestBeanList>() {
        @Override
        public TestBeanList createFromParcel(Parcel source) {
            return new TestBeanList(source);
        }

        @Override
        public TestBeanList[] newArray(int size) {
            return new TestBeanList[size];
        }
    };
}

/*
 * Pairs a group heading with its list of filter items and can be written to and rebuilt from a
 * Parcel. writeToParcel writes the heading and then the items as a typed list, and the protected
 * parcel constructor reads them back in that same order. CREATOR is the entry point Parcel uses.
 * Both fields are final and the list is returned as stored, so callers share it.
 */
package com.nc.match.component.groupedadapter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.FilterItem;

/**
 * One group of the league filter: the initial letter (A–Z, or "#") and the leagues under it.
 */
public class GroupEntity implements Parcelable {

    private final String header;
    private final ArrayList<FilterItem> children;

    public GroupEntity(String header, ArrayList<FilterItem> children) {
        this.header = header;
        this.children = children;
    }

    protected GroupEntity(Parcel in) {
        header = in.readString();
        children = in.createTypedArrayList(FilterItem.CREATOR);
    }

    public String getHeader() {
        return header;
    }

    public ArrayList<FilterItem> getChildren() {
        return children;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(header);
        dest.writeTypedList(children);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupEntity> CREATOR = new Creator<GroupEntity>() {
        @Override
        public GroupEntity createFromParcel(Parcel in) {
            return new GroupEntity(in);
        }

        @Override
        public GroupEntity[] newArray(int size) {
            return new GroupEntity[size];
        }
    };
}

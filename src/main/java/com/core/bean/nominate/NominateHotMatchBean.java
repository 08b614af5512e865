/*
 * Models the key-match list response and passes it through Android Parcels. Each DataBean
 * describes one match by teams, league and identifiers and carries an AdviceinfoBean with a list
 * of author strings and a count. The outer bean writes BaseBean's fields first, then the DataBean
 * list, and the Parcel constructors read the same values in the same order.
 */
package com.core.bean.nominate;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

import java.util.List;

/**
 * 重点赛事的bean
 */

public class NominateHotMatchBean extends BaseBean implements Parcelable {

    /**
     * Written with writeTypedList and read with DataBean.CREATOR, so no class names are stored for
     * the elements; a null list stays null.
     */
    public List<DataBean> data;

    public static class DataBean implements Parcelable {
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Nested object written first with writeParcelable, which stores its class name; it may be
         * null and then reads back null.
         */
        public AdviceinfoBean adviceinfo;
        public String guestteam;
        public String guestteamflag;
        public String hometeam;
        public String hometeamflag;
        public String jcid;
        public String jcno;
        public String leagueid;
        public String leaguename;
        public String matchid;
        public String matchtime;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Layout is adviceinfo followed by ten strings in alphabetical field order, guestteam to
         * matchtime.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.adviceinfo, flags);
            dest.writeString(this.guestteam);
            dest.writeString(this.guestteamflag);
            dest.writeString(this.hometeam);
            dest.writeString(this.hometeamflag);
            dest.writeString(this.jcid);
            dest.writeString(this.jcno);
            dest.writeString(this.leagueid);
            dest.writeString(this.leaguename);
            dest.writeString(this.matchid);
            dest.writeString(this.matchtime);
        }

        public DataBean() {
        }

        /**
         * Uses AdviceinfoBean's class loader so readParcelable can load the class named in the
         * parcel before the strings are read in write order.
         */
        public DataBean(Parcel in) {
            this.adviceinfo = in.readParcelable(AdviceinfoBean.class.getClassLoader());
            this.guestteam = in.readString();
            this.guestteamflag = in.readString();
            this.hometeam = in.readString();
            this.hometeamflag = in.readString();
            this.jcid = in.readString();
            this.jcno = in.readString();
            this.leagueid = in.readString();
            this.leaguename = in.readString();
            this.matchid = in.readString();
            this.matchtime = in.readString();
        }

    }

    /**
     * Author list and count attached to a match; parceled as the string list and then the count
     * string.
     */
    public static class AdviceinfoBean implements Parcelable {
        public static final Parcelable.Creator<AdviceinfoBean> CREATOR = new Parcelable.Creator<AdviceinfoBean>() {
            @Override
            public AdviceinfoBean createFromParcel(Parcel source) {
                return new AdviceinfoBean(source);
            }

            @Override
            public AdviceinfoBean[] newArray(int size) {
                return new AdviceinfoBean[size];
            }
        };

        public List<String> authors;
        public String count;

        @Override
        public int describeContents() {
            return 0;
        }

        public AdviceinfoBean() {
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeStringList(authors);
            parcel.writeString(count);

        }


        /**
         * Reads authors before count to match writeToParcel; createStringArrayList returns null
         * when a null list was written.
         */
        public AdviceinfoBean(Parcel in) {
            this.authors = in.createStringArrayList();
            this.count = in.readString();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields precede the list, which is why the Parcel constructor calls super(in) before
        // reading data.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.data);
    }

    public NominateHotMatchBean() {
    }

    public NominateHotMatchBean(Parcel in) {
        super(in);
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }

    public static final Parcelable.Creator<NominateHotMatchBean> CREATOR = new Parcelable.Creator<NominateHotMatchBean>() {
        @Override
        public NominateHotMatchBean createFromParcel(Parcel source) {
            return new NominateHotMatchBean(source);
        }

        @Override
        public NominateHotMatchBean[] newArray(int size) {
            return new NominateHotMatchBean[size];
        }
    };
}

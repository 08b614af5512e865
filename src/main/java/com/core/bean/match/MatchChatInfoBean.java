/*
 * Carries a chat-room payload across Android Parcels: a room id plus an optional author record,
 * wrapped in a bean with a base-class section. Parcelling nests in three levels. MatchChatInfoBean
 * writes the base class's fields and then its DataBean; DataBean writes roomid and then its
 * Author; Author writes nine strings. Each level's Parcel constructor must read in exactly the
 * order its writeToParcel wrote, because a Parcel is read by position and any mismatch shifts
 * every later value.
 */
package com.core.bean.match;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

public class MatchChatInfoBean extends BaseBean implements Parcelable {
    public DataBean data;

    /**
     * Reads the base class's section first through super(in), matching writeToParcel, which calls
     * super.writeToParcel before writing data. readParcelable gives back null if a null data was
     * written.
     */
    public MatchChatInfoBean(Parcel in) {
        super(in);
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by readParcelable and the platform to rebuild instances; it only forwards to the Parcel
     * constructor above.
     */
    public static final Creator<MatchChatInfoBean> CREATOR = new Creator<MatchChatInfoBean>() {
        @Override
        public MatchChatInfoBean createFromParcel(Parcel in) {
            return new MatchChatInfoBean(in);
        }

        @Override
        public MatchChatInfoBean[] newArray(int size) {
            return new MatchChatInfoBean[size];
        }
    };

    /**
     * Holds nine string fields, any of which may be null. The constructor and writeToParcel list
     * them in the same sequence, so a new field has to go in at the same position in both.
     */
    public static class Author implements Parcelable{
        public String isfocus;
        public String authdescription;
        public String hitnum;
        public String authheadimg;
        public String authname;
        public String hitcombo;
        public String authorid;
        public String hitper;
        public String allnum;

        public Author(Parcel in) {
            isfocus = in.readString();
            authdescription = in.readString();
            hitnum = in.readString();
            authheadimg = in.readString();
            authname = in.readString();
            hitcombo = in.readString();
            authorid = in.readString();
            hitper = in.readString();
            allnum = in.readString();
        }

        public static final Creator<Author> CREATOR = new Creator<Author>() {
            @Override
            public Author createFromParcel(Parcel in) {
                return new Author(in);
            }

            @Override
            public Author[] newArray(int size) {
                return new Author[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(isfocus);
            dest.writeString(authdescription);
            dest.writeString(hitnum);
            dest.writeString(authheadimg);
            dest.writeString(authname);
            dest.writeString(hitcombo);
            dest.writeString(authorid);
            dest.writeString(hitper);
            dest.writeString(allnum);
        }
    }
    /**
     * The String-only constructor leaves author null. writeParcelable and readParcelable carry
     * that null across, so code that reads author must handle it.
     */
    public static class DataBean implements Parcelable {
        public String roomid;
        public Author author;

        public DataBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.roomid);
            dest.writeParcelable(this.author, flags);
        }

        public DataBean(String roomid) {
            this.roomid = roomid;
        }

        public DataBean(Parcel in) {
            this.roomid = in.readString();
            this.author = in.readParcelable(Author.class.getClassLoader());
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };


    }
}

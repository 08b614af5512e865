/*
 * Models a list of hot recommendations and sends it through Android Parcels. NominateHotBean holds
 * BaseBean fields plus a list of DataBean items; each DataBean carries strings about the
 * recommendation and its author, a list of MatchBean entries and a list of TagBean display tags.
 * Every class writes its values in a fixed order and reads them back in that order in its Parcel
 * constructor, with BaseBean's part first for the outer bean.
 */
package com.core.bean.nominate;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

import java.util.List;

public class NominateHotBean extends BaseBean implements Parcelable {
    /**
     * Written as a typed list, so each element is flattened without its class name and must be
     * read with DataBean.CREATOR; a null list round-trips as null.
     */
    public List<DataBean> data;

    /**
     * One hot recommendation; here isbuy is a string, not a flag, and there are no hasbuy or
     * isshow fields, unlike the detail bean's DataBean.
     */
    public static class DataBean implements Parcelable {

        public DataBean() {
        }

        /**
         * Sequence is alphabetical by field name, lists included, so matches falls after isbuy and
         * tags after showdate; the Parcel constructor below must read the lists at those same
         * points.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(adddate);
            parcel.writeString(adviceid);
            parcel.writeString(allnum);
            parcel.writeString(authdescription);
            parcel.writeString(authheadimg);
            parcel.writeString(authname);
            parcel.writeString(authorid);
            parcel.writeString(authsummary);
            parcel.writeString(gamename);
            parcel.writeString(gametype);
            parcel.writeString(hitcombo);
            parcel.writeString(hitnum);
            parcel.writeString(hitper);
            // isbuy goes out as a string, so its value is kept exactly as received, with no
            // conversion to true or false.
            parcel.writeString(isbuy);
            parcel.writeTypedList(matches);

            parcel.writeString(price);
            parcel.writeString(refund);
            parcel.writeString(showdate);
            parcel.writeTypedList(tags);
            parcel.writeString(title);
            parcel.writeString(top);
            parcel.writeString(won);

        }

        public String adddate;
        public String adviceid;
        public String allnum;
        public String authdescription;
        public String authheadimg;
        public String authname;
        public String authorid;
        public String authsummary;
        public String gamename;
        public String gametype;
        public String hitcombo;
        public String hitnum;
        public String hitper;
        public String isbuy;
        public List<MatchBean> matches;
        public String price;
        public String refund;
        public String showdate;
        public List<TagBean> tags;
        public String title;
        public String top;
        public String won;

        /**
         * Mirrors writeToParcel one value at a time; the list readers use MatchBean.CREATOR and
         * TagBean.CREATOR from this file, and a list written as null reads back null.
         */
        public DataBean(Parcel in) {
            adddate = in.readString();
            adviceid = in.readString();
            allnum = in.readString();
            authdescription = in.readString();
            authheadimg = in.readString();
            authname = in.readString();
            authorid = in.readString();
            authsummary = in.readString();
            gamename = in.readString();
            gametype = in.readString();
            hitcombo = in.readString();
            hitnum = in.readString();
            hitper = in.readString();
            isbuy = in.readString();
            matches = in.createTypedArrayList(MatchBean.CREATOR);
            price = in.readString();
            refund = in.readString();
            showdate = in.readString();
            tags = in.createTypedArrayList(TagBean.CREATOR);
            title = in.readString();
            top = in.readString();
            won = in.readString();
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


    }

    /**
     * Display tag with background colour, font colour and text, all kept as strings and parceled
     * in that order.
     */
    public static class TagBean implements Parcelable {
        public TagBean() {
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(backcolor);
            parcel.writeString(fontcolor);
            parcel.writeString(tag);
        }

        public String backcolor;
        public String fontcolor;
        public String tag;

        public TagBean(Parcel in) {
            backcolor = in.readString();
            fontcolor = in.readString();
            tag = in.readString();
        }

        public static final Creator<TagBean> CREATOR = new Creator<TagBean>() {
            @Override
            public TagBean createFromParcel(Parcel in) {
                return new TagBean(in);
            }

            @Override
            public TagBean[] newArray(int size) {
                return new TagBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }


    }

    /**
     * Match summary with ten strings and no flags; its layout is alphabetical by field name, from
     * guestteam to matchtime, which differs from the detail bean's MatchBean order, so the two are
     * not interchangeable in a Parcel.
     */
    public static class MatchBean implements Parcelable {
        public MatchBean() {
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(guestteam);
            parcel.writeString(guestteamflag);
            parcel.writeString(hometeam);
            parcel.writeString(hometeamflag);
            parcel.writeString(jcid);
            parcel.writeString(jcno);
            parcel.writeString(leagueid);
            parcel.writeString(leaguename);
            parcel.writeString(matchid);
            parcel.writeString(matchtime);

        }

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

        /**
         * Reads the ten strings in the same alphabetical order writeToParcel uses.
         */
        public MatchBean(Parcel in) {
            guestteam = in.readString();
            guestteamflag = in.readString();
            hometeam = in.readString();
            hometeamflag = in.readString();
            jcid = in.readString();
            jcno = in.readString();
            leagueid = in.readString();
            leaguename = in.readString();
            matchid = in.readString();
            matchtime = in.readString();
        }

        public static final Creator<MatchBean> CREATOR = new Creator<MatchBean>() {
            @Override
            public MatchBean createFromParcel(Parcel in) {
                return new MatchBean(in);
            }

            @Override
            public MatchBean[] newArray(int size) {
                return new MatchBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }


    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseBean's fields go first, then the list; the Parcel constructor calls super(in) before
        // reading data for that reason.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.data);
    }

    public NominateHotBean(Parcel in) {
        super(in);
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }

    /**
     * Lets Android rebuild the bean; createFromParcel delegates to the Parcel constructor, and
     * newArray only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<NominateHotBean> CREATOR = new Parcelable.Creator<NominateHotBean>() {
        @Override
        public NominateHotBean createFromParcel(Parcel source) {
            return new NominateHotBean(source);
        }

        @Override
        public NominateHotBean[] newArray(int size) {
            return new NominateHotBean[size];
        }
    };
}

/*
 * Holds a list of Nominate entries and carries it across Android Parcels. Each Nominate holds
 * strings plus two nested lists, one of ExpertTag and one of Match, and every type parcels itself
 * field by field. Writing runs top down: first the BaseBean part, then the typed list. Each
 * Nominate then writes its tags list, some strings, its matches list and the remaining strings.
 * Every Parcel constructor must read in exactly the order its writeToParcel writes, because a
 * Parcel stores no field names.
 */
package com.core.bean.nominate;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

import java.util.List;

public class NominateListBean extends BaseBean implements Parcelable {
    public List<Nominate> data;

    /**
     * Reads the BaseBean part through super(in) before the list, which mirrors writeToParcel. A
     * list written as null comes back as null, not as an empty list.
     */
    public NominateListBean(Parcel in) {
        super(in);
        data = in.createTypedArrayList(Nominate.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList stores the element count and then each Nominate through its own
        // writeToParcel. That is why the constructor passes Nominate.CREATOR to
        // createTypedArrayList.
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the contents needs special marshalling, such as a file
        // descriptor.
        return 0;
    }

    /**
     * The Parcelable machinery looks up this static field by name to rebuild single instances and
     * arrays. Without it, unmarshalling a NominateListBean fails.
     */
    public static final Creator<NominateListBean> CREATOR = new Creator<NominateListBean>() {
        @Override
        public NominateListBean createFromParcel(Parcel in) {
            return new NominateListBean(in);
        }

        @Override
        public NominateListBean[] newArray(int size) {
            return new NominateListBean[size];
        }
    };

    /**
     * Expert label data: three strings written and read in the order tag, fontcolor, backcolor.
     */
    public static class ExpertTag implements Parcelable {
        public String tag;
        public String fontcolor;
        public String backcolor;

        public ExpertTag(Parcel in) {
            tag = in.readString();
            fontcolor = in.readString();
            backcolor = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tag);
            dest.writeString(fontcolor);
            dest.writeString(backcolor);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ExpertTag> CREATOR = new Creator<ExpertTag>() {
            @Override
            public ExpertTag createFromParcel(Parcel in) {
                return new ExpertTag(in);
            }

            @Override
            public ExpertTag[] newArray(int size) {
                return new ExpertTag[size];
            }
        };
    }

    /**
     * Seven strings parceled in declaration order. All of them are strings, so swapping two reads
     * or two writes raises no error and just puts values in the wrong fields.
     */
    public static class Match implements Parcelable {
        public String matchtime;
        public String leaguename;
        public String matchid;
        public String leagueid;
        public String hometeam;
        public String guestteam;
        public String jcno;

        public Match(Parcel in) {
            matchtime = in.readString();
            leaguename = in.readString();
            matchid = in.readString();
            leagueid = in.readString();
            hometeam = in.readString();
            guestteam = in.readString();
            jcno = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(matchtime);
            dest.writeString(leaguename);
            dest.writeString(matchid);
            dest.writeString(leagueid);
            dest.writeString(hometeam);
            dest.writeString(guestteam);
            dest.writeString(jcno);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Match> CREATOR = new Creator<Match>() {
            @Override
            public Match createFromParcel(Parcel in) {
                return new Match(in);
            }

            @Override
            public Match[] newArray(int size) {
                return new Match[size];
            }
        };
    }

    /**
     * One recommendation entry whose two nested lists sit at fixed slots in the parcel: tags come
     * first and matches come right after gamename. Adding a field means inserting the matching
     * write and read at the same slot in both methods.
     */
    public static class Nominate implements Parcelable {
        public List<ExpertTag> tags;
        public String authheadimg;
        public String adddate;
        public String authsummary;
        public String hitper;
        public String adviceid;
        public String gamename;
        public List<Match> matches;
        public String authname;
        public String allnum;
        public String title;
        public String price;
        public String hitcombo;
        public String showdate;
        public String gametype;
        public String authdescription;
        public String authorid;
        public String hitnum;
        public String top;
        public String refund;

        /**
         * Leaves every field null, so code outside Parcel unmarshalling can create an instance and
         * fill the public fields.
         */
        public Nominate() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(tags);
            dest.writeString(authheadimg);
            dest.writeString(adddate);
            dest.writeString(authsummary);
            dest.writeString(hitper);
            dest.writeString(adviceid);
            dest.writeString(gamename);
            dest.writeTypedList(matches);
            dest.writeString(authname);
            dest.writeString(allnum);
            dest.writeString(title);
            dest.writeString(price);
            dest.writeString(hitcombo);
            dest.writeString(showdate);
            dest.writeString(gametype);
            dest.writeString(authdescription);
            dest.writeString(authorid);
            dest.writeString(hitnum);
            dest.writeString(top);
            dest.writeString(refund);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public Nominate(Parcel in) {
            // Rebuilds each element with ExpertTag.CREATOR. This read must come first because
            // writeTypedList(tags) is the first thing written.
            tags = in.createTypedArrayList(ExpertTag.CREATOR);
            authheadimg = in.readString();
            adddate = in.readString();
            authsummary = in.readString();
            hitper = in.readString();
            adviceid = in.readString();
            gamename = in.readString();
            // Mirrors writeTypedList(matches), which follows gamename in writeToParcel. Reading it
            // anywhere else would shift every later string.
            matches = in.createTypedArrayList(Match.CREATOR);
            authname = in.readString();
            allnum = in.readString();
            title = in.readString();
            price = in.readString();
            hitcombo = in.readString();
            showdate = in.readString();
            gametype = in.readString();
            authdescription = in.readString();
            authorid = in.readString();
            hitnum = in.readString();
            top = in.readString();
            refund = in.readString();
        }

        public static final Creator<Nominate> CREATOR = new Creator<Nominate>() {
            @Override
            public Nominate createFromParcel(Parcel in) {
                return new Nominate(in);
            }

            @Override
            public Nominate[] newArray(int size) {
                return new Nominate[size];
            }
        };
    }
}

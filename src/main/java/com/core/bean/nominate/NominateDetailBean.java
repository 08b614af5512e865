/*
 * Models a recommendation's detail response and moves it between Android components through a
 * Parcel. NominateDetailBean wraps BaseBean fields and one DataBean; DataBean holds the article,
 * author and purchase fields plus a tag list and a list of MatchBean entries, while GameTypeBean
 * and ItemBean describe odds options. Each Parcelable class writes its values in a fixed order and
 * its Parcel constructor reads them back in that order, and the outer bean writes BaseBean's part
 * first, so every write sequence and its read sequence must change together.
 */
package com.core.bean.nominate;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

import java.util.List;

/**
 * 推荐-详情的bean
 */

public class NominateDetailBean extends BaseBean implements Parcelable {

    /**
     * Public and unguarded; it may be null, in which case writeParcelable writes a null marker and
     * the Parcel constructor restores null.
     */
    public DataBean data;

    /**
     * Detail payload. A Parcel carries no field names, so the constructor and writeToParcel below
     * must list the same values in the same order: 21 strings, 3 flag bytes, the tag list and the
     * match list.
     */
    public static class DataBean implements Parcelable {
        /**
         * Used through readParcelable in the outer constructor to rebuild a DataBean from its
         * Parcel bytes.
         */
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
        public String title;
        public String adviceid;
        public String authname;
        public String authheadimg;//头像
        public String showdate;
        public String endtime;
        public String paidcontent;
        public String summary;
        public String allnum;
        public String hitnum;
        public String refund;
        public String gametype;
        public String price;
        public String adddate;
        public String authdescription;
        public String authsummary;
        public String authorid;
        public String gamename;
        public String hitcombo;
        public String hitper;
        public String won;
        public List<MatchBean> matches;
        public boolean isbuy;
        public boolean hasbuy;
        public boolean isshow;
        public List<NominateListBean.ExpertTag>  tags;


        /**
         * Field order here follows writeToParcel, not the declarations above: for example endtime
         * comes first on both sides even though title is declared first.
         */
        public DataBean(Parcel in) {
            endtime = in.readString();
            summary = in.readString();
            authheadimg = in.readString();
            paidcontent = in.readString();
            adddate = in.readString();
            authsummary = in.readString();
            hitper = in.readString();
            adviceid = in.readString();
            // Booleans travel as one byte each: writeToParcel stores 1 for true and 0 for false,
            // and any nonzero byte reads back as true.
            isbuy = in.readByte() != 0;
            gamename = in.readString();
            title = in.readString();
            allnum = in.readString();
            hasbuy = in.readByte() != 0;
            authname = in.readString();
            price = in.readString();
            isshow = in.readByte() != 0;
            hitcombo = in.readString();
            showdate = in.readString();
            authdescription = in.readString();
            authorid = in.readString();
            gametype = in.readString();
            hitnum = in.readString();
            won = in.readString();
            refund = in.readString();
            // Tags come before matches, as in writeToParcel; each list is rebuilt element by
            // element with its class's CREATOR, and a list written as null comes back null rather
            // than empty.
            tags = in.createTypedArrayList(NominateListBean.ExpertTag.CREATOR);
            matches = in.createTypedArrayList(MatchBean.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Each flag byte sits right after a particular string (isbuy after adviceid, hasbuy after
         * allnum, isshow after price), and the constructor reads it at that same point.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(endtime);
            dest.writeString(summary);
            dest.writeString(authheadimg);
            dest.writeString(paidcontent);
            dest.writeString(adddate);
            dest.writeString(authsummary);
            dest.writeString(hitper);
            dest.writeString(adviceid);
            dest.writeByte((byte) (isbuy ? 1 : 0));
            dest.writeString(gamename);
            dest.writeString(title);
            dest.writeString(allnum);
            dest.writeByte((byte) (hasbuy ? 1 : 0));
            dest.writeString(authname);
            dest.writeString(price);
            dest.writeByte((byte) (isshow ? 1 : 0));
            dest.writeString(hitcombo);
            dest.writeString(showdate);
            dest.writeString(authdescription);
            dest.writeString(authorid);
            dest.writeString(gametype);
            dest.writeString(hitnum);
            dest.writeString(won);
            dest.writeString(refund);
            // The match list is the last value in the sequence. A field added after it must also
            // be read after the match list in the constructor.
            dest.writeTypedList(tags);
            dest.writeTypedList(matches);
        }
    }

    /**
     * One match inside a detail recommendation, with teams, league, match identifiers and purchase
     * flags; its Parcel layout is 15 strings followed by the hasBuy and isshow bytes.
     */
    public static class MatchBean implements Parcelable {
        public static final Creator<MatchBean> CREATOR = new Creator<MatchBean>() {
            @Override
            public MatchBean createFromParcel(Parcel source) {
                return new MatchBean(source);
            }

            @Override
            public MatchBean[] newArray(int size) {
                return new MatchBean[size];
            }
        };
        public String matchtime;
        public String hometeamflag;
        public String leaguename;
        public String matchid;
        public String jcid;
        public String guestteamflag;
        public String leagueid;
        public String hometeam;
        public String guestteam;
        public String jcno;
        public String refund;
        public String won;
        public String title;
        public String gamename;
        public String showdate;
        public boolean hasBuy;
        public boolean isshow;
        public GameTypeBean games;

        /**
         * Reads in exactly writeToParcel's order, starting with matchtime; a nonzero byte becomes
         * true.
         */
        public MatchBean(Parcel in) {
            matchtime = in.readString();
            hometeamflag = in.readString();
            leaguename = in.readString();
            matchid = in.readString();
            jcid = in.readString();
            guestteamflag = in.readString();
            leagueid = in.readString();
            hometeam = in.readString();
            guestteam = in.readString();
            jcno = in.readString();
            refund = in.readString();
            won = in.readString();
            title = in.readString();
            gamename = in.readString();
            showdate = in.readString();
            hasBuy = in.readByte() != 0;
            isshow = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(matchtime);
            dest.writeString(hometeamflag);
            dest.writeString(leaguename);
            dest.writeString(matchid);
            dest.writeString(jcid);
            dest.writeString(guestteamflag);
            dest.writeString(leagueid);
            dest.writeString(hometeam);
            dest.writeString(guestteam);
            dest.writeString(jcno);
            dest.writeString(refund);
            dest.writeString(won);
            dest.writeString(title);
            dest.writeString(gamename);
            dest.writeString(showdate);
            dest.writeByte((byte) (hasBuy ? 1 : 0));
            dest.writeByte((byte) (isshow ? 1 : 0));
        }
    }

    /**
     * Odds groups for one match: the four lists hold ItemBean options and handicap is a string;
     * the Parcel layout is company then handicap.
     */
    public static class GameTypeBean implements Parcelable {
        public static final Creator<GameTypeBean> CREATOR = new Creator<GameTypeBean>() {
            @Override
            public GameTypeBean createFromParcel(Parcel source) {
                return new GameTypeBean(source);
            }

            @Override
            public GameTypeBean[] newArray(int size) {
                return new GameTypeBean[size];
            }
        };
        public List<ItemBean> spf;//不让球的胜平负
        public List<ItemBean> rspf;//让球胜平负
        public List<ItemBean> jq;//不让球的进球数
        public List<ItemBean> rq;//让球的让球数
        public String handicap;//让球数
        public String company;

        /**
         * Reads company before handicap, the same order writeToParcel uses.
         */
        public GameTypeBean(Parcel in) {
            company = in.readString();
            handicap = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(company);
            dest.writeString(handicap);
        }
    }

    /**
     * One selectable odds option; choice and won are independent flags carried as bytes after the
     * three strings.
     */
    public static class ItemBean implements Parcelable {
        public static final Creator<ItemBean> CREATOR = new Creator<ItemBean>() {
            @Override
            public ItemBean createFromParcel(Parcel source) {
                return new ItemBean(source);
            }

            @Override
            public ItemBean[] newArray(int size) {
                return new ItemBean[size];
            }
        };
        public String item;
        public String type;
        public String odds;
        public boolean choice;
        public boolean won;

        /**
         * Builds an option from just a label and odds; type stays null and choice and won start
         * false.
         */
        public ItemBean(String item, String odds) {
            this.item = item;
            this.odds = odds;
        }

        /**
         * Order is item, type, odds, choice, won on both the read and write sides.
         */
        public ItemBean(Parcel in) {
            item = in.readString();
            type = in.readString();
            odds = in.readString();
            choice = in.readByte() != 0;
            won = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(item);
            dest.writeString(type);
            dest.writeString(odds);
            dest.writeByte((byte) (choice ? 1 : 0));
            dest.writeByte((byte) (won ? 1 : 0));
        }
    }


    /**
     * super(in) must come first because BaseBean's part is written first in writeToParcel below;
     * reading data earlier would consume base bytes as the DataBean. The DataBean class loader
     * lets readParcelable find the nested class named in the parcel.
     */
    public NominateDetailBean(Parcel in) {
        super(in);
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    /**
     * Entry point Android uses to rebuild the whole detail bean from a Parcel, for example when it
     * is passed as an Intent extra or kept in a Bundle.
     */
    public static final Creator<NominateDetailBean> CREATOR = new Creator<NominateDetailBean>() {
        @Override
        public NominateDetailBean createFromParcel(Parcel source) {
            return new NominateDetailBean(source);
        }

        @Override
        public NominateDetailBean[] newArray(int size) {
            return new NominateDetailBean[size];
        }
    };
}

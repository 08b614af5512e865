/*
 * Models an expert's list of schemes for Parcel transport. ExpertSchemeListBean wraps a list of
 * SchemeBean, and each scheme carries display strings and a won status code that three helper
 * methods test against fixed string codes. MatchBean describes one match with ten string fields.
 * Each nested type's Parcel constructor reads fields in the order its own writeToParcel writes
 * them; for SchemeBean that order differs from the declaration order.
 */
package com.core.bean.expert;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.bean.BaseBean;

import java.util.List;

/**
 * The constructor and writeToParcel both pass through BaseBean, then the scheme list. If fields are parcelled here,
 * both sides must add them in the same order.
 */
public class ExpertSchemeListBean extends BaseBean implements Parcelable {

    public List<SchemeBean> data;

    public ExpertSchemeListBean(Parcel in) {
        super(in);
        // Each element is rebuilt by SchemeBean.CREATOR; a list written as null is read back as
        // null.
        data = in.createTypedArrayList(SchemeBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExpertSchemeListBean> CREATOR = new Creator<ExpertSchemeListBean>() {
        @Override
        public ExpertSchemeListBean createFromParcel(Parcel in) {
            return new ExpertSchemeListBean(in);
        }

        @Override
        public ExpertSchemeListBean[] newArray(int size) {
            return new ExpertSchemeListBean[size];
        }
    };

    /**
     * Values reach the parcel in the order used by writeToParcel, not in the order the fields are
     * declared here.
     */
    public static class SchemeBean implements Parcelable {


        public String showdate;
        public String gamename;

        public String gametype;
        public String won;

        /**
         * 方案标题
         */
        public String title;

        public String price;

        public String authorid;


        /**
         * 日期
         */
        public String adddate;

        public List<MatchBean> matches;

        /**
         * 方案id
         */
        public String adviceid;

        public String top;

        public String refund;

        /**
         * Reads eleven strings starting with gamename; showdate is read fourth although it is
         * declared first, so any new field has to follow writeToParcel's sequence, not this
         * layout.
         */
        public SchemeBean(Parcel in) {
            gamename = in.readString();
            title = in.readString();
            price = in.readString();
            showdate = in.readString();
            authorid = in.readString();
            gametype = in.readString();
            adddate = in.readString();
            won = in.readString();
            adviceid = in.readString();
            top = in.readString();
            refund = in.readString();
        }

        /**
         * True only when won is exactly "3"; a null or other code gives false.
         */
        public boolean isGoDish() {
            return "3".equals(won);
        }

        /**
         * True for the codes "1" through "5" and false for anything else, null and "0" included.
         * Example: won "3" gives showFlag true, isGoDish true and won() false.
         */
        public boolean showFlag() {
            return "5".equals(won) || "4".equals(won) || "2".equals(won) || "1".equals(won) || "3".equals(won);
        }

        /**
         * Shares its name with the won field. It is true only for "4" or "5", both of which are
         * also showFlag codes, so won() true always implies showFlag() true.
         */
        public boolean won() {
            return "5".equals(won) || "4".equals(won);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same sequence as the Parcel constructor; reordering either side alone scrambles the
            // fields of every scheme after the first.
            dest.writeString(gamename);
            dest.writeString(title);
            dest.writeString(price);
            dest.writeString(showdate);
            dest.writeString(authorid);
            dest.writeString(gametype);
            dest.writeString(adddate);
            dest.writeString(won);
            dest.writeString(adviceid);
            dest.writeString(top);
            dest.writeString(refund);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SchemeBean> CREATOR = new Creator<SchemeBean>() {
            @Override
            public SchemeBean createFromParcel(Parcel in) {
                return new SchemeBean(in);
            }

            @Override
            public SchemeBean[] newArray(int size) {
                return new SchemeBean[size];
            }
        };
    }

    /**
     * Ten strings parcelled in declaration order; a new field must take the same position in the
     * constructor and writeToParcel.
     */
    public static class MatchBean implements Parcelable {
        public String hometeamflag; //主队彩种
        public String matchtime;  //赛事时间
        public String leaguename;  //赛事名称
        public String guestteamflag;  //客队彩种
        public String matchid;  // 赛事id
        public String jcid;  //竞彩id
        public String leagueid;  //赛事联赛id
        public String hometeam;  //主队名称
        public String guestteam;  //客队名称
        public String jcno;  //竞彩号


        public MatchBean(Parcel in) {
            hometeamflag = in.readString();
            matchtime = in.readString();
            leaguename = in.readString();
            guestteamflag = in.readString();
            matchid = in.readString();
            jcid = in.readString();
            leagueid = in.readString();
            hometeam = in.readString();
            guestteam = in.readString();
            jcno = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(hometeamflag);
            dest.writeString(matchtime);
            dest.writeString(leaguename);
            dest.writeString(guestteamflag);
            dest.writeString(matchid);
            dest.writeString(jcid);
            dest.writeString(leagueid);
            dest.writeString(hometeam);
            dest.writeString(guestteam);
            dest.writeString(jcno);
        }

        @Override
        public int describeContents() {
            return 0;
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
    }


}

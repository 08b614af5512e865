/*
 * Describes a match lineup tree that can be parcelled. The outer bean carries one DataBean, which
 * holds the starting lineup, the substitutions and the alternates. The lineup and the alternates
 * hold home and guest lists of MatchPlayerBean, and each substitution pairs an incoming and an
 * outgoing player with a time. Each player carries a list of IncidentsBean, whose player
 * references use the two-field PlayerBean. Every type's Parcel constructor reads in the exact
 * order its writeToParcel writes, and nested objects go depth first through their CREATORs or
 * class loaders. Several getters prefer one name field and fall back to another.
 */
package com.core.bean.match;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.core.bean.BaseBean;

import java.util.List;

public class MatchBattleArrayBean extends BaseBean implements Parcelable {

    public DataBean data;


    /**
     * Reads only data, which is the one value writeToParcel writes.
     */
    public MatchBattleArrayBean(Parcel in) {
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MatchBattleArrayBean> CREATOR = new Creator<MatchBattleArrayBean>() {
        @Override
        public MatchBattleArrayBean createFromParcel(Parcel in) {
            return new MatchBattleArrayBean(in);
        }

        @Override
        public MatchBattleArrayBean[] newArray(int size) {
            return new MatchBattleArrayBean[size];
        }
    };

    /**
     * Groups the three parts of the lineup; any of them may be null, because writeParcelable
     * accepts a null and readParcelable returns it.
     */
    public static class DataBean implements Parcelable {


        public AlternateBean alternate;
        public SubstitutionBean substitution;
        public StartingLineupBean startingLineup;


        /**
         * The order is startingLineup, substitution, alternate, the reverse of the declarations
         * but the same as writeToParcel; the class loaders let each nested class be found by name.
         */
        public DataBean(Parcel in) {
            startingLineup = in.readParcelable(StartingLineupBean.class.getClassLoader());
            substitution = in.readParcelable(SubstitutionBean.class.getClassLoader());
            alternate = in.readParcelable(AlternateBean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(startingLineup, flags);
            dest.writeParcelable(substitution, flags);
            dest.writeParcelable(alternate, flags);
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

    /**
     * Bench players for each side, written and read home first, then guest.
     */
    public static class AlternateBean implements Parcelable {
        public List<MatchPlayerBean> home;
        public List<MatchPlayerBean> guest;


        public AlternateBean(Parcel in) {
            // createTypedArrayList builds each element with MatchPlayerBean.CREATOR, and a list
            // written as null stays null, so readers of home and guest must allow for null.
            home = in.createTypedArrayList(MatchPlayerBean.CREATOR);
            guest = in.createTypedArrayList(MatchPlayerBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(home);
            dest.writeTypedList(guest);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AlternateBean> CREATOR = new Creator<AlternateBean>() {
            @Override
            public AlternateBean createFromParcel(Parcel in) {
                return new AlternateBean(in);
            }

            @Override
            public AlternateBean[] newArray(int size) {
                return new AlternateBean[size];
            }
        };
    }

    /**
     * Substitution events per side, with home first on both the write and read paths.
     */
    public static class SubstitutionBean implements Parcelable {

        public List<ChangePlayerBean> home;
        public List<ChangePlayerBean> guest;


        public SubstitutionBean(Parcel in) {
            home = in.createTypedArrayList(ChangePlayerBean.CREATOR);
            guest = in.createTypedArrayList(ChangePlayerBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(home);
            dest.writeTypedList(guest);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SubstitutionBean> CREATOR = new Creator<SubstitutionBean>() {
            @Override
            public SubstitutionBean createFromParcel(Parcel in) {
                return new SubstitutionBean(in);
            }

            @Override
            public SubstitutionBean[] newArray(int size) {
                return new SubstitutionBean[size];
            }
        };
    }

    /**
     * Pairs an incoming and an outgoing player with a time string. They are parcelled as
     * in_player, out_player, then time, which is not the declaration order.
     */
    public static class ChangePlayerBean implements Parcelable {

        public String time;
        public MatchPlayerBean in_player;
        public MatchPlayerBean out_player;


        public ChangePlayerBean(Parcel in) {
            // Each player is a nested parcelable that may be null; the class loader lets
            // readParcelable resolve the class named in the parcel.
            in_player = in.readParcelable(MatchPlayerBean.class.getClassLoader());
            out_player = in.readParcelable(MatchPlayerBean.class.getClassLoader());
            time = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(in_player, flags);
            dest.writeParcelable(out_player, flags);
            dest.writeString(time);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ChangePlayerBean> CREATOR = new Creator<ChangePlayerBean>() {
            @Override
            public ChangePlayerBean createFromParcel(Parcel in) {
                return new ChangePlayerBean(in);
            }

            @Override
            public ChangePlayerBean[] newArray(int size) {
                return new ChangePlayerBean[size];
            }
        };
    }


    /**
     * Team, venue and coach data with one player list per side. Seventeen values are parcelled:
     * matchId, the home id, lineup, name, players and logo, the guest logo, the guest id, lineup,
     * name and players, and then the venue and coach names.
     */
    public static class StartingLineupBean implements Parcelable {
        public String homeTeamId;
        public String homeTeamName;
        public String guestTeamId;
        public String guestTeamName;

        public String matchId;
        public String venueNameEn;
        public String venueNameZh;

        public List<MatchPlayerBean> homeTeamInPlay;
        public List<MatchPlayerBean> guestTeamInPlay;

        public String homeTeamLineup;
        public String guestTeamLineup;

        public String homeLogo;
        public String guestLogo;

        public String homeCoachEn;
        public String homeCoachZh;
        public String guestCoachEn;
        public String guestCoachZh;


        /**
         * TextUtils.isEmpty treats null and "" alike, so guestCoachZh "" with guestCoachEn "X"
         * returns "X"; when both are empty, guestCoachEn is returned as it is, which may be null.
         */
        public String getGuestCoach() {
            return !TextUtils.isEmpty(guestCoachZh) ? guestCoachZh : guestCoachEn;
        }

        /**
         * Same fallback rule for the home side: homeCoachZh when non-empty, otherwise homeCoachEn.
         */
        public String getHomeCoach() {
            return !TextUtils.isEmpty(homeCoachZh) ? homeCoachZh : homeCoachEn;
        }

        /**
         * Gives venueNameZh when it is non-empty, else venueNameEn, which may itself be null or
         * empty.
         */
        public String getMatchPlaceName(){
            return !TextUtils.isEmpty(venueNameZh) ? venueNameZh : venueNameEn;
        }

        /**
         * The two player lists sit in the middle of the string sequence, so moving one of them on
         * only one side corrupts every value after it.
         */
        public StartingLineupBean(Parcel in) {
            matchId = in.readString();
            homeTeamId = in.readString();
            homeTeamLineup = in.readString();
            homeTeamName = in.readString();
            homeTeamInPlay = in.createTypedArrayList(MatchPlayerBean.CREATOR);
            homeLogo = in.readString();
            guestLogo = in.readString();
            guestTeamId = in.readString();
            guestTeamLineup = in.readString();
            guestTeamName = in.readString();
            guestTeamInPlay = in.createTypedArrayList(MatchPlayerBean.CREATOR);
            venueNameEn = in.readString();
            venueNameZh = in.readString();
            homeCoachEn = in.readString();
            homeCoachZh = in.readString();
            guestCoachEn = in.readString();
            guestCoachZh = in.readString();

        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(matchId);
            dest.writeString(homeTeamId);
            dest.writeString(homeTeamLineup);
            dest.writeString(homeTeamName);
            dest.writeTypedList(homeTeamInPlay);
            dest.writeString(homeLogo);
            dest.writeString(guestLogo);
            dest.writeString(guestTeamId);
            dest.writeString(guestTeamLineup);
            dest.writeString(guestTeamName);
            dest.writeTypedList(guestTeamInPlay);
            dest.writeString(venueNameEn);
            dest.writeString(venueNameZh);
            dest.writeString(homeCoachEn);
            dest.writeString(homeCoachZh);
            dest.writeString(guestCoachEn);
            dest.writeString(guestCoachZh);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<StartingLineupBean> CREATOR = new Creator<StartingLineupBean>() {
            @Override
            public StartingLineupBean createFromParcel(Parcel in) {
                return new StartingLineupBean(in);
            }

            @Override
            public StartingLineupBean[] newArray(int size) {
                return new StartingLineupBean[size];
            }
        };
    }

    /**
     * A player with pitch coordinates x and y held as ints, a start flag and a list of match
     * incidents.
     */
    public static class MatchPlayerBean implements Parcelable {

        public String logo;
        public String rating;
        public String team_id;
        public String shirt_number;
        public String name;
        public String nameShort; //短名称
        public int x;
        public int y;
        public String id;
        public String position;
        public int first; //1首发上场
        public List<IncidentsBean> incidents; //比赛事件列表


        /**
         * Strings and ints are interleaved, with x and y after nameShort and first after position.
         * readInt and readString read in strict sequence, so each type must stay at its position.
         */
        public MatchPlayerBean(Parcel in) {
            logo = in.readString();
            rating = in.readString();
            team_id = in.readString();
            shirt_number = in.readString();
            name = in.readString();
            nameShort = in.readString();
            x = in.readInt();
            y = in.readInt();
            id = in.readString();
            position = in.readString();
            first = in.readInt();
            incidents = in.createTypedArrayList(IncidentsBean.CREATOR);
        }

        /**
         * Uses nameShort when it is non-empty; null or "" falls back to name, e.g. nameShort ""
         * with name "Li Wei" gives "Li Wei".
         */
        public String getShowName(){
            return !TextUtils.isEmpty(nameShort) ? nameShort : name;
        }

        /**
         * True only for exactly 1; 0, the default for an unset int, and any other value give
         * false.
         */
        public boolean isFirst(){
            return 1 == first;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(logo);
            dest.writeString(rating);
            dest.writeString(team_id);
            dest.writeString(shirt_number);
            dest.writeString(name);
            dest.writeString(nameShort);
            dest.writeInt(x);
            dest.writeInt(y);
            dest.writeString(id);
            dest.writeString(position);
            dest.writeInt(first);
            dest.writeTypedList(incidents);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<MatchPlayerBean> CREATOR = new Creator<MatchPlayerBean>() {
            @Override
            public MatchPlayerBean createFromParcel(Parcel in) {
                return new MatchPlayerBean(in);
            }

            @Override
            public MatchPlayerBean[] newArray(int size) {
                return new MatchPlayerBean[size];
            }
        };
    }

    /**
     * A single match incident with up to three player references and several integer codes; the
     * meaning of those codes is not interpreted anywhere in this class.
     */
    public static class IncidentsBean implements Parcelable {

        public PlayerBean player;
        public PlayerBean out_player;
        public PlayerBean in_player;
        public int belong;
        public int home_score;
        public int reason_type;
        public int addtime; //补时
        public int away_score;
        public int type_v2;
        public String time;
        public String text;
        public int type;
        public String minute;

        /**
         * The three player references come first and each may be null. Six ints follow in the
         * order belong, home_score, reason_type, addtime, away_score, type_v2, and then time,
         * text, the type int and minute, matching writeToParcel.
         */
        public IncidentsBean(Parcel in) {
            player = in.readParcelable(PlayerBean.class.getClassLoader());
            out_player = in.readParcelable(PlayerBean.class.getClassLoader());
            in_player = in.readParcelable(PlayerBean.class.getClassLoader());
            belong = in.readInt();
            home_score = in.readInt();
            reason_type = in.readInt();
            addtime = in.readInt();
            away_score = in.readInt();
            type_v2 = in.readInt();
            time = in.readString();
            text = in.readString();
            type = in.readInt();
            minute = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(player, flags);
            dest.writeParcelable(out_player, flags);
            dest.writeParcelable(in_player, flags);
            dest.writeInt(belong);
            dest.writeInt(home_score);
            dest.writeInt(reason_type);
            dest.writeInt(addtime);
            dest.writeInt(away_score);
            dest.writeInt(type_v2);
            dest.writeString(time);
            dest.writeString(text);
            dest.writeInt(type);
            dest.writeString(minute);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<IncidentsBean> CREATOR = new Creator<IncidentsBean>() {
            @Override
            public IncidentsBean createFromParcel(Parcel in) {
                return new IncidentsBean(in);
            }

            @Override
            public IncidentsBean[] newArray(int size) {
                return new IncidentsBean[size];
            }
        };
    }

    /**
     * Minimal player reference used inside incidents, holding only id and name.
     */
    public static class PlayerBean implements Parcelable {
        public String id;
        public String name;


        /**
         * id is read before name, the same order writeToParcel uses.
         */
        public PlayerBean(Parcel in) {
            id = in.readString();
            name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PlayerBean> CREATOR = new Creator<PlayerBean>() {
            @Override
            public PlayerBean createFromParcel(Parcel in) {
                return new PlayerBean(in);
            }

            @Override
            public PlayerBean[] newArray(int size) {
                return new PlayerBean[size];
            }
        };
    }
}

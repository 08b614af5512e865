// Stand-in for the app's server: the shapes of its data file (stubs/server/data.json), read with Gson.
package stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The records of data.json. Days are offsets from today; times are local clock times "HH:mm". */
public final class Model {
    private Model() {
    }

    public static class Data {
        public AppVersion appVersion;
        public List<H5> h5 = new ArrayList<>();
        public List<Banner> banners = new ArrayList<>();
        public List<Competition> competitions = new ArrayList<>();
        public List<Team> teams = new ArrayList<>();
        public List<Player> players = new ArrayList<>();
        public List<Match> matches = new ArrayList<>();
        public List<Expert> experts = new ArrayList<>();
        public List<Tip> tips = new ArrayList<>();
        public List<Coupon> coupons = new ArrayList<>();
        public List<User> users = new ArrayList<>();
        public List<MoneyOption> moneyOptions = new ArrayList<>();
        public List<PayWay> payWays = new ArrayList<>();
        public List<String> rewardOptions = new ArrayList<>();
    }

    public static class AppVersion {
        public String version, content, channel, url;
        public boolean isforce;
        @com.google.gson.annotations.SerializedName("package")
        public String pkg;
    }

    public static class H5 {
        public String name, title, body;
    }

    public static class Banner {
        public String image, url, place;
    }

    public static class Competition {
        public String id, name, type, color, logo, country, countryLogo, area, season, currentRound, desc;
        @com.google.gson.annotations.SerializedName("short")
        public String shortName;
        public String en;
        public boolean hot;
        public List<Season> seasons = new ArrayList<>();
        public List<Round> rounds = new ArrayList<>();
        public List<Stage> stages = new ArrayList<>();
        public List<Zone> zones = new ArrayList<>();
    }

    public static class Season {
        public String id, year;
    }

    public static class Round {
        public String id, name, stage;
    }

    public static class Stage {
        public String id, name;
        public List<String> groups = new ArrayList<>();
    }

    /** A band of the table (positions from..to) with its name and colour, e.g. relegation. */
    public static class Zone {
        public int from, to;
        public String name, color;
    }

    public static class Team {
        public String id, name, en, country, city, venue, capacity, founded, color, logo, coach, coachEn,
                league, marketValue, url;
        @com.google.gson.annotations.SerializedName("short")
        public String shortName;
        public List<Honor> honors = new ArrayList<>();
        public List<News> news = new ArrayList<>();
    }

    public static class Honor {
        public String name;
        public List<String> seasons = new ArrayList<>();
    }

    public static class News {
        public int day;
        public String text;
    }

    /**
     * pos: G goalkeeper, D defender, M midfielder, F forward. perMatch: his averages per match played (shots,
     * passes, tackles…); what the events tell (appearances, minutes, goals, assists, cards) is counted from them.
     */
    public static class Player {
        public String id, team, num, name, en, pos, birthday, height, weight, country, foot, value;
        public Map<String, Double> perMatch;
        public List<Integer> ability = new ArrayList<>();
        public List<Transfer> transfers = new ArrayList<>();
    }

    /** A player's move: date, from club, to club, fee (万欧), type. */
    public static class Transfer {
        public String date, from, to, fee, type;
    }

    /**
     * A match. state: 1 not started, 2 first half, 3 half time, 4 second half, 8 finished. A live match's
     * minute is its minute when the server starts; its clock then runs and its events (min ≤ minute) show up.
     * hs/gs: scores (for a live match counted from its shown goal events), hps/gps: penalty shoot-out.
     */
    public static class Match {
        public String id, comp, season, round, stage, group, home, guest, time, state, minute, weather, temp, lottery;
        public int day;
        public Integer hs, gs, hhs, ghs, hps, gps;
        public List<Event> events = new ArrayList<>();
        public Map<String, List<Integer>> stats;
        public Intel intel;
        public Map<String, List<Injury>> injured;
    }

    /**
     * A match event: type 1 goal, 3 yellow card, 4 red card, 8 penalty goal, 9 substitution, 17 own goal
     * (counts for the other side); home: the home team's event.
     */
    public static class Event {
        public int min, type;
        public boolean home;
        public String player, assist, in, out;
    }

    public static class Intel {
        public List<String> home = new ArrayList<>();
        public List<String> guest = new ArrayList<>();
    }

    public static class Injury {
        public String player, type;
    }

    public static class Expert {
        public String id, name, img, desc, summary;
        public int fans;
        public List<Tag> tags = new ArrayList<>();
    }

    public static class Tag {
        public String tag, fontcolor, backcolor;
    }

    /** A tip: play "spf" (home win "3" / draw "1" / away win "0"), price in yuan ("0" free), published day/time. */
    public static class Tip {
        public String id, expert, play, pick, price, time, title, summary, paid;
        public int day, sales;
        public List<String> matches = new ArrayList<>();
    }

    public static class Coupon {
        public String id, name, minus, limit, desc;
        public int days;
    }

    public static class User {
        public String id, phone, nick, avatar, balance, point, sex, province, city, area, address;
        public List<UserCoupon> coupons = new ArrayList<>();
        public List<String> followMatches = new ArrayList<>();
        public List<String> followExperts = new ArrayList<>();
    }

    /** A coupon a user holds: got/used are day offsets (used null: unused). */
    public static class UserCoupon {
        public String id, coupon;
        public int got;
        public Integer used;
    }

    public static class MoneyOption {
        public String key, title, desc;
    }

    public static class PayWay {
        public String id, payway, sort, channel, image, wap;
    }
}

// Stand-in for the app's server: its in-memory store, loaded from data.json, with the state the server keeps
// (logins, codes it issued, purchases, orders, account records, chat and goal messages).
package stub.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * All the server's data and state, one lock (the store itself) for all of it. Live matches run on a clock:
 * minutes pass with real time from the server's start (unless stopped), their scripted events show up as
 * their minute comes, and each goal that shows up is published as a goal message.
 */
public class Store {
    public static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public final Model.Data data;
    public final LocalDate today = LocalDate.now();
    private final Random random = new Random();

    public final Map<String, Model.Competition> competitions = new LinkedHashMap<>();
    public final Map<String, Model.Team> teams = new LinkedHashMap<>();
    public final Map<String, Model.Player> players = new LinkedHashMap<>();
    public final Map<String, Model.Match> matches = new LinkedHashMap<>();
    public final Map<String, Model.Expert> experts = new LinkedHashMap<>();
    public final Map<String, Model.Tip> tips = new LinkedHashMap<>();
    public final Map<String, Model.Coupon> coupons = new LinkedHashMap<>();
    public final Map<String, Model.User> users = new LinkedHashMap<>();

    /** login token → user id */
    public final Map<String, String> tokens = new HashMap<>();
    /** phone → the SMS code last sent */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** captcha session (cookie value) → code drawn on its image */
    public final Map<String, String> captchas = new LinkedHashMap<>();
    public String lastCaptchaSession;
    /** one-key login token (issued by the carrier-gateway stand-in) → phone */
    public final Map<String, String> oneKeyTokens = new HashMap<>();
    public final List<Purchase> purchases = new ArrayList<>();
    public final List<Record> records = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    /** tip id → the rewards given to it */
    public final Map<String, List<Record>> rewards = new HashMap<>();
    public final List<Map<String, Object>> goals = new ArrayList<>();
    public final List<Map<String, Object>> chat = new ArrayList<>();
    private long nextId = 1;

    private final Map<String, Live> live = new LinkedHashMap<>();
    private final long clockStart = System.currentTimeMillis();
    private long stoppedAt = -1;

    public static class Purchase {
        public String userId, tipId, money, couponId;
        public LocalDateTime time;
    }

    /** A change of a user's balance: money signed (+ in, - out), balance after it. */
    public static class Record {
        public String id, userId, type, memo, money, balance, refId;
        public LocalDateTime time;
    }

    public static class Order {
        public String id, userId, payWay, money;
        public boolean paid;
        public LocalDateTime time;
    }

    /** A live match's clock: its minute and state when the server started, and how many events are shown. */
    private static class Live {
        int baseMinute;
        int shown;
    }

    public Store(Path dataFile) throws IOException {
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(r, Model.Data.class);
        }
        for (Model.Competition c : data.competitions) competitions.put(c.id, c);
        for (Model.Team t : data.teams) teams.put(t.id, t);
        for (Model.Player p : data.players) players.put(p.id, p);
        for (Model.Expert e : data.experts) experts.put(e.id, e);
        for (Model.Tip t : data.tips) tips.put(t.id, t);
        for (Model.Coupon c : data.coupons) coupons.put(c.id, c);
        for (Model.User u : data.users) users.put(u.id, u);
        for (Model.Match m : data.matches) {
            matches.put(m.id, m);
            m.events.sort((a, b) -> a.min - b.min);
            if (isLive(m)) {
                Live l = new Live();
                l.baseMinute = Integer.parseInt(m.minute);
                live.put(m.id, l);
                m.hs = 0;
                m.gs = 0;
                while (l.shown < m.events.size() && m.events.get(l.shown).min <= Math.min(45, l.baseMinute)) {
                    count(m, m.events.get(l.shown++));
                }
                if (l.baseMinute > 45) {
                    m.hhs = m.hs;
                    m.ghs = m.gs;
                }
                while (l.shown < m.events.size() && m.events.get(l.shown).min <= l.baseMinute) {
                    count(m, m.events.get(l.shown++));
                }
            }
        }
    }

    // ---- time ----

    public LocalDate date(int day) {
        return today.plusDays(day);
    }

    public synchronized void setClockRunning(boolean running) {
        if (running && stoppedAt >= 0) stoppedAt = -1;
        else if (!running && stoppedAt < 0) stoppedAt = System.currentTimeMillis();
    }

    private long elapsedMinutes() {
        long now = stoppedAt >= 0 ? stoppedAt : System.currentTimeMillis();
        return (now - clockStart) / 60000;
    }

    /** Kick-off of a match: for a live match from its clock, else its day and time. */
    public LocalDateTime kickoff(Model.Match m) {
        Live l = live.get(m.id);
        if (l != null) {
            int played = l.baseMinute > 45 ? l.baseMinute + 15 : l.baseMinute;
            return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(clockStart), java.time.ZoneId.systemDefault())
                    .minusMinutes(played);
        }
        return LocalDateTime.of(date(m.day), LocalTime.parse(m.time));
    }

    public String matchTime(Model.Match m) {
        return kickoff(m).format(TIME);
    }

    public static boolean isLive(Model.Match m) {
        return "2".equals(m.state) || "3".equals(m.state) || "4".equals(m.state);
    }

    public static boolean isFinished(Model.Match m) {
        return "8".equals(m.state);
    }

    /**
     * Moves the live matches' clocks to now: minute and state (first half, half time of 15 minutes, second half,
     * finished after 93 minutes), shows the events whose minute has come and publishes their goals.
     */
    public synchronized void tick() {
        long elapsed = elapsedMinutes();
        for (Map.Entry<String, Live> e : live.entrySet()) {
            Model.Match m = matches.get(e.getKey());
            Live l = e.getValue();
            if (isFinished(m)) continue;
            long raw = l.baseMinute + elapsed;
            int minute;
            if (l.baseMinute <= 45 && raw <= 45) {
                m.state = "2";
                minute = (int) raw;
            } else if (l.baseMinute <= 45 && raw <= 60) {
                m.state = "3";
                minute = 45;
            } else {
                minute = (int) (l.baseMinute <= 45 ? raw - 15 : raw);
                m.state = minute > 93 ? "8" : "4";
            }
            m.minute = String.valueOf(Math.min(minute, 90));
            reveal(m, l, Math.min(45, minute));
            if (minute > 45 && m.hhs == null) {
                m.hhs = m.hs;
                m.ghs = m.gs;
            }
            reveal(m, l, minute);
        }
    }

    private void reveal(Model.Match m, Live l, int minute) {
        while (l.shown < m.events.size() && m.events.get(l.shown).min <= minute) {
            Model.Event ev = m.events.get(l.shown++);
            if (count(m, ev)) publishGoal(m, ev);
        }
    }

    /** The events a match shows now: all of them, or for a live match those whose minute has come. */
    public synchronized List<Model.Event> shownEvents(Model.Match m) {
        Live l = live.get(m.id);
        return l == null ? m.events : new ArrayList<>(m.events.subList(0, l.shown));
    }

    /** Counts a goal event into the score; true when it is a goal. */
    private static boolean count(Model.Match m, Model.Event ev) {
        boolean homeScores;
        if (ev.type == 1 || ev.type == 8) homeScores = ev.home;
        else if (ev.type == 17) homeScores = !ev.home;
        else return false;
        if (homeScores) m.hs = m.hs == null ? 1 : m.hs + 1;
        else m.gs = m.gs == null ? 1 : m.gs + 1;
        return true;
    }

    private void publishGoal(Model.Match m, Model.Event ev) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("id", nextId++);
        g.put("matchId", m.id);
        g.put("minute", String.valueOf(ev.min));
        g.put("homeTeam", teams.get(m.home).name);
        g.put("guestTeam", teams.get(m.guest).name);
        g.put("homeScore", String.valueOf(m.hs == null ? 0 : m.hs));
        g.put("guestScore", String.valueOf(m.gs == null ? 0 : m.gs));
        g.put("type", ev.type == 8 ? "点球" : ev.type == 17 ? "乌龙" : "进球");
        g.put("home", ev.type == 17 ? !ev.home : ev.home);
        goals.add(g);
        System.out.println("[goal] " + g);
    }

    /**
     * A goal in a live (or any) match now: the scorer's side (home), type 1 goal, 8 penalty, 17 own goal (home
     * then names the side of the player who put it in his own net). The score changes and a goal message is
     * published; answers the message.
     */
    public synchronized Map<String, Object> goal(String matchId, boolean home, int type) {
        tick();
        Model.Match m = matches.get(matchId);
        Model.Event ev = new Model.Event();
        ev.type = type;
        ev.home = home;
        ev.min = m.minute == null ? 90 : Integer.parseInt(m.minute);
        String team = home ? m.home : m.guest;
        for (Model.Player p : squad(team)) {
            if ("F".equals(p.pos)) ev.player = p.id;
        }
        Live l = live.get(m.id);
        int at = l == null ? m.events.size() : l.shown;
        m.events.add(at, ev);
        if (l != null) l.shown++;
        count(m, ev);
        publishGoal(m, ev);
        return goals.get(goals.size() - 1);
    }

    // ---- look-ups ----

    public List<Model.Player> squad(String teamId) {
        List<Model.Player> list = new ArrayList<>();
        for (Model.Player p : data.players) if (p.team.equals(teamId)) list.add(p);
        return list;
    }

    public List<Model.Match> matchesOf(String teamId) {
        List<Model.Match> list = new ArrayList<>();
        for (Model.Match m : data.matches) if (m.home.equals(teamId) || m.guest.equals(teamId)) list.add(m);
        list.sort((a, b) -> kickoff(a).compareTo(kickoff(b)));
        return list;
    }

    public Model.Competition competitionOfSeason(String seasonId) {
        for (Model.Competition c : data.competitions) {
            for (Model.Season s : c.seasons) if (s.id.equals(seasonId)) return c;
        }
        return null;
    }

    /** The result of a tip: "5" hit, "1" missed, "3" void (match called off), "" not decided yet. */
    public String tipResult(Model.Tip t) {
        Model.Match m = matches.get(t.matches.get(0));
        if (m == null || !isFinished(m)) return "";
        String outcome = m.hs > m.gs ? "3" : m.hs.equals(m.gs) ? "1" : "0";
        return outcome.equals(t.pick) ? "5" : "1";
    }

    public LocalDateTime published(Model.Tip t) {
        return LocalDateTime.of(date(t.day), LocalTime.parse(t.time));
    }

    /** A tip is on sale until its (first) match kicks off. */
    public boolean onSale(Model.Tip t) {
        Model.Match m = matches.get(t.matches.get(0));
        return m != null && "1".equals(m.state);
    }

    public List<Model.Tip> tipsOf(String expertId) {
        List<Model.Tip> list = new ArrayList<>();
        for (Model.Tip t : data.tips) if (t.expert.equals(expertId)) list.add(t);
        list.sort((a, b) -> published(b).compareTo(published(a)));
        return list;
    }

    /** An expert's decided results, oldest first, one character each ("5" hit, "1" missed). */
    public String lastResults(String expertId) {
        StringBuilder sb = new StringBuilder();
        List<Model.Tip> list = tipsOf(expertId);
        for (int i = list.size() - 1; i >= 0; i--) {
            String r = tipResult(list.get(i));
            if (!r.isEmpty()) sb.append(r);
        }
        return sb.toString();
    }

    public boolean bought(String userId, String tipId) {
        for (Purchase p : purchases) if (p.userId.equals(userId) && p.tipId.equals(tipId)) return true;
        return false;
    }

    public int followers(Model.Expert e) {
        int n = e.fans;
        for (Model.User u : data.users) if (u.followExperts.contains(e.id)) n++;
        return n;
    }

    // ---- users ----

    public Model.User userOfToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    public Model.User userOfPhone(String phone) {
        for (Model.User u : data.users) if (u.phone.equals(phone)) return u;
        return null;
    }

    /** The user of a phone; a new phone registers a new user (balance 0, a new-user coupon). */
    public synchronized Model.User userForLogin(String phone) {
        Model.User u = userOfPhone(phone);
        if (u != null) return u;
        u = new Model.User();
        u.id = String.valueOf(10001 + data.users.size());
        u.phone = phone;
        u.nick = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.avatar = "img/avatar/" + u.id + ".png";
        u.balance = "0.00";
        u.point = "0";
        u.sex = "0";
        Model.UserCoupon c = new Model.UserCoupon();
        c.id = newId();
        c.coupon = data.coupons.get(0).id;
        u.coupons.add(c);
        data.users.add(u);
        users.put(u.id, u);
        System.out.println("[user] registered " + u.id + " for " + phone);
        return u;
    }

    public synchronized String login(Model.User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    public synchronized String newId() {
        return String.valueOf(100000 + nextId++);
    }

    /** A random code of 4 to 6 digits. */
    public synchronized String randomCode() {
        int len = 4 + random.nextInt(3);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) sb.append((char) ('0' + random.nextInt(10)));
        return sb.toString();
    }

    /** Changes a user's balance by money (signed) and records it; false when the balance would go below 0. */
    public synchronized Record changeBalance(Model.User u, BigDecimal money, String type, String memo, String refId) {
        BigDecimal after = new BigDecimal(u.balance).add(money);
        if (after.signum() < 0) return null;
        u.balance = after.setScale(2).toPlainString();
        Record r = new Record();
        r.id = newId();
        r.userId = u.id;
        r.type = type;
        r.memo = memo;
        r.money = money.setScale(2).toPlainString();
        r.balance = u.balance;
        r.refId = refId;
        r.time = LocalDateTime.now();
        records.add(r);
        return r;
    }

    public boolean couponUsable(Model.UserCoupon c) {
        return c.used == null && !date(c.got).plusDays(coupons.get(c.coupon).days).isBefore(today);
    }
}

// Stand-in for the app's server: the match endpoints (lists, follow, detail: info, live, events, line-ups,
// analysis, intelligence, tips, chat room).
package stub.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.Req.o;
import static stub.server.Req.s;

public final class MatchRoutes {
    private MatchRoutes() {
    }

    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final String[] POS_NAME = {"G", "守门员", "D", "后卫", "M", "中场", "F", "前锋"};

    static void register(StubServer s) {
        // MatchRecommendStatisticBean: rows [matchId, number of tips on it]
        s.get("match/recommend/statistic", r -> {
            Map<String, Integer> count = new LinkedHashMap<>();
            for (Model.Tip t : r.store.data.tips) for (String id : t.matches) count.merge(id, 1, Integer::sum);
            List<String[]> rows = new ArrayList<>();
            for (Map.Entry<String, Integer> e : count.entrySet()) rows.add(new String[]{e.getKey(), s(e.getValue())});
            return rows;
        });
        // MatchListBean (rows read by MatchInstantListBean.DataBean.convertToMe): today's matches and any live one
        s.get("match/instant", r -> rows(r, null, m -> m.day == 0 || Store.isLive(m)));
        // not finished matches of a day
        s.get("match/schedule", r -> {
            LocalDate d = date(r);
            return rows(r, null, m -> r.store.date(m.day).equals(d) && !Store.isFinished(m));
        });
        // finished matches of a day
        s.get("match/result", r -> {
            LocalDate d = date(r);
            return rows(r, null, m -> r.store.date(m.day).equals(d) && Store.isFinished(m));
        });
        s.get("match/followed", r -> {
            Model.User u = r.needUser("userId");
            return rows(r, u, m -> u.followMatches.contains(m.id));
        });
        // MatchImportanceBean: the hot competitions' matches of the week, one group per day; the coordinate
        // "group,offset" points at today's first match not finished
        s.get("match/importance", r -> {
            Model.User u = r.user("userId");
            List<Map<String, Object>> groups = new ArrayList<>();
            String coordinate = "0,0";
            for (int day = -3; day <= 3; day++) {
                final int d = day;
                List<Object[]> rows = rows(r, u, m -> m.day == d && r.store.competitions.get(m.comp).hot);
                if (rows.isEmpty()) continue;
                if (day == 0) {
                    int offset = 0;
                    while (offset < rows.size() - 1 && "8".equals(rows.get(offset)[8])) offset++;
                    coordinate = groups.size() + "," + offset;
                }
                groups.add(o("data", rows));
            }
            return o("coordinate", coordinate, "result", groups);
        });
        // BaseBean: status "1" follows, "0" unfollows
        s.post("match/follow", r -> {
            Model.User u = r.needUser("userId");
            Model.Match m = match(r);
            String status = r.need("status");
            u.followMatches.remove(m.id);
            if ("1".equals(status)) u.followMatches.add(m.id);
            else if (!"0".equals(status)) throw new Req.Fail("1001", "参数错误：status");
            r.message = "1".equals(status) ? "关注成功" : "已取消关注";
            return null;
        });
        s.get("match/info", r -> info(r, match(r), r.user("userId")));
        s.get("match/live", r -> live(r, match(r)));
        s.get("match/events", r -> events(r.store, match(r)));
        s.get("match/lineup", r -> lineup(r, match(r)));
        s.get("match/analysis", r -> analysis(r, match(r)));
        // MatchIntelligenceBean
        s.get("match/intelligence", r -> {
            Model.Match m = match(r);
            return o("homeTeam", r.store.teams.get(m.home).name, "guestTeam", r.store.teams.get(m.guest).name,
                    "home", m.intel == null ? new ArrayList<>() : m.intel.home,
                    "guest", m.intel == null ? new ArrayList<>() : m.intel.guest);
        });
        // NominateListBean: the tips on a match
        s.get("match/recommends", r -> {
            Model.Match m = match(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Model.Tip t : r.store.data.tips) if (t.matches.contains(m.id)) list.add(NominateRoutes.tip(r, t, false));
            return list;
        });
        // MatchChatInfoBean: the room (the match id) and the expert who hosts it (most tips on the match)
        s.get("match/chat", r -> {
            Model.Match m = match(r);
            Map<String, Integer> n = new LinkedHashMap<>();
            for (Model.Tip t : r.store.data.tips) if (t.matches.contains(m.id)) n.merge(t.expert, 1, Integer::sum);
            String host = r.store.data.experts.get(0).id;
            for (Map.Entry<String, Integer> e : n.entrySet()) if (e.getValue() > n.getOrDefault(host, 0)) host = e.getKey();
            Model.Expert e = r.store.experts.get(host);
            Map<String, Object> rec = NominateRoutes.record(r.store, e.id);
            return o("roomid", m.id, "author", o("isfocus", "0", "authdescription", e.desc, "hitnum", rec.get("hitnum"),
                    "authheadimg", r.url(e.img), "authname", e.name, "hitcombo", rec.get("hitcombo"), "authorid", e.id,
                    "hitper", rec.get("hitper"), "allnum", rec.get("allnum")));
        });
    }

    interface Pick {
        boolean test(Model.Match m);
    }

    static Model.Match match(Req r) {
        Model.Match m = r.store.matches.get(r.need("matchId"));
        if (m == null) throw new Req.Fail("1001", "比赛不存在");
        return m;
    }

    private static LocalDate date(Req r) {
        try {
            return LocalDate.parse(r.need("date"), Store.DATE);
        } catch (DateTimeParseException e) {
            throw new Req.Fail("1001", "参数错误：date");
        }
    }

    private static List<Object[]> rows(Req r, Model.User u, Pick pick) {
        List<Model.Match> list = new ArrayList<>();
        for (Model.Match m : r.store.data.matches) if (pick.test(m)) list.add(m);
        list.sort((a, b) -> r.store.kickoff(a).compareTo(r.store.kickoff(b)));
        List<Object[]> rows = new ArrayList<>();
        for (Model.Match m : list) rows.add(row(r.store, m, u));
        return rows;
    }

    /** A match as the positional row MatchInstantListBean.DataBean.convertToMe reads (indexes 0..39). */
    static Object[] row(Store st, Model.Match m, Model.User u) {
        Model.Competition c = st.competitions.get(m.comp);
        int[] cards = cards(st, m);
        List<Integer> corners = stat(m, "corners");
        Object[] a = new Object[40];
        a[0] = m.id;
        a[1] = c.id;
        a[2] = c.shortName;
        a[3] = m.home;
        a[4] = m.guest;
        a[5] = st.teams.get(m.home).name;
        a[6] = st.teams.get(m.guest).name;
        a[7] = st.matchTime(m);
        a[8] = m.state;
        a[9] = m.hs == null ? 0 : m.hs;
        a[10] = m.hhs == null ? 0 : m.hhs;
        a[11] = m.gs == null ? 0 : m.gs;
        a[12] = m.ghs == null ? 0 : m.ghs;
        a[13] = cards[0];
        a[14] = cards[1];
        a[15] = corners.get(0);
        a[16] = corners.get(0) / 2;
        a[17] = cards[2];
        a[18] = cards[3];
        a[19] = corners.get(1);
        a[20] = corners.get(1) / 2;
        a[21] = rank(st, m, m.home);
        a[22] = rank(st, m, m.guest);
        a[23] = u != null && u.followMatches.contains(m.id) ? "1" : "0";
        a[24] = m.minute == null ? "" : m.minute;
        a[25] = c.en;
        a[26] = c.color;
        a[27] = "1".equals(m.state) && m.day > 0 ? 0 : 1;
        a[28] = m.lottery == null ? "" : WEEK[st.date(m.day).getDayOfWeek().getValue() - 1] + m.lottery;
        a[29] = "";
        a[32] = m.intel == null ? 0 : 1;
        a[33] = "1".equals(m.state) ? 0 : 1;
        a[34] = 1;
        a[39] = describe(st, m);
        return a;
    }

    /** "第8轮", "小组赛A组 第1轮", "半决赛". */
    static String describe(Store st, Model.Match m) {
        Model.Competition c = st.competitions.get(m.comp);
        String round = "";
        for (Model.Round rd : c.rounds) if (rd.id.equals(m.round)) round = rd.name;
        if (!"cup".equals(c.type)) return round;
        for (Model.Stage sg : c.stages) {
            if (sg.id.equals(m.stage)) return m.group == null ? sg.name : sg.name + m.group + "组 " + round;
        }
        return round;
    }

    /** The team's place in the table its match counts for (league or cup group), "" for knockout. */
    static String rank(Store st, Model.Match m, String team) {
        if (m.stage != null && m.group == null && "cup".equals(st.competitions.get(m.comp).type)) return "";
        List<DataRoutes.Standing> table = DataRoutes.standings(st, m.season, m.group);
        for (int i = 0; i < table.size(); i++) if (table.get(i).team.equals(team)) return s(i + 1);
        return "";
    }

    /** home red, home yellow, guest red, guest yellow, from the events shown. */
    static int[] cards(Store st, Model.Match m) {
        int[] c = new int[4];
        for (Model.Event e : st.shownEvents(m)) {
            if (e.type == 4) c[e.home ? 0 : 2]++;
            if (e.type == 3) c[e.home ? 1 : 3]++;
        }
        return c;
    }

    static List<Integer> stat(Model.Match m, String key) {
        List<Integer> v = m.stats == null ? null : m.stats.get(key);
        return v == null ? Arrays.asList(0, 0) : v;
    }

    private static String score(Integer v) {
        return v == null ? "0" : s(v);
    }

    // ---- match detail ----

    /** MatchInfoBean.DataBean */
    static Map<String, Object> info(Req r, Model.Match m, Model.User u) {
        Store st = r.store;
        int[] cards = cards(st, m);
        List<Integer> corners = stat(m, "corners");
        Map<String, Object> d = o("matchId", m.id, "userId", u == null ? null : u.id, "matchTime", st.matchTime(m),
                "nameJ", st.competitions.get(m.comp).shortName,
                "homeTeamId", m.home, "homeTeam", st.teams.get(m.home).name,
                "guestTeamId", m.guest, "guestTeam", st.teams.get(m.guest).name,
                "homeScore", score(m.hs), "guestScore", score(m.gs), "matchState", m.state,
                "homeHalfScore", score(m.hhs), "guestHalfScore", score(m.ghs),
                "homeOvertimeScore", "0", "guestOvertimeScore", "0",
                "homePenaltyKickScore", score(m.hps), "guestPenaltyKickScore", score(m.gps),
                "homeRed", s(cards[0]), "homeYellow", s(cards[1]), "homeCorner", s(corners.get(0)),
                "homeCornerHalf", s(corners.get(0) / 2),
                "guestRed", s(cards[2]), "guestYellow", s(cards[3]), "guestCorner", s(corners.get(1)),
                "guestCornerHalf", s(corners.get(1) / 2),
                "homeLogo", r.url(st.teams.get(m.home).logo), "guestLogo", r.url(st.teams.get(m.guest).logo),
                "isFollow", u != null && u.followMatches.contains(m.id) ? 1 : 0,
                "minute", m.minute == null ? "" : m.minute,
                "isLive", Store.isLive(m) ? 1 : 0,
                "liveUrl", Store.isLive(m) ? r.url("h5/live/" + m.id + ".html") : null);
        return d;
    }

    /** Live-text type of an event: 1 goal, 2 penalty, 3 own goal, 4 red card, 7 yellow card, 12 substitution. */
    private static int liveType(int type) {
        switch (type) {
            case 8: return 2;
            case 17: return 3;
            case 3: return 7;
            case 9: return 12;
            default: return type;
        }
    }

    private static String name(Store st, String playerId) {
        Model.Player p = playerId == null ? null : st.players.get(playerId);
        return p == null ? "" : p.name;
    }

    /** The text commentary of a match, oldest first: one line per event shown, kick-off, half time and the end. */
    static List<Map<String, Object>> commentary(Store st, Model.Match m) {
        List<Map<String, Object>> lines = new ArrayList<>();
        if ("1".equals(m.state)) return lines;
        String home = st.teams.get(m.home).name, guest = st.teams.get(m.guest).name;
        lines.add(o("main", "1", "position", "1", "time", "0'", "type", "10", "data", "比赛开始，" + home + "对阵" + guest));
        int h = 0, g = 0;
        boolean half = false;
        for (Model.Event e : st.shownEvents(m)) {
            if (e.min > 45 && !half && !"2".equals(m.state)) {
                half = true;
                lines.add(o("main", "1", "position", "1", "time", "45'", "type", "11", "data", "上半场结束，比分" + h + "-" + g));
            }
            String team = e.home ? home : guest;
            String text;
            switch (e.type) {
                case 1: case 8: case 17:
                    if (e.type == 17 ? !e.home : e.home) h++; else g++;
                    text = e.type == 17 ? team + "的" + name(st, e.player) + "自摆乌龙，比分" + h + "-" + g
                            : "进球！" + team + "的" + name(st, e.player) + (e.type == 8 ? "罚进点球" : "破门") + "，比分" + h + "-" + g;
                    break;
                case 3: text = team + "的" + name(st, e.player) + "吃到黄牌"; break;
                case 4: text = team + "的" + name(st, e.player) + "被红牌罚下"; break;
                case 9: text = team + "换人：" + name(st, e.in) + "换下" + name(st, e.out); break;
                default: text = team + "：" + name(st, e.player);
            }
            lines.add(o("main", e.home ? "1" : "0", "position", e.home ? "1" : "0", "time", e.min + "'",
                    "type", s(liveType(e.type)), "data", text));
        }
        if (!half && ("3".equals(m.state) || "4".equals(m.state) || "8".equals(m.state))) {
            lines.add(o("main", "1", "position", "1", "time", "45'", "type", "11", "data", "上半场结束，比分" + h + "-" + g));
        }
        if (Store.isFinished(m)) {
            lines.add(o("main", "1", "position", "1", "time", "90'", "type", "13", "data", "全场比赛结束，比分" + h + "-" + g));
        }
        return lines;
    }

    /** MatchLiveBean.DataBean */
    static Map<String, Object> live(Req r, Model.Match m) {
        Store st = r.store;
        Model.Team ht = st.teams.get(m.home), gt = st.teams.get(m.guest);
        int[] cards = cards(st, m);
        List<Integer> shots = stat(m, "shots"), on = stat(m, "shotsOnTarget"), att = stat(m, "attacks"),
                dng = stat(m, "dangerousAttacks"), pos = stat(m, "possession"), cor = stat(m, "corners");
        boolean started = !"1".equals(m.state);
        List<Map<String, Object>> incidents = new ArrayList<>();
        int h = 0, g = 0;
        for (Model.Event e : st.shownEvents(m)) {
            if (e.type == 1 || e.type == 8) { if (e.home) h++; else g++; }
            if (e.type == 17) { if (e.home) g++; else h++; }
            if (e.type == 9) continue;
            incidents.add(o("type", s(liveType(e.type)), "time", s(e.min), "second", s(e.min * 60),
                    "homeScore", s(h), "awayScore", s(g), "position", e.home ? "1" : "0",
                    "playerId", e.player, "playerName", name(st, e.player)));
        }
        List<Map<String, Object>> stats = new ArrayList<>();
        if (started) {
            String[][] keys = {{"2", "corners"}, {"3", "yellow"}, {"4", "red"}, {"21", "shotsOnTarget"},
                    {"22", "shotsOff"}, {"23", "attacks"}, {"24", "dangerousAttacks"}, {"25", "possession"}};
            for (String[] k : keys) {
                int hv, gv;
                if (k[1].equals("yellow")) { hv = cards[1]; gv = cards[3]; }
                else if (k[1].equals("red")) { hv = cards[0]; gv = cards[2]; }
                else if (k[1].equals("shotsOff")) { hv = shots.get(0) - on.get(0); gv = shots.get(1) - on.get(1); }
                else { hv = stat(m, k[1]).get(0); gv = stat(m, k[1]).get(1); }
                stats.add(o("type", k[0], "home", s(hv), "away", s(gv)));
            }
        }
        List<Map<String, Object>> tlive = new ArrayList<>();
        for (Map<String, Object> line : commentary(st, m)) tlive.add(line);
        Model.Competition c = st.competitions.get(m.comp);
        return o("matchId", m.id, "sClassId", c.id, "matchState", m.state, "nameJS", c.shortName,
                "matchTime", st.matchTime(m),
                "homeTeam", ht.name, "homeTeamId", ht.id, "homeTeamFlag", r.url(ht.logo),
                "guestTeam", gt.name, "guestTeamId", gt.id, "guestTeamFlag", r.url(gt.logo),
                "homeScore", score(m.hs), "guestScore", score(m.gs), "homeHalfScore", score(m.hhs), "guestHalfScore", score(m.ghs),
                "homeYellow", s(cards[1]), "homeRed", s(cards[0]), "guestYellow", s(cards[3]), "guestRed", s(cards[2]),
                "homeCorner", s(cor.get(0)), "guestCorner", s(cor.get(1)), "minute", m.minute == null ? "" : m.minute,
                "homeDeflection", shots.get(0) - on.get(0), "guestDeflection", shots.get(1) - on.get(1),
                "homeSumAttack", s(att.get(0)), "guestSumAttack", s(att.get(1)),
                "homeOrthonormal", on.get(0), "guestOrthonormal", on.get(1),
                "homeSumDangerAttack", s(dng.get(0)), "guestSumDangerAttack", s(dng.get(1)),
                "Color", c.color, "incidentsList", incidents,
                "homeBallControlRate", s(started ? pos.get(0) : 0), "guestBallControlRate", s(started ? pos.get(1) : 0),
                "naMiMatchId", m.id, "statsList", stats, "tLiveList", tlive,
                "weather", m.weather, "weatherName", m.weather, "temperature", m.temp,
                "pressure", "1013hPa", "humidity", "60%", "wind", "2级",
                "remarks", m.hps == null ? "" : "点球" + m.hps + "-" + m.gps, "scheduled", st.matchTime(m));
    }

    /** MatchEventsBean.DataBean: the events shown, oldest first, with half time (11) and the end (12). */
    static Map<String, Object> events(Store st, Model.Match m) {
        List<Map<String, Object>> list = new ArrayList<>();
        int h = 0, g = 0;
        boolean half = false;
        for (Model.Event e : st.shownEvents(m)) {
            if (e.min > 45 && !half && !"2".equals(m.state)) {
                half = true;
                list.add(o("type", 11, "typeV2", 11, "position", 0, "homeScore", h, "awayScore", g, "time", "45'", "second", "2700"));
            }
            Map<String, Object> ev = o("type", e.type, "typeV2", e.type, "position", e.home ? 1 : 2,
                    "time", e.min + "'", "second", s(e.min * 60));
            if (e.type == 1 || e.type == 8 || e.type == 17) {
                if (e.type == 17 ? !e.home : e.home) h++; else g++;
                ev.put("homeScore", h);
                ev.put("awayScore", g);
            }
            if (e.type == 9) {
                ev.put("inPlayerId", e.in);
                ev.put("inPlayerName", name(st, e.in));
                ev.put("outPlayerId", e.out);
                ev.put("outPlayerName", name(st, e.out));
                ev.put("playerId", e.in);
                ev.put("playerName", name(st, e.in));
            } else {
                ev.put("playerId", e.player);
                ev.put("playerName", name(st, e.player));
            }
            if (e.assist != null) {
                ev.put("assist1Id", e.assist);
                ev.put("assist1Name", name(st, e.assist));
            }
            list.add(ev);
        }
        if (!half && ("3".equals(m.state) || "4".equals(m.state) || "8".equals(m.state))) {
            list.add(o("type", 11, "typeV2", 11, "position", 0, "homeScore", h, "awayScore", g, "time", "45'", "second", "2700"));
        }
        if (Store.isFinished(m)) {
            list.add(o("type", 12, "typeV2", 12, "position", 0, "homeScore", h, "awayScore", g, "time", "90'", "second", "5400"));
        }
        return o("incidentsList", list, "homeScore", m.hs == null ? 0 : m.hs, "guestScore", m.gs == null ? 0 : m.gs,
                "matchState", Integer.parseInt(m.state));
    }

    // ---- line-ups ----

    /** Pitch places (percent of width, percent of the own half from the goal line) by formation slot. */
    private static final int[][] PLACES = {{50, 8}, {15, 30}, {38, 28}, {62, 28}, {85, 30}, {15, 58}, {38, 55},
            {62, 55}, {85, 58}, {35, 82}, {65, 82}};

    /** The first 11 of a squad start; the rest are substitutes. */
    static List<Model.Player> starters(Store st, String team) {
        List<Model.Player> sq = st.squad(team);
        return sq.subList(0, Math.min(11, sq.size()));
    }

    static String formation(List<Model.Player> xi) {
        int d = 0, mid = 0, f = 0;
        for (Model.Player p : xi) {
            if ("D".equals(p.pos)) d++;
            if ("M".equals(p.pos)) mid++;
            if ("F".equals(p.pos)) f++;
        }
        return d + "-" + mid + "-" + f;
    }

    /** A player of a match line-up with his incidents in it and a rating from them (none before kick-off). */
    private static Map<String, Object> player(Req r, Model.Match m, Model.Player p, int slot, boolean first, boolean home) {
        Store st = r.store;
        List<Map<String, Object>> incidents = new ArrayList<>();
        double rating = 6.5;
        int h = 0, g = 0;
        boolean played = first;
        for (Model.Event e : st.shownEvents(m)) {
            if (e.type == 1 || e.type == 8) { if (e.home) h++; else g++; }
            if (e.type == 17) { if (e.home) g++; else h++; }
            if (e.type == 9 && p.id.equals(e.in)) played = true;
            boolean involved = p.id.equals(e.player) || p.id.equals(e.in) || p.id.equals(e.out) || p.id.equals(e.assist);
            if (!involved) continue;
            if (p.id.equals(e.assist)) rating += 0.6;
            else if (e.type == 1 || e.type == 8) rating += 1.0;
            else if (e.type == 17) rating -= 0.8;
            else if (e.type == 3) rating -= 0.3;
            else if (e.type == 4) rating -= 1.5;
            if (p.id.equals(e.assist)) continue;
            Map<String, Object> in = o("type", e.type, "type_v2", e.type, "time", s(e.min), "minute", s(e.min),
                    "belong", e.home ? 1 : 2, "home_score", h, "away_score", g, "reason_type", 0, "text", "");
            if (e.type == 9) {
                in.put("in_player", o("id", e.in, "name", name(st, e.in)));
                in.put("out_player", o("id", e.out, "name", name(st, e.out)));
            } else {
                in.put("player", o("id", e.player, "name", name(st, e.player)));
            }
            incidents.add(in);
        }
        int[] place = slot >= 0 && slot < PLACES.length ? PLACES[slot] : new int[]{0, 0};
        boolean started = !"1".equals(m.state) && played;
        return o("logo", r.url("img/player/" + p.id + ".png"), "rating", started ? String.format("%.1f", Math.min(10, rating)) : "",
                "team_id", p.team, "shirt_number", p.num, "name", p.name, "nameShort", p.name,
                "x", place[0], "y", place[1], "id", p.id, "position", p.pos, "first", first ? 1 : 0,
                "incidents", incidents, "addtime", 0);
    }

    /** MatchBattleArrayBean.DataBean */
    static Map<String, Object> lineup(Req r, Model.Match m) {
        Store st = r.store;
        Model.Team ht = st.teams.get(m.home), gt = st.teams.get(m.guest);
        Map<String, List<Object>> xi = new LinkedHashMap<>(), bench = new LinkedHashMap<>(), subs = new LinkedHashMap<>();
        for (String side : new String[]{"home", "guest"}) {
            boolean home = side.equals("home");
            String team = home ? m.home : m.guest;
            List<Model.Player> sq = st.squad(team);
            List<Object> a = new ArrayList<>(), b = new ArrayList<>(), c = new ArrayList<>();
            for (int i = 0; i < sq.size(); i++) {
                if (i < 11) a.add(player(r, m, sq.get(i), i, true, home));
                else b.add(player(r, m, sq.get(i), -1, false, home));
            }
            for (Model.Event e : st.shownEvents(m)) {
                if (e.type == 9 && e.home == home) {
                    c.add(o("time", s(e.min), "in_player", player(r, m, st.players.get(e.in), -1, false, home),
                            "out_player", player(r, m, st.players.get(e.out), -1, true, home)));
                }
            }
            xi.put(side, a);
            bench.put(side, b);
            subs.put(side, c);
        }
        return o("alternate", o("home", bench.get("home"), "guest", bench.get("guest")),
                "substitution", o("home", subs.get("home"), "guest", subs.get("guest")),
                "startingLineup", o("homeTeamId", ht.id, "homeTeamName", ht.name, "guestTeamId", gt.id, "guestTeamName", gt.name,
                        "matchId", m.id, "venueNameEn", "", "venueNameZh", ht.venue,
                        "homeTeamInPlay", xi.get("home"), "guestTeamInPlay", xi.get("guest"),
                        "homeTeamLineup", formation(starters(st, m.home)), "guestTeamLineup", formation(starters(st, m.guest)),
                        "homeLogo", r.url(ht.logo), "guestLogo", r.url(gt.logo),
                        "homeCoachEn", ht.coachEn, "homeCoachZh", ht.coach, "guestCoachEn", gt.coachEn, "guestCoachZh", gt.coach));
    }

    // ---- analysis ----

    /** MatchDataAnalysisBean.MatchBean of a finished match. */
    private static Map<String, Object> past(Store st, Model.Match x) {
        Model.Competition c = st.competitions.get(x.comp);
        List<Integer> cor = stat(x, "corners");
        return o("matchId", x.id, "sClassId", c.id, "sClassName", c.shortName, "matchState", x.state,
                "matchTime", st.matchTime(x), "homeTeamId", x.home, "homeTeamName", st.teams.get(x.home).name,
                "guestTeamId", x.guest, "guestTeamName", st.teams.get(x.guest).name,
                "homeScore", x.hs == null ? 0 : x.hs, "guestScore", x.gs == null ? 0 : x.gs,
                "homeHalfScore", score(x.hhs), "guestHalfScore", score(x.ghs), "corner", cor.get(0) + "-" + cor.get(1),
                "remarks", x.hps == null ? "" : "点球" + x.hps + "-" + x.gps);
    }

    private static Map<String, Object> ranking(Store st, Model.Match m, String team) {
        Model.Match basis = m;
        if (m.group == null && "cup".equals(st.competitions.get(m.comp).type)) {
            basis = null;
            for (Model.Match x : st.data.matches) {
                if (x.season.equals(m.season) && x.group != null && (x.home.equals(team) || x.guest.equals(team))) basis = x;
            }
            if (basis == null) return null;
        }
        List<DataRoutes.Standing> table = DataRoutes.standings(st, basis.season, basis.group);
        for (int i = 0; i < table.size(); i++) {
            DataRoutes.Standing t = table.get(i);
            if (!t.team.equals(team)) continue;
            Map<String, Object> o = o("teamId", team, "nameJ", st.teams.get(team).name, "position", s(i + 1));
            String[] prefix = {"", "home", "away"};
            for (int k = 0; k < 3; k++) {
                int[] v = t.v[k];
                String p = prefix[k];
                o.put(key(p, "total"), s(v[0]));
                o.put(key(p, "won"), s(v[1]));
                o.put(key(p, "draw"), s(v[2]));
                o.put(key(p, "loss"), s(v[3]));
                o.put(key(p, "goals"), s(v[4]));
                o.put(key(p, "goalsAgainst"), s(v[5]));
                o.put(key(p, "goalDiff"), s(v[4] - v[5]));
                o.put(key(p, "points"), s(v[6]));
                if (k > 0) o.put(p + "Position", s(DataRoutes.position(st, basis.season, basis.group, team, k)));
            }
            return o;
        }
        return null;
    }

    private static String key(String prefix, String name) {
        return prefix.isEmpty() ? name : prefix + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    private static List<Map<String, Object>> recent(Store st, String team, Pick pick, LocalDateTime before) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Model.Match> ms = st.matchesOf(team);
        for (int i = ms.size() - 1; i >= 0 && list.size() < 20; i--) {
            Model.Match x = ms.get(i);
            if (Store.isFinished(x) && st.kickoff(x).isBefore(before) && pick.test(x)) list.add(past(st, x));
        }
        return list;
    }

    private static List<Map<String, Object>> upcoming(Req r, Model.Match m, String team) {
        Store st = r.store;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Model.Match x : st.matchesOf(team)) {
            if (list.size() >= 4 || Store.isFinished(x) || st.kickoff(x).isBefore(st.kickoff(m))) continue;
            Model.Competition c = st.competitions.get(x.comp);
            long days = ChronoUnit.DAYS.between(st.kickoff(m).toLocalDate(), st.kickoff(x).toLocalDate());
            list.add(o("matchId", x.id, "sClassId", c.id, "sClassName", c.shortName, "matchState", x.state,
                    "homeScore", score(x.hs), "guestScore", score(x.gs), "homeTeam", st.teams.get(x.home).name,
                    "guestTeam", st.teams.get(x.guest).name, "matchTime", st.matchTime(x), "homeTeamId", x.home,
                    "guestTeamId", x.guest, "IntervalDays", x.id.equals(m.id) ? "本场" : days + "天"));
        }
        return list;
    }

    private static List<Map<String, Object>> injured(Req r, Model.Match m, String side) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Model.Injury> in = m.injured == null ? null : m.injured.get(side);
        if (in == null) return list;
        for (Model.Injury i : in) {
            Model.Player p = r.store.players.get(i.player);
            list.add(o("injuredType", i.type, "playerPosition", p.pos, "playerPositionName", positionName(p.pos),
                    "playerId", p.id, "playerName", p.name, "photo", r.url("img/player/" + p.id + ".png"), "teamId", p.team));
        }
        return list;
    }

    static String positionName(String pos) {
        for (int i = 0; i < POS_NAME.length; i += 2) if (POS_NAME[i].equals(pos)) return POS_NAME[i + 1];
        return "";
    }

    /** MatchDataAnalysisBean.DataBean: table places, head-to-head, recent results and fixtures, injuries. */
    static Map<String, Object> analysis(Req r, Model.Match m) {
        Store st = r.store;
        Model.Team ht = st.teams.get(m.home), gt = st.teams.get(m.guest);
        LocalDateTime before = Store.isFinished(m) ? st.kickoff(m) : LocalDateTime.now().plusYears(1);
        String H = m.home, G = m.guest, C = m.comp;
        Pick h2h = x -> (x.home.equals(H) && x.guest.equals(G)) || (x.home.equals(G) && x.guest.equals(H));
        Pick sameHG = x -> x.home.equals(H) && x.guest.equals(G);
        Pick sameSC = x -> x.comp.equals(C);
        return o("shareHomeFlag", r.url(ht.logo), "shareHomeTeam", ht.name, "shareGuestFlag", r.url(gt.logo),
                "shareGuestTeam", gt.name, "shareSClassname", st.competitions.get(m.comp).shortName,
                "pointsRanking", o("NameJS", st.competitions.get(m.comp).shortName, "HomeTeam", ranking(st, m, H),
                        "GuestTeam", ranking(st, m, G)),
                "recentSchedule", o("homeRecentSchedule", upcoming(r, m, H), "guestRecentSchedule", upcoming(r, m, G)),
                "historicalConfrontation", o("againstInfos", recent(st, H, h2h, before),
                        "againstInfoSameHG", recent(st, H, x -> sameHG.test(x), before),
                        "againstInfoSameSC", recent(st, H, x -> h2h.test(x) && sameSC.test(x), before),
                        "againstInfoSameHGSC", recent(st, H, x -> sameHG.test(x) && sameSC.test(x), before)),
                "recentAchievements", o("homeMatchInfos", recent(st, H, x -> true, before),
                        "guestMatchInfos", recent(st, G, x -> true, before),
                        "homeMatchInfoSameHG", recent(st, H, x -> x.home.equals(H), before),
                        "guestMatchInfoSameHG", recent(st, G, x -> x.guest.equals(G), before),
                        "homeMatchInfoSameSc", recent(st, H, sameSC, before),
                        "guestMatchInfoSameSc", recent(st, G, sameSC, before),
                        "homeMatchInfoSameSCHG", recent(st, H, x -> sameSC.test(x) && x.home.equals(H), before),
                        "guestMatchInfoSameSCHG", recent(st, G, x -> sameSC.test(x) && x.guest.equals(G), before)),
                "injuryArrest", o("homeInjuredPlayer", injured(r, m, "home"), "guestInjuredPlayer", injured(r, m, "guest")));
    }
}

// Stand-in for the app's server: the data endpoints (competitions, seasons, tables, schedules, players, teams).
package stub.server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.Req.o;
import static stub.server.Req.s;

/**
 * Derives its tables, rankings and player statistics afresh on each request from the store's match
 * list, keeping none of them between calls. Standings are recounted from finished matches, with 3
 * points for a win and 1 for a draw. A player's goals, assists and cards come from match events,
 * and the figures the events lack are his per-match averages times his appearances. Any route
 * given a competition, season, player or team id it cannot find fails with code 1001.
 */
public final class DataRoutes {
    private DataRoutes() {
    }

    /** A team's line in a table: v[scope] = {played, won, drawn, lost, for, against, points}; scope 0 all, 1 home, 2 away. */
    public static class Standing {
        public final String team;
        public final int[][] v = new int[3][7];

        Standing(String team) {
            this.team = team;
        }

        void add(int scope, int gf, int ga) {
            int[] a = v[scope];
            a[0]++;
            a[gf > ga ? 1 : gf == ga ? 2 : 3]++;
            a[4] += gf;
            a[5] += ga;
            a[6] += gf > ga ? 3 : gf == ga ? 1 : 0;
        }
    }

    /** The season's matches that make a table: a cup group's, or (group null) those outside groups. */
    static List<Model.Match> tableMatches(Store st, String seasonId, String group) {
        List<Model.Match> list = new ArrayList<>();
        for (Model.Match m : st.data.matches) {
            if (!m.season.equals(seasonId)) continue;
            if (group == null ? m.group == null : group.equals(m.group)) list.add(m);
        }
        return list;
    }

    /** The table of a season (or a cup group) from its finished matches, best first. */
    public static List<Standing> standings(Store st, String seasonId, String group) {
        return sorted(st, seasonId, group, 0);
    }

    private static List<Standing> sorted(Store st, String seasonId, String group, int scope) {
        Map<String, Standing> t = new LinkedHashMap<>();
        for (Model.Match m : tableMatches(st, seasonId, group)) {
            t.computeIfAbsent(m.home, Standing::new);
            t.computeIfAbsent(m.guest, Standing::new);
            if (!Store.isFinished(m)) continue;
            t.get(m.home).add(0, m.hs, m.gs);
            t.get(m.home).add(1, m.hs, m.gs);
            t.get(m.guest).add(0, m.gs, m.hs);
            t.get(m.guest).add(2, m.gs, m.hs);
        }
        List<Standing> list = new ArrayList<>(t.values());
        list.sort(Comparator.<Standing>comparingInt(x -> -x.v[scope][6])
                .thenComparingInt(x -> -(x.v[scope][4] - x.v[scope][5]))
                .thenComparingInt(x -> -x.v[scope][4]));
        return list;
    }

    /** A team's place in the home (scope 1) or away (2) table. */
    static int position(Store st, String seasonId, String group, String team, int scope) {
        List<Standing> list = sorted(st, seasonId, group, scope);
        for (int i = 0; i < list.size(); i++) if (list.get(i).team.equals(team)) return i + 1;
        return 0;
    }

    static void register(StubServer s) {
        // HotCompetitionBean
        s.get("data/competitions/hot", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Model.Competition c : r.store.data.competitions) {
                if (c.hot) list.add(o("sclassId", c.id, "color", c.color, "nameJ", c.name, "nameJS", c.shortName, "logo", r.url(c.logo)));
            }
            return list;
        });
        // CompetitionPageBean: areas → countries → competitions
        s.get("data/competitions/areas", r -> {
            Map<String, Map<String, List<Model.Competition>>> areas = new LinkedHashMap<>();
            for (Model.Competition c : r.store.data.competitions) {
                areas.computeIfAbsent(c.area, k -> new LinkedHashMap<>()).computeIfAbsent(c.country, k -> new ArrayList<>()).add(c);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, Map<String, List<Model.Competition>>> a : areas.entrySet()) {
                List<Map<String, Object>> countries = new ArrayList<>();
                for (Map.Entry<String, List<Model.Competition>> c : a.getValue().entrySet()) {
                    List<Map<String, Object>> comps = new ArrayList<>();
                    for (Model.Competition k : c.getValue()) comps.add(o("id", k.id, "logo", r.url(k.logo), "name", k.shortName));
                    countries.add(o("logo", r.url(c.getValue().get(0).countryLogo), "name", c.getKey(), "list", comps, "hasUnfold", false));
                }
                list.add(o("name", a.getKey(), "data", countries));
            }
            return list;
        });
        // CompetitionDetailTopBean
        s.get("data/competition", r -> {
            Model.Competition c = r.store.competitions.get(r.need("competitionId"));
            if (c == null) throw new Req.Fail("1001", "赛事不存在");
            String stage = null;
            for (Model.Round rd : c.rounds) if (rd.id.equals(c.currentRound)) stage = rd.stage;
            List<Map<String, Object>> seasons = new ArrayList<>();
            for (Model.Season se : c.seasons) seasons.add(o("id", se.id, "year", se.year));
            return o("baseInfo", o("sclassId", c.id, "color", c.color, "nameJ", c.name, "nameJS", c.shortName,
                    "defaultSeasonId", c.season, "defaultStageInfo", stage, "defaultRoundId", c.currentRound),
                    "competitionSeason", seasons);
        });
        // CompetitionGroupBean: the stages of a season with their rounds (stages without matches left out)
        s.get("data/season/groups", r -> {
            String season = r.need("seasonId");
            Model.Competition c = competition(r, season);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Model.Stage sg : c.stages) {
                List<Map<String, Object>> rounds = new ArrayList<>();
                for (Model.Round rd : c.rounds) {
                    if (sg.id.equals(rd.stage) && hasMatches(r.store, season, sg.id, rd.id)) {
                        rounds.add(o("name", rd.name, "roundId", rd.id));
                    }
                }
                if (!rounds.isEmpty()) list.add(o("nameZH", sg.name, "stageId", sg.id, "list", rounds));
            }
            return list;
        });
        // CompetitionScheduleBean: a season's matches of a stage and round (each optional)
        s.get("data/season/schedule", r -> {
            String season = r.need("seasonId");
            competition(r, season);
            String stage = r.str("stageId"), round = r.str("roundId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Model.Match m : sortedMatches(r.store)) {
                if (!m.season.equals(season) || (stage != null && !stage.equals(m.stage)) || (round != null && !round.equals(m.round))) continue;
                list.add(schedule(r, m));
            }
            return list;
        });
        s.get("data/season/table", DataRoutes::table);
        // PlayerListBean: player rankings by statistic (the value is under the column's key)
        s.get("data/season/players", r -> {
            String season = r.need("seasonId");
            competition(r, season);
            String[][] columns = {{"goals", "射手榜"}, {"assists", "助攻榜"}, {"shotsOnTarget", "射正榜"}, {"yellow", "黄牌榜"}};
            List<Model.Player> players = new ArrayList<>();
            for (Model.Player p : r.store.data.players) if (teamsOf(r.store, season).contains(p.team)) players.add(p);
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] col : columns) {
                List<Model.Player> ranked = new ArrayList<>(players);
                Map<String, Integer> value = new HashMap<>();
                for (Model.Player p : ranked) value.put(p.id, stats(r.store, p, season).get(col[0]));
                ranked.removeIf(p -> value.get(p.id) == 0);
                ranked.sort((a, b) -> value.get(b.id) - value.get(a.id));
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Model.Player p : ranked.subList(0, Math.min(10, ranked.size()))) {
                    rows.add(o("playerId", p.id, "playerLogo", r.url("img/player/" + p.id + ".png"), "playerNameShort", p.name,
                            "teamId", p.team, "teamName", r.store.teams.get(p.team).name, col[0], s(value.get(p.id))));
                }
                list.add(o("column", col[0], "label", col[1], "data", rows));
            }
            return list;
        });
        // TeamListBean: team rankings by statistic, from the season's finished matches
        s.get("data/season/teams", r -> {
            String season = r.need("seasonId");
            competition(r, season);
            Map<String, Standing> all = new LinkedHashMap<>();
            for (String g : groupsOf(r.store, season)) for (Standing t : standings(r.store, season, g)) all.put(t.team, t);
            String[][] columns = {{"goals", "进球", "4"}, {"goalsAgainst", "失球", "5"}, {"won", "胜场", "1"}, {"points", "积分", "6"}};
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] col : columns) {
                int k = Integer.parseInt(col[2]);
                List<Standing> ranked = new ArrayList<>(all.values());
                ranked.sort((a, b) -> k == 5 ? a.v[0][k] - b.v[0][k] : b.v[0][k] - a.v[0][k]);
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Standing t : ranked) {
                    Model.Team team = r.store.teams.get(t.team);
                    rows.add(o("teamId", team.id, "teamLogo", r.url(team.logo), "teamName", team.name, col[0], s(t.v[0][k])));
                }
                list.add(o("column", col[0], "label", col[1], "data", rows));
            }
            return list;
        });
        // PlayerDetailBean
        s.get("data/player", r -> {
            Model.Player p = player(r);
            return o("base", o("playerLogo", r.url("img/player/" + p.id + ".png"), "playerCName", p.name, "playerEName", p.en,
                    "height", p.height, "weight", p.weight, "countryName", p.country, "teamName", r.store.teams.get(p.team).name,
                    "shortNum", p.num, "positionName", MatchRoutes.positionName(p.pos), "footName", p.foot));
        });
        // PlayerBaseInfoBean
        s.get("data/player/info", r -> {
            Model.Player p = player(r);
            List<Map<String, Object>> transfers = new ArrayList<>();
            for (Model.Transfer t : p.transfers) {
                transfers.add(o("transferTime", t.date, "transfer", true, "transferFee", t.fee + "万欧", "transferTypeString", t.type,
                        "fromTeam", t.from, "toTeam", t.to, "fromTeamLogo", r.url("img/club/" + Integer.toHexString(t.from.hashCode()) + ".png"),
                        "toTeamLogo", r.url(r.store.teams.get(p.team).logo)));
            }
            List<Map<String, Object>> honors = new ArrayList<>();
            Model.Team team = r.store.teams.get(p.team);
            for (Model.Honor h : team.honors) {
                List<String> seasons = new ArrayList<>();
                for (String y : h.seasons) if (p.transfers.isEmpty() || p.transfers.get(0).date.compareTo(y) < 0) seasons.add(y);
                if (!seasons.isEmpty()) honors.add(o("honerLogo", r.url("img/honor/" + Integer.toHexString(h.name.hashCode()) + ".png"), "honerName", h.name, "honerSeason", seasons));
            }
            return o("baseInfo", o("name", p.name, "birthday", p.birthday, "marketValue", p.value, "marketValueCurrency", "万欧",
                    "shortNum", p.num, "positionName", MatchRoutes.positionName(p.pos), "teamName", team.name),
                    "transferList", transfers, "honerList", honors);
        });
        // PlayerTechnologyBean: ability pairs [code, value] and the seasons he played
        s.get("data/player/technology", r -> {
            Model.Player p = player(r);
            // the app's codes: 1 扑救 2 预判 3 处理球 4 空中 5 战术 6 进攻 7 防守 8 创造力 9 技术; data.json's six
            // values are a keeper's 扑救 预判 处理球 空中 战术 技术, or an outfield player's 进攻 防守 创造力 技术 战术 空中
            int[] codes = "G".equals(p.pos) ? new int[]{1, 2, 3, 4, 5, 9} : new int[]{6, 7, 8, 9, 5, 4};
            List<int[]> ability = new ArrayList<>();
            for (int i = 0; i < Math.min(p.ability.size(), codes.length); i++) ability.add(new int[]{codes[i], p.ability.get(i)});
            List<Map<String, Object>> sessions = new ArrayList<>();
            for (Model.Competition c : r.store.data.competitions) {
                for (Model.Season se : c.seasons) {
                    if (!teamsOf(r.store, se.id).contains(p.team)) continue;
                    sessions.add(o("logo", r.url(c.logo), "nameJ", c.shortName, "year", se.year,
                            "fullSessionName", se.year + c.name, "seasonId", se.id));
                }
            }
            return o("naMiAbility", ability, "sessionList", sessions);
        });
        // PlayerTechnologyDetailBean: a season's statistics of a player
        s.get("data/player/technology/season", r -> {
            Model.Player p = player(r);
            Map<String, Integer> st = stats(r.store, p, r.need("seasonId"));
            int apps = st.get("apps"), min = st.get("minutes");
            return o("base", o("comeOut", s(apps), "firstRound", s(st.get("starts")), "fieldAverageTime", s(apps == 0 ? 0 : min / apps),
                    "goal", s(st.get("goals")), "assists", s(st.get("assists"))),
                    "attack", o("goal", s(st.get("goals")), "fieldAverageGoal", avg(st.get("goals"), apps),
                            "timePerShot", s(st.get("shots") == 0 ? 0 : min / st.get("shots")), "wasFouled", s(st.get("fouled")),
                            "shots", s(st.get("shots")), "shotsOnTarget", s(st.get("shotsOnTarget")), "offsides", s(st.get("offsides"))),
                    "pass", o("assists", s(st.get("assists")), "keyPasses", s(st.get("keyPasses")), "sumPasses", s(st.get("passes")),
                            "passesAccuracy", st.get("passAccuracy") + "%"),
                    "defense", o("fieldAverageTackles", avg(st.get("tackles"), apps), "fieldAverageInterceptions", avg(st.get("interceptions"), apps),
                            "fieldAverageClearances", avg(st.get("clearances"), apps)),
                    "discipline", o("minutesPlayed", s(min), "fouls", s(st.get("fouls")), "yellowCards", s(st.get("yellow")),
                            "redCards", s(st.get("red"))));
        });
        // TeamDetailBaseInfoBean
        s.get("data/team", r -> {
            Model.Team t = team(r);
            return o("teamLogo", r.url(t.logo), "teamName", t.name, "teamEnName", t.en, "foundationTime", t.founded,
                    "combination", t.country + "·" + t.city, "marketValue", t.marketValue, "marketValueCurrency", "万欧");
        });
        // TeamBaseInfoBean
        s.get("data/team/info", r -> {
            Model.Team t = team(r);
            Map<String, Object> map = new LinkedHashMap<>();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Model.Honor h : t.honors) {
                if (h.seasons.isEmpty()) continue;
                Map<String, Object> hb = o("honerName", h.name, "honerLogo", r.url("img/honor/" + Integer.toHexString(h.name.hashCode()) + ".png"), "list", h.seasons);
                map.put(h.name, hb);
                list.add(hb);
            }
            return o("basicInformation", o("venueName", t.venue, "teamUrl", r.url(t.url), "foundationTime", t.founded,
                    "countryName", t.country, "capacity", t.capacity), "teamHoner", map, "teamHonerList", list);
        });
        // TeamBattleArrayBean: the squad by line (f, m, d, g) and the coach
        s.get("data/team/squad", r -> {
            Model.Team t = team(r);
            Map<String, List<Object>> lines = new LinkedHashMap<>();
            for (String k : new String[]{"F", "M", "D", "G"}) lines.put(k, new ArrayList<>());
            for (Model.Player p : r.store.squad(t.id)) {
                lines.get(p.pos).add(o("player", o("id", p.id, "logo", r.url("img/player/" + p.id + ".png"), "name_zh", p.name,
                        "name_en", p.en), "shirt_number", p.num));
            }
            return o("coach", List.of(o("logo", r.url("img/coach/" + t.id + ".png"), "name", t.coach)),
                    "f", lines.get("F"), "m", lines.get("M"), "d", lines.get("D"), "g", lines.get("G"));
        });
        // TeamDetailCompetitionBean: the team's matches by month
        s.get("data/team/schedule", r -> {
            Model.Team t = team(r);
            Map<String, List<Object>> months = new LinkedHashMap<>();
            DateTimeFormatter month = DateTimeFormatter.ofPattern("yyyy年MM月");
            for (Model.Match m : r.store.matchesOf(t.id)) {
                months.computeIfAbsent(r.store.kickoff(m).format(month), k -> new ArrayList<>())
                        .add(o("matchId", m.id, "matchTime", r.store.matchTime(m),
                                "sClassName", r.store.competitions.get(m.comp).shortName,
                                "homeTeamName", r.store.teams.get(m.home).name, "guestTeamName", r.store.teams.get(m.guest).name));
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, List<Object>> e : months.entrySet()) list.add(o("date", e.getKey(), "result", e.getValue()));
            return list;
        });
        // TeamDailyExpressBean: the team's news, newest first, by page
        s.get("data/team/news", r -> {
            Model.Team t = team(r);
            List<Model.News> news = new ArrayList<>(t.news);
            news.sort((a, b) -> b.day - a.day);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Model.News n : Req.page(news, r.num("page", 1), r.num("pageSize", 10))) {
                list.add(o("bulletinInfo", n.text, "createTime", LocalDateTime.of(r.store.date(n.day), java.time.LocalTime.of(9, 0)).format(Store.TIME)));
            }
            return list;
        });
    }

    private static String avg(int total, int apps) {
        return apps == 0 ? "0" : String.format("%.1f", (double) total / apps);
    }

    private static Model.Competition competition(Req r, String seasonId) {
        Model.Competition c = r.store.competitionOfSeason(seasonId);
        if (c == null) throw new Req.Fail("1001", "赛季不存在");
        return c;
    }

    private static Model.Player player(Req r) {
        Model.Player p = r.store.players.get(r.need("playerId"));
        if (p == null) throw new Req.Fail("1001", "球员不存在");
        return p;
    }

    private static Model.Team team(Req r) {
        Model.Team t = r.store.teams.get(r.need("teamId"));
        if (t == null) throw new Req.Fail("1001", "球队不存在");
        return t;
    }

    private static List<Model.Match> sortedMatches(Store st) {
        List<Model.Match> list = new ArrayList<>(st.data.matches);
        list.sort((a, b) -> st.kickoff(a).compareTo(st.kickoff(b)));
        return list;
    }

    private static boolean hasMatches(Store st, String season, String stage, String round) {
        for (Model.Match m : st.data.matches) {
            if (m.season.equals(season) && stage.equals(m.stage) && round.equals(m.round)) return true;
        }
        return false;
    }

    static List<String> teamsOf(Store st, String season) {
        List<String> list = new ArrayList<>();
        for (Model.Match m : st.data.matches) {
            if (!m.season.equals(season)) continue;
            if (!list.contains(m.home)) list.add(m.home);
            if (!list.contains(m.guest)) list.add(m.guest);
        }
        return list;
    }

    /** The tables of a season: its groups, or one table (null) for a league. */
    static List<String> groupsOf(Store st, String season) {
        List<String> groups = new ArrayList<>();
        for (Model.Match m : st.data.matches) {
            if (m.season.equals(season) && m.group != null && !groups.contains(m.group)) groups.add(m.group);
        }
        if (groups.isEmpty()) groups.add(null);
        return groups;
    }

    /**
     * A player's statistics in a season, counted from the events of its finished matches (the first 11 of a squad
     * start; substitutions bring players on and off), the rest from his averages per match times his appearances.
     */
    static Map<String, Integer> stats(Store st, Model.Player p, String season) {
        Map<String, Integer> s = new HashMap<>();
        for (String k : new String[]{"apps", "starts", "minutes", "goals", "assists", "yellow", "red"}) s.put(k, 0);
        boolean starter = MatchRoutes.starters(st, p.team).contains(p);
        for (Model.Match m : st.data.matches) {
            if (!m.season.equals(season) || !Store.isFinished(m) || !(m.home.equals(p.team) || m.guest.equals(p.team))) continue;
            int on = starter ? 0 : -1, off = 90;
            for (Model.Event e : m.events) {
                if (e.type == 9 && p.id.equals(e.in)) on = e.min;
                if (e.type == 9 && p.id.equals(e.out)) off = e.min;
                if ((e.type == 1 || e.type == 8) && p.id.equals(e.player)) s.merge("goals", 1, Integer::sum);
                if (p.id.equals(e.assist)) s.merge("assists", 1, Integer::sum);
                if (e.type == 3 && p.id.equals(e.player)) s.merge("yellow", 1, Integer::sum);
                if (e.type == 4 && p.id.equals(e.player)) s.merge("red", 1, Integer::sum);
            }
            if (on < 0) continue;
            s.merge("apps", 1, Integer::sum);
            if (on == 0) s.merge("starts", 1, Integer::sum);
            s.merge("minutes", off - on, Integer::sum);
        }
        int apps = s.get("apps");
        for (Map.Entry<String, Double> e : p.perMatch.entrySet()) {
            s.put(e.getKey(), e.getKey().equals("passAccuracy") ? (int) Math.round(e.getValue())
                    : (int) Math.round(e.getValue() * apps));
        }
        s.put("shots", Math.max(s.get("shots"), s.get("goals")));
        s.put("shotsOnTarget", Math.max(s.get("shotsOnTarget"), s.get("goals")));
        return s;
    }

    /** CompetitionScheduleBean.DataBean */
    static Map<String, Object> schedule(Req r, Model.Match m) {
        Store st = r.store;
        String round = "";
        for (Model.Round rd : st.competitions.get(m.comp).rounds) if (rd.id.equals(m.round)) round = rd.name;
        boolean started = !"1".equals(m.state);
        return o("scheduleId", m.id, "sclassId", m.comp, "seasonId", m.season, "homeTeamId", m.home, "guestTeamId", m.guest,
                "homeTeam", st.teams.get(m.home).name, "guestTeam", st.teams.get(m.guest).name,
                "homeTeamLogo", r.url(st.teams.get(m.home).logo), "guestTeamLogo", r.url(st.teams.get(m.guest).logo),
                "matchTime", st.matchTime(m), "matchState", m.state,
                "homeScore", started ? s(m.hs) : "", "guestScore", started ? s(m.gs) : "",
                "homeHalfScore", m.hhs == null ? "" : s(m.hhs), "guestHalfScore", m.ghs == null ? "" : s(m.ghs), "round", round);
    }

    // ---- the table ----

    private static Map<String, Object> teamRow(Req r, Model.Competition c, Standing t, int pos, int scope, String group, String stage) {
        Model.Team team = r.store.teams.get(t.team);
        String zone = null, color = null;
        if (scope == 0) {
            for (Model.Zone z : c.zones) {
                if (pos >= z.from && pos <= z.to) {
                    zone = z.name;
                    color = z.color;
                }
            }
        }
        int[] v = t.v[scope];
        return o("teamName", team.name, "group", group, "teamId", team.id, "teamLogo", r.url(team.logo), "stageName", stage,
                "total", s(v[0]), "won", s(v[1]), "draw", s(v[2]), "loss", s(v[3]), "points", s(v[6]), "goals", s(v[4]),
                "goalsAgainst", s(v[5]), "teamShortName", team.shortName, "relegationName", zone, "color", color);
    }

    private static Map<String, Object> teamBean(Req r, String id) {
        if (id == null) return null;
        Model.Team t = r.store.teams.get(id);
        return o("id", t.id, "logo", r.url(t.logo), "name", t.name);
    }

    /** LeagueTableBean.DataBean: tabs 总积分/主场/客场 (groups for a cup), the knockout bracket, zones. */
    private static Object table(Req r) {
        String season = r.need("seasonId");
        Model.Competition c = competition(r, season);
        String stageName = c.stages.isEmpty() ? "" : c.stages.get(0).name;
        List<Map<String, Object>> result = new ArrayList<>();
        String[] tabs = {"总积分", "主场", "客场"};
        boolean cup = "cup".equals(c.type);
        boolean any = false;
        for (Model.Match m : r.store.data.matches) if (m.season.equals(season) && (!cup || m.group != null)) any = true;
        if (any) {
            for (int scope = 0; scope < (cup ? 1 : 3); scope++) {
                List<Map<String, Object>> info = new ArrayList<>();
                for (String g : groupsOf(r.store, season)) {
                    List<Standing> table = sorted(r.store, season, g, scope);
                    List<Map<String, Object>> rows = new ArrayList<>();
                    for (int i = 0; i < table.size(); i++) {
                        rows.add(teamRow(r, c, table.get(i), i + 1, scope, g == null ? null : g + "组", stageName));
                    }
                    info.add(o("group", g == null ? "" : g + "组", "list", rows));
                }
                result.add(o("name", cup ? stageName : tabs[scope], "info", info));
            }
        }
        Map<String, Object> knockout = null;
        if (cup) {
            // bracket: item 0 the final, then the semi-finals (their winners meet in the final). A tie is the
            // matches of a stage between the same two teams (one or two legs); its left side is the first
            // leg's home team, the total is the sum of its finished legs, and a level total goes to the
            // penalty shoot-out of the last leg.
            List<Map<String, Object>> ties = new ArrayList<>();
            List<Model.Stage> stages = new ArrayList<>(c.stages);
            java.util.Collections.reverse(stages);
            int order = 0;
            for (Model.Stage sg : stages) {
                if (!sg.groups.isEmpty()) continue;
                Map<String, List<Model.Match>> legs = new LinkedHashMap<>();
                for (Model.Match m : sortedMatches(r.store)) {
                    if (!m.season.equals(season) || !sg.id.equals(m.stage)) continue;
                    String pair = m.home.compareTo(m.guest) < 0 ? m.home + "-" + m.guest : m.guest + "-" + m.home;
                    legs.computeIfAbsent(pair, k -> new ArrayList<>()).add(m);
                }
                for (List<Model.Match> tie : legs.values()) {
                    String left = tie.get(0).home, right = tie.get(0).guest;
                    int leftGoals = 0, rightGoals = 0, finished = 0;
                    List<Map<String, Object>> matches = new ArrayList<>();
                    for (Model.Match m : tie) {
                        boolean seatLeft = m.home.equals(left);
                        if (Store.isFinished(m)) {
                            finished++;
                            leftGoals += seatLeft ? m.hs : m.gs;
                            rightGoals += seatLeft ? m.gs : m.hs;
                        }
                        matches.add(o("matchId", m.id, "homeS", s(m.hs), "homeId", m.home, "homePS", s(m.hps),
                                "guestId", m.guest, "guestS", s(m.gs), "guestPS", s(m.gps), "matchTime", r.store.matchTime(m),
                                "matchState", m.state, "homeTeamSeat", seatLeft ? "left" : "right", "stageId", m.stage,
                                "homeOS", "0", "guestOS", "0"));
                    }
                    String win = null;
                    if (finished == tie.size()) {
                        Model.Match last = tie.get(tie.size() - 1);
                        boolean lastLeft = last.home.equals(left);
                        int leftPens = last.hps == null ? 0 : lastLeft ? last.hps : last.gps;
                        int rightPens = last.gps == null ? 0 : lastLeft ? last.gps : last.hps;
                        win = leftGoals > rightGoals || (leftGoals == rightGoals && leftPens > rightPens) ? "left" : "right";
                    }
                    ties.add(o("match", matches, "homeTeam", teamBean(r, left), "guestTeam", teamBean(r, right),
                            "totalScore", finished > 0 ? leftGoals + "-" + rightGoals : "", "win", win, "order", s(++order)));
                }
            }
            if (!ties.isEmpty()) knockout = o("list", ties, "template", "0");
        }
        StringBuilder desc = new StringBuilder();
        for (Model.Zone z : c.zones) {
            if (desc.length() > 0) desc.append("；");
            desc.append(z.from == z.to ? "第" + z.from + "名" : "第" + z.from + "-" + z.to + "名").append("：").append(z.name);
        }
        return o("result", result, "Knockout", knockout, "template", "0", "desc", desc.toString());
    }
}

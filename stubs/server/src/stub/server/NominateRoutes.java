// Stand-in for the app's server: the tips ("nominate") and experts endpoints: lists, detail, buying, rewards,
// following experts.
package stub.server;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.Req.o;
import static stub.server.Req.s;

public final class NominateRoutes {
    private NominateRoutes() {
    }

    /** The 推荐 list's categories: title → which tips (all, free ones, one competition's). */
    private static final String[][] SORT_TITLES = {{"全部", ""}, {"免费", "free"}, {"中超", "1"}, {"亚冠", "2"}};

    static void register(StubServer s) {
        // NominateListBean: the tips on sale of the experts the user follows, newest first
        s.get("nominate/followed", r -> {
            Model.User u = r.needTokenUser("token");
            List<Model.Tip> list = new ArrayList<>();
            for (Model.Tip t : r.store.data.tips) if (u.followExperts.contains(t.expert) && r.store.onSale(t)) list.add(t);
            list.sort(newest(r.store));
            return tips(r, Req.page(list, r.num("page", 1), r.num("pageSize", 10)));
        });
        // NominateListBean: tips on sale of a category, sorted
        s.get("nominate/list", r -> {
            String title = r.str("title"), sort = r.str("sort");
            List<Model.Tip> list = new ArrayList<>();
            for (Model.Tip t : r.store.data.tips) {
                if (!r.store.onSale(t)) continue;
                if ("free".equals(title) && new BigDecimal(t.price).signum() != 0) continue;
                if (title != null && !"free".equals(title) && !title.equals(r.store.matches.get(t.matches.get(0)).comp)) continue;
                list.add(t);
            }
            Comparator<Model.Tip> order = newest(r.store);
            if ("hot".equals(sort)) order = Comparator.comparingInt(t -> -t.sales);
            else if ("priced".equals(sort)) order = Comparator.comparing(t -> new BigDecimal(t.price), Comparator.reverseOrder());
            else if ("pricea".equals(sort)) order = Comparator.comparing(t -> new BigDecimal(t.price));
            else if (sort != null && !"recent".equals(sort)) throw new Req.Fail("1001", "参数错误：sort");
            list.sort(order);
            return tips(r, Req.page(list, r.num("page", 1), r.num("pageSize", 10)));
        });
        s.get("nominate/sort-titles", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] t : SORT_TITLES) list.add(o("title", t[0], "value", t[1]));
            return list;
        });
        // NominateHotMatchBean: matches with tips on sale, the most tipped first
        s.get("nominate/hot/matches", r -> {
            Map<String, List<Model.Tip>> byMatch = new LinkedHashMap<>();
            for (Model.Tip t : r.store.data.tips) {
                if (r.store.onSale(t)) byMatch.computeIfAbsent(t.matches.get(0), k -> new ArrayList<>()).add(t);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, List<Model.Tip>> e : byMatch.entrySet()) {
                List<String> authors = new ArrayList<>();
                for (Model.Tip t : e.getValue()) {
                    String img = r.url(r.store.experts.get(t.expert).img);
                    if (!authors.contains(img)) authors.add(img);
                }
                Map<String, Object> m = match(r, r.store.matches.get(e.getKey()), true);
                m.put("adviceinfo", o("authors", authors, "count", s(authors.size())));
                list.add(m);
            }
            list.sort((a, b) -> Integer.parseInt((String) ((Map<?, ?>) b.get("adviceinfo")).get("count"))
                    - Integer.parseInt((String) ((Map<?, ?>) a.get("adviceinfo")).get("count")));
            return list;
        });
        // NominateHotBean: the best-selling tips on sale
        s.get("nominate/hot", r -> {
            List<Model.Tip> list = new ArrayList<>();
            for (Model.Tip t : r.store.data.tips) if (r.store.onSale(t)) list.add(t);
            list.sort(Comparator.comparingInt(t -> -t.sales));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Model.Tip t : list.subList(0, Math.min(10, list.size()))) {
                Map<String, Object> m = tip(r, t, true);
                m.put("isbuy", "true");
                m.put("won", r.store.tipResult(t));
                out.add(m);
            }
            return out;
        });
        s.get("nominate/detail", r -> detail(r, tipOf(r), r.user("userId")));
        // GiveMoneyBean: who rewarded a tip, how many
        s.get("nominate/rewards", r -> {
            Model.Tip t = tipOf(r);
            List<String> users = new ArrayList<>();
            for (Store.Record rec : r.store.rewards.getOrDefault(t.id, new ArrayList<>())) {
                String nick = r.store.users.get(rec.userId).nick;
                if (!users.contains(nick)) users.add(nick);
            }
            return o("users", users, "count", s(users.size()));
        });
        // NominateBuyResultBean: buys a tip from the balance, less a coupon when given; once per user
        s.post("nominate/buy", r -> {
            Model.User u = r.needUser("userId");
            Model.Tip t = tipOf(r);
            if (r.store.bought(u.id, t.id)) throw new Req.Fail("2102", "您已购买过该方案");
            if (!r.store.onSale(t)) throw new Req.Fail("2101", "方案已截止销售");
            BigDecimal price = new BigDecimal(t.price);
            Model.UserCoupon coupon = null;
            if (r.str("couponId") != null) {
                for (Model.UserCoupon c : u.coupons) if (c.id.equals(r.str("couponId"))) coupon = c;
                if (coupon == null || !r.store.couponUsable(coupon)) throw new Req.Fail("2103", "优惠券不可用");
                Model.Coupon kind = r.store.coupons.get(coupon.coupon);
                if (price.compareTo(new BigDecimal(kind.limit)) < 0) throw new Req.Fail("2103", "未达到优惠券使用条件");
                price = price.subtract(new BigDecimal(kind.minus)).max(BigDecimal.ZERO);
            }
            if (new BigDecimal(u.balance).compareTo(price) < 0) throw new Req.Fail("2104", "余额不足，请先充值");
            Store.Record rec = r.store.changeBalance(u, price.negate(), "购买方案", t.title, t.id);
            if (coupon != null) coupon.used = 0;
            Store.Purchase p = new Store.Purchase();
            p.userId = u.id;
            p.tipId = t.id;
            p.money = price.setScale(2).toPlainString();
            p.couponId = coupon == null ? null : coupon.id;
            p.time = rec.time;
            r.store.purchases.add(p);
            t.sales++;
            r.message = "购买成功";
            return null;
        });
        // NominateBuyResultBean: rewards a tip's author from the balance
        s.post("nominate/reward", r -> {
            Model.User u = r.needUser("userId");
            Model.Tip t = tipOf(r);
            BigDecimal money;
            try {
                money = new BigDecimal(r.need("money"));
            } catch (NumberFormatException e) {
                throw new Req.Fail("1001", "参数错误：money");
            }
            if (money.signum() <= 0) throw new Req.Fail("1001", "参数错误：money");
            Store.Record rec = r.store.changeBalance(u, money.negate(), "打赏", "打赏" + r.store.experts.get(t.expert).name, t.id);
            if (rec == null) throw new Req.Fail("2104", "余额不足，请先充值");
            r.store.rewards.computeIfAbsent(t.id, k -> new ArrayList<>()).add(rec);
            r.message = "打赏成功";
            return null;
        });
        s.get("expert/hot", r -> {
            List<Model.Expert> list = new ArrayList<>(r.store.data.experts);
            list.sort(Comparator.comparingInt(e -> -r.store.followers(e)));
            return experts(r, list, null);
        });
        s.get("expert/list", r -> {
            Model.User viewer = viewer(r);
            return experts(r, Req.page(r.store.data.experts, r.num("page", 1), r.num("pageSize", 10)), viewer);
        });
        s.get("expert/followed", r -> {
            Model.User u = r.needUser("userId");
            Model.User viewer = viewer(r);
            List<Model.Expert> list = new ArrayList<>();
            for (String id : u.followExperts) list.add(r.store.experts.get(id));
            return experts(r, Req.page(list, r.num("page", 1), r.num("pageSize", 10)), viewer);
        });
        s.get("expert/rank/hit", r -> ranked(r, "hitper"));
        s.get("expert/rank/red", r -> ranked(r, "hitcombo"));
        s.get("expert/rank/black", r -> ranked(r, "misscombo"));
        // ExpertDetailBean
        s.get("expert/detail", r -> {
            Model.Expert e = expertOf(r);
            Map<String, Object> rec = record(r.store, e.id);
            return o("tags", e.tags, "authheadimg", r.url(e.img), "authname", e.name, "allnum", rec.get("allnum"),
                    "lastresult", rec.get("lastresult"), "hitcombo", rec.get("hitcombo"), "authorid", e.id,
                    "authdescription", e.desc, "fansum", s(r.store.followers(e)), "hitnum", rec.get("hitnum"),
                    "hitper", rec.get("hitper"));
        });
        // ExpertSchemeListBean: an expert's tips on sale / decided or closed
        s.get("expert/schemes/onsale", r -> schemes(r, expertOf(r), true));
        s.get("expert/schemes/history", r -> schemes(r, expertOf(r), false));
        // FollowResultBean: true when the user follows the expert (false without a user)
        s.get("expert/follow/state", r -> {
            Model.User u = r.user("userId");
            return u != null && u.followExperts.contains(expertOf(r).id);
        });
        // BaseBean: status "1" follows, "0" unfollows
        s.post("expert/follow", r -> {
            Model.User u = r.needUser("userId");
            Model.Expert e = expertOf(r);
            String status = r.need("status");
            if (!"1".equals(status) && !"0".equals(status)) throw new Req.Fail("1001", "参数错误：status");
            u.followExperts.remove(e.id);
            if ("1".equals(status)) u.followExperts.add(e.id);
            r.message = "1".equals(status) ? "关注成功" : "已取消关注";
            return null;
        });
    }

    private static Comparator<Model.Tip> newest(Store st) {
        return (a, b) -> st.published(b).compareTo(st.published(a));
    }

    static Model.Tip tipOf(Req r) {
        Model.Tip t = r.store.tips.get(r.need("adviceId"));
        if (t == null) throw new Req.Fail("1001", "方案不存在");
        return t;
    }

    private static Model.Expert expertOf(Req r) {
        Model.Expert e = r.store.experts.get(r.need("expertId"));
        if (e == null) throw new Req.Fail("1001", "专家不存在");
        return e;
    }

    /** The user whose follow state the list shows: viewerId, else userId. */
    private static Model.User viewer(Req r) {
        Model.User v = r.user("viewerId");
        return v != null ? v : r.user("userId");
    }

    /**
     * An expert's record over the decided tips: allnum/hitnum over the last 10, hitper over all (percent), the
     * current hit and miss streaks, lastresult (oldest first).
     */
    static Map<String, Object> record(Store st, String expertId) {
        String all = st.lastResults(expertId);
        String last10 = all.substring(Math.max(0, all.length() - 10));
        int hits = 0, hitsAll = 0;
        for (char c : last10.toCharArray()) if (c == '5') hits++;
        for (char c : all.toCharArray()) if (c == '5') hitsAll++;
        int red = 0, black = 0;
        for (int i = all.length() - 1; i >= 0 && all.charAt(i) == '5'; i--) red++;
        for (int i = all.length() - 1; i >= 0 && all.charAt(i) == '1'; i--) black++;
        return o("allnum", s(last10.length()), "hitnum", s(hits), "hitper", s(all.isEmpty() ? 0 : hitsAll * 100 / all.length()),
                "hitcombo", s(red), "misscombo", s(black), "lastresult", all);
    }

    /** ExpertListBean (with its top-level time). */
    private static List<Map<String, Object>> experts(Req r, List<Model.Expert> list, Model.User viewer) {
        r.extra.put("time", LocalDateTime.now().format(Store.TIME));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Model.Expert e : list) {
            Map<String, Object> rec = record(r.store, e.id);
            int onSale = 0;
            for (Model.Tip t : r.store.tipsOf(e.id)) if (r.store.onSale(t)) onSale++;
            out.add(o("allnum", rec.get("allnum"), "hitcombo", rec.get("hitcombo"), "hitnum", rec.get("hitnum"),
                    "hitper", rec.get("hitper"), "id", e.id, "img", r.url(e.img), "misscombo", rec.get("misscombo"),
                    "name", e.name, "tag", e.tags.isEmpty() ? "" : e.tags.get(0).tag, "type", "1", "desc", e.desc,
                    "isfocus", viewer != null && viewer.followExperts.contains(e.id) ? "1" : "0", "salenum", s(onSale)));
        }
        return out;
    }

    private static List<Map<String, Object>> ranked(Req r, String key) {
        List<Model.Expert> list = new ArrayList<>(r.store.data.experts);
        list.sort(Comparator.comparingInt(e -> -Integer.parseInt((String) record(r.store, e.id).get(key))));
        return experts(r, list, null);
    }

    /** A tip's match as the tip beans carry it: NominateListBean.Match, or (full) with the teams' logos and jcid. */
    static Map<String, Object> match(Req r, Model.Match m, boolean full) {
        Object[] row = MatchRoutes.row(r.store, m, null);
        Model.Competition c = r.store.competitions.get(m.comp);
        Map<String, Object> o = o("matchtime", r.store.matchTime(m), "leaguename", c.shortName, "matchid", m.id,
                "leagueid", c.id, "hometeam", r.store.teams.get(m.home).name, "guestteam", r.store.teams.get(m.guest).name,
                "jcno", row[28]);
        if (full) {
            o.put("hometeamflag", r.url(r.store.teams.get(m.home).logo));
            o.put("guestteamflag", r.url(r.store.teams.get(m.guest).logo));
            o.put("jcid", m.id);
        }
        return o;
    }

    /** NominateListBean.Nominate (full: NominateHotBean.DataBean's matches): a tip with its expert. */
    static Map<String, Object> tip(Req r, Model.Tip t, boolean full) {
        Model.Expert e = r.store.experts.get(t.expert);
        Map<String, Object> rec = record(r.store, e.id);
        List<Map<String, Object>> matches = new ArrayList<>();
        for (String id : t.matches) matches.add(match(r, r.store.matches.get(id), full));
        String date = r.store.published(t).format(Store.TIME);
        return o("tags", e.tags, "authheadimg", r.url(e.img), "adddate", date, "authsummary", e.summary,
                "hitper", rec.get("hitper"), "adviceid", t.id, "gamename", "胜平负", "matches", matches, "authname", e.name,
                "allnum", rec.get("allnum"), "title", t.title, "price", t.price, "hitcombo", rec.get("hitcombo"),
                "showdate", date, "gametype", "1", "authdescription", e.desc, "authorid", e.id, "hitnum", rec.get("hitnum"),
                "top", "0", "refund", "0");
    }

    private static List<Map<String, Object>> tips(Req r, List<Model.Tip> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Model.Tip t : list) out.add(tip(r, t, false));
        return out;
    }

    /** ExpertSchemeListBean.SchemeBean (full) / PurchasedAdviceListBean.DataBean: a tip with its result. */
    static Map<String, Object> scheme(Req r, Model.Tip t, boolean full) {
        List<Map<String, Object>> matches = new ArrayList<>();
        for (String id : t.matches) matches.add(match(r, r.store.matches.get(id), full));
        String date = r.store.published(t).format(Store.TIME);
        return o("showdate", date, "gamename", "胜平负", "gametype", "1", "won", r.store.tipResult(t), "title", t.title,
                "price", t.price, "authorid", t.expert, "adddate", date, "matches", matches, "adviceid", t.id, "top", "0",
                "refund", "0");
    }

    private static List<Map<String, Object>> schemes(Req r, Model.Expert e, boolean onSale) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Model.Tip t : r.store.tipsOf(e.id)) if (r.store.onSale(t) == onSale) out.add(scheme(r, t, true));
        return out;
    }

    /**
     * NominateDetailBean.DataBean: the paid part (paidcontent, the pick) only for a free tip or a buyer; isbuy: on sale
     * (bought or not), hasbuy: bought by the user.
     */
    static Map<String, Object> detail(Req r, Model.Tip t, Model.User u) {
        Store st = r.store;
        Model.Expert e = st.experts.get(t.expert);
        Map<String, Object> rec = record(st, e.id);
        boolean bought = u != null && st.bought(u.id, t.id);
        boolean show = bought || new BigDecimal(t.price).signum() == 0;
        String won = st.tipResult(t);
        String date = st.published(t).format(Store.TIME);
        Model.Match first = st.matches.get(t.matches.get(0));
        List<Map<String, Object>> matches = new ArrayList<>();
        for (String id : t.matches) {
            Model.Match m = st.matches.get(id);
            String outcome = Store.isFinished(m) ? (m.hs > m.gs ? "3" : m.hs.equals(m.gs) ? "1" : "0") : null;
            List<Map<String, Object>> items = new ArrayList<>();
            for (String[] it : new String[][]{{"3", "主胜"}, {"1", "平"}, {"0", "客胜"}}) {
                Map<String, Object> item = o("item", it[0], "type", it[1], "odds", "");
                item.put("choice", show && it[0].equals(t.pick));
                item.put("won", it[0].equals(outcome));
                items.add(item);
            }
            Map<String, Object> mm = match(r, m, true);
            mm.put("refund", "0");
            mm.put("won", won);
            mm.put("title", t.title);
            mm.put("gamename", "胜平负");
            mm.put("showdate", date);
            mm.put("hasBuy", bought);
            mm.put("isshow", show);
            mm.put("games", o("spf", items, "handicap", "0", "company", ""));
            matches.add(mm);
        }
        return o("title", t.title, "adviceid", t.id, "authname", e.name, "authheadimg", r.url(e.img), "showdate", date,
                "endtime", st.matchTime(first), "paidcontent", show ? t.paid : null, "summary", t.summary,
                "allnum", rec.get("allnum"), "hitnum", rec.get("hitnum"), "refund", "0", "gametype", "1", "price", t.price,
                "adddate", date, "authdescription", e.desc, "authsummary", e.summary, "authorid", e.id, "gamename", "胜平负",
                "hitcombo", rec.get("hitcombo"), "hitper", rec.get("hitper"), "won", won, "matches", matches,
                "isbuy", st.onSale(t), "hasbuy", bought, "isshow", show, "tags", e.tags);
    }
}

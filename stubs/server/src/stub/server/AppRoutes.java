// Stand-in for the app's server: app-wide endpoints (banners, version, captcha image) and its static content
// (images under img/, H5 pages under h5/ and static/html/, the update file under update/).
package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stub.server.Req.o;

public final class AppRoutes {
    private AppRoutes() {
    }

    /** The captcha cookie: captcha/image sets captcha=<session>; user/sms sends it back. */
    public static final String CAPTCHA_COOKIE = "captcha";

    static void register(StubServer s) {
        // BannerBean: the banners of a slot (position), images on this server
        s.get("app/banner", r -> {
            String position = r.str("position");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Model.Banner b : r.store.data.banners) {
                if (position == null || position.equals(b.place)) list.add(o("image", r.url(b.image), "url", r.url(b.url)));
            }
            return list;
        });
        // AppVersion: the newest version (settable in-process); url of the update file
        s.get("app/version", r -> {
            Model.AppVersion v = r.store.data.appVersion;
            return o("content", v.content, "version", v.version, "isforce", v.isforce, "url", r.url(v.url),
                    "channel", r.str("channel") == null ? v.channel : r.str("channel"), "package", v.pkg);
        });
        // the captcha image: a PNG with the code drawn; the session is set as a cookie
        s.get("captcha/image", r -> {
            String session = r.store.newId();
            String code = r.store.randomCode();
            r.store.captchas.put(session, code);
            r.store.lastCaptchaSession = session;
            r.setCookies.put(CAPTCHA_COOKIE, session);
            System.out.println("[captcha] session " + session + " code " + code);
            return new Req.Raw(200, "image/png", Images.captcha(code));
        });
        s.prefix("img/", r -> new Req.Raw(200, "image/png", Images.plain(r.path)));
        s.prefix("update/", r -> new Req.Raw(200, "application/vnd.android.package-archive",
                Images.updateFile(r.store.data.appVersion.version)));
        s.prefix("h5/", AppRoutes::page);
        s.prefix("static/html/", AppRoutes::page);
    }

    /** An H5 page: h5/<name>.html (or static/html/<name>) of data.json's h5 list, h5/live/<matchId>.html, h5/pay.html?orderId=. */
    private static Object page(Req r) {
        String name = r.path.replaceFirst("^(h5|static/html)/", "").replaceAll("\\.html$", "");
        String title = null;
        StringBuilder body = new StringBuilder();
        for (Model.H5 h : r.store.data.h5) {
            if (h.name.equals(name)) {
                title = h.title;
                body.append("<p>").append(esc(h.body)).append("</p>");
            }
        }
        if (name.startsWith("live/") && r.store.matches.containsKey(name.substring(5))) {
            Model.Match m = r.store.matches.get(name.substring(5));
            title = r.store.teams.get(m.home).name + " vs " + r.store.teams.get(m.guest).name;
            body.append("<h3>").append(m.hs == null ? "" : m.hs + " - " + m.gs).append("</h3>");
            for (Map<String, Object> line : MatchRoutes.commentary(r.store, m)) {
                body.append("<p>").append(line.get("time")).append(" ").append(esc((String) line.get("data"))).append("</p>");
            }
        } else if (name.equals("pay")) {
            title = "支付";
            Store.Order order = null;
            for (Store.Order od : r.store.orders) if (od.id.equals(r.str("orderId"))) order = od;
            body.append(order == null ? "<p>订单不存在</p>"
                    : "<p>订单 " + order.id + "，金额 " + order.money + " 元：" + (order.paid ? "已支付" : "未支付") + "</p>");
        } else if (name.startsWith("team-") && r.store.teams.containsKey(name.substring(5))) {
            Model.Team t = r.store.teams.get(name.substring(5));
            title = t.name;
            body.append("<p>").append(esc(t.name + "，成立于" + t.founded + "年，主场" + t.venue + "。")).append("</p>");
        }
        if (title == null) {
            return new Req.Raw(404, "text/html; charset=utf-8",
                    "<html><head><title>404</title></head><body>没有这个页面</body></html>".getBytes(StandardCharsets.UTF_8));
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h2>"
                + esc(title) + "</h2>" + body + "</body></html>";
        return new Req.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

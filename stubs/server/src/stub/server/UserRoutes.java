// Stand-in for the app's server: the user endpoints (SMS and one-key login, profile, balance, records,
// purchases, coupons) and payment (money options, pay ways, recharge orders, which are never paid).
package stub.server;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stub.server.Req.o;

public final class UserRoutes {
    private UserRoutes() {
    }

    static void register(StubServer s) {
        // the carrier gateway used by the one-key login SDK stand-in: a token for this device's number
        // (phone; a new phone registers when it logs in); answered at the top level too: {"token":...}
        s.post("onekey/token", r -> {
            String phone = r.need("phone");
            String token = issueOneKeyToken(r.store, phone);
            r.extra.put("token", token);
            return o("token", token);
        });
        // BaseBean: checks the captcha (cookie captcha=<session> and imgCode), then sends an SMS code
        s.post("user/sms", r -> {
            String phone = r.need("phone");
            if (!phone.matches("1\\d{10}")) throw new Req.Fail("1001", "手机号格式不正确");
            String session = r.cookies.get(AppRoutes.CAPTCHA_COOKIE);
            String cookie = r.header("Cookie");
            if (session == null && cookie != null && !cookie.contains("=")) session = cookie.trim();
            String expected = session == null ? null : r.store.captchas.remove(session);
            if (expected == null || !expected.equals(r.str("imgCode"))) {
                throw new Req.Fail("_2003", "图形验证码错误");
            }
            String code = r.store.randomCode();
            r.store.smsCodes.put(phone, code);
            System.out.println("[SMS] to " + phone + ": 您的验证码是" + code + "，5分钟内有效。");
            r.message = "验证码已发送";
            return null;
        });
        // LoginResultBean: type "0" phone + SMS code, type "1" one-key token
        s.post("user/login", r -> {
            String type = r.str("type") == null ? "0" : r.str("type");
            String phone;
            if ("1".equals(type)) {
                phone = r.store.oneKeyTokens.remove(r.need("token"));
                if (phone == null) throw new Req.Fail("_2003", "一键登录校验失败");
            } else if ("0".equals(type)) {
                phone = r.need("phone");
                String code = r.need("code");
                if (!code.equals(r.store.smsCodes.get(phone))) throw new Req.Fail("_2003", "验证码错误");
                r.store.smsCodes.remove(phone);
            } else {
                throw new Req.Fail("1001", "参数错误：type");
            }
            Model.User u = r.store.userForLogin(phone);
            String token = r.store.login(u);
            r.message = "登录成功";
            return login(r, u, token);
        });
        s.get("user/info", r -> login(r, r.needTokenUser("token"), r.str("token")));
        // AccountBalanceBean
        s.get("user/balance", r -> {
            Model.User u = r.needUser("userId");
            int coupons = 0;
            for (Model.UserCoupon c : u.coupons) if (r.store.couponUsable(c)) coupons++;
            return o("balance", u.balance, "couponnum", String.valueOf(coupons), "fansnum", "0",
                    "focusnum", String.valueOf(u.followExperts.size()));
        });
        // AccountWaterBean: balance changes, newest first
        s.get("user/records", r -> {
            Model.User u = r.needUser("userId");
            List<Store.Record> list = new ArrayList<>();
            for (Store.Record rec : r.store.records) if (rec.userId.equals(u.id)) list.add(0, rec);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Record rec : Req.page(list, r.num("page", 1), r.num("pageSize", 10))) {
                BigDecimal m = new BigDecimal(rec.money);
                boolean out1 = m.signum() < 0;
                out.add(o("imoney", out1 ? "0.00" : rec.money, "omoney", out1 ? m.negate().toPlainString() : "0.00",
                        "balance", rec.balance, "time", rec.time.format(Store.TIME), "ibiztype", rec.type, "cmemo", rec.memo,
                        "itype", out1 ? "1" : "0", "chargeid", rec.id, "refund", "0"));
            }
            return out;
        });
        // PurchasedAdviceListBean: bought tips, newest first
        s.get("user/purchases", r -> {
            Model.User u = r.needUser("userId");
            List<Store.Purchase> list = new ArrayList<>();
            for (Store.Purchase p : r.store.purchases) if (p.userId.equals(u.id)) list.add(0, p);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Purchase p : Req.page(list, r.num("page", 1), r.num("pageSize", 10))) {
                Map<String, Object> m = NominateRoutes.scheme(r, r.store.tips.get(p.tipId), false);
                m.put("paymoney", p.money);
                m.put("buydate", p.time.format(Store.TIME));
                out.add(m);
            }
            return out;
        });
        // CouponBean: all the user's coupons
        s.get("user/coupons", r -> {
            Model.User u = r.needUser("userId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Model.UserCoupon c : u.coupons) {
                Model.Coupon k = r.store.coupons.get(c.coupon);
                boolean expired = c.used == null && !r.store.couponUsable(c);
                out.add(o("name", k.name, "minus", k.minus, "desc", k.desc, "endtime", end(r.store, c).format(Store.TIME),
                        "use", c.used != null, "expire", expired));
            }
            return out;
        });
        // CouponListBean: unused, unexpired coupons whose limit the money reaches
        s.get("user/coupons/usable", r -> {
            Model.User u = r.needUser("userId");
            BigDecimal money;
            try {
                money = new BigDecimal(r.need("money"));
            } catch (NumberFormatException e) {
                throw new Req.Fail("1001", "参数错误：money");
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Model.UserCoupon c : u.coupons) {
                Model.Coupon k = r.store.coupons.get(c.coupon);
                if (!r.store.couponUsable(c) || money.compareTo(new BigDecimal(k.limit)) < 0) continue;
                String got = LocalDateTime.of(r.store.date(c.got), java.time.LocalTime.of(10, 0)).format(Store.TIME);
                out.add(o("id", c.id, "couponid", k.id, "userid", u.id, "name", k.name, "limit", k.limit, "iminus", k.minus,
                        "use", "0", "createtime", got, "endtime", end(r.store, c).format(Store.TIME), "receivetime", got));
            }
            return out;
        });
        s.get("pay/options", r -> r.store.data.moneyOptions);
        // PayWayListBean
        s.get("pay/ways", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Model.PayWay p : r.store.data.payWays) {
                out.add(o("id", p.id, "payway", p.payway, "sort", p.sort, "wap", p.wap, "checkshow", "1", "channel", p.channel,
                        "device", "android", "version", r.store.data.appVersion.version, "status", "1", "remark", "",
                        "image", r.url(p.image)));
            }
            return out;
        });
        // PayBean: a recharge order, created unpaid; its url is the pay page (the billing stand-in never pays)
        s.post("pay/order", r -> {
            Model.User u = r.needUser("userId");
            String way = r.need("payWay"), key = r.need("moneyKey");
            Model.MoneyOption option = null;
            for (Model.MoneyOption m : r.store.data.moneyOptions) if (m.key.equals(key)) option = m;
            boolean known = false;
            for (Model.PayWay p : r.store.data.payWays) known |= p.payway.equals(way);
            if (option == null || !known) throw new Req.Fail("1001", "参数错误：充值金额或支付方式");
            Store.Order od = new Store.Order();
            od.id = r.store.newId();
            od.userId = u.id;
            od.payWay = way;
            od.money = new BigDecimal(option.key).setScale(2).toPlainString();
            od.time = LocalDateTime.now();
            r.store.orders.add(od);
            System.out.println("[order] " + od.id + " user " + u.id + " " + od.money + " by " + way + " (unpaid)");
            // the pay way is part of the address, so the billing SDK stand-in knows its own payments
            return o("url", r.url("h5/pay.html?orderId=" + od.id + "&payWay=" + way));
        });
    }

    private static LocalDateTime end(Store st, Model.UserCoupon c) {
        return LocalDateTime.of(st.date(c.got).plusDays(st.coupons.get(c.coupon).days), java.time.LocalTime.of(23, 59, 59));
    }

    /** A one-key login token for a phone. */
    static String issueOneKeyToken(Store st, String phone) {
        synchronized (st) {
            String token = "ok" + java.util.UUID.randomUUID().toString().replace("-", "");
            st.oneKeyTokens.put(token, phone);
            System.out.println("[onekey] token for " + phone);
            return token;
        }
    }

    /** LoginResultBean.DataBean: the login token and the profile. */
    static Map<String, Object> login(Req r, Model.User u, String token) {
        return o("token", token, "userInfo", o("point", u.point, "sex", u.sex, "area", u.area, "address", u.address,
                "userId", u.id, "province", u.province, "money", u.balance, "userName", u.nick,
                "userHead", r.url(u.avatar), "city", u.city));
    }
}

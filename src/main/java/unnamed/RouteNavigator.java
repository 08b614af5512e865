/*
 * Static navigation helpers that build ARouter postcards for app screens, attach extras under
 * string keys and start them. Some pass a request code so the caller gets an activity result.
 * One-key login returns the stored result when already logged in. Otherwise it ensures
 * READ_PHONE_STATE, waiting for a broadcast after a permission request, and then opens the
 * ShanyanSDK auth page with OneKeyLoginHandler; its fallbacks go to openLoginForResult, which
 * reports back through a login broadcast receiver. Every H5 page goes through navigateH5 or
 * navigateH5ForResult, and openPay chooses between the Alipay H5 page and the in-app H5 page.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.data.LoginResult;
import com.core.bean.match.MatchArgBean;
import com.core.bean.match.MatchInstantListBean;
import com.core.bean.user.PayBean;
import com.core.bean.user.PayWayListBean;
import com.sdk.shanyan.ShanyanSDK;

import java.util.LinkedHashMap;

public class RouteNavigator {

    /**
     * The three target strings that jumpToTarget matches; any other target is ignored there.
     */
    private static final String TARGET_AUTHOR = "author";
    private static final String TARGET_ADVICE = "advice";
    private static final String TARGET_COUPON_NOT_USE_LIST = "COUPON_NOT_USE_LIST";

    /**
     * 一键登录 读取手机状态权限请求码
     */
    public static final int REQUEST_PHONE_STATE = 5;

    //一键登录
    public static void oneKeyLogin(final Activity activity, final LoginCallback callback) {
        if (UserSession.getInstance().isLogin()) {//已登录则直接返回
            if (callback != null) {
                callback.onLoginSuccess(UserSession.getInstance().getLoginResult());
            }
            return;
        }
        // Registered before the permission check so that a broadcast with this action, arriving
        // after the permission request below, can resume the flow. It unregisters itself before
        // restarting auth, so it acts once.
        final BroadcastReceiver phonePermissionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null || intent.getAction() == null) {
                    return;
                }
                switch (intent.getAction()) {
                    case "broadcast_action_login_phone_permission":
                        //注销广播
                        LoginHelper.unregisterReceiver(activity, this);
                        restartOneKeyAuth(activity, callback);
                        break;
                }
            }
        };
        LoginHelper.registerPhonePermissionReceiver(activity, phonePermissionReceiver);
        //未授予读取手机状态权限时先请求权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity != null
                && !PermissionUtils.isAllGranted(new int[]{ContextCompat.checkSelfPermission(activity, "android.permission.READ_PHONE_STATE")})) {
            // The result of this request goes to the activity under REQUEST_PHONE_STATE. This
            // method returns here, and the auth page opens only when the receiver above gets its
            // broadcast.
            activity.requestPermissions(new String[]{"android.permission.READ_PHONE_STATE"}, REQUEST_PHONE_STATE);
            return;
        }
        // Reached when the permission is already granted, the platform is below API 23 where no
        // runtime check is made, or activity is null. No broadcast is awaited then, so the
        // receiver is removed at once.
        LoginHelper.unregisterReceiver(activity, phonePermissionReceiver);
        startOneKeyAuth(activity, callback);
    }

    private static void startOneKeyAuth(final Activity activity, final LoginCallback callback) {
        // The loading is dismissed by OneKeyLoginHandler when the auth page opens or fails, or by
        // the 5-second timer, whichever comes first. The no-argument Handler binds to the calling
        // thread's Looper, so this must run on a thread that has one, such as the main thread.
        LoadingHelper.show(activity, "", false);
        //限定5秒后关闭loading
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingHelper.dismiss();
            }
        }, 5000);
        // The extra callback handles the auth page's other-login button: it opens the regular
        // login screen with the same callback and closes the auth page.
        ShanyanSDK.openLoginAuth(activity, new OneKeyLoginHandler(activity, callback), new ShanyanSDK.OnOtherLoginBtnClickCallback() {
            @Override
            public void onClick() {
                openLoginForResult(activity, callback);
                ShanyanSDK.finishAuthActivity();//关闭授权页
            }
        });
    }

    /**
     * Entry point for the permission receiver; it skips the logged-in and permission checks and
     * opens the auth page directly.
     */
    public static void restartOneKeyAuth(final Activity activity, final LoginCallback callback) {
        startOneKeyAuth(activity, callback);
    }

    public static void openAboutUs(Context context) {
        ARouter.getInstance()
                .build("/secondary/aty/AboutUsActivity")
                .navigation(context);
    }

    public static void openAccountCenter(Context context) {
        ARouter.getInstance()
                .build("/user/AccountCenter")
                .navigation(context);
    }

    /**
     * The order info travels as a plain string extra (openPayPage passes a whole HTML page here),
     * and the result returns under requestCode.
     */
    public static void openAlipayH5(Activity activity, String h5OrderInfo, int requestCode) {
        ARouter.getInstance()
                .build("/user/AlipayH5")
                .withString("key_pay_h5_order_info", h5OrderInfo)
                .navigation(activity, requestCode);
    }

    /**
     * Both the id and the name go as string extras, passed as they are.
     */
    public static void openCompetitionDetail(Context context, String competitionId, String competitionName) {
        ARouter.getInstance()
                .build("/data/DataCompetitionDetail")
                .withString("extra_competition_id", competitionId)
                .withString("extra_competition_name", competitionName)
                .navigation(context);
    }

    public static void openCoupons(Context context) {
        ARouter.getInstance()
                .build("/user/Coupon")
                .navigation(context);
    }

    public static void openExpertDetail(Context context, String authorId) {
        ARouter.getInstance()
                .build("/nominate/ExpertDetail")
                .withString("extra_author_id", authorId)
                .navigation(context);
    }

    public static void openExpertList(Context context) {
        ARouter.getInstance()
                .build("/nominate/ExpertList")
                .navigation(context);
    }

    /**
     * Passes no H5 type, so the page gets no "key_h5_type" extra.
     */
    public static void openH5(Context context,
                              String url,
                              boolean withBar,
                              String title,
                              Bundle params) {
        navigateH5(context, null, url, withBar, title, params);
    }

    private static void openH5Internal(Context context,
                                       Integer type,
                                       String url,
                                       String title,
                                       Bundle params) {
        // Shows the title bar only when the title is non-empty; a null or "" title hides it.
        navigateH5(context, type, url, !TextUtils.isEmpty(title), title, params);
    }

    public static void openH5WithBanner(Context context,
                                        String url,
                                        String title,
                                        String token,
                                        String bannerId) {
        Bundle params = new Bundle();

        // LinkedHashMap keeps insertion order, so the token, when present, comes before bannerId,
        // and bannerId is added even when null. The map travels as a Serializable inside params,
        // which navigateH5 puts under "key_h5_extra_data".
        final LinkedHashMap<String, String> bundledParams2 = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(token)) {
            bundledParams2.put("authToken", token);
        }
        bundledParams2.put("bannerId", bannerId);
        params.putSerializable("key_h5_extra_data_params", bundledParams2);

        openH5Internal(context, 1, url, title, params);
    }

    public static void openH5WithToken(Activity activity, String url, String title, String token, int requestCode) {
        Bundle params = new Bundle();

        // Builds the same parameter map as openH5WithBanner but without bannerId. A null or empty
        // token leaves the map empty, and the page opens with H5 type 1 for a result under
        // requestCode.
        final LinkedHashMap<String, String> bundledParams2 = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(token)) {
            bundledParams2.put("authToken", token);
        }
        params.putSerializable("key_h5_extra_data_params", bundledParams2);

        openH5ForResultInternal(activity, 1, url, title, params, requestCode);
    }

    public static void jumpToTarget(Context context, String target, String value) {
        // target must not be null, since a switch on a null String throws NullPointerException.
        // The advice and author cases only show a toast with the value, and an unmatched target
        // does nothing.
        switch (target) {
            case TARGET_ADVICE:
                ToastUtil.show("jump to a certain nominate interface, param= " + value);
                break;
            case TARGET_AUTHOR:
                ToastUtil.show("jump to expert detail interface, param= " + value);
                break;
            case TARGET_COUPON_NOT_USE_LIST:
                openCoupons(context);
                break;
        }
    }

    /**
     * The order id goes as a string extra, and the pay result screen's result returns to the
     * activity under requestCode.
     */
    public static void openPayResult(Activity activity, String orderId, int requestCode) {
        ARouter.getInstance()
                .build("/secondary/aty/PayResultActivity")
                .withString("key_pay_order_id", orderId)
                .navigation(activity, requestCode);
    }

    public static void openPlayerDetail(Context context, String playerId) {
        ARouter.getInstance()
                .build("/data/DataPlayerDetail")
                .withString("extra_player_id", playerId)
                .navigation(context);
    }

    /**
     * Opens the login screen with type 2 and, unlike openLoginForResult, registers no receiver, so
     * nothing here reports the outcome to the caller.
     */
    public static void openLoginPage(Context context) {
        ARouter.getInstance()
                .build("/user/Login")
                .withInt("extra_login_type", 2)
                .navigation(context);
    }

    public static void openRecommendDetail(Context context, String adviceId) {
        ARouter.getInstance()
                .build("/nominate/RecommendDetail")
                .withString("extra_advice_id", adviceId)
                .navigation(context);
    }

    public static void openSettings(Context context) {
        ARouter.getInstance()
                .build("/user/Settings")
                .navigation(context);
    }

    public static void openTeamDetail(Context context, String teamId) {
        ARouter.getInstance()
                .build("/data/DataTeamDetail")
                .withString("extra_team_id", teamId)
                .navigation(context);
    }

    /**
     * The condition money and the selected coupon id both go as strings, and the coupon screen's
     * result returns to the activity under requestCode.
     */
    public static void openUsableCoupons(Activity activity,
                                         int requestCode,
                                         String conditionMoney,
                                         String selectedCouponsId) {
        ARouter.getInstance()
                .build("/secondary/aty/UsableCouponsActivity")
                .withString("key_coupons_condition_money", conditionMoney)
                .withString("key_coupons_selected_id", selectedCouponsId)
                .navigation(activity, requestCode);
    }

    public static void openWxPay(Activity activity,
                                 PayBean.DataBean orderInfo,
                                 PayWayListBean.DataBean payWay,
                                 int requestCode) {
        // Both beans travel as Parcelable extras, so they must be Parcelable, and the result
        // returns under requestCode.
        ARouter.getInstance()
                .build("/secondary/aty/WXPayEntryActivity")
                .withParcelable("key_key_pay_order_info", orderInfo)
                .withParcelable("key_pay_order_way", payWay)
                .navigation(activity, requestCode);
    }

    /**
     * Pays a created order with its pay way. Alipay pays on its H5 payment page; the other ways
     * (WeChat pay, which has no SDK in the app) pay on the order's page.
     */
    public static void openPay(Activity activity,
                               PayBean.DataBean order,
                               PayWayListBean.DataBean payWay,
                               int requestCode) {
        // The constant comes first in equals, so a null payway falls through to openPayUrl; both
        // branches pay on order.url.
        if ("alipay".equals(payWay.payway)) {
            openPayPage(activity, order.url, requestCode);
        } else {
            openPayUrl(activity, order.url, requestCode);
        }
    }

    /**
     * The order's page in the app's H5 screen.
     */
    public static void openPayUrl(Activity activity, String payUrl, int requestCode) {
        // Uses the non-empty title "支付" with the bar shown, passes no extra params and sets no H5
        // type.
        openH5ForResult(activity, payUrl, true, "支付", null, requestCode);
    }

    public static void openWebPage(Activity activity,
                                   String url,
                                   boolean withBar,
                                   String title,
                                   Bundle params,
                                   int requestCode) {
        // Delegates unchanged to openH5ForResult, so no H5 type is set.
        openH5ForResult(activity, url, withBar, title, params, requestCode);
    }

    /**
     * The Alipay H5 payment page (AlipayH5Activity) for an order's payment address: it loads a page
     * that goes on to that address, where the Alipay SDK takes the payment over.
     */
    public static void openPayPage(Activity activity, String payUrl, int requestCode) {
        // The meta refresh with a delay of 0 moves to payUrl as soon as the page loads, and the
        // body link points at the same address. The whole page becomes the string extra that
        // openAlipayH5 sets.
        String orderInfo = "<html><head><meta charset=\"utf-8\">"
                + "<meta http-equiv=\"refresh\" content=\"0;url=" + payUrl + "\"></head>"
                + "<body><a href=\"" + payUrl + "\">支付宝支付</a></body></html>";
        openAlipayH5(activity, orderInfo, requestCode);
    }

    /**
     * Opens the WeChat H5 page with the URL under "key_h5_url" and returns its result under
     * requestCode.
     */
    public static void openWxPayH5(Activity activity, String h5Url, int requestCode) {
        ARouter.getInstance()
                .build("/user/WxpayH5")
                .withString("key_h5_url", h5Url)
                .navigation(activity, requestCode);
    }

    public static void navigateH5(Context context,
                                  Integer type,
                                  String url,
                                  boolean withBar,
                                  String title,
                                  Bundle params) {
        // A null type or url adds no extra. The bar flag and the title text are always set, and a
        // null title is stored as null.
        Postcard card = ARouter.getInstance().build("/com/common/base/BaseH5Activity");
        if (type != null) {
            card.withInt("key_h5_type", type);
        }
        if (url != null) {
            card.withString("key_h5_url", url);
        }
        card.withBoolean("key_h5_title_visible", withBar)
                .withString("key_h5_title_text", title);
        if (params != null) {
            card.withBundle("key_h5_extra_data", params);
        }
        // Started without a request code, so no result comes back; navigateH5ForResult writes the
        // same keys for the result case.
        card.navigation(context);
    }

    private static void openH5ForResultInternal(Activity activity,
                                                Integer type,
                                                String url,
                                                String title,
                                                Bundle extraParams,
                                                Integer requestCode) {
        navigateH5ForResult(activity, type, url, !TextUtils.isEmpty(title), title, extraParams, requestCode);
    }

    public static void navigateH5ForResult(Activity activity,
                                           Integer type,
                                           String url,
                                           boolean withBar,
                                           String title,
                                           Bundle params,
                                           Integer requestCode) {
        Postcard card = ARouter.getInstance().build("/com/common/base/BaseH5Activity");
        if (type != null) {
            card.withInt("key_h5_type", type);
        }
        if (url != null) {
            card.withString("key_h5_url", url);
        }
        card.withBoolean("key_h5_title_visible", withBar)
                .withString("key_h5_title_text", title);
        if (params != null) {
            card.withBundle("key_h5_extra_data", params);
        }
        // A null requestCode starts the page without asking for a result, as navigateH5 does.
        if (requestCode != null) {
            card.navigation(activity, requestCode);
        } else {
            card.navigation(activity);
        }
    }

    public static void openH5ForResult(Activity activity,
                                       String url,
                                       boolean withBar,
                                       String title,
                                       Bundle params,
                                       Integer requestCode) {
        // Sets no H5 type; openH5ForResultInternal is the path that passes one.
        navigateH5ForResult(activity, null, url, withBar, title, params, requestCode);
    }

    /**
     * The three main-screen openers differ only in the launch type (1, 2 or 3) they put under
     * "key_home_launch_type", and each passes the caller's intent flags through unchanged.
     */
    public static void openMainLaunchType1(Context context, int flags) {
        ARouter.getInstance()
                .build("/main/Main")
                .withInt("key_home_launch_type", 1)
                .withFlags(flags)
                .navigation(context);
    }

    public static void openMainLaunchType2(Context context, int flags) {
        ARouter.getInstance()
                .build("/main/Main")
                .withInt("key_home_launch_type", 2)
                .withFlags(flags)
                .navigation(context);
    }

    public static void openMainLaunchType3(Context context, int flags) {
        ARouter.getInstance()
                .build("/main/Main")
                .withInt("key_home_launch_type", 3)
                .withFlags(flags)
                .navigation(context);
    }

    public static void openLoginForResult(final Activity activity, final LoginCallback callback) {
        // Registered before the login screen starts, so no result broadcast is missed. Each
        // handled action unregisters it, so it reports one outcome per call; other actions are
        // ignored and leave it registered.
        LoginHelper.registerLoginReceiver(activity, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent receiverIntent) {
                if (receiverIntent == null || receiverIntent.getAction() == null) {
                    return;
                }
                switch (receiverIntent.getAction()) {
                    case "broadcast_action_login_success":
                        LoginHelper.unregisterReceiver(activity, this);
                        if (callback != null) {
                            // Reads the LoginResult under "extra_result_login_data", the same key
                            // that OneKeyLoginHandler's observer puts in its intent.
                            LoginResult result = receiverIntent.getParcelableExtra("extra_result_login_data");
                            callback.onLoginSuccess(result);
                        }
                        break;
                    case "broadcast_action_login_cancel":
                        LoginHelper.unregisterReceiver(activity, this);
                        if (callback != null) {
                            callback.onLoginCancel();
                        }
                        break;
                }
            }
        });
        // Opens the login screen with type 1, where openLoginPage uses type 2.
        ARouter.getInstance()
                .build("/user/Login")
                .withInt("extra_login_type", 1)
                .navigation(activity);
    }

    public static void openMatchDetail(Context context, String matchId) {
        // Always sends a MatchArgBean with state "8", every flag false and no match places.
        openMatchDetailWithState(context, matchId, "8");
    }

    public static void openMatchDetailWithArg(Context context, String matchId, MatchArgBean argBean) {
        Postcard postcard = ARouter.getInstance()
                .build("/match/MatchDetail")
                .withString("extra_match_id", matchId);
        // Without argBean the detail screen gets only the match id.
        if (argBean != null) {
            postcard.withParcelable("extra_match_argbean", argBean);
        }
        postcard.navigation(context);
    }

    public static void openMatchDetailFromInstant(Context context, String matchId, MatchInstantListBean.DataBean matchInfo) {
        Postcard postcard = ARouter.getInstance()
                .build("/match/MatchDetail")
                .withString("extra_match_id", matchId);
        if (matchInfo != null) {
            // Copies the list item's flags, places and state into a new MatchArgBean in
            // constructor order; a null matchInfo sends only the id.
            postcard.withParcelable("extra_match_argbean",
                    new MatchArgBean(
                            matchInfo.hasBattleArray(),
                            matchInfo.matchPlaceC,
                            matchInfo.matchPlaceE,
                            matchInfo.hasRecommend(),
                            matchInfo.hasIntelligence(),
                            matchInfo.hasLive(),
                            matchInfo.hasChatRoom(),
                            matchInfo.matchState
                    ));
        }
        postcard.navigation(context);
    }

    public static void openMatchDetailWithState(Context context, String matchId, String matchState) {
        Postcard postcard = ARouter.getInstance()
                .build("/match/MatchDetail")
                .withString("extra_match_id", matchId);
        // A null or empty state sends no MatchArgBean. Otherwise every flag is false and both
        // places are null, so only the state carries information.
        if (!TextUtils.isEmpty(matchState)) {
            postcard.withParcelable("extra_match_argbean",
                    new MatchArgBean(
                            false,
                            null,
                            null,
                            false,
                            false,
                            false,
                            false,
                            matchState)
            );
        }
        postcard.navigation(context);
    }

    public static void openMoneyRecord(Context context) {
        ARouter.getInstance()
                .build("/secondary/aty/MoneyRecordActivity")
                .navigation(context);
    }
}

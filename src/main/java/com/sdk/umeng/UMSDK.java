/*
 * Wraps the Umeng analytics SDK behind static helpers so the rest of the app reports usage through
 * one place. init must run first: it turns off SDK logging, starts the SDK with either the debug
 * or the release app key plus the caller's channel and phone device type, and sets the normal
 * scenario. Click counts then go through onClickEvent, using the event-ID string constants
 * declared here. Page time is tracked with onPageStart/onPageEnd for fragments and
 * onResume/onPause for activities. Nothing is stored in the class beyond those constants.
 */
package com.sdk.umeng;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟统计sdk 发布测试需要修改 APP_KEY_RELEASE，APP_KEY_DEBUG
 */

public class UMSDK {
    /**
     * 正式版Key
     */
    public static final String APP_KEY_RELEASE = "YOUR_UMENG_APP_KEY_RELEASE";
    /**
     * 测试版Key
     */
    public static final String APP_KEY_DEBUG = "YOUR_UMENG_APP_KEY_DEBUG";
    /**
     * Kept next to the app keys as a credential constant; init below does not read it.
     */
    public static final String APP_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

    //底部导航
    public static final String HOME_NAVIGATION_DESTINY = "home_navigation_destiny"; //命理
    /**
     * Bottom navigation tab events. Like every event constant below, the string value, not the
     * constant name, is the ID sent to Umeng, so changing a value starts a new event series and
     * old counts stay under the old ID.
     */
    public static final String HOME_NAVIGATION_PRAY = "home_navigation_pray"; //祈祷
    public static final String HOME_NAVIGATION_LUCKY = "home_navigation_lucky"; //幸运
    public static final String HOME_NAVIGATION_EXPERT = "home_navigation_expert"; //达人
    public static final String HOME_NAVIGATION_MESSAGE = "home_navigation_message"; //消息
    public static final String HOME_NAVIGATION_MINE = "home_navigation_mine"; //我的
    public static final String HOME_NAVIGATION_QUICK_TEST = "home_navigation_quick_test"; //一键测算

    /**
     * Guide page event for the user choosing to browse as a visitor instead of registering.
     */
    public static final String GUIDE_LOOK_AROUND = "guide_look_around";     //引导页面-游客查看
    public static final String GUIDE_REGISTER = "guide_register";   //引导页面-我要注册

    /**
     * Guide-page event; it is distinct from the home-page fortune events such as
     * HOME_FORTUNE_GO_EDIT, so the two entry points are counted apart.
     */
    public static final String GUIDE_GET_DESTINY_ANALYSIS = "guide_get_destiny_analysis";   //引导页面-获取每日运势分析
    public static final String GUIDE_CONFIRM_PERSONAL_INFORMATION = "guide_confirm_personal_information";   //引导页面-确认个人信息页面


    /**
     * Fires for the first-launch popup only, so it measures uptake of that one-time offer.
     */
    public static final String GUIDE_FIRST_LUNCH_POPUP_FREE_ANALYSIS = "guide_first_lunch_popup_free_analysis";   //第一次启动弹窗-免费获取专属运势分析

    //首页
    public static final String HOME_SEARCH = "home_search";   //首页-搜索
    /**
     * Home-page message entry, kept separate from HOME_NAVIGATION_MESSAGE (bottom tab) and
     * MINE_MESSAGE so each entry point gets its own count.
     */
    public static final String HOME_MESSAGE = "home_message";   //首页-消息
    public static final String HOME_AD = "home_ad";   //首页-广告
    public static final String HOME_FORTUNE_GO_EDIT = "home_fortune_go_edit";   //首页-每日运势分析点击马上编辑
    /**
     * Fired when a visitor who is not logged in taps the daily fortune card; HOME_FORTUNE_GO_EDIT
     * covers the logged-in case without profile data.
     */
    public static final String HOME_FORTUNE_GO_LOGIN = "home_fortune_go_login";   //首页-每日运势分析点击马上登录
    public static final String HOME_FORTUNE_SCORE = "home_fortune_score";   //首页-运势分析查看运势评分
    public static final String HOME_TODAY_RECOMMEND_GO_TEST = "home_today_recommend_go_test";   //首页-今日推荐-去测算
    public static final String HOME_TOOLS = "home_tools";   //首页-工具导航
    public static final String HOME_COLUMN_AD = "home_column_ad";   //首页-栏目广告
    public static final String HOME_BANNER_AD = "home_banner_ad";   //首页-Banner广告
    public static final String HOME_BANNER = "home_banner";   //首页-banner
    public static final String HOME_TODAY_RECOMMEND = "home_today_recommend";   //首页-今日推荐
    public static final String HOME_RECOMMEND_FORTUNETELLER = "home_recommend_fortuneteller";   //首页-推荐大师
    public static final String HOME_RECOMMEND_FORTUNETELLER_ALL = "home_recommend_fortuneteller_all";   //首页-推荐大师-查看全部
    public static final String HOME_FREE_TEST = "home_free_test";   //首页-免费测算
    public static final String HOME_EVERYDAY_KNOWLEDGE = "home_everyday_knowledge";   //首页-其它知识-文章详情
    public static final String HOME_CONSULT_ENTRANCE = "home_consult_entrance"; //首页-手机咨询入口
    /**
     * Counts refresh taps separately from HOME_EVERYDAY_KNOWLEDGE, which counts opens of an
     * article.
     */
    public static final String HOME_EVERYDAY_KNOWLEDGE_REFRESH = "home_everyday_knowledge_refresh";   //首页-其它知识-刷新
    public static final String HOME_HOT_ARTICLE = "home_hot_article";   //首页-热门文章
    public static final String HOME_HOT_ARTICLE_ALL = "home_hot_article_all";   //首页-热门文章-全部
    public static final String HOME_ALMANAC = "home_almanac";   //首页-每日黄历
    public static final String HOME_FORTUNETELLER = "home_fortuneteller";   //首页-命理大师
    public static final String HOME_FORTUNETELLER_CATEGORY = "home_fortuneteller_category";   //首页-命理大师-分类-更多
    /**
     * Home-page follow entry; MINE_CONCERN counts the same feature opened from the profile tab.
     */
    public static final String HOME_CONCERN = "home_concern"; //首页-关注

    //手机咨询
    public static final String FORTUNETELLER_LIST_SUBJECT_GROUP = "fortuneteller_list_subject_group"; //科目
    /**
     * Sort-tab events for the fortune-teller list; the popularity, price and overall tabs each
     * report their own ID.
     */
    public static final String FORTUNETELLER_LIST_TAB_POPULARITY_SORT = "fortuneteller_list_tab_popularity_sort"; //人气
    public static final String FORTUNETELLER_LIST_TAB_PRICE_SORT = "fortuneteller_list_tab_price_sort"; //价格
    public static final String FORTUNETELLER_LIST_OVERALL = "fortuneteller_list_overall"; //综合
    public static final String FORTUNETELLER_CATEGORY = "fortuneteller_category"; //分类
    public static final String FORTUNETELLER_MATCH = "fortuneteller_match"; //匹配

    //一键测算
    public static final String CALCULATION_ALL = "calculation_all";   //查看全部

    //解梦
    public static final String ONEIROMANCY_CATEGORY_OVERALL = "oneiromancy_category_overall"; //分类特色解梦
    /**
     * Dream search, counted apart from ONEIROMANCY_CATEGORY_OVERALL so category browsing and
     * free-text search can be compared.
     */
    public static final String ONEIROMANCY_SEARCH = "oneiromancy_search"; //搜索自取解梦

    //命格评测
    public static final String DESTINY_SAVE_EIGHT_TRAY = "destiny_save_eight_tray"; //命格评测-保存八字盘
    /**
     * The unlock prompt has two outcomes, edit profile or log in, and each one reports its own ID.
     */
    public static final String DESTINY_UNLOCK_GO_EDIT = "destiny_unlock_go_edit"; //命格评测-去编辑
    public static final String DESTINY_UNLOCK_GO_LOGIN = "destiny_unlock_go_login"; //命格评测-去登录
    /**
     * The remind-setting events (career and wealth) count taps on reminder settings; the *_MORE
     * constants below count "see more" taps per area.
     */
    public static final String DESTINY_CAREER_REMIND_SETTING = "destiny_career_remind_setting"; //事业提醒
    public static final String DESTINY_WEALTH_REMIND_SETTING = "destiny_wealth_remind_setting"; //财运提醒
    public static final String DESTINY_CAREER_MORE = "destiny_career_more"; //事业-查看更多运势
    public static final String DESTINY_WEALTH_MORE = "destiny_wealth_more"; //财富-查看更多运势
    public static final String DESTINY_EMOTION_MORE = "destiny_emotion_more"; //情感-查看更多运势

    //幸运评测
    public static final String LUCK_QUICK_TEST = "luck_quick_test"; //快速测试按钮
    public static final String LUCK_BANNER_AD = "luck_banner_ad"; //幸运Banner广告
    public static final String LUCK_TEXT_AD = "luck_text_ad"; //幸运文字广告
    /**
     * Luck-score prompt outcomes, parallel to the destiny unlock pair above.
     */
    public static final String LUCK_SCORE_GO_LOGIN = "luck_score_go_login"; //幸运评测-点击马上登录
    public static final String LUCK_SCORE_GO_EDIT = "luck_score_go_edit"; //幸运评测-点击马上编辑

    //快速测试
    public static final String QUICK_TEST_GATHER_QUESTION = "quick_test_gather_question"; //事情总是问
    /**
     * The two quick-test entry lists; the matching *_ID constants below are sent when a specific
     * item's analysis is opened.
     */
    public static final String QUICK_TEST_ASK_QUESTION = "quick_test_ask_question"; //你也想问

    //快速测试-你也想问分析
    public static final String QUICK_TEST_SINGLE_QUESTION = "quick_test_single_question";  //我想单独提问

    //快速测试-事情总是问分析
    public static final String QUICK_TEST_GATHER_QUESTION_ID= "quick_test_gather_question_id";  //今日运势 具体分析
    //快速测试-我想单独提问 分析
    public static final String QUICK_TEST_SINGLE_QUESTION_ID = "quick_test_single_question_id"; //我要提问 具体分析

    //祈愿树
    public static final String PRAY_BALANCE = "pray_balance"; //余额
    /**
     * Prayer-tree events for the balance, the god ranking and the blessing tree.
     */
    public static final String PRAY_INVITE_GOD = "pray_invite_god"; //拉神榜
    public static final String PRAY_GIFT_RECEIVE = "pray_gift_receive"; //祝福树
    //星座配对
    public static final String ZODIAC_PAIR_START = "zodiac_pair_start"; //点击开始配对

    //启示录
    public static final String REVELATION_SEE_OTHERS = "revelation_see_others"; //启示录-看看他们解梦结果
    public static final String REVELATION_TELL_FRIENDS = "revelation_tell_friends"; //启示录-告诉那些朋友
    /**
     * Counts taps on the H5 share option; the share itself goes through UShareManager.shareLink.
     */
    public static final String REVELATION_SHARE_H5_LINK = "revelation_share_h5_link"; //启示录-分享H5链接
    public static final String REVELATION_ASK_AGAIN = "revelation_ask_again"; //启示录-再问一次

    //我的
    public static final String MINE_CONTACT_US = "mine_contact_us"; //我的-在线客服
    public static final String MINE_SETTING = "mine_setting"; //我的-设置
    public static final String MINE_COUPON = "mine_coupon"; //我的-优惠卷
    public static final String MINE_MESSAGE = "mine_message"; //我的-消息
    public static final String MINE_RECENTLY_BROWSE = "mine_recently_browse"; //我的-最近浏览
    public static final String MINE_CONCERN = "mine_concern"; //我的-关注
    public static final String MINE_ABOUT_US = "mine_about_us"; //我的-关于我们
    public static final String MINE_SHARE = "mine_share"; //我的-分享app

    /**
     * Order-list tabs for divination orders (pending payment, in progress, awaiting review, all).
     */
    public static final String MINE_ORDER_WAIT_PAY = "mine_order_wait_pay"; //我的-我要占卜-待付款
    public static final String MINE_ORDER_ON = "mine_order_on"; //我的-我要占卜-进行中
    public static final String MINE_ORDER_WAIT_EVALUATE = "mine_order_wait_evaluate"; //我的-我要占卜-待评价
    public static final String MINE_ORDER_ALL = "mine_order_all"; //我的-我要占卜-全部

    /**
     * The constant is abbreviated QT, but the reported value spells out quick_test; reports and
     * dashboards see the value.
     */
    public static final String MINE_QT_ORDER_WAIT_PAY = "mine_quick_test_order_wait_pay"; //我的-快速测试-待付款
    public static final String MINE_QT_ORDER_ON = "mine_quick_test_order_on"; //我的-快速测试-进行中
    public static final String MINE_QT_ORDER_COMPLETE = "mine_quick_test_order_complete"; //我的-快速测试-已完成
    public static final String MINE_QT_ORDER_ALL = "mine_quick_test_order_all"; //我的-快速测试-全部

    /**
     * Unlock outcomes, by sharing or by paying, so the two unlock paths can be compared.
     */
    public static final String TRAITS_UNLOCK_SHARE = "traits_unlock_share";   //解锁-分享获取
    public static final String TRAITS_UNLOCK_PAY = "traits_unlock_pay";   //解锁-支付获取

    /**
     * Single entry event for the quick-test order page, separate from the per-tab MINE_QT_* events
     * above.
     */
    public static final String MINE_QUICK_TEST_ORDER = "mine_quick_test_order"; //我的快速测算订单


    /**
     * 初始化友盟
     *
     * @param context 应用上下文
     * @param channel 渠道号
     * @param isDebug true测试环境,false正式环境
     */
    public static void init(Context context, String channel, boolean isDebug) {
        //关闭日志输出
        UMConfigure.setLogEnabled(false);
        //第一个参数是上下文Context，第二个参数是AppKey，第三个参数是渠道名称，第四个参数是设备类型(手机或平板)第五个参数 Push推送业务的secret
        UMConfigure.init(context, isDebug ? APP_KEY_DEBUG : APP_KEY_RELEASE, channel, UMConfigure.DEVICE_TYPE_PHONE, "");

        //统计sdk 普通场景
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    /**
     * 点击事件统计
     *
     * @param context
     * @param event   事件唯一标识值
     */
    public static void onClickEvent(Context context, String event) {
        // Records one occurrence of the event ID with no label. The SDK must already have been
        // started through init.
        MobclickAgent.onEvent(context, event);
    }


    /**
     * 带参点击事件统计
     *
     * @param context
     * @param event   事件唯一标识值
     * @param value   事件的label内容，事件标签，可不填
     */
    public static void onClickEvent(Context context, String event, String value) {
        // Same as the one-argument form, but it attaches value as the event label so one ID can be
        // split by label in reports.
        MobclickAgent.onEvent(context, event, value);
    }

    /**
     * 结束
     *
     * @param context
     */
    public static void onKillProcess(Context context) {
        // Forwards to MobclickAgent.onKillProcess, which is meant to be called just before the app
        // ends its own process.
        MobclickAgent.onKillProcess(context);
    }

    /**
     * 结束页面统计
     *
     * @param fragment
     */
    public static void onPageEnd(Fragment fragment) {
        // The page name is the fragment's simple class name, so onPageStart and onPageEnd match
        // only when both receive the same fragment class (for example both report "HomeFragment").
        // Two fragment classes with the same simple name would share one page. A null fragment
        // throws NullPointerException here.
        MobclickAgent.onPageEnd(fragment.getClass().getSimpleName());
    }

    /**
     * 开始页面统计
     *
     * @param fragment
     */
    public static void onPageStart(Fragment fragment) {
        // Uses the same naming as onPageEnd; each start should be paired with an end when the
        // fragment leaves view, or the page duration is not closed.
        MobclickAgent.onPageStart(fragment.getClass().getSimpleName());
    }

    /**
     * 暂停页面统计
     *
     * @param context
     */
    public static void onPause(Context context) {
        // Pair with onResume in the same activity; pause closes the session timing that resume
        // opened.
        MobclickAgent.onPause(context);
    }

    /**
     * 继续页面统计
     *
     * @param context
     */
    public static void onResume(Context context) {
        // Usually called from an activity's onResume, with onPause called from its onPause.
        MobclickAgent.onResume(context);
    }

    /**
     * 设置场景类型
     */
    public static void setScenarioType(Context context, MobclickAgent.EScenarioType eScenarioType) {
        // Lets a caller change the scenario after startup; init has already set E_UM_NORMAL, and a
        // later call here replaces it.
        MobclickAgent.setScenarioType(context, eScenarioType);
    }
}

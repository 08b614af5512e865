/*
 * Drives the logged-in user's list screens reached from the Mine tab against the stub server. Each
 * test logs in with the preset phone, opens the tab through openMine, taps an entry, takes the
 * activity it started with startedActivity, and then waits for server data to render. The server's
 * store supplies the expected texts, such as nicknames, expert names and tip titles. The store is
 * also changed directly, so each test prepares its data before opening a screen. Rows are reached
 * by walking getParent up from a found text view, which ties these checks to the nesting depth of
 * each row's layout.
 */
package com.nc.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nc.main.ui.MainFragment;
import com.nc.nominate.ui.recommend.RecommendDetailActivity;
import com.nc.user.coupon.ui.CouponActivity;
import com.nc.user.mine.ui.MineFocusActivity;
import com.nc.user.mine.ui.MineFragment;
import com.nc.user.mine.ui.MineOrderActivity;
import com.nc.user.mine.ui.MineRecordActivity;
import com.nc.user.mine.ui.PersonalDataActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

import stub.server.Model;
import unnamed.ApiClient;
import unnamed.UserSession;

/** The logged-in user's screens of the "我的" tab: coupons, personal data, purchases, records, follows. */
@Config(qualifiers = "w360dp-h1000dp")
public class MineListsTest extends UserTestBase {

    /**
     * The decor view is the root of the whole window, so find and findContaining search the
     * toolbar as well as the content.
     */
    private View screen(android.app.Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void couponsShowTheirStateAndAUsableOneLeadsToTheTips() {
        loggedIn(PHONE);
        openMine().getView().findViewById(R.id.coupons_btn).performClick();
        idle();
        // startedActivity fails unless the next intent queued on the main activity names
        // CouponActivity, so the click above must be the start that is checked here.
        CouponActivity coupons = startedActivity(main.get(), CouponActivity.class);
        View v = screen(coupons);
        // Coupons arrive from the server on other threads, so the test polls with the looper clock
        // moving on until the used coupon's title shows; the other texts are asserted only once it
        // is there.
        waitAdvancing("the coupons", () -> find(v, "周末礼券") != null);
        assertNotNull(find(v, "新人专享券"));
        assertNotNull(find(v, "满20元可用，抵扣5元"));
        // the used one is greyed and flagged
        View used = (View) find(v, "周末礼券").getParent().getParent().getParent();
        assertEquals(View.VISIBLE, used.findViewById(R.id.coupon_flag_img).getVisibility());

        ((View) find(v, "新人专享券").getParent().getParent()).performClick();
        idle();
        assertTrue(coupons.isFinishing());
        assertTrue("tapping a coupon keeps the user logged in", UserSession.getInstance().isLogin());
        // The effect of the tap is read from the main fragment's selected tab index, because the
        // coupon screen has already finished.
        MainFragment home = (MainFragment) main.get().getSupportFragmentManager().findFragmentById(com.nc.main.R.id.container);
        assertEquals(MainFragment.NOMINATE_TAB_INDEX, home.getSelectedIndex());
    }

    @Test
    public void personalDataShowsNameAndPhone() {
        loggedIn(PHONE);
        openMine().getView().findViewById(R.id.nickname).performClick();
        idle();
        View v = screen(startedActivity(main.get(), PersonalDataActivity.class));
        // The expected nickname is read from the store rather than written out, so it follows the
        // preset data.
        assertNotNull(find(v, server.store().users.get(USER_ID).nick));
        assertNotNull(find(v, PHONE));
    }

    @Test
    public void purchasesAndAccountRecordsOfTheUser() {
        loggedIn(PHONE);
        Model.Tip tip = null;
        // Keeps the last tip in the store's list that is on sale and has a positive price, so the
        // purchase leaves a minus entry in the records; null and zero prices are skipped.
        for (Model.Tip t : server.store().data.tips) {
            if (server.store().onSale(t) && t.price != null && new BigDecimal(t.price).signum() > 0) {
                tip = t;
            }
        }
        assertNotNull(tip);
        // Buys through the app's own API client with no coupon and blocks until the server
        // answers, so the order exists before the list screen loads.
        ApiClient.getApi().buyWithCoupon(USER_ID, tip.id, null).blockingFirst();
        Model.User user = server.store().users.get(USER_ID);
        // Credits 30 directly in the store, giving a second record that shows as +30.00.
        server.store().changeBalance(user, new BigDecimal("30"), "充值", "充值30元", null);

        MineFragment mine = openMine();
        mine.getView().findViewById(R.id.recommend_v).performClick();
        idle();
        MineOrderActivity orderList = startedActivity(main.get(), MineOrderActivity.class);
        View orders = screen(orderList);
        String title = tip.title;
        // The row may show the title with other text around it, so matching is by containment, and
        // the clickable row is the title's parent.
        waitAdvancing("the bought tip", () -> findContaining(orders, title) != null);
        ((View) findContaining(orders, title).getParent()).performClick();
        idle();
        // The detail screen is started by the order list, not by the main activity, so its intent
        // is taken from orderList.
        startedActivity(orderList, RecommendDetailActivity.class);

        mine.getView().findViewById(R.id.account_detail_v).performClick();
        idle();
        View records = screen(startedActivity(main.get(), MineRecordActivity.class));
        // Records show two decimals, so a price of "18" becomes "18.00" and the expected text is
        // "-18.00"; setScale(2) with no rounding mode throws ArithmeticException for more than two
        // decimals.
        String price = new BigDecimal(tip.price).setScale(2).toPlainString();
        waitAdvancing("the records", () -> find(records, "-" + price) != null && find(records, "+30.00") != null);
        // The spending and recharge rows are told apart here only by text colour, compared as full
        // ARGB ints.
        assertEquals(0xff2cb96f, ((TextView) find(records, "-" + price)).getCurrentTextColor());
        assertEquals(0xffda2e2e, ((TextView) find(records, "+30.00")).getCurrentTextColor());
    }

    @Test
    public void followedExpertsCanBeUnfollowed() {
        loggedIn(PHONE);
        openMine();
        Model.User user = server.store().users.get(USER_ID);
        // Looks up the name of the first expert the store's user follows.
        String name = server.store().experts.get(user.followExperts.get(0)).name;
        // Opens the follow list by its route from the main activity, so startedActivity can take
        // the intent from there.
        ARouter.getInstance().build("/user/MineFocus").navigation(main.get());
        View v = screen(startedActivity(main.get(), MineFocusActivity.class));
        waitAdvancing("the followed experts", () -> find(v, name) != null);
        RecyclerView list = v.findViewById(R.id.refresh_recyclerview);
        // The count is taken after the list has loaded, so the unfollow can be checked as exactly
        // one row fewer.
        int before = list.getAdapter().getItemCount();

        // The delete control sits in the row two levels above the name text.
        View row = (View) find(v, name).getParent().getParent();
        row.findViewById(R.id.delete_layout).performClick();
        waitAdvancing("the unfollow", () -> list.getAdapter().getItemCount() == before - 1);
        // user is the store's own object, so the server-side change is visible directly; the
        // assertion expects the user to follow exactly one expert at the start.
        assertTrue(user.followExperts.isEmpty());
    }

    @Test
    public void followedExpertsShowAgainOnARecreatedScreen() {
        loggedIn(PHONE);
        openMine();
        String name = server.store().experts.get(server.store().users.get(USER_ID).followExperts.get(0)).name;
        ARouter.getInstance().build("/user/MineFocus").navigation(main.get());
        // The activity is built as an ActivityController rather than through startedActivity, so
        // that recreate can be called on it later.
        ActivityController<MineFocusActivity> focus = Robolectric.buildActivity(MineFocusActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup();
        waitAdvancing("the followed experts", () -> find(screen(focus.get()), name) != null);
        // recreate destroys and rebuilds the activity as a configuration change does, and
        // focus.get() then returns the new instance, so the list must load again.
        focus.recreate();
        waitAdvancing("the followed experts again", () -> find(screen(focus.get()), name) != null);
    }
}

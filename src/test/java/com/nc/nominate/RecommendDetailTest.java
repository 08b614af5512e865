/*
 * Covers the detail screen of a recommendation. The scenarios are buying from the list with the
 * balance, buying with a coupon, refusal when the balance is too low, rewarding a decided tip,
 * following the author with the sale countdown, and an expired unbought tip that must not keep
 * redrawing. Each test picks its tip from the test server's store by sale state, price or result,
 * then opens the detail from the list row or through RouteNavigator and opened. After waiting for
 * the detail list, it checks the visible texts and then the server's balance or coupon state.
 * Expected balances start from the preset user's 100.
 */
package com.nc.nominate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.core.bean.nominate.NominateListBean;
import com.nc.main.ui.MainActivity;
import com.nc.nominate.adapter.NominateAdapter;
import com.nc.nominate.ui.nominate.NominateFragment;
import com.nc.nominate.ui.recommend.RecommendDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import stub.server.Model;
import unnamed.ApiClient;
import unnamed.RewardDialog;
import unnamed.RouteNavigator;

/** A recommendation's detail: reading, buying with the balance or a coupon, rewarding, following. */
public class RecommendDetailTest extends NominateTestBase {

    /**
     * The detail is ready when the adapter has more than three items and more than three rows are
     * laid out.
     */
    private RecyclerView list(RecommendDetailActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor("the detail", () -> list.getAdapter().getItemCount() > 3 && list.getChildCount() > 3);
        return list;
    }

    private RecommendDetailActivity open(MainActivity main, String adviceId) {
        // opened builds the activity from the intent the navigator started, and fails if a
        // different activity was started.
        RouteNavigator.openRecommendDetail(main, adviceId);
        return opened(RecommendDetailActivity.class);
    }

    /** The last-listed tip on sale at this price (its match some days ahead), not by expert 301, whom the user follows. */
    private Model.Tip onSale(String price) {
        List<Model.Tip> tips = server.store().data.tips;
        // Scanning from the end returns the last matching tip. Skipping expert 301 means the
        // author is not yet followed, which the follow test relies on when it expects "+ 关注".
        for (int i = tips.size() - 1; i >= 0; i--) {
            Model.Tip t = tips.get(i);
            if (server.store().onSale(t) && t.price.equals(price) && !t.expert.equals("301")) {
                return t;
            }
        }
        throw new AssertionError("no tip on sale at " + price);
    }

    private Dialog confirmPay(RecyclerView list, String text) {
        // The lock image on the row showing 立即解锁 opens the pay confirmation. The latest dialog
        // must be showing and contain the given price sentence.
        click(row(list, "立即解锁").findViewById(R.id.lock_img));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(text));
        return dialog;
    }

    @Test
    public void buyingFromTheListWithTheBalanceShowsThePaidPart() {
        login();
        MainActivity main = launch(true).get();
        RecyclerView tips = page(nominateMain(main), NominateFragment.class).getView().findViewById(R.id.recyclerview);
        // the empty row shows until the tips arrive
        List<NominateListBean.Nominate> data = ((NominateAdapter) tips.getAdapter()).getDataList();
        // data is the adapter's own list, read again on each poll, so the wait ends once it has
        // filled and a row is laid out.
        waitFor("the tips", () -> !data.isEmpty() && tips.getChildCount() > 0);
        // the first tip at 8, below every coupon's threshold: paid from the balance alone
        int index = 0;
        // The loop assumes a tip priced "8" is among the loaded data.
        while (!data.get(index).price.equals("8")) {
            index++;
        }
        NominateListBean.Nominate tip = data.get(index);
        // Scrolling binds the row, since findViewHolderForAdapterPosition returns null for a
        // position with no bound holder.
        tips.scrollToPosition(index);
        idle();
        View row = tips.findViewHolderForAdapterPosition(index).itemView;
        click(row.findViewById(R.id.nominate_area));
        RecommendDetailActivity activity = opened(RecommendDetailActivity.class);
        RecyclerView list = list(activity);
        List<String> before = texts(list);
        Model.Tip stored = server.store().tips.get(tip.adviceid);
        // Before paying, the summary shows and the paid part does not.
        assertTrue(before.toString(), before.contains(stored.summary) && !before.contains(stored.paid));
        assertTrue(before.toString(), before.contains("8红钻") && before.contains("距停售 "));

        click(confirmPay(list, "您将支付8红钻查看推荐详情").findViewById(R.id.confirm_dialog_confirm));
        waitFor("the purchase", () -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the paid part", () -> texts(list).contains(stored.paid));
        assertFalse(texts(list).contains("立即解锁"));
        // 100 - 8 leaves "92.00".
        assertEquals("92.00", server.balance(USER));
    }

    @Test
    public void buyingWithACouponPaysLessAndUsesTheCoupon() {
        login();
        MainActivity main = launch(true).get();
        Model.Tip tip = onSale("28");
        RecyclerView list = list(open(main, tip.id));
        // the best usable coupon, 新人专享券 (8 off from 10), is applied
        List<String> shown = texts(list);
        // Price 28 with 8 off shows 20红钻 as the price to pay.
        assertTrue(shown.toString(), shown.contains("28红钻") && shown.contains("20红钻") && shown.contains("已使用优惠券"));

        click(confirmPay(list, "您将支付20红钻查看推荐详情").findViewById(R.id.confirm_dialog_confirm));
        waitFor("the paid part", () -> texts(list).contains(tip.paid));
        // 100 - 20 leaves "80.00".
        assertEquals("80.00", server.balance(USER));
        // Coupon 90001 is looked up across every user's coupons and must no longer be usable after
        // the purchase.
        for (Model.User u : server.store().data.users) {
            for (Model.UserCoupon c : u.coupons) {
                if (c.id.equals("90001")) {
                    assertFalse(server.store().couponUsable(c));
                }
            }
        }
    }

    @Test
    public void tooLittleBalanceIsRefusedAndNothingUnlocks() {
        login();
        // A balance of 5 is below the price of 8.
        server.setBalance(USER, "5");
        MainActivity main = launch(true).get();
        Model.Tip tip = onSale("8");
        RecyclerView list = list(open(main, tip.id));
        click(confirmPay(list, "您将支付8红钻查看推荐详情").findViewById(R.id.confirm_dialog_confirm));
        waitFor("the refusal", () -> "操作失败，请稍后再试~".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts(list).contains(tip.paid));
        // The refusal leaves the balance at "5.00".
        assertEquals("5.00", server.balance(USER));
    }

    @Test
    public void aDecidedTipIsRewardedFromTheBalance() {
        login();
        MainActivity main = launch(true).get();
        Model.Tip hit = null;
        // The loop keeps the last paid tip whose store result is "5".
        for (Model.Tip t : server.store().data.tips) {
            if ("5".equals(server.store().tipResult(t)) && new BigDecimal(t.price).signum() > 0) {
                hit = t;
            }
        }
        RecyclerView list = list(open(main, hit.id));
        List<String> shown = texts(list);
        // its sale has ended: no countdown, the sell-end tip; rewarding instead of buying
        assertTrue(shown.toString(), shown.contains("该推荐已停止销售") && shown.contains("打赏")
                && shown.contains("已有0人打赏过") && !shown.contains("立即解锁"));

        click(textView(list, "打赏"));
        RewardDialog dialog = (RewardDialog) ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        RecyclerView amounts = root.findViewById(R.id.reward_money_list);
        // The first three reward amounts offered are 2, 6 and 18.
        assertEquals(List.of("2", "6", "18"), texts(amounts).subList(0, 3));
        // The click goes to the amount item, the parent of the "18" text.
        click((View) textView(amounts, "18").getParent());
        click(root.findViewById(R.id.reward_confirm));
        waitFor("the reward", () -> "打赏成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the reward count", () -> texts(list).contains("已有1人打赏过"));
        // 100 - 18 leaves "82.00".
        assertEquals("82.00", server.balance(USER));
    }

    @Test
    public void followingTheAuthorAndTheCountdown() {
        login();
        MainActivity main = launch(true).get();
        Model.Tip tip = onSale("28");
        RecommendDetailActivity activity = open(main, tip.id);
        RecyclerView list = list(activity);
        TextView concern = list.getChildAt(0).findViewById(R.id.concern);
        // The tip's author starts out not followed by this user.
        assertEquals("+ 关注", concern.getText().toString());
        click(concern);
        waitFor("the follow", () -> "已关注".equals(((TextView) list.getChildAt(0).findViewById(R.id.concern)).getText().toString()));
        // The follow is confirmed on the server, not only on screen.
        assertTrue(ApiClient.getApi().isFollowing(USER, tip.expert).blockingFirst().data);

        // hours, minutes and seconds to the first match's kick-off
        View countdown = row(list, "距停售");
        String hms = texts(countdown).toString();
        // The countdown's texts are joined by List.toString. An all-zero countdown is rejected,
        // since the tip's match is some days ahead.
        assertFalse(hms, hms.equals("[距停售 , 00,  : , 00,  : , 00]"));
    }

    @Test
    public void anExpiredUnboughtTipIsNotReloadedOverAndOver() {
        MainActivity main = launch(true).get();
        Model.Tip hit = null;
        for (Model.Tip t : server.store().data.tips) {
            // With no login, the last paid tip that is not on sale is also unbought.
            if (!server.store().onSale(t) && new BigDecimal(t.price).signum() > 0) {
                hit = t;
            }
        }
        RecyclerView list = list(open(main, hit.id));
        int[] changes = {0};
        // Only whole-data onChanged notifications are counted, not item-range ones.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // The main looper is run repeatedly for a second of wall-clock time, so any repeated
        // reload in that window would notify the observer.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            idle();
        }
        assertEquals(0, changes[0]);
        assertTrue(texts(list).contains("该推荐已停止销售"));
    }
}

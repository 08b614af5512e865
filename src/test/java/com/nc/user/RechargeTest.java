/*
 * Follows one recharge from the Mine tab's charge button through the account centre to the Alipay
 * web page and back. The test picks an amount, lets the app create an order on the server, and
 * feeds the page's payment link to the web view client. No payment is made, so the pay page ends
 * cancelled, and its result is handed back to the account centre by hand, as the system would
 * deliver it. The order must stay unpaid and the balance unchanged.
 */
package com.nc.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nc.user.account.AccountCenterActivity;
import com.nc.user.mine.ui.MineFragment;
import com.nc.user.pay.AlipayH5Activity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.Store;

/** The recharge centre and paying through Alipay's H5 page, which the billing stand-in leaves unpaid. */
@Config(qualifiers = "w360dp-h1000dp")
public class RechargeTest extends UserTestBase {

    /**
     * Depth-first search for the first WebView under a view, used because the pay page's web view
     * is not looked up by id; it returns null when there is none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void orderPaidThroughAlipayStaysUnpaidAndTheBalanceUnchanged() {
        loggedIn(PHONE);
        MineFragment mine = openMine();
        mine.getView().findViewById(R.id.charge).performClick();
        idle();
        AccountCenterActivity account = startedActivity(main.get(), AccountCenterActivity.class);
        View screen = account.getWindow().getDecorView();
        // Amounts and pay ways both load from the server, so the test waits for both groups.
        waitFor("the money options and pay ways", () -> find(screen, "18元") != null && find(screen, "微信支付") != null);
        assertNotNull(find(screen, "支付宝"));
        // The header shows the preset user's balance before any charge.
        assertTrue(((android.widget.TextView) screen.findViewById(R.id.balance)).getText().toString().contains("100.00"));

        // a second tap deselects the amount
        for (int taps = 0; taps < 3; taps++) {
            ((View) find(screen, "18元").getParent()).performClick();
            idle();
            // The taps select, deselect and then select again: after the second tap nothing is
            // chosen, so the charge is refused with a toast, and the third tap selects 18 again
            // for the real charge.
            if (taps == 1) {
                screen.findViewById(R.id.charge).performClick();
                idle();
                assertEquals("请选择充值金额", toast());
            }
        }
        screen.findViewById(R.id.charge).performClick();
        // Waiting for exactly one order also shows that the refused charge created none.
        waitFor("the order", () -> server.store().orders.size() == 1);
        Store.Order order = server.store().orders.get(0);
        assertEquals("18.00", order.money);
        // No pay way was tapped, so this checks the preselected one.
        assertEquals("alipay", order.payWay);

        // peek leaves the intent queued so startedActivity below can still take it, while
        // payIntent is kept for handing the result back.
        waitFor("the pay page", () -> shadowOf(account).peekNextStartedActivity() != null);
        Intent payIntent = shadowOf(account).peekNextStartedActivity();
        AlipayH5Activity pay = startedActivity(account, AlipayH5Activity.class);
        WebView web = webView(pay.getWindow().getDecorView());
        ShadowWebView shadowWeb = shadowOf(web);
        // The pay page is loaded as HTML data, and its first href is the address it moves on to.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(shadowWeb.getLastLoadDataWithBaseURL().data);
        assertTrue(link.find());
        // the page goes on to the order's Alipay address, which the Alipay SDK takes over
        shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        // The SDK's answer ends the page, and with no payment made it reports a cancel.
        waitFor("the Alipay answer", pay::isFinishing);
        assertEquals("支付取消", toast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());

        // Robolectric does not pass results between activities by itself, so the pay page's result
        // code and intent are delivered to the account centre together with the original intent.
        shadowOf(account).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        idle();
        assertEquals("充值失败", toast());
        assertFalse(order.paid);
        // Read back from the server, the balance is still the preset 100.00.
        assertEquals("100.00", server.balance(USER_ID));
    }
}

/*
 * Robolectric tests that read back what MobclickAgent, UMConfigure and JPushInterface recorded.
 * They check the page start and end events while the main screen runs. They also check that both
 * SDKs start only after the user agrees in the consent dialog, and that the push channel exists
 * before that.
 */
package com.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import com.nc.main.ui.MainActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import cn.jpush.android.api.JPushInterface;
import unnamed.PushManager;

/** Page analytics through Umeng and push through JPush: what the app reports to its SDKs' stand-ins. */
public class SdkTest extends ServicesTestBase {

    private static List<String> pagesSince(int from) {
        List<String> events = MobclickAgent.getPageEvents();
        // Returns only the events recorded after the given count, so events from earlier tests are
        // left out.
        return events.subList(from, events.size());
    }

    @Test
    public void eachShownPageIsReportedToAnalytics() {
        int before = MobclickAgent.getPageEvents().size();
        ActivityController<MainActivity> controller = launch(true);
        assertTrue(pagesSince(before).contains("start:MainFragment"));

        // Pausing the activity ends the page, so its end event must be the last one recorded.
        controller.pause();
        List<String> pages = pagesSince(before);
        assertEquals("end:MainFragment", pages.get(pages.size() - 1));
    }

    @Test
    public void theSdksStartOnceTheUserAgrees() {
        MainActivity main = launch(false).get();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The push channel exists even before the user agrees.
        assertNotNull(notifications.getNotificationChannel(PushManager.CHANNEL_ID));

        // Agreeing in the consent dialog starts both SDKs, with Umeng on the channel checked
        // below.
        showingDialogWith(com.nc.main.R.id.confirm_btn).findViewById(com.nc.main.R.id.confirm_btn).performClick();
        assertTrue(JPushInterface.isInited());
        assertTrue(UMConfigure.isInit());
        assertEquals("lqandroid", UMConfigure.getChannel());
    }
}

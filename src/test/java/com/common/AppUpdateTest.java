/*
 * Robolectric tests that drive the update flow from launch to install. The server is told which
 * version to offer, and the tests act on the update dialog. They then check the toast, the
 * notification, the started install screen and the state of AppUpdateService. The @Before method
 * creates the service and registers its binder, so the app's bind lands on this same instance and
 * its shadow can be asked whether it stopped. Helpers poll with waitFor because the version check
 * and the download finish later than the action that starts them.
 */
package com.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.common.app.AppInstallActivity;
import com.common.app.aidl.AppUpdateService;
import com.component.tablayout.TabLayout;
import com.nc.main.ui.MainActivity;
import com.nc.main.ui.MainFragment;
import com.nc.user.settings.ui.SettingsActivity;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The update check at start and from the settings' 检查更新, the dialog, the download in
 * AppUpdateService and the install.
 */
public class AppUpdateTest extends ServicesTestBase {
    /**
     * The Robolectric application; its shadow records started activities and the service
     * registered for binding.
     */
    private Application app;
    /**
     * The one service instance the app binds to, kept so each test can read its shadow after the
     * flow ends.
     */
    private AppUpdateService service;

    /** The system creates the update service when the app binds it. */
    @Before
    public void serviceOnBind() {
        app = RuntimeEnvironment.getApplication();
        // create() runs the service's onCreate before onBind is called on it below.
        service = Robolectric.buildService(AppUpdateService.class).create().get();
        // With this registration, a bind to this component gets this instance's binder, so the app
        // and the test work with one service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppUpdateService.class),
                service.onBind(new Intent(app, AppUpdateService.class)));
    }

    private Dialog updateDialog() {
        // Polls until a showing dialog holds the update title, then looks it up again, since the
        // condition lambda cannot hand back the dialog it found.
        waitFor("the update dialog", () -> showingDialogWith(R.id.update_title) != null);
        return showingDialogWith(R.id.update_title);
    }

    private String notificationText() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted under id 1; a null here would throw when its extras are
        // read.
        Notification notification = shadowOf(manager).getNotification(1);
        // String.valueOf turns a missing text into "null" instead of throwing, so a wrong
        // notification fails as a plain mismatch.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        server.setAppVersion("1.2.0");
        launch(true);
        Dialog dialog = updateDialog();
        assertEquals("发现新版本 V1.2.0", text(dialog, R.id.update_title));
        assertTrue(text(dialog, R.id.update_content).contains("修复已知问题"));

        // Confirming an update that is not forced closes the dialog and leaves the download to the
        // service, announced by a toast.
        dialog.findViewById(R.id.update_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("正在后台下载新版本", ShadowToast.getTextOfLatestToast());
        // The install screen starts only after the download ends, so its intent marks the end;
        // peek leaves the intent queued for getNextStartedActivity below.
        waitFor("the install screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("下载完成，请安装", notificationText());

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AppInstallActivity.class.getName(), started.getComponent().getClassName());
        // setup() takes the install activity through create, start and resume, where it asks the
        // system installer for a result.
        AppInstallActivity installer = Robolectric.buildActivity(AppInstallActivity.class, started).setup().get();
        ShadowActivity.IntentForResult install = shadowOf(installer).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, install.intent.getAction());
        assertEquals("application/vnd.android.package-archive", install.intent.getType());
        // The APK is handed over through the app's FileProvider under update/, the same path as
        // the cache file compared below.
        assertEquals("content://com.nc.xrsport.fileprovider/update/app-release.apk", install.intent.getData().toString());
        // The downloaded bytes must equal what the server serves at the same path, so a cut-short
        // or wrong download fails here.
        assertArrayEquals(fetch(server.baseUrl() + "update/app-release.apk"),
                read(new FileInputStream(new File(app.getCacheDir(), "update/app-release.apk"))));

        // Answering the installer with RESULT_OK is what ends the flow.
        shadowOf(installer).receiveResult(install.intent, Activity.RESULT_OK, null);
        // Runs the posted work so the service and the activity react before the checks.
        idle();
        // the install is over: the service takes its notification away and stops
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(installer.isFinishing());
    }

    @Test
    public void aForcedUpdateKeepsItsDialogAndOffersTheInstallAgain() {
        // The second argument marks this version as forced.
        server.setAppVersion("1.1.1", true);
        launch(true);
        Dialog dialog = updateDialog();
        // A forced update hides its cancel button, so the dialog cannot be dismissed.
        assertEquals(View.GONE, dialog.findViewById(R.id.update_cancel).getVisibility());

        dialog.findViewById(R.id.update_confirm).performClick();
        // Unlike the optional path, the dialog stays open and shows a progress bar during the
        // download.
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_progress).getVisibility());
        // The confirm button's text changes once the download is done, so polling on it waits for
        // the download.
        waitFor("the download", () -> text(dialog, R.id.update_confirm).equals("立即安装"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_buttons).getVisibility());
        // The install screen was started once by itself when the download finished.
        assertEquals(AppInstallActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A second tap must start the install screen again, with the forced flag set in its
        // extras.
        dialog.findViewById(R.id.update_confirm).performClick();
        Intent again = shadowOf(app).getNextStartedActivity();
        assertNotNull(again);
        assertTrue(again.getBooleanExtra("extra_install_force", false));
    }

    @Test
    public void aFailedDownloadSaysSoAndStopsTheService() {
        server.setAppVersion("2.0", true);
        launch(true);
        Dialog dialog = updateDialog();
        // Stopping the server only after the dialog is shown makes the download fail, not the
        // version check.
        server.stop();
        dialog.findViewById(R.id.update_confirm).performClick();

        waitFor("the failure", () -> "下载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the dialog puts its buttons back in place of the progress bar.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_buttons).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.update_progress).getVisibility());
        // The service stops itself after a failed download, as it does after an install.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void theSettingsCheckSaysWhenTheServerCannotBeAsked() {
        MainActivity main = launch(true).get();
        // The main fragment sits in the container, and its navigation tabs lead to the Mine page
        // with the settings entry.
        MainFragment home = (MainFragment) main.getSupportFragmentManager().findFragmentById(com.nc.main.R.id.container);
        TabLayout tabs = home.getView().findViewById(com.nc.main.R.id.navigation);
        tabs.getTabAt(MainFragment.MINE_TAB_INDEX).view.performClick();
        // Lets the tab switch commit its child fragment before that fragment is looked up by tag.
        idle();
        home.getChildFragmentManager().findFragmentByTag(MainFragment.fragmentTag(MainFragment.MINE_TAB_INDEX))
                .getView().findViewById(com.nc.user.R.id.setting_v).performClick();
        SettingsActivity settings = startedActivity(main, SettingsActivity.class);

        // The server is stopped before the tap, so the version request itself fails.
        server.stop();
        settings.findViewById(com.nc.user.R.id.check_update).performClick();
        waitFor("the failed check", () -> "检查更新失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // A failed check must not leave an update dialog showing.
        assertNull(showingDialogWith(R.id.update_title));
    }
}

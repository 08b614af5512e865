package com.nc.xrsport;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.common.CommonApplication;
import com.nc.main.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;
import java.nio.channels.FileChannel;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;
import unnamed.SharedPrefs;

/**
 * Runs the app as a user does: the server stand-in on the port of the app's server setting (a fresh one for each
 * test), the Application from the manifest, and MainActivity from the launcher. One test JVM at a time holds the port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static FileChannel portLock;
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        if (portLock == null) {
            portLock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "xrsport-stub-server.lock"),
                    StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            portLock.lock();
        }
        URI serverUrl = URI.create(RuntimeEnvironment.getApplication().getString(R.string.server_url));
        server = StubServer.start(serverUrl.getPort());
        // the device's own line: the preset user's number, which the one-key login logs in
        setDeviceNumber("13800138000");
    }

    /** The number of the device's line (null: the device gives none). */
    protected static void setDeviceNumber(String number) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setLine1Number(number);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Starts the app from its launcher; when agreed is true, as a start after consent was given (the flag stored and
     * the SDKs started, as CommonApplication does then).
     */
    protected ActivityController<MainActivity> launch(boolean agreed) {
        if (agreed) {
            SharedPrefs.getInstance().putBoolean("KeyHasAgreeAppStart", true);
            ((CommonApplication) RuntimeEnvironment.getApplication()).initSdks();
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /** Builds and shows the activity that the given one started last, as the system would. */
    protected <T extends Activity> T startedActivity(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Builds the activity of this type that the app started last (the SDK pages start from the application). */
    protected static <T extends Activity> T startedFromApp(Class<T> type) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("expected " + type.getSimpleName() + " to start", intent);
        } while (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()));
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the server calls answer on real threads), or fails after 10 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

/*
 * Runs app updates as a bound foreground service. onCreate puts the service in the foreground with
 * the notification from MessageCallback, then creates an UpdateBinder and registers itself on it
 * as a listener; onBind hands that binder to clients. The UpdateListener callbacks pass download
 * start, progress, completion and install finish on to the notification, and a completed download
 * also opens AppInstallActivity. onStopService leaves the foreground and stops the service, after
 * which onDestroy unregisters from the binder and cancels the notification.
 */
package com.common.app.aidl;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.common.app.AppInstallActivity;

import unnamed.UpdateListener;
import unnamed.UpdateBinder;
import unnamed.MessageCallback;

public class AppUpdateService extends Service implements UpdateListener {

    /**
     * Passed both to startForeground and to the MessageCallback constructor, so both refer to one
     * notification id.
     */
    private static final int NOTIFICATION_ID = 1;

    private UpdateBinder updateHelper = null;

    public MessageCallback notificationHelper = null;

    /**
     * BIND_AUTO_CREATE creates the service if it is not running, so binding alone triggers
     * onCreate and its foreground start; unbind must get the same connection, since both go
     * through the application context.
     */
    public static void bind(Context context, ServiceConnection connection) {
        Intent intent = new Intent(context.getApplicationContext(), AppUpdateService.class);
        context.getApplicationContext().bindService(intent, connection, BIND_AUTO_CREATE);
    }

    private void startInstallActivity(String filePath, boolean forceInstall) {
        AppInstallActivity.start(this, filePath, forceInstall);
    }

    /**
     * Created lazily, but only onCreate calls this, so every other callback null-checks the field
     * instead.
     */
    private MessageCallback getNotificationHelper() {
        if (notificationHelper == null) {
            notificationHelper = new MessageCallback(this, NOTIFICATION_ID);
        }
        return notificationHelper;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), AppUpdateService.class);
        // started both as a foreground service and as a plain service
        ContextCompat.startForegroundService(context.getApplicationContext(), intent);
        context.getApplicationContext().startService(intent);
    }

    public static void stop(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), AppUpdateService.class);
        context.getApplicationContext().getApplicationContext().stopService(intent);
    }

    public static void unbind(Context context, ServiceConnection connection) {
        context.getApplicationContext().getApplicationContext().unbindService(connection);
    }

    /**
     * The notification is marked complete before the install screen opens; forceInstall is passed
     * through unchanged.
     */
    @Override
    public void installApk(String filePath, boolean forceInstall) {
        if (notificationHelper != null) {
            notificationHelper.onDownloadComplete();
        }
        startInstallActivity(filePath, forceInstall);
    }

    @Override
    public void onDownloadProgress(int progress) {
        if (notificationHelper != null) {
            notificationHelper.updateProgress(progress);
        }
    }

    @Override
    public void onDownloadStart() {
        if (notificationHelper != null) {
            notificationHelper.onDownloadStart();
        }
    }

    @Override
    public void onInstallFinish() {
        if (notificationHelper != null) {
            notificationHelper.onInstallFinish();
        }
    }

    /**
     * stopForeground(true) also removes the notification, and stopSelf ends the service only once
     * no client is still bound.
     */
    @Override
    public void onStopService() {
        stopForeground(true);
        stopSelf();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return updateHelper;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForeground(NOTIFICATION_ID, getNotificationHelper().getNotification());
        updateHelper = new UpdateBinder(this);
        updateHelper.addListener(this);
    }

    @Override
    public void onDestroy() {
        // The listener is removed before the reference is cleared, so the binder stops calling
        // back into a destroyed service.
        updateHelper.removeListener(this);
        updateHelper = null;
        if (notificationHelper != null) {
            notificationHelper.cancel();
            notificationHelper = null;
        }

        stopForeground(true);

        super.onDestroy();
    }

    /**
     * The notification is cancelled, but the helper is kept, so later progress callbacks still
     * reach it.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        if (notificationHelper != null) {
            notificationHelper.cancel();
        }
    }

}

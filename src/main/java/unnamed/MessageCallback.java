/*
 * Keeps one NotificationCompat.Builder and changes it in place at each stage, then reposts it
 * under the same id, so each call replaces the shown notification instead of adding one. The
 * constructor must run first: on Android O and later it creates the low-importance channel before
 * the builder refers to it. getNotification builds from the current builder state without posting
 * it. cancel removes whatever was last posted under the id.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * The notification of the app-update service (AppUpdateService): one notification, under the id
 * the service gives, that shows the download starting, its progress, the finished download and
 * the finished install.
 */
public class MessageCallback {
    private static final String CHANNEL_ID = "app_update";

    private final int notificationId;
    private final NotificationManagerCompat manager;
    private final NotificationCompat.Builder builder;

    public MessageCallback(Service service, int notificationId) {
        this.notificationId = notificationId;
        this.manager = NotificationManagerCompat.from(service);
        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // does not fail, so making a new instance repeatedly is fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_LOW));
        }
        // setOnlyAlertOnce keeps the many progress reposts silent after the first alert.
        // setOngoing stops the user from swiping the notification away while a download runs.
        builder = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("应用更新")
                .setContentText("准备下载")
                .setOnlyAlertOnce(true)
                .setOngoing(true);
    }

    public Notification getNotification() {
        return builder.build();
    }

    public void onDownloadStart() {
        // A determinate bar with a maximum of 100 starts at 0, matching the 0 to 100 scale of
        // updateProgress.
        builder.setContentText("正在下载新版本").setProgress(100, 0, false);
        notifyNow();
    }

    /** @param progress 0 to 100 */
    public void updateProgress(int progress) {
        // With a progress of 42, for example, the text ends in "42%" and the bar sits at 42 of
        // 100. Values are not clamped, so the caller must keep them in range.
        builder.setContentText("正在下载新版本 " + progress + "%").setProgress(100, progress, false);
        notifyNow();
    }

    public void onDownloadComplete() {
        // A maximum of 0 removes the bar. Turning off ongoing lets the user dismiss the finished
        // notification.
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentText("下载完成，请安装")
                .setProgress(0, 0, false)
                .setOngoing(false);
        notifyNow();
    }

    public void onInstallFinish() {
        // Only the text changes here, so the icon and bar stay as the earlier calls left them.
        builder.setContentText("安装完成").setOngoing(false);
        notifyNow();
    }

    public void cancel() {
        manager.cancel(notificationId);
    }

    private void notifyNow() {
        // Reusing notificationId makes the system replace the previous notification.
        manager.notify(notificationId, builder.build());
    }
}

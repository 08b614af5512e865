package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The binder of AppUpdateService, handed to the screens that bind it: downloads the update file
 * into the app's cache (update/) on an io thread and tells its listeners, on the main thread, the
 * start, the progress and the finished file; the install screen reports the end of the install.
 * A failed download ends with onStopService and no file.
 */
public class UpdateBinder extends Binder {
    private final Context context;
    private final List<UpdateListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private boolean downloading;

    public UpdateBinder(Context context) {
        this.context = context.getApplicationContext();
    }

    public void addListener(UpdateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(UpdateListener listener) {
        listeners.remove(listener);
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * Starts the download of url unless one runs already.
     *
     * @param forceInstall passed on with the file: the update may not be skipped
     */
    public void download(final String url, final boolean forceInstall) {
        if (downloading) {
            return;
        }
        downloading = true;
        for (UpdateListener listener : new ArrayList<>(listeners)) {
            listener.onDownloadStart();
        }
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                final File file = fetch(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        downloading = false;
                        for (UpdateListener listener : new ArrayList<>(listeners)) {
                            if (file != null) {
                                listener.installApk(file.getAbsolutePath(), forceInstall);
                            } else {
                                listener.onStopService();
                            }
                        }
                    }
                });
            }
        });
    }

    /** The install screen is done with the file; the service may stop. */
    public void onInstallFinish() {
        for (UpdateListener listener : new ArrayList<>(listeners)) {
            listener.onInstallFinish();
            listener.onStopService();
        }
    }

    /** The downloaded file, or null when the download failed. */
    private File fetch(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        File dir = new File(context.getCacheDir(), "update");
        File file = new File(dir, TextUtils.isEmpty(name) ? "update.apk" : name);
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null || (!dir.isDirectory() && !dir.mkdirs())) {
                return null;
            }
            long total = body.contentLength();
            long read = 0;
            int lastProgress = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    int progress = total > 0 ? (int) (read * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        postProgress(progress);
                    }
                }
            }
            if (lastProgress != 100) {
                postProgress(100);
            }
            return file;
        } catch (IOException | IllegalArgumentException e) {
            Logger.log("update download failed: " + e);
            file.delete();
            return null;
        }
    }

    private void postProgress(final int progress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (UpdateListener listener : new ArrayList<>(listeners)) {
                    listener.onDownloadProgress(progress);
                }
            }
        });
    }
}

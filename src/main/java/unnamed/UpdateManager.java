package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.common.R;
import com.common.app.AppInstallActivity;
import com.common.app.aidl.AppUpdateService;
import com.common.dialog.BaseDialog;
import com.core.bean.app.AppVersion;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * App update: asks the server for its newest version (app/version), lets AppVersion decide whether
 * it is newer than the installed one and then shows the update dialog. 立即更新 starts the download
 * in AppUpdateService (bound here): an optional update goes on in the background under the
 * service's notification; a forced one keeps the dialog, with its progress, until the file is
 * handed to the installer. start() runs silently at app start; checkUpdate() is the user's own
 * check and tells its UpdateCallback the result or the error.
 */
public class UpdateManager {
    private final FragmentActivity activity;
    private final UpdateCallback callback;
    private final AppVersion version;
    private Disposable request;
    private BaseDialog dialog;
    private ProgressBar progressView;
    private View buttonsView;
    private TextView confirmView;
    private UpdateBinder binder;
    private ServiceConnection connection;
    private String downloadedFile;

    private final UpdateListener downloadListener = new UpdateListener() {
        @Override
        public void onDownloadStart() {
            downloadedFile = null;
        }

        @Override
        public void onDownloadProgress(int progress) {
            if (progressView != null) {
                progressView.setProgress(progress);
            }
        }

        @Override
        public void installApk(String filePath, boolean forceInstall) {
            downloadedFile = filePath;
            if (dialog != null && dialog.isShowing()) {
                // A forced update stays here: the user can open the installer again.
                confirmView.setText("立即安装");
                buttonsView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onInstallFinish() {
        }

        @Override
        public void onStopService() {
            if (downloadedFile == null) {
                ToastUtil.show("下载失败，请稍后重试");
                if (dialog != null && dialog.isShowing()) {
                    buttonsView.setVisibility(View.VISIBLE);
                    progressView.setVisibility(View.GONE);
                }
            }
        }
    };

    public UpdateManager(FragmentActivity activity, ToastUtil toastUtil, UpdateCallback callback) {
        this(activity, toastUtil, callback, null);
    }

    /**
     * @param toastUtil the app's toast helper (its messages go through ToastUtil.show)
     * @param callback  hears the result of checkUpdate; may be null
     * @param version  a version answer already at hand; null asks the server
     */
    public UpdateManager(FragmentActivity activity, ToastUtil toastUtil, UpdateCallback callback, AppVersion version) {
        this.activity = activity;
        this.callback = callback;
        this.version = version;
    }

    /** The check at app start: only a newer version shows anything (the dialog). */
    public void start() {
        if (version != null && version.data != null) {
            onVersion(version);
        } else {
            requestVersion();
        }
    }

    /** The user's check: the callback hears the answer or the error; a newer version shows the dialog. */
    public void checkUpdate() {
        requestVersion();
    }

    /** Stops a pending check, closes the dialog and lets go of the update service; a download goes on. */
    public void release() {
        if (request != null) {
            request.dispose();
            request = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (binder != null) {
            binder.removeListener(downloadListener);
            binder = null;
        }
        if (connection != null) {
            AppUpdateService.unbind(activity, connection);
            connection = null;
        }
    }

    private void requestVersion() {
        if (request != null) {
            request.dispose();
        }
        ApiClient.getApi().checkVersion(AppInfo.getUmengKey(), getVersionCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AppVersion>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        request = d;
                    }

                    @Override
                    public void onSuccess(AppVersion value) {
                        onVersion(value);
                    }

                    @Override
                    public void onFailure(AppVersion value) {
                        onCheckError();
                    }

                    @Override
                    public void onError(Exception e) {
                        onCheckError();
                    }
                });
    }

    private int getVersionCode() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void onVersion(AppVersion value) {
        if (activity.isFinishing()) {
            return;
        }
        UpdateInfo info = new UpdateInfo(value.data);
        if (callback != null) {
            callback.onUpdateCheckResult(info);
        }
        if (info.isUpdateAvailable(activity)) {
            showUpdateDialog(value.data);
        }
    }

    private void onCheckError() {
        if (callback != null && !activity.isFinishing()) {
            callback.onUpdateCheckError();
        }
    }

    private void showUpdateDialog(final AppVersion.DataBean data) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        final boolean force = data.isForceUpdate();
        dialog = new BaseDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.common_dialog_app_update, null, false);
        dialog.setContentView(view);
        dialog.setCancelable(!force);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) view.findViewById(R.id.update_title)).setText("发现新版本 V" + data.getVersion());
        ((TextView) view.findViewById(R.id.update_content)).setText(data.getContent());
        progressView = view.findViewById(R.id.update_progress);
        buttonsView = view.findViewById(R.id.update_buttons);
        confirmView = view.findViewById(R.id.update_confirm);
        View cancelView = view.findViewById(R.id.update_cancel);
        cancelView.setVisibility(force ? View.GONE : View.VISIBLE);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadedFile != null) {
                    AppInstallActivity.start(activity, downloadedFile, force);
                    return;
                }
                if (force) {
                    buttonsView.setVisibility(View.GONE);
                    progressView.setProgress(0);
                    progressView.setVisibility(View.VISIBLE);
                } else {
                    dialog.dismiss();
                    ToastUtil.show("正在后台下载新版本");
                }
                download(resolveUrl(data.getDownloadUrl()), force);
            }
        });
        dialog.show();
    }

    /** A path the server gives relative to itself is read against the server address. */
    private static String resolveUrl(String url) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        return ApiClient.getInstance().getServerUrl() + url;
    }

    private void download(final String url, final boolean force) {
        if (binder != null) {
            binder.download(url, force);
            return;
        }
        AppUpdateService.start(activity);
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder = (UpdateBinder) service;
                binder.addListener(downloadListener);
                binder.download(url, force);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                binder = null;
            }
        };
        AppUpdateService.bind(activity, connection);
    }
}

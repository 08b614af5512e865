/*
 * Builds a content URI for the update file through the app's FileProvider and launches the
 * installer for a result. Both a returned result and a missing installer go through onInstallEnd.
 * onInstallEnd tells the update service through a one-shot bind, then closes this screen or, for a
 * forced update, the activities below it with the same affinity.
 */
package com.common.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.content.FileProvider;

import com.common.app.aidl.AppUpdateService;

import java.io.File;

import unnamed.ToastUtil;
import unnamed.UpdateBinder;

/**
 * Hands a downloaded update file to the system installer. When the installer returns, the update
 * service hears that the install is over (its notification says so and it stops). After a forced
 * update the old version may not go on: the app's screens close.
 */
public class AppInstallActivity extends Activity {
    private static final String EXTRA_FILE_PATH = "extra_install_file_path";
    private static final String EXTRA_FORCE_INSTALL = "extra_install_force";
    private static final int REQUEST_INSTALL = 1;

    public static void start(Context context, String filePath, boolean forceInstall) {
        Intent intent = new Intent(context, AppInstallActivity.class);
        intent.putExtra(EXTRA_FILE_PATH, filePath);
        intent.putExtra(EXTRA_FORCE_INSTALL, forceInstall);
        // NEW_TASK lets callers start this from a non-activity context such as a service or the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // After recreation the installer is not launched again; its pending result still
            // arrives in onActivityResult.
            return;
        }
        File file = new File(getIntent().getStringExtra(EXTRA_FILE_PATH));
        // The authority must match the provider declared for the package plus ".fileprovider". A
        // file outside the provider's configured paths makes getUriForFile throw.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent install = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(install, REQUEST_INSTALL);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("无法打开安装程序");
            onInstallEnd();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_INSTALL) {
            // Any result code, installed or cancelled, ends the install the same way.
            onInstallEnd();
        }
    }

    private void onInstallEnd() {
        // The application context keeps the binding valid after this activity finishes, which
        // happens right below.
        final Context appContext = getApplicationContext();
        AppUpdateService.bind(appContext, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service instanceof UpdateBinder) {
                    ((UpdateBinder) service).onInstallFinish();
                }
                // Unbinds after the single call, so the binding only lasts long enough to deliver
                // the notice.
                AppUpdateService.unbind(appContext, this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        });
        // A forced update closes the whole affinity stack so the old version cannot be used;
        // otherwise only this screen closes.
        if (getIntent().getBooleanExtra(EXTRA_FORCE_INSTALL, false)) {
            finishAffinity();
        } else {
            finish();
        }
    }
}

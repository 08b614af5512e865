/*
 * Settings screen. onViewCreated shows the version name and cache size, shows the logout button
 * only for a logged-in session, and sends four clicks through onClick. Update checks use a lazily
 * built UpdateManager, which reports back through the UpdateCallback methods. The cache and data
 * sizes are read on the main thread 300 ms after a request, through one shared Handler.
 */
package com.nc.user.settings.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.base.BaseFragment;
import com.nc.user.R;

import unnamed.CacheSizeUtil;
import unnamed.AppInfo;
import unnamed.LoginHelper;
import unnamed.RouteNavigator;
import unnamed.ToastUtil;
import unnamed.UpdateCallback;
import unnamed.UpdateInfo;
import unnamed.UpdateManager;
import unnamed.UserSession;

/**
 * <p>
 * 系统设置页
 */
public class SettingsFragment extends BaseFragment implements UpdateCallback, View.OnClickListener {
    private View logoutView;
    private TextView cacheSizeView;
    private UpdateManager updateManager;

    private Handler handler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_frag_settings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cacheSizeView = view.findViewById(R.id.cacheSizeTv);
        logoutView = view.findViewById(R.id.logout_btn);
        // INVISIBLE keeps the button's space in the layout while hiding it for guests.
        logoutView.setVisibility(UserSession.getInstance().isLogin() ? View.VISIBLE : View.INVISIBLE);
        TextView versionTv = view.findViewById(R.id.versionNameTv);
        versionTv.setText("V" + AppInfo.getVersionName(getContext().getApplicationContext()));
        // Must exist before refreshCacheSize below, which posts to it. Either refresh method would
        // throw if called before onViewCreated.
        handler = new Handler(Looper.getMainLooper());
        refreshCacheSize();
        view.findViewById(R.id.privacy_protocol).setOnClickListener(this);
        view.findViewById(R.id.logout_btn).setOnClickListener(this);
        view.findViewById(R.id.cache_layout).setOnClickListener(this);
        view.findViewById(R.id.check_update).setOnClickListener(this);
    }

    /**
     * Hides the button, clears the session and runs the LoginHelper logout before closing the host
     * activity. getActivity is null once the fragment is detached, hence the check.
     */
    public void logout() {
        logoutView.setVisibility(View.INVISIBLE);
        UserSession.getInstance().clear();
        LoginHelper.logout(getContext());
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void openPrivacyProtocol() {
        RouteNavigator.openLoginPage(getContext());
    }

    public void checkUpdate() {
        // Built once and reused, so repeated taps share one manager whose results come back to
        // this fragment.
        if (updateManager == null) {
            updateManager = new UpdateManager(getActivity(), ToastUtil.getInstance(), this);
        }
        updateManager.checkUpdate();
    }

    @Override
    public void onUpdateCheckResult(UpdateInfo data) {
        // Shows a toast only when the app is already the newest; this callback shows nothing when
        // an update is available.
        if (!data.isUpdateAvailable(getContext())) {
            ToastUtil.show(R.string.common_app_update_check_newest);
        }
    }

    @Override
    public void onUpdateCheckError() {
        ToastUtil.show(R.string.common_app_update_check_error);
    }

    public void refreshCacheSize() {
        // Runs 300 ms later on the main looper. If the fragment has been detached by then,
        // getContext is null, and the resulting exception is caught and printed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    cacheSizeView.setText(CacheSizeUtil.getCacheSize(getContext().getApplicationContext()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 300L);
    }

    public void refreshDataSize() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Writes CacheSizeUtil's data size into the same TextView that shows the cache
                    // size.
                    cacheSizeView.setText(CacheSizeUtil.getDataSize(getContext().getApplicationContext()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 300L);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.logout_btn) {
            logout();
        } else if (v.getId() == R.id.privacy_protocol) {
            openPrivacyProtocol();
        } else if (v.getId() == R.id.cache_layout) {
            // Tapping the cache row only reads the size again and shows it.
            refreshCacheSize();
        } else if (v.getId() == R.id.check_update) {
            checkUpdate();
        }
    }
}

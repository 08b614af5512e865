package unnamed;

import android.content.Context;

import com.core.bean.app.AppVersion;

/**
 * The result of an update check: the newest version the server announces.
 */
public class UpdateInfo {
    private final AppVersion.DataBean data;

    public UpdateInfo(AppVersion.DataBean data) {
        this.data = data;
    }

    /** True when the server's version is newer than the installed one. */
    public boolean isUpdateAvailable(Context context) {
        return data != null && data.isNeedUpdate(context);
    }
}

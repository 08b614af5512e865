package unnamed;

import com.core.bean.app.AppVersion;

/**
 * A screen that takes the app's version answer (newest version on the server), or null when none
 * was asked.
 */
public interface VersionView {

    void onVersionResult(AppVersion data);
}

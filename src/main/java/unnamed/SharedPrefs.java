/*
 * Forwards typed get, put and remove calls to one private SharedPreferences file of the
 * application context. The single instance holds no state of its own.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.CommonApplication;

/**
 * The app's settings file (one SharedPreferences file of the application context): the privacy
 * consent flag, the stored login, ...
 */
public class SharedPrefs {
    private static final String FILE_NAME = "app_prefs";
    private static final SharedPrefs INSTANCE = new SharedPrefs();

    private SharedPrefs() {
    }

    public static SharedPrefs getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // The preferences are looked up from the application context on every call, so the
        // application context must be available before first use.
        return CommonApplication.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() makes the value visible to later reads in this process at once and writes it to
        // disk in the background.
        prefs().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}

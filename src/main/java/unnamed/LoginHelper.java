package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The app-internal broadcasts around login (LocalBroadcastManager): login success and cancel,
 * logout, the one-key login's phone-permission result, and the tab switches of the main screen
 * (MainFragment.MainTabReceiver) and of the recommend screen (NominateMainFragment).
 */
public class LoginHelper {
    public static final String ACTION_LOGIN_SUCCESS = "broadcast_action_login_success";
    public static final String ACTION_LOGIN_CANCEL = "broadcast_action_login_cancel";
    public static final String ACTION_LOGOUT = "broadcast_action_logout";
    public static final String ACTION_LOGIN_PHONE_PERMISSION = "broadcast_action_login_phone_permission";
    public static final String ACTION_MAIN_SELECT_TAB = "broadcast_action_main_select_tab";
    public static final String EXTRA_MAIN_SELECT_TAB = "extra_main_select_tab";
    public static final String ACTION_NOMINATE_MAIN_SELECT_TAB = "broadcast_action_nominate_main_select_tab";
    public static final String EXTRA_NOMINATE_MAIN_SELECT_TAB = "extra_nominate_main_select_tab";

    /**
     * MainFragment.NOMINATE_TAB_INDEX, the main screen's recommend tab.
     */
    private static final int MAIN_TAB_NOMINATE = 1;
    /**
     * NominateMainFragment's "推荐" tab.
     */
    private static final int NOMINATE_TAB_RECOMMEND = 1;

    private static void send(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private static void register(Context context, BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    /**
     * For the screens that follow login state and tab switches: login success, logout and both
     * tab-select actions.
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver) {
        register(context, receiver, ACTION_LOGIN_SUCCESS, ACTION_LOGOUT,
                ACTION_MAIN_SELECT_TAB, ACTION_NOMINATE_MAIN_SELECT_TAB);
    }

    /**
     * For a login page opened for a result: success or cancel.
     */
    public static void registerLoginReceiver(Activity activity, BroadcastReceiver receiver) {
        register(activity, receiver, ACTION_LOGIN_SUCCESS, ACTION_LOGIN_CANCEL);
    }

    public static void registerPhonePermissionReceiver(Activity activity, BroadcastReceiver receiver) {
        register(activity, receiver, ACTION_LOGIN_PHONE_PERMISSION);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * Broadcasts a login success; the intent carries the LoginResult (extra_result_login_data).
     */
    public static void sendLoginResult(Activity activity, Intent intent) {
        intent.setAction(ACTION_LOGIN_SUCCESS);
        send(activity, intent);
    }

    public static void notifyLoginCanceled(Activity activity) {
        send(activity, new Intent(ACTION_LOGIN_CANCEL));
    }

    public static void clearSession(Context context) {
        UserSession.getInstance().clear();
    }

    public static void notifyLogout(Context context) {
        send(context, new Intent(ACTION_LOGOUT));
    }

    public static void logout(Context context) {
        clearSession(context);
        notifyLogout(context);
    }

    /**
     * Selects the recommend tab of the main screen.
     */
    public static void backToMain(Context context) {
        send(context, new Intent(ACTION_MAIN_SELECT_TAB).putExtra(EXTRA_MAIN_SELECT_TAB, MAIN_TAB_NOMINATE));
    }

    /**
     * Selects the "推荐" list of the recommend screen.
     */
    public static void showRecommendTab(Context context) {
        send(context, new Intent(ACTION_NOMINATE_MAIN_SELECT_TAB)
                .putExtra(EXTRA_NOMINATE_MAIN_SELECT_TAB, NOMINATE_TAB_RECOMMEND));
    }
}

package unnamed;

import android.content.pm.PackageManager;

/**
 * Runtime permission helper.
 */
public class PermissionUtils {

    /**
     * True when every result is PERMISSION_GRANTED (as returned by checkSelfPermission or passed to
     * onRequestPermissionsResult).
     */
    public static boolean isAllGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}

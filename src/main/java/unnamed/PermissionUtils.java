package unnamed;

import android.content.pm.PackageManager;

/**
 * Runtime permission helper.
 */
public class PermissionUtils {

    /**
     * True when there is at least one result and every result is PERMISSION_GRANTED (as returned by checkSelfPermission or passed to
     * onRequestPermissionsResult).
     */
    public static boolean isAllGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}

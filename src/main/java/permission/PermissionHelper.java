/*
 * Converts the yes/no answer of PermissionChecker.hasPermission for one permission into the
 * integer result that PackageManager-style permission checks return.
 */
package permission;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Single permission check: PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    public static int checkPermission(Context context, String permission) {
        return PermissionChecker.hasPermission(context, permission)
                ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
    }
}

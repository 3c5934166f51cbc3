package permission;

import com.hjq.permissions.OnPermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a permission request. Callers override either onGranted (the granted permissions)
 * or onRequestResult (the same permissions, one group each).
 */
public interface PermissionCallback extends OnPermissionCallback {

    @Override
    default void onGranted(List<String> permissions, boolean allGranted) {
        List<String[]> groups = new ArrayList<>();
        if (permissions != null) {
            for (String p : permissions) groups.add(new String[]{p});
        }
        onRequestResult(groups, allGranted);
    }

    default void onRequestResult(List<String[]> permissionGroupArray, boolean allGranted) {
    }
}

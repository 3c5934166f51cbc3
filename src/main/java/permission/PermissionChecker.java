package permission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission checks and requests (requests go through PermissionX; the callback gets
 * allGranted, the granted and the denied permissions), plus the location-service checks that
 * Bluetooth scanning needs.
 */
public class PermissionChecker {

    protected PermissionChecker() {
    }

    /** A request for the given activity; add permissions, then call request. */
    public static Request with(FragmentActivity activity) {
        return new Request(activity, null);
    }

    public static Request with(Fragment fragment) {
        return new Request(null, fragment);
    }

    public static Request request(FragmentActivity activity) {
        return with(activity);
    }

    public static Request init(FragmentActivity activity) {
        return with(activity);
    }

    public static Request init(Fragment fragment) {
        return with(fragment);
    }

    public static boolean hasPermission(Context context, String permission) {
        if (context == null || permission == null) return false;
        // The Android 12 Bluetooth and Android 13 notification permissions do not exist before
        // those versions: they count as granted there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && (permission.equals("android.permission.BLUETOOTH_SCAN")
                || permission.equals("android.permission.BLUETOOTH_CONNECT")
                || permission.equals("android.permission.BLUETOOTH_ADVERTISE"))) {
            return true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && permission.equals("android.permission.POST_NOTIFICATIONS")) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** true when every one of the permissions is granted. */
    public static boolean isGranted(Context context, String... permissions) {
        if (permissions == null) return true;
        for (String p : permissions) {
            if (!hasPermission(context, p)) return false;
        }
        return true;
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        return isGranted(context, permissions.toArray(new String[0]));
    }

    /** Whether the phone's location service is on (BLE scans find nothing without it). */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return lm.isLocationEnabled();
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** Whether scanning for devices is possible now: the location service is on. */
    public static boolean isAllowed(Context context) {
        return isLocationEnabled(context);
    }

    public static void openLocationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        start(context, intent);
    }

    /** Opens this app's page in the system settings, where permissions can be granted. */
    public static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent fallback = new Intent(Settings.ACTION_SETTINGS);
            if (!(context instanceof Activity)) fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(fallback);
        }
    }

    public static final class Request {
        private final FragmentActivity activity;
        private final Fragment fragment;
        private final List<String> permissions = new ArrayList<>();

        Request(FragmentActivity activity, Fragment fragment) {
            this.activity = activity;
            this.fragment = fragment;
        }

        public Request permission(String... names) {
            if (names != null) permissions.addAll(Arrays.asList(names));
            return this;
        }

        public Request permissions(String... names) {
            return permission(names);
        }

        public Request permissions(List<String> names) {
            if (names != null) permissions.addAll(names);
            return this;
        }

        /** Asks for the permissions; callback.onResult(allGranted, grantedList, deniedList). */
        public void request(RequestCallback callback) {
            if (activity != null) {
                PermissionX.init(activity).permissions(permissions).request(callback);
            } else {
                PermissionX.init(fragment).permissions(permissions).request(callback);
            }
        }

        public void onResult(RequestCallback callback) {
            request(callback);
        }

        public void callback(RequestCallback callback) {
            request(callback);
        }
    }
}

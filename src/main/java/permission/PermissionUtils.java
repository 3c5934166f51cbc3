/*
 * Wraps an XXPermissions builder in a small Request whose methods forward to it and return the
 * same Request, so calls can be chained. The two with methods choose the builder's host, and
 * isGranted and hasPermissions both forward to the same PermissionChecker.isGranted. Permissions
 * are added first, and request or callback then hands the callback to XXPermissions and ends the
 * chain.
 */
package permission;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * Permission requests through XXPermissions: the callback gets the granted permissions and
 * whether all were granted. The checks are those of {@link PermissionChecker}.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static Request with(Context context) {
        // Only an Activity can host the request, so any other context, such as the application
        // context, throws instead of returning a Request.
        if (context instanceof Activity) return new Request(XXPermissions.with((Activity) context));
        throw new IllegalArgumentException("PermissionUtils.with needs an Activity context");
    }

    public static Request with(Fragment fragment) {
        return new Request(XXPermissions.with(fragment));
    }

    public static boolean isGranted(Context context, String... permissions) {
        return PermissionChecker.isGranted(context, permissions);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return PermissionChecker.isGranted(context, permissions);
    }

    public static final class Request {
        private final XXPermissions delegate;

        Request(XXPermissions delegate) {
            this.delegate = delegate;
        }

        public Request permission(String... names) {
            delegate.permission(names);
            return this;
        }

        public Request permission(List<String> names) {
            delegate.permission(names);
            return this;
        }

        /**
         * The plural names are aliases, and both reach the same delegate.permission call.
         */
        public Request permissions(String... names) {
            return permission(names);
        }

        public Request permissions(List<String> names) {
            return permission(names);
        }

        public void request(OnPermissionCallback callback) {
            delegate.request(callback);
        }

        /** Same as request. */
        public void callback(OnPermissionCallback callback) {
            request(callback);
        }
    }
}

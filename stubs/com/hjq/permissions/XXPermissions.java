// Stand-in for XXPermissions (not served): checks and requests through Android's own runtime-permission API.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {
    private static final AtomicInteger REQUEST_CODES = new AtomicInteger(0x3A00);

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public XXPermissions permission(String... names) {
        if (names != null) permissions.addAll(Arrays.asList(names));
        return this;
    }

    public XXPermissions permission(List<String> names) {
        if (names != null) permissions.addAll(names);
        return this;
    }

    public static boolean isGranted(Context context, String... names) {
        for (String p : names) {
            if (!isGrantedOne(context, p)) return false;
        }
        return true;
    }

    public static boolean isGranted(Context context, List<String> names) {
        return isGranted(context, names.toArray(new String[0]));
    }

    private static boolean isGrantedOne(Context context, String p) {
        // The Android 12 Bluetooth permissions do not exist before API 31: treat them as granted there.
        if (Build.VERSION.SDK_INT < 31 && (Permission.BLUETOOTH_SCAN.equals(p)
                || Permission.BLUETOOTH_CONNECT.equals(p) || Permission.BLUETOOTH_ADVERTISE.equals(p))) {
            return true;
        }
        if (Build.VERSION.SDK_INT < 33 && (Permission.POST_NOTIFICATIONS.equals(p)
                || Permission.READ_MEDIA_IMAGES.equals(p) || Permission.READ_MEDIA_AUDIO.equals(p))) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED;
    }

    public static List<String> getDenied(Context context, List<String> names) {
        List<String> denied = new ArrayList<>();
        for (String p : names) if (!isGrantedOne(context, p)) denied.add(p);
        return denied;
    }

    /** Asks the user for the permissions still missing; the callback gets the outcome. */
    public void request(OnPermissionCallback callback) {
        List<String> all = new ArrayList<>(permissions);
        List<String> denied = getDenied(activity, all);
        if (denied.isEmpty()) {
            if (callback != null) callback.onGranted(all, true);
            return;
        }
        if (activity instanceof FragmentActivity) {
            RequestFragment f = new RequestFragment();
            f.setRequest(all, denied, callback);
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(f, "XXPermissions").commitAllowingStateLoss();
        } else {
            // For a plain Activity this stub reports the state right after asking, before the user
            // has answered, so a permission still pending shows as denied; the library calls back
            // only after the user answers.
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODES.incrementAndGet());
            // A plain Activity delivers the result to itself: report the state as it stands now.
            report(activity, all, callback);
        }
    }

    static void report(Context context, List<String> all, OnPermissionCallback callback) {
        if (callback == null) return;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : all) {
            if (isGrantedOne(context, p)) granted.add(p); else denied.add(p);
        }
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        // In this stub doNotAskAgain is always false; the library sets it when a permission has
        // been permanently denied.
        if (!denied.isEmpty()) callback.onDenied(denied, false);
    }

    /** Head-less fragment that owns the system request and hands the result back. */
    public static class RequestFragment extends Fragment {
        private List<String> all = Collections.emptyList();
        private List<String> denied = Collections.emptyList();
        private OnPermissionCallback callback;
        private int requestCode;

        void setRequest(List<String> all, List<String> denied, OnPermissionCallback callback) {
            this.all = all;
            this.denied = denied;
            this.callback = callback;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) { // recreated without a pending request
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestCode = REQUEST_CODES.incrementAndGet() & 0xFFFF;
            requestPermissions(denied.toArray(new String[0]), requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int code, @NonNull String[] names, @NonNull int[] results) {
            if (code != requestCode) return;
            Context ctx = getContext();
            OnPermissionCallback cb = callback;
            callback = null;
            if (ctx != null) report(ctx, all, cb);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}

package com.selviro.ai.ui.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import dialog.MessageDialogFragment;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the account and licence tests: cloud stand-in, waiting, reading message dialogs. */
final class AccountTestSupport {
    private AccountTestSupport() {
    }

    static void setUp() {
        cloud.CloudStandIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.BLUETOOTH_CONNECT);
        // The device is online.
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    static boolean waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            Thread.sleep(30);
        }
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** The message of the message dialog the activity shows now, or null. */
    static String shownMessage(androidx.fragment.app.FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageDialogFragment && f.isAdded() && ((MessageDialogFragment) f).getDialog() != null
                    && ((MessageDialogFragment) f).getDialog().isShowing()) {
                return ((MessageDialogFragment) f).message;
            }
        }
        return null;
    }

    /** Waits for a message dialog, returns its text and closes it as the user would. */
    static String awaitMessage(androidx.fragment.app.FragmentActivity a) throws InterruptedException {
        if (!waitFor(() -> shownMessage(a) != null, 20000)) return null;
        String m = shownMessage(a);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageDialogFragment) ((MessageDialogFragment) f).dismiss();
        }
        idle(100);
        return m;
    }

    static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}

package com.selviro.ai;

import android.Manifest;

import com.dalravik.houshuxia.TestSupport;

import org.junit.BeforeClass;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the AI-module tests that extend it (the shared ones in TestSupport, plus the cloud and permissions). */
public abstract class AiTestSupport extends TestSupport {
    /** The cloud stand-in runs before the app starts, so the app's clients are built against it. */
    @BeforeClass
    public static void startCloud() {
        cloud.CloudStandIn.start();
    }

    /** The cloud stand-in runs, the phone is online and the user has granted the permissions the AI home asks for. */
    static void grantPermissions() {
        cloud.CloudStandIn.start();
        online();
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CAMERA);
    }
}

package com.selviro.ai;

import android.Manifest;

import com.dalravik.houshuxia.TestSupport;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the AI-module tests that extend it (the shared ones in TestSupport, plus permissions). */
public abstract class AiTestSupport extends TestSupport {
    /** The phone is online and the user has granted the permissions the AI home asks for. */
    static void grantPermissions() {
        online();
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CAMERA);
    }
}

package com.selviro.ai.ui.chat;

import com.selviro.ai.constant.Key;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native key library (libkey_jni) that the JVM cannot load: the key-service
 * client id and secret the cloud stand-in accepts.
 */
@Implements(Key.class)
public class ShadowKeyLibrary {
    @Implementation
    protected static String getKeyAppId() {
        return "standin-key-app";
    }

    @Implementation
    protected static String getKeyAppSecret() {
        return "standin-key-secret";
    }

    @Implementation
    protected static String getServiceKey() {
        return "standin-service-key";
    }
}

package com.selviro.ai.ui.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.dalravik.houshuxia.TestSupport;
import com.iflytek.sparkchain.core.SparkChain;
import com.iflytek.sparkchain.core.SparkChainConfig;
import com.selviro.ai.constant.Key;
import com.selviro.ai.ui.trans.TransTestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the chat, drawing and image-understanding tests. */
public abstract class ChatTestSupport extends TestSupport {
    @BeforeClass
    public static void server() {
        androidRetrofit();
        cloud.CloudStandIn.start(); // before the application builds its API clients
    }

    /** Cloud stand-in up, permissions granted, and a microphone that hears what the test says. */
    @Before
    public void setUp() {
        try { // the log of each run, for reading failures
            org.robolectric.shadows.ShadowLog.stream = new java.io.PrintStream(new java.io.FileOutputStream("target/chat-log-" + ProcessHandle.current().pid() + ".txt", true), true);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        cloud.CloudStandIn.start();
        androidRetrofit();
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TransTestSupport.microphone();
    }

    /**
     * Retrofit delivers its callbacks on the main thread on a device (its Android platform is chosen by
     * java.vm.name); the screens rely on it, e.g. a reply replaces the placeholder added after the send.
     * Called before the application builds its API clients (@BeforeClass), checked again in setUp.
     */
    static void androidRetrofit() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            java.lang.reflect.Method get = Class.forName("retrofit2.Platform", true, ChatTestSupport.class.getClassLoader())
                    .getDeclaredMethod("get");
            get.setAccessible(true);
            assertTrue("Retrofit already set up for the JVM", get.invoke(null).getClass().getName().endsWith("$Android"));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * The speech SDK as the home leaves it once a licence holds (SdkInitManager.initSparkChain);
     * the stand-in licence server refuses, so the test brings the SDK to that state itself.
     */
    static void sdkReady() {
        java.util.concurrent.atomic.AtomicBoolean keys = new java.util.concurrent.atomic.AtomicBoolean();
        app.core.KeyManager.getInstance().ensureLoaded(new app.core.KeyManager.SecretKeyCallback() {
            @Override
            public void onSuccess() {
                keys.set(true);
            }

            @Override
            public void onFailure() {
            }
        });
        assertTrue("service keys not loaded", waitFor(keys::get));
        int ret = SparkChain.getInst().init(app(), SparkChainConfig.builder().appID(Key.getIflyAppId())
                .apiKey(Key.getIflyApiKey()).apiSecret(Key.getIflyApiSecret()).uid("AA:BB:CC:44:55:66"));
        org.junit.Assert.assertEquals("speech SDK init, app id " + Key.getIflyAppId(), 0, ret);
    }

    /** Opens the screen from its intent, as the home does once the licence holds. */
    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent == null ? new Intent(app(), screen) : intent).setup();
        idle(600);
        return c;
    }

    /** Once the microphone is read, speaks (a tone) for the given time (the looper runs meanwhile), then stays silent. */
    static void say(long ms) {
        int n = TransTestSupport.reads.get();
        assertTrue("microphone not read", waitFor(() -> TransTestSupport.reads.get() > n));
        TransTestSupport.speaking = true;
        waitFor(() -> false, ms);
        TransTestSupport.speaking = false;
    }
}

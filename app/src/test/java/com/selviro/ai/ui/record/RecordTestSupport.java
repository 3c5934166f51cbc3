package com.selviro.ai.ui.record;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalravik.houshuxia.R;
import com.selviro.ai.FeatureAi;
import com.selviro.ai.service.AudioRecordService;
import com.selviro.ai.ui.AIHomeRecordCardActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import app.core.KeyManager;
import app.core.SdkInitManager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the recording-job tests: cloud stand-in, microphone, waiting, dialogs. */
abstract class RecordTestSupport {
    static final String DEVICE = "AA:BB:CC:44:55:77";

    /** Microphone level: a loud 440 Hz tone while true, silence otherwise. */
    static volatile boolean speaking;

    @BeforeClass
    public static void startCloud() {
        cloud.CloudStandIn.start();
    }

    @Before
    public void setUp() {
        cloud.CloudStandIn.start();
        // The microphone service the recognisers bind to.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), AudioRecordService.class),
                Robolectric.buildService(AudioRecordService.class).create().get().onBind(new Intent(app(), AudioRecordService.class)));
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        speaking = false;
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private long sample;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(Math.max(1, size / 32)); // 16 kHz, 16 bit: real time
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    short v = speaking ? (short) (9000 * Math.sin(2 * Math.PI * 440 * sample / 16000.0)) : 0;
                    sample++;
                    data[i] = (byte) v;
                    data[i + 1] = (byte) (v >> 8);
                }
                return size;
            }
        });
        idle(600); // past the buttons' debounce interval
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The user opens the AI home from the headset panel (device without a licence) and taps the
     * job's tile: the licence is refused (or the tile is hidden) and the job's screen is not opened.
     */
    static void assertTileRefused(Function<AIHomeRecordCardActivity, View> tile, Class<?> screen) throws Exception {
        FeatureAi.getInstance().setAuthType(0).setDeviceId(DEVICE).startAIHome();
        ActivityController<AIHomeRecordCardActivity> c = Robolectric.buildActivity(AIHomeRecordCardActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup();
        AIHomeRecordCardActivity home = c.get();
        assertTrue("licence refusal not shown on opening", waitFor(() -> home.alertDialog.isShowing(), 20000));
        home.alertDialog.dismiss();
        idle(100);
        shadowOf(home).getNextStartedActivity();
        View v = tile.apply(home);
        if (v.getVisibility() == View.VISIBLE) {
            v.performClick();
            assertTrue("licence refusal not shown", waitFor(() -> home.alertDialog.isShowing(), 20000));
        }
        Intent next;
        while ((next = shadowOf(home).getNextStartedActivity()) != null) {
            assertFalse("opened without a licence", screen.getName().equals(next.getComponent().getClassName()));
        }
        c.pause().stop().destroy();
    }

    /** What the home's licensed path does before a speech screen: keys loaded, speech SDK set up. */
    static void initSpeechSdk() throws InterruptedException {
        KeyManager.getInstance().ensureLoaded(null);
        assertTrue("no secret keys for the speech SDK", waitFor(KeyManager.getInstance()::isReady, 20000));
        SdkInitManager.getInstance().startInit(null);
        SdkInitManager.getInstance().initIflySdk(DEVICE);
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

    static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** The shown dialog fragment of that type, or null. */
    static <T extends DialogFragment> T shown(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        }
        return null;
    }

    /** Types into a shown text-input dialog and confirms. */
    static void typeAndConfirm(DialogFragment dialog, String text) {
        ((EditText) dialog.getDialog().findViewById(R.id.mainText)).setText(text);
        dialog.getDialog().findViewById(R.id.counterText).performClick();
        idle(100);
    }
}

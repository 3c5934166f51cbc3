package com.selviro.ai.ui.trans;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.dalravik.houshuxia.TestSupport;
import com.selviro.ai.FeatureAi;
import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.service.AudioRecordService;
import com.selviro.ai.ui.AIHomeRecordCardActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

import app.core.KeyManager;
import app.core.SdkInitManager;
import java.util.List;
import java.util.function.Function;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the translation-job tests: licence gate, opening screens, microphone, waiting. */
public abstract class TransTestSupport extends TestSupport {
    protected static final String DEVICE = "AA:BB:CC:44:55:66";

    /** Microphone level: a loud 440 Hz tone while true, silence otherwise. */
    public static volatile boolean speaking;
    /** Reads of the microphone so far. */
    public static final java.util.concurrent.atomic.AtomicInteger reads = new java.util.concurrent.atomic.AtomicInteger();

    /** The microphone service the recognisers bind to. */
    ServiceController<AudioRecordService> mic;

    /** Permissions granted, and a microphone that hears what say() says. */
    @Before
    public void setUp() {
        mic = bound(AudioRecordService.class);
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.BLUETOOTH_CONNECT);
        microphone();
    }

    /** The microphone hears a tone while speaking is set, silence otherwise. */
    public static void microphone() {
        speaking = false;
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private long sample;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                reads.incrementAndGet();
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
    }

    @After
    public void stopMic() {
        mic.destroy();
    }

    /** Once the microphone is read, speaks (a tone) for the given time (the looper runs meanwhile), then stays silent. */
    protected static void say(long ms) {
        int n = reads.get();
        assertTrue("microphone not read", waitFor(() -> reads.get() > n));
        speaking = true;
        waitFor(() -> false, ms);
        speaking = false;
    }

    /**
     * The user opens the AI home from the headset panel (device without a licence) and taps the
     * job's tile (when there is one): the stand-in refuses the licence, the refusal is shown and
     * the job's screen is not opened.
     */
    public static void assertTileRefused(Function<AIHomeRecordCardActivity, View> tile, Class<?> screen) throws Exception {
        FeatureAi.getInstance().setAuthType(0).setDeviceId(DEVICE).startAIHome();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        ActivityController<AIHomeRecordCardActivity> c = Robolectric.buildActivity(AIHomeRecordCardActivity.class, intent).setup();
        AIHomeRecordCardActivity home = c.get();
        assertTrue("licence refusal not shown on opening", waitFor(() -> home.alertDialog.isShowing()));
        home.alertDialog.dismiss();
        idle(100);
        shadowOf(home).getNextStartedActivity();
        View v = tile == null ? null : tile.apply(home);
        if (v != null && v.getVisibility() == View.VISIBLE) {
            v.performClick();
            assertTrue("licence refusal not shown", waitFor(() -> home.alertDialog.isShowing()));
        }
        Intent next;
        while ((next = shadowOf(home).getNextStartedActivity()) != null) {
            assertFalse("opened without a licence", screen.getName().equals(next.getComponent().getClassName()));
        }
        c.pause().stop().destroy();
    }

    /**
     * What the home's licensed path does before opening a speech screen (SdkInitManager.doInit with
     * the device as uid): the secret keys are loaded and the speech SDK is set up with them.
     */
    public static void initSpeechSdk() throws InterruptedException {
        KeyManager.getInstance().ensureLoaded(null);
        assertTrue("no secret keys for the speech SDK", waitFor(KeyManager.getInstance()::isReady));
        SdkInitManager.getInstance().startInit(null); // records the context; no licence: no init
        SdkInitManager.getInstance().initIflySdk(DEVICE);
        // initSparkChain sets sparkChainReady exactly when SparkChain's init returned 0
        assertTrue("speech SDK init (sparkChainReady still false)",
                ReflectionHelpers.<Boolean>getField(SdkInitManager.getInstance(), "sparkChainReady"));
    }

    /** Opens the screen from its intent (null: a plain one), as the home does once the licence holds. */
    protected static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent == null ? new Intent(app(), screen) : intent).setup();
        idle(1000); // a second passes: the screens' click debouncing counts from boot
        return c;
    }

    /** Whether a row of the list has both its speech and its translation. */
    static boolean translated(List<ChatListItem> list) {
        for (ChatListItem i : list) {
            if (!i.getSrc().isEmpty() && !i.getTrans().isEmpty()) return true;
        }
        return false;
    }

    /** Clicks a view of a dialog fragment's window. */
    static void clickIn(DialogFragment dialog, int id) {
        dialog.getDialog().findViewById(id).performClick();
        idle(100);
    }
}

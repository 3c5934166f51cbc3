/*
 * Drives the voice translation screen through one push-to-talk round under Robolectric. A
 * touch-down on the mic button must start recording and a spoken stretch is fed in. A touch-up
 * must then end recording and put a translated entry into the chat list.
 */
package com.selviro.ai.ui.trans;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.selviro.ai.ui.VoiceTranslationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;

/** Job 28, push-to-talk translation: hold the button, speak, release: text and its translation. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTranslationTest extends TransTestSupport {
    /**
     * Builds one touch event stamped with the current uptime and sends it to the mic button. It
     * then calls idle so the screen's touch handling runs before the caller checks any state.
     */
    private static void touch(VoiceTranslationActivity a, int action) {
        long t = SystemClock.uptimeMillis();
        a.binding.btnMic.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
        idle(100);
    }

    @Test
    public void holdSpeakReleaseGivesTranslation() throws Exception {
        assertTileRefused(h -> h.binding.itemVoiceTranslation, VoiceTranslationActivity.class);
        initSpeechSdk();
        ActivityController<VoiceTranslationActivity> c = open(VoiceTranslationActivity.class, null);
        VoiceTranslationActivity a = c.get();
        touch(a, MotionEvent.ACTION_DOWN);
        assertTrue("not recording", waitFor(() -> a.viewModel.isRecording()));
        say(3000);
        touch(a, MotionEvent.ACTION_UP);
        // This wait gets a 30000 limit, longer than the other waits, which use waitFor's default.
        assertTrue("no translation", waitFor(() -> translated(a.chatAdapter.getCurrentList()), 30000));
        assertTrue(waitFor(() -> !a.viewModel.isRecording()));
        c.pause().stop().destroy();
    }
}

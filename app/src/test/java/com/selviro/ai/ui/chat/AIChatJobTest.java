/*
 * A Robolectric test of the AI chat screen end to end: a typed question and a spoken one are
 * answered in turn and read aloud, the audio route toggles, and the call screen runs with its
 * microphone service. Controllers live in fields, so the teardown destroys whatever the test
 * created, even after a failed assertion: the call screen first, then the chat screen, then the
 * service.
 */
package com.selviro.ai.ui.chat;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.selviro.ai.service.AiCallRecordService;
import com.selviro.ai.ui.AIChatActivity;
import com.selviro.ai.ui.AIChatCallActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPendingIntent;

import app.core.TtsManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 22, AI chat: typed and spoken questions answered and read aloud, audio route, hands-free call. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowKeyLibrary.class)
public class AIChatJobTest extends ChatTestSupport {
    /**
     * Each of the three controllers is set only once its screen or service is created; the
     * teardown skips any that are still null.
     */
    private ActivityController<AIChatActivity> c;
    private ActivityController<AIChatCallActivity> call;
    private ServiceController<AiCallRecordService> svc;

    @After
    public void after() {
        if (call != null) call.pause().stop().destroy();
        if (c != null) c.pause().stop().destroy();
        if (svc != null) svc.destroy();
    }

    @Test
    public void askTypedAndSpokenThenCall() throws Exception {
        // Runs before initSpeechSdk, while the speech SDK is still uninitialised.
        assertTileRefused(h -> h.binding.itemAiChat, AIChatActivity.class);
        initSpeechSdk();
        c = open(AIChatActivity.class, null);
        AIChatActivity a = c.get();

        a.binding.etInput.setText("今天天气怎么样");
        a.binding.btnSend.performClick();
        // Expected answer for turn 1: the seven-character question gives "7" as its character
        // count.
        String answer = "关于「今天天气怎么样」：这是第 1 轮对话，问题共 7 个字。";
        assertTrue("typed question not answered: " + allText(a.binding.rvChat),
                waitFor(() -> allText(a.binding.rvChat).contains(answer)));
        // The question's row must come before the answer in the joined chat text.
        assertTrue(allText(a.binding.rvChat).indexOf("今天天气怎么样|") < allText(a.binding.rvChat).indexOf(answer));
        // Sending clears the input field.
        assertEquals("", a.binding.etInput.getText().toString());
        assertTrue("answer not read aloud", waitFor(() -> answer.equals(TtsManager.getInstance().lastText)));

        // spoken question: voice input, speak, pause -> sent and answered as the second turn
        waitFor(() -> !TtsManager.getInstance().isPlaying());
        a.binding.ivVoice.performClick();
        // The voice button stays selected while listening and is deselected once the spoken
        // question has been sent.
        assertTrue(a.binding.ivVoice.isSelected());
        say(1500);
        assertTrue("spoken question not answered: " + allText(a.binding.rvChat),
                waitFor(() -> allText(a.binding.rvChat).contains("第 2 轮"), 30000));
        assertFalse(a.binding.ivVoice.isSelected());

        // audio route toggle: speaker on, then back
        AudioManager am = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        boolean before = am.isSpeakerphoneOn();
        // The two taps on the play-type button are spaced 600 ms apart, like the debounced buttons
        // elsewhere in these tests, and each tap flips the speakerphone state.
        idle(600);
        a.binding.ivPlayType.performClick();
        assertNotEquals(before, am.isSpeakerphoneOn());
        idle(600);
        a.binding.ivPlayType.performClick();
        assertEquals(before, am.isSpeakerphoneOn());

        // hands-free call with its microphone service
        svc = bound(AiCallRecordService.class);
        a.binding.ivCall.performClick();
        idle(200);
        // The call screen is opened with the intent the chat screen started, not a fresh one.
        Intent next = nextStarted(a);
        assertNotNull("call screen not opened", next);
        assertEquals(AIChatCallActivity.class.getName(), next.getComponent().getClassName());
        call = open(AIChatCallActivity.class, next);
        AIChatCallActivity ca = call.get();
        assertTrue("call not running", waitFor(() -> svc.get().isRecording()));
        say(1500);
        assertTrue("spoken call question not answered: " + allText(ca.binding.rvSubtitle),
                waitFor(() -> ca.binding.rvSubtitle.getAdapter().getItemCount() >= 2, 30000));
        call.pause();                                                       // the screen left
        // Pausing the call screen mutes the service, and resuming unmutes it.
        assertTrue("still listening in the background", waitFor(() -> svc.get().isMuted()));
        call.resume();
        assertTrue("not listening on return", waitFor(() -> !svc.get().isMuted()));

        // The foreground notification carries two actions, and its content intent reopens the call
        // screen.
        Notification n = shadowOf(svc.get()).getLastForegroundNotification();
        assertNotNull("call service not in the foreground", n);
        assertEquals(2, n.actions.length);
        assertEquals(AIChatCallActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // The first action's saved intent, delivered as start command 1, mutes the service; the
        // mic button then shows as deselected.
        ShadowPendingIntent mute = shadowOf(n.actions[0].actionIntent);
        svc.withIntent(mute.getSavedIntent()).startCommand(0, 1);
        assertTrue(svc.get().isMuted());
        assertTrue("mic state not shown", waitFor(() -> !ca.binding.ivMic.isSelected()));
        // The second action's intent, delivered as start command 2, makes the service stop itself.
        svc.withIntent(shadowOf(n.actions[1].actionIntent).getSavedIntent()).startCommand(0, 2);
        assertTrue("call service did not stop", shadowOf(svc.get()).isStoppedBySelf());
    }
}

package com.selviro.ai;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.selviro.ai.data.VoiceAssistantTask;
import com.selviro.ai.ui.AIHomeRecordCardActivity;
import com.selviro.ai.ui.ConvTranslationActivity;
import com.selviro.ai.ui.MachineTranslationActivity;
import com.selviro.ai.ui.SimulInterpActivity;
import com.selviro.ai.ui.trans.TransTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.core.AuthManager2;
import app.core.ComponentManager;
import app.core.TtsManager;
import files.VoiceAssistantTaskType;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 21, voice assistant: the dialogs the AI home opens (once the licence lets it) and the
 * dispatch of recognised tasks by type (open a screen, change volume, control media).
 */
@RunWith(RobolectricTestRunner.class)
public class AiVoiceAssistantTest extends AiTestSupport {
    private ActivityController<AIHomeRecordCardActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private AIHomeRecordCardActivity openHome() {
        grantPermissions();
        FeatureAi.getInstance().setAuthType(0).setDeviceId("AA:BB:CC:11:22:44").startAIHome();
        Intent home = nextStartedByApp();
        controller = Robolectric.buildActivity(AIHomeRecordCardActivity.class, home).setup();
        idle(300);
        return controller.get();
    }

    private static String started(AIHomeRecordCardActivity home) {
        Intent i = nextStarted(home);
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    /** A finger on the row of the dialog on top that shows this word, sent through the dialog's window. */
    private static void touchText(String text) {
        View root = latestDialog().getWindow().getDecorView();
        View row = findText(root, text);
        assertNotNull(text, row);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float x = at[0] + row.getWidth() / 2f, y = at[1] + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(300);
    }

    @Test
    public void localAssistantOptionOpensScreen() {
        AIHomeRecordCardActivity home = openHome();
        nextStarted(home);
        home.startLocalVoiceListen(false);
        idle(300);
        assertTrue(home.listenDialog2.isShowing());

        touchText("Simultaneous interpretation");
        assertFalse(home.listenDialog2.isShowing());
        assertEquals(SimulInterpActivity.class.getName(), started(home));
        assertEquals(View.VISIBLE, home.binding.ivRecord.getVisibility());
    }

    @Test
    public void cloudAssistantKeyboardOpensTextTranslation() {
        AIHomeRecordCardActivity home = openHome();
        nextStarted(home);
        home.startCloudVoiceListen(false);
        idle(300);
        assertTrue(home.listenDialog.isShowing());

        touchText("Text translation");
        assertFalse(home.listenDialog.isShowing());
        assertEquals(MachineTranslationActivity.class.getName(), started(home));
    }

    /** Once the speech SDK is set up (the home's licensed path), a spoken wake word opens the assistant. */
    @Test
    public void spokenWakeWordOpensTheAssistant() throws InterruptedException {
        FeatureAi.getInstance().setEnableVoiceAssistant(true);
        AIHomeRecordCardActivity home = openHome();
        nextStarted(home);
        TransTestSupport.microphone();
        TransTestSupport.initSpeechSdk();
        assertTrue("wake-up not set up", waitFor(() -> AuthManager2.getInstance().initialized));
        home.connectAndRun(null);                                           // as the home does once the SDK is set up
        assertTrue("not listening", waitFor(() -> AuthManager2.getInstance().recorder.isRecording()));
        speak(800);                                                         // the wake word, then quiet
        assertTrue("assistant not opened", waitFor(() -> home.listenDialog2.isShowing()
                || home.listenDialog != null && home.listenDialog.isShowing()));
        // A question asked in the open assistant is answered, not taken for the wake word.
        assertTrue("no prompt", waitFor(() -> TtsManager.getInstance().lastText != null));
        String prompt = TtsManager.getInstance().lastText;
        waitFor(() -> !TtsManager.getInstance().isPlaying());
        speak(2000);
        assertTrue("question not answered", waitFor(() -> TtsManager.getInstance().lastText != null
                && !prompt.equals(TtsManager.getInstance().lastText), 8000));
        AuthManager2.getInstance().stopListening();
    }

    private static void speak(long ms) {
        TransTestSupport.speaking = true;
        waitFor(() -> false, ms);
        TransTestSupport.speaking = false;
    }

    @Test
    public void recognisedTasksAreDispatchedByType() {
        AIHomeRecordCardActivity home = openHome();
        nextStarted(home);
        AudioManager am = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

        // A screen name opens that screen.
        VoiceAssistantTask jump = ComponentManager.getInstance().matchTask("请打开同声传译");
        assertEquals(VoiceAssistantTaskType.JUMP_ACTIVITY, jump.getVoiceAssistantTaskType());
        home.runVoiceTask(jump);
        assertEquals(SimulInterpActivity.class.getName(), started(home));

        // A volume command changes the music volume.
        home.runVoiceTask(ComponentManager.getInstance().matchTask("把音量调大"));
        assertEquals(6, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        home.runVoiceTask(ComponentManager.getInstance().matchTask("小声一点"));
        assertEquals(5, am.getStreamVolume(AudioManager.STREAM_MUSIC));

        // A media command is sent as a media key.
        AudioManager media = (AudioManager) home.getSystemService(Context.AUDIO_SERVICE);
        shadowOf(media).clearDispatchedMediaKeyEvents();
        home.runVoiceTask(ComponentManager.getInstance().matchTask("下一首"));
        List<KeyEvent> keys = shadowOf(media).getDispatchedMediaKeyEvents();
        assertFalse(keys.isEmpty());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, keys.get(0).getKeyCode());

        // Text that is no command is no task (it goes to the LLM instead).
        assertNull(ComponentManager.getInstance().matchTask("今天天气"));
        assertNull(started(home));
    }

    /** Asking to open conversation translation opens that screen, not the AI chat. */
    @Test
    public void openConversationTranslationOpensThatScreen() {
        AIHomeRecordCardActivity home = openHome();
        nextStarted(home);
        home.runVoiceTask(ComponentManager.getInstance().matchTask("打开对话翻译"));
        assertEquals(ConvTranslationActivity.class.getName(), started(home));
    }
}

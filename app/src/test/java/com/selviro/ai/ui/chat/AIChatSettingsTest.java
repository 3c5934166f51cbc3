package com.selviro.ai.ui.chat;


import androidx.lifecycle.ViewModelProvider;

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

import app.ai.AiCallModel;
import app.ai.AiCallModelImpl;
import app.ai.AiChatCallModelImpl;
import app.ai.AiChatCallModelImpl2;
import app.ai.AiChatGptModelImpl;
import app.ai.AzureAsrModel;
import app.ai.AsrModelImpl;
import app.ai.ChatModelImpl;
import app.core.AppSettings;
import app.core.TtsManager;
import app.viewmodel2.AiViewModel;
import app.viewmodel2.ChatViewModel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 22 under the settings that pick the other chat and call models (the default SparkChain ones
 * run in AIChatJobTest): each model a setting selects answers a typed and a spoken question, and
 * its call answers speech.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowKeyLibrary.class)
public class AIChatSettingsTest extends ChatTestSupport {
    private ActivityController<AIChatActivity> c;
    private ActivityController<AIChatCallActivity> call;
    private ServiceController<AiCallRecordService> svc;

    /** Microsoft region: Azure chat with Azure speech, the Microsoft call model. */
    @Test
    public void microsoft() throws Exception {
        chatAndCallAnswered(true, true, true, false, AiChatGptModelImpl.class, AzureAsrModel.class, AiChatCallModelImpl2.class);
    }

    /** Overseas with the GPT option: the iFlytek REST chat with WebSocket speech, the chat call model. */
    @Test
    public void overseasGptWithChatCall() throws Exception {
        chatAndCallAnswered(true, false, false, true, ChatModelImpl.class, AsrModelImpl.class, AiChatCallModelImpl.class);
    }

    /** Overseas iFlytek: the chat is the default one (AIChatJobTest); the call runs on SparkChain RTASR and Azure chat. */
    @Test
    public void overseasCall() throws Exception {
        chatAndCallAnswered(true, false, true, false, null, null, AiCallModelImpl.class);
    }

    /**
     * The Microsoft, the chat and the overseas call models: a call stopped before its delayed start
     * stays silent, the first two let go of the recorder, and a call started again listens again.
     */
    @Test
    public void callStoppedEarlyStaysSilentAndStartsAgain() throws Exception {
        AppSettings s = AppSettings.getInstance();
        s.setOversea(true);
        s.setEnableOversea(true);
        s.setUseIflyApi(true);
        initSpeechSdk();
        svc = bound(AiCallRecordService.class);
        AiChatCallModelImpl2 ms = new AiChatCallModelImpl2();
        callStopsAndStartsAgain(ms, ms::stopAiCall, true);
        s.setEnableOversea(false);
        s.setUseIflyApi(false);
        AiChatCallModelImpl chat = new AiChatCallModelImpl();
        callStopsAndStartsAgain(chat, chat::stopAll, true);
        s.setUseIflyApi(true);
        AiCallModelImpl overseas = new AiCallModelImpl();
        callStopsAndStartsAgain(overseas, overseas::stopAiCall, false);
    }

    private void callStopsAndStartsAgain(AiCallModel model, Runnable stop, boolean unbinds) {
        int bindings = shadowOf(app()).getBoundServiceConnections().size();
        model.startAiCall();
        idle(100);                                                          // bound; recognition starts at 500 ms
        stop.run();
        idle(1000);
        assertFalse("listening after the stop", svc.get().isRecording());
        if (unbinds) assertEquals("recorder still bound", bindings, shadowOf(app()).getBoundServiceConnections().size());
        model.startAiCall();
        assertTrue("not listening again", waitFor(() -> svc.get().isRecording()));
        model.release();
    }

    @After
    public void after() {
        if (call != null) call.pause().stop().destroy();
        if (c != null) c.pause().stop().destroy();
        if (svc != null) svc.destroy();
    }

    /** The settings pick the models; a typed and a spoken question answered and read aloud, then a call answers speech and its microphone pauses and resumes. */
    private void chatAndCallAnswered(boolean oversea, boolean enableOversea, boolean useIflyApi, boolean showCallChat,
                                     Class<?> chatModel, Class<?> asrModel, Class<?> callModel) throws Exception {
        AppSettings s = AppSettings.getInstance();
        s.setOversea(oversea);
        s.setEnableOversea(enableOversea);
        s.setUseIflyApi(useIflyApi);
        s.setShowCallChat(showCallChat);
        initSpeechSdk();
        if (chatModel != null) {
            c = open(AIChatActivity.class, null);
            AIChatActivity a = c.get();
            ChatViewModel vm = new ViewModelProvider(a).get(ChatViewModel.class);
            assertEquals(chatModel, vm.repository.getClass());
            assertEquals(asrModel, vm.asrEngine.getClass());

            a.binding.etInput.setText("How is the weather today");
            a.binding.btnSend.performClick();
            String answer = "You said: \"How is the weather today\" (5 words, 24 characters, turn 1).";
            assertTrue("typed question not answered: " + allText(a.binding.rvChat),
                    waitFor(() -> allText(a.binding.rvChat).contains(answer)));
            assertTrue("answer not read aloud", waitFor(() -> answer.equals(TtsManager.getInstance().lastText)));

            waitFor(() -> !TtsManager.getInstance().isPlaying());
            a.binding.ivVoice.performClick();
            say(1500);
            assertTrue("spoken question not answered: " + allText(a.binding.rvChat),
                    waitFor(() -> allText(a.binding.rvChat).contains("turn 2)."), 30000));
        }

        svc = bound(AiCallRecordService.class);
        call = open(AIChatCallActivity.class, null);
        AIChatCallActivity ca = call.get();
        assertEquals(callModel, new ViewModelProvider(ca).get(AiViewModel.class).repository.getClass());
        assertTrue("call not running", waitFor(() -> svc.get().isRecording()));
        say(1500);
        assertTrue("spoken call question not answered once: " + allText(ca.binding.rvSubtitle),
                waitFor(() -> allText(ca.binding.rvSubtitle).contains("characters, turn 1)."), 30000));
        ca.binding.ivMic.performClick();                                    // pause listening
        assertTrue("not paused", waitFor(() -> svc.get().isMuted()));
        idle(200);
        ca.binding.ivMic.performClick();                                    // listen again
        assertTrue("not resumed", waitFor(() -> !svc.get().isMuted()));
        call.pause();                                                       // the screen left
        assertTrue("still listening in the background", waitFor(() -> svc.get().isMuted()));
        call.resume();
        assertTrue("not listening on return", waitFor(() -> !svc.get().isMuted()));
    }
}

/*
 * Robolectric tests of the chat rules: an empty question is refused, a streamed answer only grows
 * in order, an unreachable server is reported on the call screen, and history survives leaving the
 * screen until a reset clears it. The speech SDK is initialised before each test, and chat() keeps
 * the current screen's controller in a field so that the teardown destroys the latest one.
 */
package com.selviro.ai.ui.chat;


import androidx.lifecycle.ViewModelProvider;

import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.service.AiCallRecordService;
import com.selviro.ai.ui.AIChatActivity;
import com.selviro.ai.ui.AIChatCallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.ids.DrawableResources;
import app.ids.StyleIds;
import app.viewmodel2.ChatViewModel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Rules the chat job rests on: empty questions, streamed answers, server errors, reset. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowKeyLibrary.class)
public class AIChatRulesTest extends ChatTestSupport {
    private ActivityController<AIChatActivity> c;

    @Before
    public void sdk() throws InterruptedException {
        initSpeechSdk();
    }

    @After
    public void after() {
        if (c != null) c.pause().stop().destroy();
    }

    /**
     * Each call opens a new chat screen and replaces the controller, so a test that reopens the
     * screen must destroy the previous one first, as historyClearedOnReset does.
     */
    private AIChatActivity chat() {
        c = open(AIChatActivity.class, null);
        return c.get();
    }

    /**
     * The 700 ms idle keeps a send from following too closely on an earlier tap; then the question
     * is typed and sent.
     */
    private static void ask(AIChatActivity a, String q) {
        idle(700);
        a.binding.etInput.setText(q);
        a.binding.btnSend.performClick();
    }

    @Test
    public void emptyQuestionIsRefused() {
        AIChatActivity a = chat();
        ask(a, "");
        // Lets the toast and any list update settle before asserting that nothing was added.
        idle(500);
        assertEquals(a.getString(StyleIds.inputEmptyTip), ShadowToast.getTextOfLatestToast());
        assertEquals(0, a.binding.rvChat.getAdapter().getItemCount());
    }

    /** The answer arrives in pieces; the one answer row only ever grows, in order, to the full text. */
    @Test
    public void streamedAnswerAssembledInOrder() throws Exception {
        AIChatActivity a = chat();
        ChatViewModel vm = new ViewModelProvider(a).get(ChatViewModel.class);
        List<String> seen = new ArrayList<>();
        // Records the text of every role-1 item on each list update, so seen holds one snapshot of
        // the answer per emission.
        vm.getChatList().observeForever(list -> {
            for (AIChatListItem i : list) if (i.getRole() == 1) seen.add(i.getMsg());
        });
        ask(a, "Tell me a long story about the sea");
        // The question is 34 characters long (27 letters and 7 spaces), which the expected answer
        // repeats.
        String full = "About \"Tell me a long story about the sea\": this is turn 1 of the conversation; your message has 34 characters.";
        assertTrue("no full answer: " + seen, waitFor(() -> !seen.isEmpty() && full.equals(seen.get(seen.size() - 1))));
        // More than two snapshots shows the answer arrived in pieces, not all at once.
        assertTrue("answer not streamed: " + seen, seen.size() > 2);
        // Each snapshot must start with the one before it, so a piece is never lost or reordered.
        for (int i = 1; i < seen.size(); i++) {
            assertTrue("piece out of order: " + seen.get(i), seen.get(i).startsWith(seen.get(i - 1)));
        }
        // One question row and one answer row.
        assertEquals(2, a.binding.rvChat.getAdapter().getItemCount());
    }

    /** The call's server cannot be reached: the user is told, and the call never runs. */
    @Test
    public void serverErrorShownInCall() throws Exception {
        // The previous server address is saved so the finally block can put it back for other
        // tests.
        String server = System.getProperty("acefast.server");
        ServiceController<AiCallRecordService> svc = bound(AiCallRecordService.class);
        System.setProperty("acefast.server", "http://127.0.0.1:9"); // nothing listens there
        ActivityController<AIChatCallActivity> call = null;
        try {
            call = open(AIChatCallActivity.class, null);
            // The failure reaches the user as a toast that holds the error code; recording never
            // starts.
            assertTrue("error not shown", waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                    && ShadowToast.getTextOfLatestToast().contains("code=-6")));
            assertFalse(svc.get().isRecording());
        } finally {
            System.setProperty("acefast.server", server);
            if (call != null) call.pause().stop().destroy();
            svc.destroy();
        }
    }

    /** History survives leaving the screen, and the reset clears it for good. */
    @Test
    public void historyClearedOnReset() throws Exception {
        AIChatActivity a = chat();
        ask(a, "记住这句话");
        // Waits until the answer is complete and the view model is idle, so leaving the screen
        // does not cut the turn short.
        assertTrue(waitFor(() -> a.binding.rvChat.getAdapter().getItemCount() == 2 && !vmBusy(a)));
        c.pause().stop().destroy();
        AIChatActivity back = chat();
        assertTrue("history not restored", waitFor(() -> back.binding.rvChat.getAdapter().getItemCount() == 2));

        idle(700);
        back.binding.ivReset.performClick();
        idle(200);
        // The reset asks first, through a dialog fragment tagged "AIChatActivity"; its counterText
        // button confirms.
        androidx.fragment.app.DialogFragment confirm = (androidx.fragment.app.DialogFragment)
                back.getSupportFragmentManager().findFragmentByTag("AIChatActivity");
        assertNotNull("reset not confirmed first", confirm);
        confirm.getDialog().findViewById(DrawableResources.counterText).performClick();
        assertTrue("history not cleared", waitFor(() -> back.binding.rvChat.getAdapter().getItemCount() == 0));
        c.pause().stop().destroy();
        // A fresh screen after the reset shows no rows, so the clear persisted.
        AIChatActivity again = chat();
        idle(500);
        assertEquals(0, again.binding.rvChat.getAdapter().getItemCount());
        ask(again, "记住这句话");
        // The next answer counts as turn 1 again, so the conversation memory was reset as well as
        // the rows.
        assertTrue("memory not cleared", waitFor(() -> allText(again.binding.rvChat).contains("第 1 轮")));
    }

    /**
     * Asks the screen's own ChatViewModel, since ViewModelProvider returns the same instance for
     * the same activity and class.
     */
    private static boolean vmBusy(AIChatActivity a) {
        return new ViewModelProvider(a).get(ChatViewModel.class).isLoading();
    }
}

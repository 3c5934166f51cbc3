/*
 * Drives the image-understanding screen, which is opened through
 * FeatureAi.startAIImageUnderstanding with PNG bytes built by SparkChainSim. Before initSpeechSdk,
 * the screen shows its message dialog and keeps chatViewModel null, even when the user sends a
 * question. After the SDK is initialised and setupViewModel is called, the passed image is
 * answered with its byte count and the answer is read aloud through TtsManager. The same session
 * then answers a typed question and a spoken question. It also answers a question about an image
 * picked with ACTION_GET_CONTENT. Finally its history is cleared through a confirm dialog. texts
 * and images read the adapter's current list to serve as wait conditions.
 */
package com.selviro.ai.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.iflytek.sparkchain.core.SparkChainSim;
import com.selviro.ai.FeatureAi;
import com.selviro.ai.data.AIChatImageUnderstandingListItem;
import com.selviro.ai.ui.AIImageUnderstandingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.stream.Collectors;

import app.core.TtsManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 24, image understanding: a passed or picked image with typed or spoken questions, answered and read aloud. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowKeyLibrary.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real image decoding for the image rows
public class AIImageUnderstandingJobTest extends ChatTestSupport {
    /**
     * Held so after() can destroy the screen.
     */
    private ActivityController<AIImageUnderstandingActivity> c;

    @After
    public void after() {
        if (c != null) c.pause().stop().destroy();
    }

    private static String texts(AIImageUnderstandingActivity a) {
        // A null message becomes "" so no "null" text appears. The "|" separator keeps the items
        // apart: messages "a", null and "b" give "a||b", which lets the regex below stay inside
        // one item.
        return a.chatAdapter.getCurrentList().stream().map(i -> i.getMsg() == null ? "" : i.getMsg())
                .collect(Collectors.joining("|"));
    }

    private static long images(AIImageUnderstandingActivity a) {
        // Counts image rows whose file exists on disk.
        return a.chatAdapter.getCurrentList().stream().filter(i -> i.getType() == 1 && i.getFilePath() != null
                && new File(i.getFilePath()).isFile()).count();
    }

    @Test
    public void passedAndPickedImagesQuestionedByTextAndVoice() throws Exception {
        assertTileRefused(null, AIImageUnderstandingActivity.class);
        // The byte length of this PNG appears in the expected answer below.
        byte[] photo = SparkChainSim.png("a cat on the moon", 64, 64);
        FeatureAi.getInstance().startAIImageUnderstanding(photo);
        // The screen is started from the app rather than from an activity, so nextStartedByApp is
        // the lookup used.
        Intent intent = nextStartedByApp();
        assertNotNull("image understanding not opened", intent);
        assertEquals(AIImageUnderstandingActivity.class.getName(), intent.getComponent().getClassName());
        c = open(AIImageUnderstandingActivity.class, intent);
        AIImageUnderstandingActivity a = c.get();
        // the screen checks the licence itself: the stand-in refuses and the screen says so
        assertTrue("licence refusal not shown", waitFor(() -> a.messageDialog.isAdded()));
        // A null chatViewModel means no session was created.
        assertNull("session opened without a licence", a.chatViewModel);
        a.messageDialog.dismiss();
        idle(200);
        a.binding.etInput.setText("这是什么");
        // Sending while still refused shows the dialog again and creates no session.
        a.binding.btnSend.performClick(); // asking anyway: refused again, nothing sent
        assertTrue("refusal not shown again", waitFor(() -> a.messageDialog.isAdded()));
        assertNull(a.chatViewModel);
        // Cleared so this text does not carry into the later typed question.
        a.binding.etInput.setText("");

        // as once the licence holds: SDK ready, the session set up, the passed image asked about
        initSpeechSdk();
        a.messageDialog.dismiss();
        // Called directly once the SDK is ready, as the screen would do once the licence holds.
        a.setupViewModel();
        // For a 300-byte PNG the expected fragment would be "(image: 300 bytes)".
        String bytes = "(image: " + photo.length + " bytes)";
        assertTrue("passed image not answered: " + texts(a), waitFor(() -> texts(a).contains(bytes)));
        // The passed image appears as exactly one image row.
        assertEquals(1, images(a));
        assertTrue("answer not read aloud", waitFor(() -> TtsManager.getInstance().lastText != null
                && TtsManager.getInstance().lastText.contains(bytes)));

        // typed follow-up question about the same image
        waitFor(() -> !TtsManager.getInstance().isPlaying());
        a.binding.etInput.setText("图里有几只猫");
        a.binding.btnSend.performClick();
        // The answer quotes the typed question inside 「」.
        assertTrue("typed question not answered: " + texts(a), waitFor(() -> texts(a).contains("关于「图里有几只猫」")));
        // Sending clears the input box.
        assertEquals("", a.binding.etInput.getText().toString());

        // spoken question, once the answer has been read out
        assertTrue("answer not read aloud", waitFor(() -> TtsManager.getInstance().lastText != null
                && TtsManager.getInstance().lastText.contains("关于「图里有几只猫」")));
        // The spoken question starts only after playback of the previous answer has ended.
        waitFor(() -> !TtsManager.getInstance().isPlaying());
        // The spoken turn must add at least two rows, the question and its answer. The marker 第 3
        // 轮 comes after the passed-image turn and the typed turn.
        int before = a.chatAdapter.getItemCount();
        a.binding.ivVoice.performClick();
        say(1500);
        assertTrue("spoken question not answered: " + texts(a),
                waitFor(() -> a.chatAdapter.getItemCount() >= before + 2 && texts(a).contains("第 3 轮"), 30000));
        // The session must be idle before the next step starts.
        assertTrue("answer not finished", waitFor(() -> !a.chatViewModel.isSessionBusy()));

        // a picked image
        File picked = new File(app().getCacheDir(), "picked-dog.png");
        byte[] dog = SparkChainSim.png("a dog", 48, 48);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(dog);
        }
        idle(600);
        a.binding.ivMore.performClick();
        idle(600);
        a.binding.btnSelectImage.performClick();
        // Tapping select image starts a chooser for a result, with the GET_CONTENT action.
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // Delivers RESULT_OK with the cached file's Uri as the picked image.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The picked image becomes the second image row.
        assertTrue("picked image not shown", waitFor(() -> images(a) == 2));
        a.binding.etInput.setText("这是什么动物");
        idle(600);
        a.binding.btnSend.performClick();
        // The regex requires the quoted question and a "(image: N bytes)" part inside the same
        // item, because [^|]* cannot cross the separator.
        assertTrue("picked image not answered: " + texts(a),
                waitFor(() -> texts(a).matches(".*关于「这是什么动物」[^|]*\\(image: \\d+ bytes\\).*")));
        assertTrue("answer not finished", waitFor(() -> !a.chatViewModel.isSessionBusy()));

        // "Clear history" from the more options: asked first, with a worded confirm button
        idle(600);
        a.binding.ivMore.performClick();
        idle(600);
        // Clearing asks first, through the message dialog.
        a.binding.btnClearHistory.performClick();
        assertTrue("clearing not asked", waitFor(() -> a.messageDialog.isAdded()));
        // The confirm button has the counterText id and must read "OK".
        TextView ok = a.messageDialog.getDialog().findViewById(com.dalravik.houshuxia.R.id.counterText);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        // The list is empty once the user confirms.
        assertTrue("history not cleared", waitFor(() -> a.chatAdapter.getItemCount() == 0));
    }
}

/*
 * Drives the AI drawing screen through Robolectric the way a user would. In the first test a typed
 * prompt and then a dictated prompt each add an image row whose file is a PNG. Tapping the first
 * image opens the image browser with that file's Uri, and its save button inserts into the device
 * gallery. The second test switches AppSettings to overseas, checks that the screen uses
 * AIDrawModelImpl2, and shows that a refused prompt puts an error code in the chat while the next
 * prompt is still drawn. The fields c and browse hold the two screens so that after() can tear
 * them down.
 */
package com.selviro.ai.ui.chat;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.ChatAdapter2;
import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.ui.AIDrawActivity;
import com.selviro.ai.ui.ImageBrowseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import app.ids.StyleIds;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 23, AI drawing: typed or dictated prompt turned into an image, browsed and saved. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowKeyLibrary.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real image decoding for the image browser
public class AIDrawJobTest extends ChatTestSupport {
    /**
     * Held as a field so after() can destroy the screen even when an assertion fails partway
     * through the test.
     */
    private ActivityController<AIDrawActivity> c;
    private ActivityController<ImageBrowseActivity> browse;

    @After
    public void after() {
        // AppSettings is a process-wide singleton, so the overseas flag set by the second test
        // would carry into later tests if it were not reset here.
        app.core.AppSettings.getInstance().setOversea(false);
        // The browser is opened from the drawing screen, so it is torn down first.
        if (browse != null) browse.pause().stop().destroy();
        if (c != null) c.pause().stop().destroy();
    }

    /** Image items of the drawing list. */
    private static long images(AIDrawActivity a) {
        // Only rows of type 1 whose path names an existing regular file are counted. An image row
        // whose file is not yet written therefore does not count, which makes this a readiness
        // condition for waitFor.
        return a.chatAdapter.getCurrentList().stream()
                .filter(i -> i.getType() == 1 && i.getFilePath() != null && new File(i.getFilePath()).isFile()).count();
    }

    @Test
    public void typedAndDictatedPromptsDrawnBrowsedAndSaved() throws Exception {
        // Runs before initSpeechSdk, while the licence is still refused.
        assertTileRefused(h -> h.binding.itemAiDraw, AIDrawActivity.class);
        initSpeechSdk();
        c = open(AIDrawActivity.class, null);
        AIDrawActivity a = c.get();

        a.binding.etInput.setText("一只猫坐在月亮上");
        a.binding.btnSend.performClick();
        assertTrue("typed prompt not drawn", waitFor(() -> images(a) == 1));
        // Sending clears the input box.
        assertEquals("", a.binding.etInput.getText().toString());
        // The prompt's own text row comes first in the list, at index 0.
        assertEquals("一只猫坐在月亮上", a.chatAdapter.getCurrentList().get(0).getMsg());
        // Kept for later: indexOf at the browse step looks up this same object to find its row.
        AIChatListItem item = a.chatAdapter.getCurrentList().stream().filter(i -> i.getType() == 1).findFirst().get();
        byte[] head = new byte[8];
        try (FileInputStream in = new FileInputStream(item.getFilePath())) {
            // Eight bytes are read, but only the first four are compared below.
            assertEquals(8, in.read(head));
        }
        assertEquals("not a PNG image", "\u0089PNG", new String(head, 0, 4, "ISO-8859-1"));

        // a long press on the prompt (a text item, no image) saves nothing and does not crash
        RecyclerView rv = a.binding.rvChat;
        // The row must be laid out before it can take a long press.
        assertTrue(waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null));
        rv.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        idle(200);
        // If no toast was shown at all, getTextOfLatestToast returns null, which also satisfies
        // this inequality.
        assertNotEquals(a.getString(app.R.string.image_saved), ShadowToast.getTextOfLatestToast());

        // dictated prompt
        idle(600);
        a.binding.btnVoice.performClick();
        // The voice button reveals the recording layout straight away.
        assertEquals(View.VISIBLE, a.binding.layoutRecording.getVisibility());
        say(1500);
        // Dictation only fills the input box; the send click below is still needed.
        assertTrue("nothing dictated", waitFor(() -> a.binding.etInput.getText().length() > 0));
        idle(600);
        a.binding.btnSend.performClick();
        // The count must reach two, so the typed image has to still be present; the longer 30 s
        // limit covers recognition plus drawing.
        assertTrue("dictated prompt not drawn: " + allText(a.binding.rvChat), waitFor(() -> images(a) == 2, 30000));
        assertEquals(View.GONE, a.binding.layoutRecording.getVisibility());

        // browse the first image, then save it
        List<AIChatListItem> list = a.chatAdapter.getCurrentList();
        // If the item were no longer in the list, indexOf would return -1, no view holder would
        // ever appear, and the wait would fail.
        int pos = list.indexOf(item);
        // Rows outside the viewport have no view holder, so the list is scrolled first.
        rv.scrollToPosition(pos);
        assertTrue("image not shown in the list", waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null
                && ((ChatAdapter2.ViewHolder) rv.findViewHolderForAdapterPosition(pos)).content instanceof android.widget.ImageView));
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        Intent next = nextStarted(a);
        assertNotNull("image browser not opened", next);
        assertEquals(ImageBrowseActivity.class.getName(), next.getComponent().getClassName());
        // The browser receives the image as a file Uri in the "uri" extra.
        assertEquals(Uri.fromFile(new File(item.getFilePath())), next.getParcelableExtra("uri"));
        // Opened with the captured intent, so the browser reads the same extra.
        browse = open(ImageBrowseActivity.class, next);
        ImageBrowseActivity b = browse.get();
        // A non-null drawable depends on the NATIVE graphics mode set on the class, which decodes
        // the real PNG.
        assertNotNull("image not shown", b.binding.imageView.getDrawable());
        b.binding.saveButton.performClick();
        idle(200);
        assertEquals(b.getString(StyleIds.imageSavedToast), ShadowToast.getTextOfLatestToast());
        // Robolectric's shadow content resolver records each insert; at least one must target the
        // external images collection.
        assertTrue("not saved to the gallery", shadowOf(b.getContentResolver()).getInsertStatements().stream()
                .anyMatch(s -> s.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)));
        b.binding.closeButton.performClick();
        // Close finishes the browser.
        assertTrue(b.isFinishing());
    }

    /**
     * Overseas iFlytek setting: the drawing goes through the REST drawing service (create, then poll);
     * a prompt the service refuses shows the error on its item and the next prompt is drawn.
     */
    @Test
    public void overseasPromptDrawnByRestService() throws Exception {
        // Reset to false in after().
        app.core.AppSettings.getInstance().setOversea(true);
        initSpeechSdk();
        c = open(AIDrawActivity.class, null);
        AIDrawActivity a = c.get();
        assertTrue(a.asrViewModel.asrEngine instanceof app.ai.AIDrawModelImpl2);
        a.binding.etInput.setText("a spam-link poster");
        a.binding.btnSend.performClick();
        // The refusal row is expected to show "code = 10013", a newline, and then the draw-failed
        // string.
        String refused = "code = 10013\n" + a.getString(StyleIds.DRAW_FAILED);
        boolean shown = waitFor(() -> allText(a.binding.rvChat).contains(refused));
        assertTrue("refusal not shown: " + allText(a.binding.rvChat), shown);
        // Gives the screen time to settle after the refusal before the next send.
        idle(600);
        a.binding.etInput.setText("a lighthouse at night");
        a.binding.btnSend.performClick();
        // Exactly one image means the refused prompt produced no image row.
        assertTrue("prompt not drawn by the service", waitFor(() -> images(a) == 1, 30000));
        AIChatListItem item = a.chatAdapter.getCurrentList().stream().filter(i -> i.getType() == 1).findFirst().get();
        // The drawn file must be non-empty, not just present.
        assertTrue(new File(item.getFilePath()).length() > 0);
    }
}

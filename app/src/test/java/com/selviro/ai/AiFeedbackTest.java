package com.selviro.ai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.selviro.ai.ui.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import app.ids.StyleIds;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 36, feedback: an image and the text go to the account stand-in without an AI login; the user sees the result. */
@RunWith(RobolectricTestRunner.class)
public class AiFeedbackTest extends AiTestSupport {
    @Test
    public void imageAndTextAreSent() throws Exception {
        grantPermissions(); // the host turns the AI account off: nobody is logged in
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        idle(600);

        // Pick an image: the picker returns a file, which is uploaded and then previewed.
        File png = new File(a.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        a.binding.ivImage.performClick();
        Intent picker = nextStarted(a);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue("image not uploaded", waitFor(() -> a.imagePath != null && !a.imagePath.isEmpty()));
        assertEquals(View.VISIBLE, a.binding.ivDelete.getVisibility());

        a.binding.etContent.setText("Voice translation works well");
        a.binding.etContact.setText("user@example.com");
        idle(600);
        a.binding.tvSubmit.performClick();
        assertTrue("no answer shown", waitFor(() -> a.messageDialog.isShowing()));
        assertEquals(a.getString(StyleIds.feedbackSuccess), a.messageDialog.message);
    }
}

/*
 * A Robolectric test signs in, fills the feedback form with type, product, text, contact and a
 * gallery picture, and checks that text the server's review rejects is refused while accepted text
 * is submitted and listed with all its fields. It then stops the server to show that a picture
 * whose upload fails is removed again and the user is told.
 */
package com.dalravik.houshuxia.ui.host;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.ui.FeedbackActivity;
import com.dalravik.houshuxia.ui.FeedbackListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: feedback with type, product, text, contact and a picture, then the user's feedback list. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest extends HostTestSupport {

    @Test
    public void submitWithPictureThenListed() {
        signedIn("13922220001", "abc12345");
        FeedbackActivity form = open(FeedbackActivity.class);
        // rowThree opens the type choice and rowTwo the product choice; each label must show the
        // picked item.
        tap(form.binding.rowThree);
        tapText(form, form.getString(R.string.U0));
        assertEquals(form.getString(R.string.U0), form.binding.labelThree.getText().toString());
        tap(form.binding.rowTwo);
        tapText(form, "FA001");
        assertEquals("FA001", form.binding.labelTwo.getText().toString());
        type(form.binding.contentInput, "Left earbud crackles");
        type(form.binding.nameInput, "user@example.com");

        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Reuses AccountJobTest's PNG as the picture behind the picked URI.
        shadowOf(app().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(AccountJobTest.png()));
        tap(form.binding.icon7);
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        // icon4 shows the first picture's thumbnail; uploadedUrls reaches one only after the
        // upload to the server finishes.
        assertTrue("picture attached", waitFor(() -> form.binding.icon4.getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, form.binding.panelMiddle.getVisibility());
        assertTrue("picture uploaded", waitFor(() -> form.uploadedUrls.size() == 1));

        // Text the service's review rejects is reported as not submitted (and not listed).
        type(form.binding.contentInput, "Visit spam-link now");
        tap(form.binding.labelFour);
        // G0 is the not-submitted message for text the review refuses; H0 follows once the
        // accepted text is sent.
        expectMessage(form.getString(R.string.G0));
        type(form.binding.contentInput, "Left earbud crackles");
        tap(form.binding.labelFour);
        expectMessage(form.getString(R.string.H0));

        // The title bar's right button opens the user's feedback list.
        form.binding.titleBar.rightButton.performClick();
        FeedbackListActivity list = (FeedbackListActivity) follow(form);
        // Exactly one entry means the rejected submission was not stored.
        assertTrue(waitFor(() -> count(list.binding.recyclerView) == 1));
        View row = item(list.binding.recyclerView, 0);
        assertNotNull(findText(row, "Left earbud crackles"));
        assertNotNull(findText(row, "user@example.com"));
        assertNotNull(findText(row, list.getString(R.string.feedback_type_1)));
        assertNotNull(findText(row, "FA001"));

        // A second picture that cannot be uploaded is taken off the form, and the user is told.
        Uri second = Uri.parse("content://media/external/images/media/8");
        shadowOf(app().getContentResolver()).registerInputStream(second, new ByteArrayInputStream(AccountJobTest.png()));
        // Stopping the server makes the second upload fail; finally starts it again even if an
        // assertion here fails.
        cloud.CloudStandIn.stop();
        try {
            tap(form.binding.icon8);
            Intent again = shadowOf(form).getNextStartedActivityForResult().intent;
            shadowOf(form).receiveResult(again, Activity.RESULT_OK, new Intent().setData(second));
            expectMessage(form.getString(R.string.feedback_image_not_uploaded));
        } finally {
            cloud.CloudStandIn.start();
        }
        // Only the first picture's path remains, and the second slot's thumbnail is hidden again.
        assertEquals(1, form.imagePaths.size());
        assertEquals(View.INVISIBLE, form.binding.icon5.getVisibility());
    }
}

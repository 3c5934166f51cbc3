/*
 * Runs the free-talk screen with a tone fed into the microphone and checks that a row gets both
 * recognised text and a translation. The view model's engine follows the build setting: with the
 * overseas flag on it must be FreeTalkModelImpl, and by default RealtimeAsrImpl. The controller is
 * kept in a field so that after() can tear the screen down whichever assertion fails.
 */
package com.selviro.ai.ui.trans;

import android.view.View;

import com.selviro.ai.ui.FreeTalkActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ai.FreeTalkModelImpl;
import app.ai.RealtimeAsrImpl;
import app.core.AppSettings;
import app.util.PrefsHelper;

import static org.junit.Assert.*;

/** Job 25, free talk: live recognition and translation of what the microphone hears. */
@RunWith(RobolectricTestRunner.class)
public class FreeTalkTest extends TransTestSupport {
    private ActivityController<FreeTalkActivity> c;

    @After
    public void after() {
        if (c != null) c.pause().stop().destroy();
    }

    @Test
    public void speechIsRecognisedAndTranslated() throws Exception {
        assertTileRefused(h -> h.binding.itemFreeTalk, FreeTalkActivity.class);
        initSpeechSdk();
        // overseas build (iFlytek free-talk engine); the pair English -> Japanese chosen last time
        AppSettings.getInstance().setOversea(true);
        // The language pair is read from preferences when the screen opens, so it has to be stored
        // before open.
        PrefsHelper.getInstance().putString("ft_lang_in", "en");
        PrefsHelper.getInstance().putString("ft_lang_out", "ja");
        c = open(FreeTalkActivity.class, null);
        FreeTalkActivity a = c.get();
        assertTrue(a.viewModel.engine instanceof FreeTalkModelImpl);
        a.binding.recordButton.performClick();
        // Recording is checked first in the view model, then on screen, where the recording bar
        // must appear.
        assertTrue("not recording", waitFor(() -> a.viewModel.isActive()));
        assertTrue("recording bar not shown", waitFor(() -> a.binding.recordingLayout.getVisibility() == View.VISIBLE));
        say(3000);
        assertTrue("nothing recognised and translated", waitFor(() -> translated(a.chatAdapter.getCurrentList()), 30000));
        // A second tap on the same button stops recording, after which the bar must be GONE, not
        // just hidden.
        a.binding.recordButton.performClick();
        assertTrue("still recording", waitFor(() -> !a.viewModel.isActive()));
        assertTrue(waitFor(() -> a.binding.recordingLayout.getVisibility() == View.GONE));
    }

    @Test
    public void defaultBuildRecognisesWithTheMultilingualEngine() throws Exception {
        initSpeechSdk();
        c = open(FreeTalkActivity.class, null);
        FreeTalkActivity a = c.get();
        assertTrue(a.viewModel.engine instanceof RealtimeAsrImpl);
        a.binding.recordButton.performClick();
        assertTrue("not recording", waitFor(() -> a.viewModel.isActive()));
        say(3000);
        // Same 30000 ms allowance as the overseas test, since recognition and translation both
        // have to land in one row.
        assertTrue("nothing recognised and translated", waitFor(() -> translated(a.chatAdapter.getCurrentList()), 30000));
    }
}

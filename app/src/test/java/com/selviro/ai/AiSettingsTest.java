/*
 * Checks the AI settings screen reached from the AI home's settings icon. The theme choice is
 * stored, applied to later screens and applied again when the module is initialised once more. The
 * settings rows lead to the about, feedback and log-file screens. tearDown puts the stored
 * orientation value and the process-wide night mode back, so they do not carry into other tests.
 */
package com.selviro.ai;

import android.content.res.Configuration;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;

import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.selviro.ai.ui.AIHomeRecordCardActivity;
import com.selviro.ai.ui.AboutActivity;
import com.selviro.ai.ui.FeedbackActivity;
import com.selviro.ai.ui.LogFileActivity;
import com.selviro.ai.ui.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.core.AppSettings;
import app.ids.StyleIds;
import app.util.Logger;

import static org.junit.Assert.*;

/**
 * Job 36: AI settings opened from the home's settings icon; a choice is stored and applied, and
 * the settings page leads to About, Feedback and the log files.
 */
@RunWith(RobolectricTestRunner.class)
public class AiSettingsTest extends AiTestSupport {
    @After
    public void tearDown() {
        // Resets the stored value that the dark-theme test changes through the orientation row.
        AppSettings.getInstance().setOrientation(0);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private SettingsActivity openSettingsFromHome() {
        grantPermissions();
        FeatureAi.getInstance().setAuthType(0).setDeviceId("AA:BB:CC:11:22:55").startAIHome();
        AIHomeRecordCardActivity home = Robolectric.buildActivity(AIHomeRecordCardActivity.class, nextStartedByApp()).setup().get();
        idle(200);
        // Discards anything started while the home opened, so the next intent read is the one the
        // settings icon starts.
        nextStarted(home);
        home.binding.ivSettings.performClick();
        Intent settings = nextStarted(home);
        assertNotNull(settings);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        return open(settings);
    }

    /**
     * Depth-first search returning the first OptionWheelLayout in child order, or null when the
     * tree holds none.
     */
    private static OptionWheelLayout findWheel(View v) {
        if (v instanceof OptionWheelLayout) return (OptionWheelLayout) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                OptionWheelLayout w = findWheel(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void darkThemeIsStoredAndApplied() {
        SettingsActivity settings = openSettingsFromHome();
        assertEquals(View.VISIBLE, settings.binding.orientationItem.getVisibility());
        // The orientation row opens the picker. Position 2 is set on the wheel as a user's turn
        // would set it, then the confirm button applies it.
        settings.binding.orientationItem.performClick();
        idle(200);
        assertTrue(settings.pickerDialog.isShowing());
        View dialogRoot = settings.pickerDialog.getDialog().getWindow().getDecorView();
        findWheel(dialogRoot).setDefaultPosition(2); // the user turns the wheel to "dark"
        dialogRoot.findViewById(com.dalravik.houshuxia.R.id.confirmButton).performClick();
        idle(300);

        // Confirming switches the app-wide default night mode at once, before any screen is
        // reopened.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The settings opened next are dark and name the theme.
        SettingsActivity again = openSettingsFromHome();
        assertEquals(Configuration.UI_MODE_NIGHT_YES, again.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertEquals(again.getString(StyleIds.themeDark), again.binding.tvOrientation.getText().toString());

        // On the next start of the module the stored theme is applied again.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        FeatureAi.getInstance().init(app());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void settingsLeadToAboutFeedbackAndLogFiles() throws Exception {
        SettingsActivity settings = openSettingsFromHome();

        settings.binding.aboutItem.performClick();
        Intent about = nextStarted(settings);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutScreen = open(about);
        // allText is expected to start with the four row labels, each followed by a bar, in this
        // order.
        assertTrue(aboutScreen.binding.tvVersion.getText().toString().startsWith("V"));
        assertTrue(allText(aboutScreen.binding.getRoot()).startsWith("User agreement|Privacy policy|Official website|Licences|"));
        aboutScreen.binding.tvUserAgreement.performClick(); // the host's page, on the cloud stand-in
        // The agreement row starts a screen whose url extra is the cloud start address with the
        // agreement path appended.
        assertEquals(cloud.CloudStandIn.start() + "/app/agreement/pip.html", nextStarted(aboutScreen).getStringExtra("url"));

        settings.binding.feedbackItem.performClick();
        Intent feedback = nextStarted(settings);
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        FeedbackActivity feedbackScreen = open(feedback);
        feedbackScreen.binding.etContent.setText("The translation is great");
        feedbackScreen.binding.etContact.setText("user@example.com");
        // With content and a valid contact, submit is enabled. Replacing the contact with free
        // text turns it off at once, with no idling in between.
        assertTrue(feedbackScreen.binding.tvSubmit.isEnabled());
        feedbackScreen.binding.etContact.setText("not a contact");
        assertFalse(feedbackScreen.binding.tvSubmit.isEnabled());

        // The title's long press opens the log files; the module's log is listed and can be cleared.
        Logger.e("AiSettingsTest", "a line for the log file");
        // The log file may appear only after the call returns, so the test waits for one before
        // opening the list.
        assertTrue("log line not written", waitFor(() -> !Logger.getLogFiles().isEmpty()));
        settings.binding.tvTitle.performLongClick();
        Intent logs = nextStarted(settings);
        assertEquals(LogFileActivity.class.getName(), logs.getComponent().getClassName());
        LogFileActivity logScreen = open(logs);
        assertFalse("no log file listed", logScreen.logAdapter.getCurrentList().isEmpty());
        // The first listed file is kept before clearing, so its removal can be checked on disk
        // afterwards.
        File first = logScreen.logAdapter.getCurrentList().get(0);
        idle(600);
        logScreen.binding.clearButton.performClick();
        assertFalse(first.exists());
    }
}

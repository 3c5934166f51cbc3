/*
 * Drives the home screen's settings tab under Robolectric. It picks Japanese and checks that the
 * locale reaches LocaleHelper, the application resources and a newly opened home screen. It then
 * follows the about, agreement and feedback rows from the second home screen's tab.
 */
package com.dalravik.houshuxia.ui.host;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.ui.HomeActivity;
import com.dalravik.houshuxia.ui.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.device.list.SettingsFragment;
import util.LocaleHelper;

import static org.junit.Assert.*;

/** Job 14: settings tab -> language applied to the app, about page, agreement, support address copied. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabJobTest extends HostTestSupport {

    /**
     * Taps the home's h3 view, then returns whatever the activity holds in moreTabFragment
     * afterwards, so the tap has to come before the field is read.
     */
    private static SettingsFragment settingsTab(HomeActivity home) {
        tap(home.findViewById(R.id.h3));
        return home.moreTabFragment;
    }

    @Test
    public void languageAboutAgreementAndSupportAddress() {
        HomeActivity home = open(HomeActivity.class);
        SettingsFragment tab = settingsTab(home);
        // Before any choice, the language row shows the automatic-adapt string.
        assertEquals(home.getString(R.string.auto_adapt), tab.binding.languageText.getText().toString());
        assertEquals("v2.0.16", tab.binding.versionText.getText().toString());

        // Language: Japanese is applied to the app and to every screen opened afterwards.
        tap(tab.binding.languageItem);
        tapText(home, home.getString(R.string.japanese));
        assertEquals("ja", LocaleHelper.getCurrentLocale().getLanguage());
        assertEquals("ja", app().getResources().getConfiguration().getLocales().get(0).getLanguage());
        // A fresh home screen is opened so the check covers screens created after the choice, not
        // only the one already showing.
        HomeActivity again = open(HomeActivity.class);
        assertEquals("ja", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        SettingsFragment tab2 = settingsTab(again);
        assertEquals(again.getString(R.string.japanese), tab2.binding.languageText.getText().toString());

        // About us: the page of the chosen language.
        tap(tab2.binding.aboutUsItem);
        // The about row starts an activity rather than loading in place, and its url extra carries
        // the Japanese page because that language was chosen above.
        Intent about = nextStarted(again);
        assertEquals(WebActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("http://vendor.example/app/aboutus_ja.html", about.getStringExtra("url"));

        // User agreement in the app's web screen, with its title.
        tap(tab2.binding.userAgreementItem);
        // follow yields the started screen as an activity, so the shadow of its web view can
        // report the last address it loaded.
        WebActivity web = (WebActivity) follow(again);
        assertEquals("http://vendor.example/app/agreement/pip.html", org.robolectric.Shadows.shadowOf(web.binding.webView).getLastLoadedUrl());

        // Feedback: the support dialog copies the address the user taps.
        tap(tab2.binding.feedbackItem);
        Dialog support = latestDialog();
        assertNotNull(support);
        // Tapping the address must do three things, each checked below: copy the text to the
        // clipboard, show the toast of R.string.s and close the support dialog.
        tapText(again, "support@vendor.example");
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("support@vendor.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(again.getString(R.string.s), ShadowToast.getTextOfLatestToast());
        assertFalse(support.isShowing());
    }
}

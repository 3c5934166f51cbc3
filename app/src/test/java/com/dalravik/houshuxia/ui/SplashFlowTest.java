/*
 * Tests the start flow run by SplashActivity. On a first launch a consent dialog appears, and its
 * agreement link opens WebActivity. Agreeing stores is_agree_policy in houshuxia_prefs and starts
 * HomeActivity one second later, while declining finishes with nothing stored. A later launch
 * skips the dialog and starts Home after the same delay. launch, dialogRoot, agree and
 * acceptConsent all act on Robolectric's latest dialog, and consentStored reads the stored flag
 * straight from the preferences file.
 */
package com.dalravik.houshuxia.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import util.PreferenceUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Program 1's start: consent on first launch, Home with its three tabs, remembered consent. */
@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest extends TestSupport {

    /** Each test is a fresh install: the process-wide store is pointed at this test's application. */
    @Before
    public void freshInstall() {
        PreferenceUtils.getInstance().init(app());
    }

    private static SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idle(0) runs only tasks already due without moving the clock, so the dialog shows but
        // any delayed start of Home has not fired yet.
        idle(0);
        return splash;
    }

    private static View dialogRoot() {
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The consent dialog's Agree button (its title, "User Agreement ...", also contains the word). */
    private static TextView agree(View dialog) {
        // The label check ties the id to the Agree text, so a layout that moves t5 to another view
        // fails here instead of tapping the wrong one.
        TextView agree = dialog.findViewById(R.id.t5);
        assertEquals(app().getString(R.string.host_agree), agree.getText().toString());
        return agree;
    }

    private static boolean consentStored() {
        // Reads the preferences file directly rather than through PreferenceUtils, so the
        // assertion covers what was persisted; an absent key counts as false.
        return app().getSharedPreferences("houshuxia_prefs", Context.MODE_PRIVATE).getBoolean("is_agree_policy", false);
    }

    private static SplashActivity acceptConsent() {
        SplashActivity splash = launch();
        agree(dialogRoot()).performClick();
        idle(0);
        return splash;
    }

    @Test
    public void firstLaunchAsksConsentThenOpensHomeWithThreeTabs() {
        SplashActivity splash = launch();
        View dialog = dialogRoot();
        assertEquals(app().getString(R.string.g2), ((TextView) dialog.findViewById(R.id.b)).getText().toString());
        // The agreement link inside the text opens the agreement page.
        TextView terms = findText(dialog, app().getString(R.string.e2));
        // The span is found over the whole text, and exactly one ClickableSpan is required;
        // onClick is called on it directly, with no touch event.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(terms);
        // The web page is started from the application context, not from the splash activity, so
        // the app-level queue is checked.
        Intent web = nextStartedByApp();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebActivity page = open(web);
        assertNotNull(findText(page.getWindow().getDecorView(), app().getString(R.string.g2)));
        assertEquals("http://vendor.example/app/agreement/pip.html", shadowOf(page.binding.webView).getLastLoadedUrl());
        assertFalse(consentStored());

        agree(dialog).performClick();
        idle(0);
        assertTrue(consentStored());
        // Right after agreeing nothing has started yet: at 0 ms the queue is empty, and only after
        // the clock moves 1000 ms does the Home intent appear.
        assertNull(nextStartedByApp());
        idle(1000);
        Intent home = nextStartedByApp();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomeActivity activity = open(home);
        assertEquals(3, activity.binding.navigationView.getMenu().size());
        assertEquals(app().getString(R.string.host_tab_device), activity.binding.navigationView.getMenu().getItem(0).getTitle().toString());
        // Devices tab: the categories (earbuds chosen), their models, the list and add buttons.
        assertEquals(0, activity.binding.pager.getCurrentItem());
        assertTrue(findText(activity.profileTabFragment.getView(), app().getString(R.string.device_type_earphone)).isSelected());
        assertNotNull(findText(activity.profileTabFragment.getView(), app().getString(R.string.device_small_type_bone)));
        assertTrue(activity.profileTabFragment.binding.imageThree.hasOnClickListeners());
        activity.profileTabFragment.binding.titleView.performClick();
        assertEquals(DeviceListActivity.class.getName(), nextStartedByApp().getComponent().getClassName());
        // White-noise tab: the nine tracks.
        activity.binding.navigationView.setSelectedItemId(R.id.i3);
        idle(0);
        assertEquals(1, activity.binding.pager.getCurrentItem());
        assertEquals(9, activity.messageTabFragment.binding.recyclerView.getAdapter().getItemCount());
        assertNotNull(findText(activity.messageTabFragment.getView(), app().getString(R.string.s1)));
        // Settings tab: language, about, agreements, feedback.
        activity.binding.navigationView.setSelectedItemId(R.id.h3);
        idle(0);
        assertEquals(2, activity.binding.pager.getCurrentItem());
        View settings = activity.moreTabFragment.getView();
        // Each label is passed as the assertion message, so a failure names the missing entry.
        for (int text : new int[]{R.string.select_language, R.string.about_us, R.string.user_agreement,
                R.string.privacy_policy, R.string.host_feedback}) {
            assertNotNull(app().getString(text), findText(settings, app().getString(text)));
        }
    }

    @Test
    public void decliningFinishes() {
        SplashActivity splash = launch();
        findText(dialogRoot(), app().getString(R.string.host_disagree)).performClick();
        // Two seconds covers any delayed finish; afterwards no screen may have started and no
        // consent may be stored.
        idle(2000);
        assertTrue(splash.isFinishing());
        assertFalse(consentStored());
        assertNull(nextStartedByApp());
    }

    @Test
    public void laterLaunchRemembersConsentAndOpensHomeAfterTheDelay() {
        acceptConsent();
        idle(1000);
        // Each call removes one queued intent, so the empty loop drains every start left by the
        // first launch before the second launch is checked.
        while (nextStartedByApp() != null) { }

        Activity splash = launch();
        // The dialog fragment is never added because the flag stored by acceptConsent persists
        // within the test.
        assertFalse(((SplashActivity) splash).policyDialog.isAdded());
        // 900 ms and then 100 ms bracket the one-second delay: nothing has started at 900 ms, and
        // Home has started at 1000 ms.
        idle(900);
        assertNull(nextStartedByApp());
        idle(100);
        assertEquals(HomeActivity.class.getName(), nextStartedByApp().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

/*
 * Opens the about screen to check its version name and build number text, then opens the
 * customer-service screen and checks that its title bar's back button finishes it.
 */
package com.dalravik.houshuxia.ui.host;

import com.dalravik.houshuxia.ui.AboutActivity;
import com.dalravik.houshuxia.ui.ContactsKefuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Job 18: the about screen's version and the customer-service screen (both opened from their manifest entries). */
@RunWith(RobolectricTestRunner.class)
public class AboutJobTest extends HostTestSupport {

    @Test
    public void aboutShowsVersion_customerServiceOpensAndCloses() {
        AboutActivity about = open(AboutActivity.class);
        // Both texts are exact, so a change to the app's version name or code must be made here
        // too.
        assertEquals("Version 2.0.16", about.binding.versionNameView.getText().toString());
        assertEquals("Build 201016", about.binding.versionCodeView.getText().toString());

        ContactsKefuActivity kefu = open(ContactsKefuActivity.class);
        assertTrue(kefu.binding.hsxTitleBar.isShown());
        tap(kefu.binding.hsxTitleBar.backButton);
        // isFinishing is true once finish() has been called, which is what the back button is
        // expected to do.
        assertTrue(kefu.isFinishing());
    }
}

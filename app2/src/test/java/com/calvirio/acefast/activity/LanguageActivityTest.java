/*
 * Picks Deutsch on the language screen and saves. It then checks the stored code, that the restart
 * intent clears the task, and that the device list it opens runs in a German locale.
 */
package com.calvirio.acefast.activity;

import android.content.Intent;

import com.calvirio.acefast.Phone;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: a chosen language is saved and the app restarts into the device list in that language. */
@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    @Before
    public void setUp() {
        Phone.reset();
    }

    @Test
    public void savedLanguageRestartsTheListInIt() {
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        Phone.tap(language, "Deutsch");
        Phone.tap(language, "Save");

        assertEquals("de", MMKV.defaultMMKV().getString("KEY_LANGUAGE_TYPE", ""));
        // peek leaves the intent queued, so Phone.next below can still take it and build the same
        // restart.
        Intent restart = shadowOf(language).peekNextStartedActivity();
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        BondedDeviceListActivity list = Phone.next(language, BondedDeviceListActivity.class);
        // The first locale of the new activity's configuration is where the saved choice must take
        // effect.
        assertEquals("de", list.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}

/*
 * Points the version server at a port where nothing listens and opens settings. It checks that the
 * new-version dot is hidden but has its picture, then taps Version and expects the web screen to
 * open with the download page URL.
 */
package com.calvirio.acefast.activity;

import android.view.View;
import android.widget.ImageView;

import com.calvirio.acefast.Phone;
import com.calvirio.acefast.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job 8: with no version server reachable, "Version" still leads to the app download page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private String server;

    @Before
    public void setUp() {
        Phone.reset();
        // The previous value is kept so tearDown can restore it for later test classes. Reset has
        // just set it if it was absent, so it is non-null here.
        server = System.getProperty("acefast.server");
        System.setProperty("acefast.server", "http://127.0.0.1:9/"); // nothing listens there
    }

    @After
    public void tearDown() {
        if (server != null) System.setProperty("acefast.server", server);
    }

    @Test
    public void versionCheckWithoutServerOpensTheDownloadPage() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ImageView newVersionDot = (ImageView) settings.findViewById(R.id.iv_setting_version_reddot);
        assertEquals("no new version known: no red dot", View.GONE, newVersionDot.getVisibility());
        assertNotNull("the dot it shows for one", newVersionDot.getDrawable());

        Phone.tap(settings, "Version");

        WebViewActivity web = Phone.next(settings, WebViewActivity.class);
        assertEquals("https://app.example/app/download/dl.html", web.getIntent().getStringExtra(WebViewActivity.KEY_URL));
    }
}

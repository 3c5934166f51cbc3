package com.calvirio.acefast.service;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.calvirio.acefast.Phone;
import com.calvirio.acefast.activity.SettingsActivity;
import com.calvirio.acefast.bean.UpdateBean;
import com.calvirio.acefast.utils.DialogUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: "Update now" in the update dialog hands the APK to the system download manager. */
@RunWith(RobolectricTestRunner.class)
public class DownApkServerTest {

    @Before
    public void setUp() {
        Phone.reset();
    }

    @Test
    public void updateNowDownloadsTheNewApk() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        UpdateBean update = new UpdateBean();
        update.setLast_version("1.4.0");
        update.setDescription("Bug fixes");
        update.setUpgrade("0");
        update.setDownload_url("http://127.0.0.1:9/app/acefast-1.4.0.apk");
        DialogUtils.showUpdateVersionDialog(settings, "New version", update);

        Phone.tap(settings, "Update now");
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownApkServer.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(DownApkServer.class, start).create().startCommand(0, 1);

        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        long id = RuntimeEnvironment.getApplication().getSharedPreferences("downloadApk", Context.MODE_PRIVATE).getLong("downloadId", -1);
        assertEquals("http://127.0.0.1:9/app/acefast-1.4.0.apk", shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("downloadApk", Context.MODE_PRIVATE)
                .getString("apkName", "").startsWith("ACEFAST_1.4.0_"));
    }
}

package com.dalravik.houshuxia.ui.device;

import android.content.Intent;

import com.dalravik.houshuxia.ui.DeviceFuncListActivity;
import com.dalravik.houshuxia.ui.SleepModeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.view.View;

import model.DeviceProduct;

import static com.dalravik.houshuxia.ui.device.DeviceTestSupport.*;
import static org.junit.Assert.*;

/** Job 11: from the panel's sleep row the user puts the headset into deep sleep; it stays set. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceTestApp.class)
public class SleepModeJobTest {

    @Before
    public void setUp() throws Exception {
        phoneReady(remote(JL_MAC));
        connectedJl(DeviceProduct.FA012);
    }

    @Test
    public void deepSleepIsSetOnTheHeadsetAndReadBack() {
        DeviceFuncListActivity panel = open(new Intent(app(), DeviceFuncListActivity.class).putExtra("DEVICE_MAC", JL_MAC));
        panel.binding.row13.performClick();
        SleepModeActivity sleep = (SleepModeActivity) follow(panel);
        idle(500);
        sleep.binding.deepSleepLayout.performClick();
        idle(500);
        sleep.finish();

        SleepModeActivity again = open(SleepModeActivity.class);
        idle(1000);
        assertFalse(again.isFinishing());
        assertTrue(again.binding.sleepSwitch.isOpened());
        assertEquals(View.VISIBLE, again.binding.soundLayout.getVisibility());
    }
}

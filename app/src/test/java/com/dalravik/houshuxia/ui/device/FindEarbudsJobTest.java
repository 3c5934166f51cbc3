package com.dalravik.houshuxia.ui.device;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.ui.DeviceFindActivity;
import com.jieli.bluetooth.impl.rcsp.RCSPController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.dalravik.houshuxia.data.BatteryInfo;

import model.DeviceProduct;

import static com.dalravik.houshuxia.ui.device.DeviceTestSupport.*;
import static org.junit.Assert.*;

/** Job 8: ringing an earbud of a JL headset after the warning; a flat earbud is not rung. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceTestApp.class)
public class FindEarbudsJobTest {

    @Before
    public void setUp() throws Exception {
        phoneReady(remote(JL_MAC));
        connectedJl(DeviceProduct.FA012);
    }

    @Test
    public void leftEarbudRingsAfterConfirmAndStopsOnTap() {
        DeviceFindActivity find = open(DeviceFindActivity.class);
        idle(500);
        find.binding.imageTwo.performClick();
        confirmDialog();                                   // "Play"
        idle(500);
        assertTrue(RCSPController.getInstance().isSearching());
        assertTrue(find.isLeftPlaying);

        find.binding.imageTwo.performClick();             // stop
        idle(500);
        assertFalse(RCSPController.getInstance().isSearching());
    }

    /** Battery guard: an earbud reading 0 % is not rung, the user is told it is unavailable. */
    @Test
    public void flatLeftEarbudIsNotRung() {
        DeviceFindActivity find = open(DeviceFindActivity.class);
        idle(500);
        BatteryInfo flat = new BatteryInfo();
        flat.setRightBattery(80);
        find.batteryInfo = flat;
        find.binding.imageTwo.performClick();
        confirmDialog();
        assertFalse(RCSPController.getInstance().isSearching());
        assertEquals(find.getString(R.string.q1), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Checks the firmware upgrade screen against a linked JL headset: setUp bonds JL_MAC and connects
 * it as an FA008. The test waits for the offer of version 2.0.3, starts and confirms the upgrade,
 * then waits for 100% and the success text.
 */
package com.dalravik.houshuxia.ui.device;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.ui.FirmwareUpgradeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import model.DeviceProduct;

import static org.junit.Assert.*;

/** Job 10: the JL headset's firmware: the cloud offers 2.0.3, the user upgrades over JL OTA. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareJobTest extends DeviceTestSupport {

    @Before
    public void setUp() throws Exception {
        phoneReady(remote(JL_MAC));
        connectedJl(DeviceProduct.FA008);
    }

    @Test
    public void newerFirmwareIsOfferedAndFlashed() throws Exception {
        FirmwareUpgradeActivity fw = open(FirmwareUpgradeActivity.class);
        // The expected status is the F2 string with "2.0.3" formatted in, and it is compared as
        // displayed text.
        String offer = fw.getString(R.string.F2, "2.0.3");
        assertTrue("offer shown", waitFor(() -> offer.contentEquals(fw.binding.statusText.getText())));
        fw.binding.upgradeButton.performClick();
        confirm();
        // Progress must reach exactly "100%" before the success status is awaited.
        assertTrue("flashed", waitFor(() -> "100%".contentEquals(fw.binding.percentText.getText())));
        String done = fw.getString(R.string.L2);                          // "Upgrade succeeded"
        assertTrue(waitFor(() -> done.contentEquals(fw.binding.statusText.getText())));
    }
}

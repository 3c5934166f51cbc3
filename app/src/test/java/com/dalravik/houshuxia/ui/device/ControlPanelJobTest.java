package com.dalravik.houshuxia.ui.device;

import android.content.Intent;
import android.view.View;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.ui.DeviceFuncListActivity;
import com.github.iielse.switchbutton.SwitchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import model.DeviceProduct;

import static com.dalravik.houshuxia.ui.device.DeviceTestSupport.*;
import static org.junit.Assert.*;

/** Job 5a: the JL/BT/BLE control panel mirrors the headset and sends the user's changes. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = DeviceTestApp.class)
public class ControlPanelJobTest {

    @Before
    public void setUp() throws Exception {
        phoneReady(remote(JL_MAC));
        connectedJl(DeviceProduct.FA012);
    }

    private static DeviceFuncListActivity panel() {
        return open(new Intent(app(), DeviceFuncListActivity.class).putExtra("DEVICE_MAC", JL_MAC));
    }

    @Test
    public void switchesAncAndGameModeReachTheHeadsetAndComeBack() throws Exception {
        DeviceFuncListActivity p = panel();
        idle(1000);
        assertFalse("panel stays open while linked", p.isFinishing());
        assertEquals("90", text(p, R.id.label2));
        assertEquals("70", text(p, R.id.label3));
        assertEquals("86", text(p, R.id.label4));

        ((SwitchView) p.findViewById(R.id.switch2)).performClick();      // toggle one on
        ((SwitchView) p.findViewById(R.id.switch4)).performClick();      // toggle four on
        ((SwitchView) p.findViewById(R.id.switch6)).performClick();      // game mode on
        p.findViewById(R.id.firstIcon).performClick();                   // ANC
        idle(1000);
        p.finish();

        // A fresh panel reads everything back from the headset.
        DeviceFuncListActivity again = panel();
        idle(1500);
        assertTrue(((SwitchView) again.findViewById(R.id.switch2)).isOpened());
        assertFalse(((SwitchView) again.findViewById(R.id.switch3)).isOpened());
        assertTrue(((SwitchView) again.findViewById(R.id.switch4)).isOpened());
        assertTrue(((SwitchView) again.findViewById(R.id.switch6)).isOpened());
        assertTrue(again.findViewById(R.id.firstIcon).isSelected());
        assertFalse(again.findViewById(R.id.fifthIcon).isSelected());
    }

    /** Auto switch needs a battery report from both earbuds; without one the toggle is undone. */
    @Test
    public void autoSwitchRevertsWithoutBothEarbudBatteries() {
        DeviceFuncListActivity p = panel();
        p.batteryInfo = null;                       // no report yet
        SwitchView auto = p.findViewById(R.id.switch5);
        auto.performClick();
        assertFalse(auto.isOpened());
        assertEquals(p.getString(R.string.auto_switch_battery_tip), ShadowToast.getTextOfLatestToast());
    }
}

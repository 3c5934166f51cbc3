package com.dalravik.houshuxia.ui.device;

import com.dalravik.houshuxia.acefastOld.AppConfig;
import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;
import com.dalravik.houshuxia.acefastOld.manager.AceFastCMDManager;
import com.dalravik.houshuxia.acefastOld.observer.ObserverManager;
import com.dalravik.houshuxia.data.DeviceInfo;
import com.dalravik.houshuxia.ui.aceFast.DeviceAceFastFuncListActivity;
import com.dalravik.houshuxia.ui.aceFast.DeviceFindAceFastActivity;
import com.dalravik.houshuxia.ui.aceFast.EqSettingsAceFastActivity;
import com.dalravik.houshuxia.ui.aceFast.KeySettingAceFastActivity;
import com.dalravik.houshuxia.ui.aceFast.DeviceSettingsAceFastActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.bluetooth.DeviceManager;
import model.DeviceProduct;

import static com.dalravik.houshuxia.ui.device.DeviceTestSupport.*;
import static org.junit.Assert.*;

/**
 * Job 5b (and the AceFast rows of 6-9): the acefastOld panel mirrors the state packet the FA006
 * earbuds notify over BLE and opens the key, EQ, find and settings screens. The BLE link itself
 * (RxAndroidBle) has no simulated peer, so the packet is handed to the app's BLE hub as it
 * arrives from a notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceTestApp.class)
public class AceFastPanelJobTest {
    static final String ACE_MAC = "10:E2:3A:00:6C:01";
    /** FC0202 state: pods in, L 90 % R 80 % case 70 %, low latency on, lights, 8 gestures. */
    static final String STATE = "FC0202" + "0000" + "0101" + "5A5046" + "01" + "0" + "1" + "0" + "111" + "12341234";

    private MyBluetoothDevice earbuds;

    @Before
    public void setUp() {
        phoneReady();
        DeviceInfo info = saved(DeviceProduct.FA006, ACE_MAC, "Gym buds");
        info.setAceFastType(AppConfig.ACEFAST_TYPE.FA006.ordinal());
        DeviceManager.getInstance().saveDevice(info);
        DeviceManager.getInstance().setCurrentMac(ACE_MAC);
        earbuds = new MyBluetoothDevice(ACE_MAC, ACE_MAC, "Gym buds", AppConfig.ACEFAST_TYPE.FA006);
        AceFastCMDManager.getInstance().addCurrentDevice(earbuds);     // as after a connect
        AceFastCMDManager.getInstance().setLastDevice(earbuds);
    }

    private void notifyState() {
        ObserverManager.getInstance().notifyBleCharacteristicChanged(earbuds, hex(STATE));
        idle(300);
    }

    @Test
    public void panelMirrorsTheEarbudsAndOpensItsScreens() {
        DeviceAceFastFuncListActivity panel = open(DeviceAceFastFuncListActivity.class);
        notifyState();
        assertEquals("90", panel.binding.textView3.getText().toString());
        assertEquals("70", panel.binding.textView4.getText().toString());
        assertEquals("80", panel.binding.textView5.getText().toString());
        ObserverManager.getInstance().notifyBleCharacteristicChanged(earbuds, hex("FC0D0201"));  // game mode on
        ObserverManager.getInstance().notifyBleCharacteristicChanged(earbuds, hex("FC0A0201"));  // touch feedback on
        idle(300);
        assertTrue(panel.binding.switchView3.isOpened());
        assertTrue(panel.binding.switchView2.isOpened());
        assertFalse(panel.binding.switchView1.isOpened());

        panel.binding.rowLayout7.performClick();
        assertTrue(follow(panel) instanceof KeySettingAceFastActivity);
        panel.binding.rowLayout4.performClick();
        assertTrue(follow(panel) instanceof EqSettingsAceFastActivity);
        panel.binding.rowLayout3.performClick();
        idle(300);
        if (nextStartedPeekNull(panel)) confirmDialog();               // permission prompt first
        assertTrue(follow(panel) instanceof DeviceFindAceFastActivity);
        panel.binding.titleBar.rightButton.performClick();
        assertTrue(follow(panel) instanceof DeviceSettingsAceFastActivity);     // version not reported yet
        ObserverManager.getInstance().notifyBleCharacteristicChanged(earbuds, hex("FC060253030103"));  // version 1.3
        panel.binding.titleBar.rightButton.performClick();
        DeviceSettingsAceFastActivity settings = (DeviceSettingsAceFastActivity) follow(panel);
        assertEquals("V1.3", settings.binding.label1.getText().toString());
    }

    private static boolean nextStartedPeekNull(android.app.Activity a) {
        return org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity() == null;
    }

    static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }
}

package com.dalravik.houshuxia.ui.device;

import app.bluetooth.DeviceManager;
import app.device.list.SoundEqDialog;
import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.acefastOld.AppConfig;
import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;
import com.dalravik.houshuxia.acefastOld.manager.AceFastCMDManager;
import com.dalravik.houshuxia.acefastOld.observer.ObserverManager;
import com.dalravik.houshuxia.data.DeviceInfo;
import com.dalravik.houshuxia.ui.aceFast.DeviceAceFastFuncListActivity;
import com.dalravik.houshuxia.ui.aceFast.DeviceFindAceFastActivity;
import com.dalravik.houshuxia.ui.aceFast.DeviceSettingsAceFastActivity;
import com.dalravik.houshuxia.ui.aceFast.EqCustomSettingsAceFastActivity;
import com.dalravik.houshuxia.ui.aceFast.EqSettingsAceFastActivity;
import com.dalravik.houshuxia.ui.aceFast.KeySettingAceFastActivity;
import com.dalravik.houshuxia.ui.aceFast.OTAAceFastLocalActivity;
import com.dalravik.houshuxia.widget.EqAdjusterView;
import model.DeviceProduct;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 5b-10b on FA006 earbuds (acefastOld). The BLE link (RxAndroidBle) has no simulated peer,
 * so the earbuds' notifications are handed to the app's BLE hub (ObserverManager) as they arrive;
 * commands the app writes without a link are dropped by AceFastCMDManager.
 */
@RunWith(RobolectricTestRunner.class)
public class AceFastJobsTest extends DeviceTestSupport {
    static final String ACE_MAC = "10:E2:3A:00:6C:01";
    /** FC0202 state: pods in, L 90 % R 80 % case 70 %, low latency on, lights, 8 gestures. */
    static final String STATE = "FC0202" + "0000" + "0101" + "5A5046" + "01" + "0" + "1" + "0" + "111" + "12341234";

    private MyBluetoothDevice earbuds;

    /** The earbuds were added and are linked (in AceFastCMDManager's current devices). */
    @Before
    public void setUp() {
        phoneReady();
        DeviceInfo info = saved(DeviceProduct.FA006, ACE_MAC, "Gym buds");
        info.setAceFastType(AppConfig.ACEFAST_TYPE.FA006.ordinal());
        DeviceManager.getInstance().saveDevice(info);
        DeviceManager.getInstance().setCurrentMac(ACE_MAC);
        earbuds = new MyBluetoothDevice(ACE_MAC, ACE_MAC, "Gym buds", AppConfig.ACEFAST_TYPE.FA006);
        AceFastCMDManager.getInstance().addCurrentDevice(earbuds);
        AceFastCMDManager.getInstance().setLastDevice(earbuds);
    }

    private void earbudsSay(String packet) {
        ObserverManager.getInstance().notifyBleCharacteristicChanged(earbuds, hex(packet));
        idle(200);
    }

    static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }


    /** Job 5b: the panel mirrors the earbuds' state and opens the key, EQ, find and settings screens (6b, 9b). */
    @Test
    public void panelMirrorsTheEarbudsAndOpensItsScreens() {
        DeviceAceFastFuncListActivity panel = open(DeviceAceFastFuncListActivity.class);
        earbudsSay(STATE);
        assertEquals("90", panel.binding.textView3.getText().toString());
        assertEquals("70", panel.binding.textView4.getText().toString());
        assertEquals("80", panel.binding.textView5.getText().toString());
        earbudsSay("FC0D0201");  // game mode on
        earbudsSay("FC0A0201");  // touch feedback on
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
        if (peekStarted(panel) == null) confirm();      // permission prompt first
        assertTrue(follow(panel) instanceof DeviceFindAceFastActivity);
        panel.binding.titleBar.rightButton.performClick();
        assertTrue(follow(panel) instanceof DeviceSettingsAceFastActivity);     // version not reported yet
        earbudsSay("FC060253030103");  // version 1.3
        panel.binding.titleBar.rightButton.performClick();
        DeviceSettingsAceFastActivity settings = (DeviceSettingsAceFastActivity) follow(panel);
        assertEquals("V1.3", settings.binding.label1.getText().toString());

        panel.binding.rowLayout11.performClick();                       // power-off timer
        idle(300);
        android.view.View timer = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(timer, "Power-off timer"));
        findText(timer, "Set timer").performClick();                   // sets the wheel's time
        idle(300);
        assertTrue(sent("FC0C0101[0-9A-F]{4}"));
        panel.binding.rowLayout11.performClick();
        idle(300);
        findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Cancel").performClick();
        idle(300);
        assertTrue(sent("FC0C0100"));                                   // the timer off
    }

    /** The command the app handed to AceFastCMDManager (logged before the write). */
    private static boolean sent(String command) {
        return org.robolectric.shadows.ShadowLog.getLogs().stream()
                .anyMatch(l -> l.msg.matches("writeCharacter command=" + command + " .*"));
    }

    /** Left pod in (90 %), right pod out: right battery is not available. */
    static final String LEFT_ONLY = "FC0202" + "0000" + "0100" + "5A0046" + "00" + "0" + "1" + "0" + "111" + "12341234";

    /** Job 8b: the tone plays only on an earbud that is in and charged (battery guard). */
    @Test
    public void toneOnlyOnTheEarbudThatIsIn() {
        DeviceFindAceFastActivity find = open(DeviceFindAceFastActivity.class);
        earbudsSay(LEFT_ONLY);
        idle(300);
        find.binding.imageThree.performClick();                         // right: out of the case? no battery
        assertEquals(find.getString(R.string.right_earbud_unavailable), ShadowToast.getTextOfLatestToast());
        find.binding.imageTwo.performClick();                           // left
        confirm();                                                // "Play"
        assertEquals(R.mipmap.ic_find_playing, shadowOf(find.binding.imageTwo.getDrawable()).getCreatedFromResId());
    }

    /** Job 6b rule: the write is FC070102 + 8 slots; on FA006 single and long press are forced to "8". */
    @Test
    public void gestureCommandIsBuiltFromTheReportedSlots() {
        earbudsSay(LEFT_ONLY);
        KeySettingAceFastActivity keys = open(KeySettingAceFastActivity.class);
        androidx.recyclerview.widget.RecyclerView list = keys.binding.recyclerView;
        keys.binding.secondLabel.performClick();                        // double tap, left earbud
        idle(200);
        for (int i = 0; i < list.getAdapter().getItemCount() && "3".equals(keys.cmdArray[2]); i++) {
            item(list, i).performClick();
            idle(100);
        }
        String[] c = keys.cmdArray;
        assertNotEquals("3", c[2]);                                     // the user's choice
        assertArrayEquals(new String[]{"8", "8", c[2], "4", "1", "2", "8", "8"}, c);
    }

    /** Job 7b: FA006 sound presets, the sound test dialog and the custom EQ screen. */
    @Test
    public void presetsSoundTestAndCustomEq() {
        earbudsSay(STATE);
        EqSettingsAceFastActivity eq = open(EqSettingsAceFastActivity.class);
        assertEquals(3, eq.binding.listView.getAdapter().getItemCount());   // default, bass, custom
        item(eq.binding.listView, 1).performClick();                        // bass
        eq.binding.titleText.performClick();                                // sound test
        idle(300);
        assertTrue(eq.dialog6.isShowing());
        eq.dialog6.dismiss();
        idle(200);
        eq.binding.contentLayout.performClick();
        assertTrue(follow(eq) instanceof EqCustomSettingsAceFastActivity);
    }

    /** The sound test dialog, open while the screen turns, is built again with its earbuds. */
    @Test
    public void soundTestSurvivesRotation() {
        earbudsSay(STATE);
        ActivityController<EqSettingsAceFastActivity> eq =
                Robolectric.buildActivity(EqSettingsAceFastActivity.class).setup();
        eq.get().binding.titleText.performClick();
        idle(300);
        eq.recreate();
        idle(300);
        SoundEqDialog restored = shownDialog(eq.get(), SoundEqDialog.class);
        assertTrue(restored.isShowing());
        assertEquals(ACE_MAC, restored.device.getMac());
    }

    /** Bands slid to the bars' ends reach the earbuds as -6/+6, from the sound test and the custom EQ screen, whose curve shows them at the scale's ends. */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void bandBarsSendTheirLevels() {
        earbudsSay(STATE);
        EqSettingsAceFastActivity eq = open(EqSettingsAceFastActivity.class);
        eq.binding.titleText.performClick();                                // sound test
        idle(300);
        slide(eq.dialog6.binding.header.seekBar1, 0);
        slide(eq.dialog6.binding.header.seekBar8, 1);
        assertTrue(sent("FC0502029204" + "06" + "101010101010" + "16"));
        eq.dialog6.dismiss();
        idle(200);
        eq.binding.contentLayout.performClick();
        EqCustomSettingsAceFastActivity custom = (EqCustomSettingsAceFastActivity) follow(eq);
        slide(custom.binding.header.seekBar4, 0);
        slide(custom.binding.header.seekBar5, 1);
        assertTrue(sent("FC0502029204" + "101010" + "0616" + "101010"));
        earbudsSay("FC06040292" + "05" + "101010" + "0616" + "101010");    // the earbuds report the bands
        EqAdjusterView curve = custom.binding.equalizer;
        assertEquals(curve.bottomY, curve.points.get(3).y, 0.5f);
        assertEquals(curve.topY, curve.points.get(4).y, 0.5f);
    }

    /** The finger puts the bar's thumb at this fraction of its track (0 = left end) and lets go. */
    private static void slide(android.widget.SeekBar bar, float fraction) {
        float w = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float x = bar.getPaddingLeft() + w * fraction, y = bar.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle(200);
    }

    /** Job 10b error path: an earbud out of the case (no battery) and the upgrade is refused with the reason. */
    @Test
    public void lowBatteryUpgradeIsRefusedWithTheReason() throws Exception {
        earbudsSay(LEFT_ONLY);
        earbudsSay("FC060253030100");                                  // version 1.0
        OTAAceFastLocalActivity ota = open(OTAAceFastLocalActivity.class);
        assertTrue(waitFor(() -> "1.1".equals(ota.newVersion)));
        ota.binding.upgradeButton.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Battery below 60%"));
    }

    /** Job 10b: AceFast OTA: the cloud's OTA list offers a newer firmware, it is downloaded and flashed (BES). */
    @Test
    public void newerFirmwareIsDownloadedAndFlashed() throws Exception {
        earbudsSay(STATE);
        earbudsSay("FC060253030100");                                  // version 1.0
        OTAAceFastLocalActivity ota = open(OTAAceFastLocalActivity.class);
        assertTrue("offer", waitFor(() -> "1.1".equals(ota.newVersion)));           // FA006's own firmware
        assertTrue(ota.downloadUrl, ota.downloadUrl.endsWith("/FA006_1.1.bin"));
        ota.binding.upgradeButton.performClick();
        confirm();
        String done = ota.getString(R.string.L2);
        assertTrue("flashed", waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast())));
    }
}

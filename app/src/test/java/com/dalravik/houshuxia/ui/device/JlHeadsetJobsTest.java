package com.dalravik.houshuxia.ui.device;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import app.bluetooth.DeviceManager;
import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.data.BatteryInfo;
import com.dalravik.houshuxia.database.AppDatabase;
import com.dalravik.houshuxia.database.entity.EqInfoEntity;
import com.dalravik.houshuxia.ui.DeviceBookActivity;
import com.dalravik.houshuxia.ui.DeviceFindActivity;
import com.dalravik.houshuxia.ui.DeviceFindGoogleActivity;
import com.dalravik.houshuxia.ui.DeviceFuncListActivity;
import com.dalravik.houshuxia.ui.DeviceSettingsActivity;
import com.dalravik.houshuxia.ui.EqCustomSettingsActivity;
import com.dalravik.houshuxia.ui.EqSettingsActivity;
import com.dalravik.houshuxia.ui.KeySettingActivity;
import com.dalravik.houshuxia.ui.SleepModeActivity;
import com.dalravik.houshuxia.widget.EqAdjusterView;
import com.github.iielse.switchbutton.SwitchView;
import com.jieli.bluetooth.bean.device.eq.EqInfo;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback;
import java.util.concurrent.atomic.AtomicReference;
import model.DeviceProduct;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 5a, 6, 7, 8, 9, 11, 12 and 20 on a JL headset (FA012 through the RCSP stand-in), driven
 * through the screens as the user does; one test per job plus the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class JlHeadsetJobsTest extends DeviceTestSupport {

    @Before
    public void setUp() throws Exception {
        phoneReady(remote(JL_MAC));
        connectedJl(DeviceProduct.FA012);
    }

    private static DeviceFuncListActivity panel() {
        return open(new Intent(app(), DeviceFuncListActivity.class).putExtra("DEVICE_MAC", JL_MAC));
    }

    /** Job 5a: the JL/BT/BLE control panel mirrors the headset and sends the user's changes. */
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

    /** Job 6: per-ear tap mapping on a JL headset, stored on the headset and shown again. */
    @Test
    public void rightDoubleTapSetToPreviousSongIsStoredAndShown() {
        KeySettingActivity keys = open(KeySettingActivity.class);
        idle(500);
        keys.binding.sectionFour.performClick();      // right earbud
        keys.binding.detailText.performClick();       // double tap
        assertNotNull(findText(keys.binding.itemFive, "Previous track"));
        keys.binding.itemFive.performClick();         // previous song
        idle(500);

        // [key 2 = right, action 2 = double, function 3 = previous song] on the headset
        boolean stored = false;
        for (ADVInfoResponse.KeySettings k : RCSPController.getInstance().getADVInfo(remote(JL_MAC)).getKeySettingsList()) {
            stored |= k.getKeyNum() == 2 && k.getAction() == 2 && k.getFunction() == 3;
        }
        assertTrue(stored);
        keys.finish();

        KeySettingActivity again = open(KeySettingActivity.class);
        idle(500);
        again.binding.sectionFour.performClick();
        again.binding.detailText.performClick();
        assertEquals(R.mipmap.f, shadowOf(again.binding.iconNinth.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.e, shadowOf(again.binding.iconFifth.getDrawable()).getCreatedFromResId());
    }

    /** Job 7: presets and the custom curve (preset 6) of a JL headset: saved to eq_info and sent. */
    @Test
    public void presetThenCustomCurveIsSavedAndSent() throws Exception {
        AtomicReference<EqInfo> deviceEq = new AtomicReference<>();
        RCSPController.getInstance().addBTRcspEventCallback(new BTRcspEventCallback() {
            @Override
            public void onEqChange(BluetoothDevice device, EqInfo eqInfo) {
                deviceEq.set(eqInfo);
            }
        });
        EqSettingsActivity eq = open(EqSettingsActivity.class);
        RecyclerView presets = eq.binding.listView;
        assertTrue(waitFor(() -> presets.getAdapter().getItemCount() > 1));
        item(presets, 1).performClick();
        assertTrue(waitFor(() -> deviceEq.get() != null && deviceEq.get().getMode() != 0));

        eq.binding.contentLayout.performClick();
        EqCustomSettingsActivity custom = (EqCustomSettingsActivity) follow(eq);
        EqAdjusterView adjuster = custom.binding.adjusterView;
        PointF knob = adjuster.points.get(2);
        float up3dB = adjuster.centerY - adjuster.rangeHeight / 4;     // +3 dB
        long t = SystemClock.uptimeMillis();
        adjuster.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, knob.x, knob.y, 0));
        adjuster.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, knob.x, up3dB, 0));
        adjuster.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, knob.x, up3dB, 0));
        idle(800);

        assertTrue("sent", waitFor(() -> deviceEq.get().getMode() == 6 && deviceEq.get().getValue()[2] == 3));
        AppDatabase db = Room.databaseBuilder(app(), AppDatabase.class, "app_database").allowMainThreadQueries().build();
        assertTrue("saved to eq_info", waitFor(() -> db.eqInfoDao().getEqInfo(JL_MAC, 6) != null));
        EqInfoEntity saved = db.eqInfoDao().getEqInfo(JL_MAC, 6);
        assertEquals(3f, saved.getGain().get(2), 0.01f);

        custom.binding.titleBar.rightButton.performClick();                // reset, confirmed
        confirm();
        assertTrue("reset saved", waitFor(() -> db.eqInfoDao().getEqInfo(JL_MAC, 6).getGain().get(2) == 0f));
        db.close();
    }

    /** Job 8: ring the right earbud, then both; stopping the left leaves the right ringing, stopping it ends the search. */
    @Test
    public void earbudsRingAndStopOneByOne() {
        DeviceFindActivity find = open(DeviceFindActivity.class);
        find.binding.imageThree.performClick();            // right
        confirm();                                   // "Play"
        find.binding.imageTwo.performClick();              // left too
        confirm();
        assertTrue(find.isLeftPlaying && find.isRightPlaying);

        find.binding.imageTwo.performClick();              // stop left
        idle(500);
        assertEquals(R.mipmap.q, shadowOf(find.binding.imageTwo.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.r, shadowOf(find.binding.imageThree.getDrawable()).getCreatedFromResId());
        assertTrue(RCSPController.getInstance().isSearching());
        find.binding.imageThree.performClick();            // stop right
        idle(500);
        assertEquals(R.mipmap.q, shadowOf(find.binding.imageThree.getDrawable()).getCreatedFromResId());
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
        confirm();
        assertFalse(RCSPController.getInstance().isSearching());
        assertEquals(find.getString(R.string.q1), ShadowToast.getTextOfLatestToast());
    }

    /** Job 8 (map variant, unreferenced screen): the map screen runs and its switch rings both earbuds. */
    @Test
    public void mapScreenRingsBothEarbuds() {
        DeviceFindGoogleActivity map = open(new Intent(app(), DeviceFindGoogleActivity.class).putExtra("mac", JL_MAC));
        assertFalse(map.isFinishing());                                // the map itself needs Play services
        map.binding.switchNotify.setPressed(true);
        map.binding.switchNotify.setChecked(true);
        confirm();
        idle(500);
        assertTrue(RCSPController.getInstance().isSearching());
    }

    /** Job 9: rename the JL headset, open find, factory reset (the headset reboots, it is forgotten). */
    @Test
    public void renameFindAndFactoryReset() {
        DeviceSettingsActivity settings = open(DeviceSettingsActivity.class);
        settings.binding.row4.performClick();
        idle(300);
        Dialog input = ShadowDialog.getLatestDialog();
        EditText field = first(input.getWindow().getDecorView(), EditText.class);
        field.setText("Desk buds");
        confirm();
        idle(500);
        assertEquals("Desk buds", RCSPController.getInstance().getDeviceName());

        settings.binding.row3.performClick();
        assertEquals(DeviceFindActivity.class.getName(), nextStarted(settings).getComponent().getClassName());

        assertNotNull(findText(settings.binding.row5, "Restore factory settings"));
        settings.binding.row5.performClick();
        confirm();
        idle(300);
        RCSPController.getInstance().disconnectDevice(remote(JL_MAC));   // the headset reboots
        idle(500);
        assertTrue(settings.isFinishing());
        assertNull(DeviceManager.getInstance().getDeviceInfo(JL_MAC));
    }

    /** Error path: the headset refuses a name over 20 bytes; the failure dialog shows, the name stays. */
    @Test
    public void refusedNameShowsTheFailureDialog() {
        String before = RCSPController.getInstance().getDeviceName();
        DeviceSettingsActivity settings = open(DeviceSettingsActivity.class);
        settings.binding.row4.performClick();
        idle(300);
        first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("A very long headset name");
        confirm();
        idle(500);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertNotNull(findText(shown.getWindow().getDecorView(), settings.getString(com.dalravik.houshuxia.R.string.o0)));
        assertEquals(before, RCSPController.getInstance().getDeviceName());
    }

    /** Job 11: from the panel's sleep row the user puts the headset into deep sleep; it stays set. */
    @Test
    public void deepSleepIsSetOnTheHeadsetAndReadBack() {
        DeviceFuncListActivity panel = panel();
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

    /** Job 11: in deep sleep the user picks a track; it goes up to the headset with progress, then plays. */
    @Test
    public void pickedTrackIsUploadedToTheHeadsetAndBecomesCurrent() throws Exception {
        SleepModeActivity sleep = open(SleepModeActivity.class);
        sleep.binding.deepSleepLayout.performClick();
        idle(500);
        java.util.List<Integer> states = new java.util.ArrayList<>();
        sleep.uploadViewModel.getStateResult().observeForever(r -> states.add(r.getState()));
        sleep.binding.birdsButton.performClick();
        assertTrue("loading shown", waitFor(sleep.loadingDialog::isAdded));
        assertTrue("done", waitFor(() -> states.contains(3)));
        idle(300);
        assertTrue(states.toString(), states.indexOf(2) > states.indexOf(1));      // start, progress, end
        assertFalse(sleep.loadingDialog.isAdded());
        assertEquals(1, sleep.currentTrack);
        assertEquals(View.VISIBLE, sleep.binding.birdsIndicator.getVisibility());
        assertTrue(sleep.binding.birdsButton.isSelected());
        assertArrayEquals(readAsset("morning_birds.mp3"), RCSPController.getInstance().getDeviceFile("morning_birds.mp3"));
    }

    /** Error path: the link drops mid-upload; the failure is shown, the track is not made current. */
    @Test
    public void droppedLinkDuringUploadShowsTheFailureAndKeepsTheTrack() throws Exception {
        SleepModeActivity sleep = open(SleepModeActivity.class);
        sleep.binding.deepSleepLayout.performClick();
        idle(500);
        int before = sleep.currentTrack;
        sleep.binding.jungleButton.performClick();
        assertTrue(waitFor(sleep.loadingDialog::isAdded));
        RCSPController.getInstance().disconnectDevice(remote(JL_MAC));
        assertTrue("failure shown", waitFor(sleep.uploadDialog::isAdded));
        assertEquals(before, sleep.currentTrack);
        assertFalse(sleep.binding.jungleButton.isSelected());
        assertNull(RCSPController.getInstance().getDeviceFile("jungle_ambience.mp3"));
    }

    private static byte[] readAsset(String name) throws java.io.IOException {
        try (java.io.InputStream in = app().getAssets().open(name)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /** Job 12: the manual row opens the product's manual image. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)     // as the start runner
    public void manualRowShowsTheManualImage() {
        DeviceFuncListActivity panel = panel();
        panel.binding.row6.performClick();
        DeviceBookActivity book = (DeviceBookActivity) follow(panel);
        idle(300);
        assertTrue(book.binding.imageView.hasImage());
    }

    /**
 * Job 20: the app follows the headset's link in the background: a dropped JL link closes the
 * panel and marks the saved headset disconnected; when the headset comes back it is the
 * connected device again.
 */
    @Test
    public void droppedLinkClosesThePanelAndReturningHeadsetIsConnectedAgain() throws Exception {
        DeviceFuncListActivity panel = panel();
        assertFalse(panel.isFinishing());

        RCSPController.getInstance().disconnectDevice(remote(JL_MAC));     // out of range
        idle(500);
        assertTrue(panel.isFinishing());
        assertFalse(DeviceManager.getInstance().getDeviceInfo(JL_MAC).isConnected());

        DeviceManager.getInstance().setConnectedMac("");
        RCSPController.getInstance().connectDevice(remote(JL_MAC));        // back in range
        assertTrue(waitFor(() -> DeviceManager.getInstance().getDeviceInfo(JL_MAC).isConnected()));
        assertEquals(JL_MAC, DeviceManager.getInstance().getConnectedMac());
    }
}

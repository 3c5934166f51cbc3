/*
 * Covers two routes from the model picker to the scan screen. The T10 test plants one advertising
 * scan result before the picker opens, taps the model name and expects exactly one T10 entry. The
 * H7 test relies on the JieLi pair at the address Phone.earbuds gives and records its custom RCSP
 * replies. It connects from the scan list and checks that the dashboard shows the reported state
 * and can switch the pair into game mode.
 */
package com.calvirio.acefast.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import com.calvirio.acefast.AppConfig;
import com.calvirio.acefast.Phone;
import com.calvirio.acefast.R;
import com.calvirio.acefast.activity.devices.detail.DeviceDetailH7Activity;
import com.calvirio.acefast.base.BaseApplication;
import com.calvirio.acefast.bean.MyBluetoothDevice;
import com.calvirio.acefast.utils.ByteUtils;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.parameter.CustomParam;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the user picks a model, the scan screen finds those earbuds nearby and lists them (H7: and connects them). */
@RunWith(RobolectricTestRunner.class)
public class ChooseScanTypeActivityTest {

    @Before
    public void setUp() {
        Phone.reset();
    }

    @Test
    public void choosingT10ScansAndListsTheAdvertisingEarbuds() {
        MyBluetoothDevice earbuds = Phone.earbuds(AppConfig.ACEFAST_TYPE.T10);
        // earbuds advertising nearby: manufacturer data carrying the T10 marker FF B3A29148
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, new byte[]{6, (byte) 0xFF, (byte) 0xB3, (byte) 0xA2, (byte) 0x91, 0x48, 1}));
        // Queued before any screen opens, so the result is already in the shadow scanner when the
        // scan screen starts scanning.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner())
                .addScanResult(new ScanResult(Phone.radio(earbuds.getMac()), record, -50, 0));

        ChooseScanTypeActivity choose = Robolectric.buildActivity(ChooseScanTypeActivity.class).setup().get();
        Phone.tap(choose, AppConfig.ACE_BLE_NAME_T10);
        ScanActivity scan = Phone.next(choose, ScanActivity.class);

        Phone.waitFor("the found earbuds listed", () -> Phone.shows(scan, AppConfig.ACE_BLE_NAME_T10));
        // The adapter must hold just the one planted result, typed as T10.
        assertEquals(1, scan.scannedDeviceAdapter.getData().size());
        assertEquals(AppConfig.ACEFAST_TYPE.T10, scan.scannedDeviceAdapter.getData().get(0).getType());
    }

    /** H7 (JieLi RCSP): the scan finds the simulated pair, "Connect" opens its dashboard with the state the pair reports. */
    @Test
    public void choosingH7FindsThePairAndItsDashboardShowsAndSetsItsState() {
        Phone.pairedAndPlaying(Phone.earbuds(AppConfig.ACEFAST_TYPE.H7));
        // A thread-safe list, since the callback and the test's reads may run on different
        // threads.
        List<String> heard = new CopyOnWriteArrayList<>(); // what the pair answers the app
        RCSPController.getInstance().addBTRcspEventCallback(new BTRcspEventCallback() {
            @Override
            public void onDeviceCommand(BluetoothDevice device, CommandBase command) {
                // Stores each reply's custom payload as a hex string, the same form the AppConfig
                // H7 constants are compared in below. A command whose param is not a CustomParam
                // would throw here.
                heard.add(ByteUtils.byteToString(((CustomParam) command.getParam()).getData()));
            }
        });

        ChooseScanTypeActivity choose = Robolectric.buildActivity(ChooseScanTypeActivity.class).setup().get();
        Phone.tap(choose, AppConfig.ACE_BLE_NAME_H7);
        ScanActivity scan = Phone.next(choose, ScanActivity.class);
        Phone.waitFor("the found earbuds listed", () -> Phone.shows(scan, AppConfig.ACE_BLE_NAME_H7));
        Phone.tap(scan, "Connect");
        DeviceDetailH7Activity dashboard = Phone.next(scan, DeviceDetailH7Activity.class);

        // Both waits pass only once the pair's state reply has reached the dashboard: a 70% case
        // battery and noise cancelling selected.
        Phone.waitFor("the case battery the pair reports", () -> Phone.shows(dashboard, "70%"));
        Phone.waitFor("the noise mode the pair reports", () -> dashboard.findViewById(R.id.tv_bottom_anc_open).isSelected());
        Phone.tap(dashboard, "Game mode");
        assertTrue(dashboard.findViewById(R.id.ll_bottom_game).isSelected());
        // Replies heard before this point are excluded. With 5 entries so far, only entries from
        // index 5 on are searched, so an earlier game-mode answer cannot satisfy the wait.
        int before = heard.size();
        BaseApplication.getInstance().writeH7Command(AppConfig.H7_CMD_CHECK_GAME_MODE); // the next status query
        Phone.waitFor("the pair to answer game mode on", () -> heard.subList(before, heard.size()).contains(AppConfig.H7_CMD_GAME_MODE_OPEN));
    }
}

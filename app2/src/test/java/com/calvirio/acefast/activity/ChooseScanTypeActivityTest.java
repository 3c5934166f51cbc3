package com.calvirio.acefast.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import com.calvirio.acefast.AppConfig;
import com.calvirio.acefast.Phone;
import com.calvirio.acefast.bean.MyBluetoothDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the user picks a model, the scan screen finds those earbuds nearby and lists them. */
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
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner())
                .addScanResult(new ScanResult(Phone.radio(earbuds.getMac()), record, -50, 0));

        ChooseScanTypeActivity choose = Robolectric.buildActivity(ChooseScanTypeActivity.class).setup().get();
        Phone.tap(choose, AppConfig.ACE_BLE_NAME_T10);
        ScanActivity scan = Phone.next(choose, ScanActivity.class);

        Phone.waitFor("the found earbuds listed", () -> Phone.shows(scan, AppConfig.ACE_BLE_NAME_T10));
        assertEquals(1, scan.scannedDeviceAdapter.getData().size());
        assertEquals(AppConfig.ACEFAST_TYPE.T10, scan.scannedDeviceAdapter.getData().get(0).getType());
    }
}

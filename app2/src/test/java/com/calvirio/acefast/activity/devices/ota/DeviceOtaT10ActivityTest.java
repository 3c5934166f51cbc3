package com.calvirio.acefast.activity.devices.ota;

import android.content.Intent;
import android.os.Environment;

import com.calvirio.acefast.AppConfig;
import com.calvirio.acefast.Phone;
import com.calvirio.acefast.R;
import com.calvirio.acefast.base.BaseApplication;
import com.calvirio.acefast.bean.MyBluetoothDevice;
import com.calvirio.acefast.bean.OtaBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 7 (firmware update): progress is shown while newer firmware is flashed; no update is offered otherwise. */
@RunWith(RobolectricTestRunner.class)
public class DeviceOtaT10ActivityTest {
    private MyBluetoothDevice earbuds;

    @Before
    public void setUp() throws IOException {
        Phone.reset();
        earbuds = Phone.connected(AppConfig.ACEFAST_TYPE.T10);
        Phone.earbudsSay(earbuds, "FC0202" + "0100" + "0101" + "501E64" + "00" + "01" + "0111" + "11223388");
        Phone.waitFor("the reported version kept", () -> "0100".equals(BaseApplication.getInstance().getCurrentDeviceMap().get(earbuds.getMac()).getVersion()));
        // firmware already downloaded to the app's OTA folder (512 KiB: 32 chunks of 40 ms)
        File firmware = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "AceFastOta/300");
        firmware.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(firmware)) {
            out.write(new byte[512 * 1024]);
        }
    }

    /** The update screen for the server's firmware of this version. */
    private DeviceOtaT10Activity open(String version) {
        OtaBean otaBean = new OtaBean();
        otaBean.setVersion(version);
        otaBean.setRemark("Better sound");
        otaBean.setUrl("http://127.0.0.1:9/fw/" + version + ".bin");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceOtaT10Activity.class)
                .putExtra(DeviceOtaT10Activity.EXTRA_DEVICE, BaseApplication.getInstance().getCurrentDeviceMap().get(earbuds.getMac()))
                .putExtra(DeviceOtaT10Activity.EXTRA_OTA_BEAN, otaBean);
        return Robolectric.buildActivity(DeviceOtaT10Activity.class, intent).setup().get();
    }

    @Test
    public void newFirmwareIsFlashedToTheEarbudsWithItsProgressShown() {
        DeviceOtaT10Activity ota = open("300"); // above the earbuds' 0x0100 = 256
        assertTrue(Phone.shows(ota, "New firmware available"));
        assertTrue(Phone.shows(ota, "Better sound"));

        Phone.tap(ota, "Start update");
        Phone.waitFor("part of the firmware sent", () -> Phone.text(ota, R.id.tv_ota_tip_5).matches("[1-9][0-9]?%"));
        Phone.waitFor("the update to complete", () -> Phone.shows(ota, "Update complete"));
    }

    @Test
    public void firmwareNoNewerThanTheEarbudsShowsOnlyThatTheyAreUpToDate() {
        DeviceOtaT10Activity ota = open("200");

        assertTrue(Phone.shows(ota, "Already the latest version"));
        assertFalse("no release notes", Phone.shows(ota, "What's new") || Phone.shows(ota, "Better sound"));
        assertFalse(Phone.shows(ota, "Start update"));
    }
}

package com.dalravik.houshuxia.ui.device;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.acefastOld.AppConfig;
import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;
import com.dalravik.houshuxia.acefastOld.manager.AceFastCMDManager;
import com.dalravik.houshuxia.acefastOld.observer.ObserverManager;
import com.dalravik.houshuxia.data.DeviceInfo;
import com.dalravik.houshuxia.ui.aceFast.DeviceFindAceFastActivity;
import com.dalravik.houshuxia.ui.aceFast.KeySettingAceFastActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.bluetooth.DeviceManager;
import model.DeviceProduct;

import static com.dalravik.houshuxia.ui.device.AceFastPanelJobTest.ACE_MAC;
import static com.dalravik.houshuxia.ui.device.AceFastPanelJobTest.hex;
import static com.dalravik.houshuxia.ui.device.DeviceTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 8b and 6b on FA006 earbuds (state notified as in AceFastPanelJobTest): the tone is played
 * only on an earbud that is in and charged; the 8-slot gesture command is built from the slots
 * the earbuds reported and the user's choice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceTestApp.class)
public class AceFastFindKeysJobTest {
    /** Left pod in (90 %), right pod out: right battery is not available. */
    static final String LEFT_ONLY = "FC0202" + "0000" + "0100" + "5A0046" + "00" + "0" + "1" + "0" + "111" + "12341234";

    private MyBluetoothDevice earbuds;

    @Before
    public void setUp() {
        phoneReady();
        DeviceInfo info = saved(DeviceProduct.FA006, ACE_MAC, "Gym buds");
        info.setAceFastType(AppConfig.ACEFAST_TYPE.FA006.ordinal());
        DeviceManager.getInstance().setCurrentMac(ACE_MAC);
        earbuds = new MyBluetoothDevice(ACE_MAC, ACE_MAC, "Gym buds", AppConfig.ACEFAST_TYPE.FA006);
        AceFastCMDManager.getInstance().addCurrentDevice(earbuds);
        ObserverManager.getInstance().notifyBleCharacteristicChanged(earbuds, hex(LEFT_ONLY));
        idle(200);
    }

    @Test
    public void toneOnlyOnTheEarbudThatIsIn() {
        DeviceFindAceFastActivity find = open(DeviceFindAceFastActivity.class);
        ObserverManager.getInstance().notifyBleCharacteristicChanged(earbuds, hex(LEFT_ONLY));
        idle(300);
        find.binding.imageThree.performClick();                         // right: out of the case? no battery
        assertEquals(find.getString(R.string.right_earbud_unavailable), ShadowToast.getTextOfLatestToast());
        find.binding.imageTwo.performClick();                           // left
        confirmDialog();                                                // "Play"
        assertEquals(R.mipmap.ic_find_playing, shadowOf(find.binding.imageTwo.getDrawable()).getCreatedFromResId());
    }

    /** Rule: the write is FC070102 + 8 slots; on FA006 single and long press are forced to "8". */
    @Test
    public void gestureCommandIsBuiltFromTheReportedSlots() {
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
}

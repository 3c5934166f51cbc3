/*
 * Seeds the remembered devices with T10 and NEO earbuds and opens the paired list to check that
 * both names are visible. It then deletes T10 through edit mode and confirms that the store and
 * the screen both drop it while NEO stays.
 */
package com.calvirio.acefast.activity;

import com.calvirio.acefast.AppConfig;
import com.calvirio.acefast.Phone;
import com.calvirio.acefast.bean.MyBluetoothDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 4: the paired-devices list shows the remembered earbuds; edit mode deletes one for good. */
@RunWith(RobolectricTestRunner.class)
public class BondedDeviceListActivityTest {

    @Before
    public void setUp() {
        Phone.reset();
    }

    @Test
    public void listsRememberedEarbudsAndDeletesTheCheckedOne() {
        MyBluetoothDevice t10 = Phone.earbuds(AppConfig.ACEFAST_TYPE.T10);
        MyBluetoothDevice neo = Phone.earbuds(AppConfig.ACEFAST_TYPE.NEO);
        // Writes both devices as one JSON array under the key the list reads; reset emptied the
        // store beforehand.
        Phone.remember(t10, neo);

        BondedDeviceListActivity list = Robolectric.buildActivity(BondedDeviceListActivity.class).setup().get();
        assertTrue(Phone.shows(list, t10.getName()));
        assertTrue(Phone.shows(list, neo.getName()));

        Phone.tap(list, "Edit");
        Phone.tap(list, t10.getName()); // checks the row
        // Each tap idles the main looper once afterwards, so the delete's effects are already in
        // place for the checks below.
        Phone.tap(list, "Delete");

        List<MyBluetoothDevice> left = Phone.remembered();
        assertEquals(1, left.size());
        assertEquals(neo.getMac(), left.get(0).getMac());
        assertFalse(Phone.shows(list, t10.getName()));
    }
}

package com.calvirio.acefast;

import android.bluetooth.*;
import android.os.Looper;
import com.calvirio.acefast.base.BaseApplication;
import com.calvirio.acefast.bean.MyBluetoothDevice;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.*;
import java.util.concurrent.TimeUnit;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProbeBle {
    @Test
    public void probe() throws Exception {
        ShadowLog.stream = System.out;
        BluetoothManager bm = (BluetoothManager) BaseApplication.getInstance().getSystemService(android.content.Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bm.getAdapter();
        shadowOf(adapter).setEnabled(true);
        String mac = "AA:BB:CC:DD:EE:01";
        BluetoothDevice dev = adapter.getRemoteDevice(mac);
        BluetoothGattService svc = new BluetoothGattService(AppConfig.ACE_BLE_SERVICE_UUID_T10, 0);
        BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(AppConfig.ACE_BLE_CHARACTERISTIC_UUID_T10, 0x1A, 0x11);
        ch.addDescriptor(new BluetoothGattDescriptor(java.util.UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0x11));
        svc.addCharacteristic(ch);
        MyBluetoothDevice d = new MyBluetoothDevice(mac, "ACEFAST T10", AppConfig.ACEFAST_TYPE.T10);
        BaseApplication.getInstance().addCurrentDevice(d);
        BaseApplication.getInstance().startConnectBle(d, x -> System.out.println("FAIL CALLBACK"));
        for (int i = 0; i < 20; i++) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50); }
        System.out.println("gatts=" + shadowOf(dev).getBluetoothGatts().size());
        BluetoothGatt gatt = shadowOf(dev).getBluetoothGatts().get(0);
        shadowOf(gatt).addDiscoverableService(svc);
        shadowOf(gatt).allowCharacteristicNotification(ch);
        shadowOf(dev).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        for (int i = 0; i < 20; i++) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50); }
        System.out.println("STATE=" + BaseApplication.getRxBleClient().getBleDevice(mac).getConnectionState());
        BaseApplication.getInstance().writeBleCommand("FC010101010101", d);
        for (int i = 0; i < 20; i++) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50); }
        byte[] w = shadowOf(gatt).getLatestWrittenBytes();
        System.out.println("WRITTEN=" + (w == null ? null : com.calvirio.acefast.utils.ByteUtils.byteToString(w)));
    }
}

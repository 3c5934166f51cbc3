/*
 * Guide screen whose only actions are closing and opening the system Bluetooth settings.
 * Swipe-back is enabled, and the connection and characteristic callbacks are empty. The screen
 * finishes when the BLE client reports Bluetooth disabled.
 */
package com.calvirio.acefast.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.databinding.DataBindingUtil;

import com.polidea.rxandroidble2.RxBleConnection;
import com.calvirio.acefast.R;
import com.calvirio.acefast.base.BaseActivity;
import com.calvirio.acefast.bean.MyBluetoothDevice;
import com.calvirio.acefast.databinding.ActivityGuideBinding;

public class ConnectGuideActivity extends BaseActivity {
    ActivityGuideBinding databind;
    @Override
    protected void init(Bundle savedInstanceState) {
        databind = DataBindingUtil.setContentView(this, R.layout.activity_guide);
        databind.setVariable(1, new ClickProxy());
    }

    @Override
    public boolean isSwipeBackEnable() {
        return true;
    }

    /**
     * Left empty, so the guide does not react to BLE connection changes or notifications.
     */
    @Override
    public void onBleConnectStateChanged(MyBluetoothDevice mbd, RxBleConnection.RxBleConnectionState state) {

    }

    @Override
    public void onCharacteristicChanged(MyBluetoothDevice mbd, byte[] value) {

    }

    @Override
    public void onRxBleClientStateChanged(boolean isEnable) {
        // Only the disabled state closes the screen; re-enabling leaves it as is.
        if (!isEnable) {
            finish();
        }
    }

    public class ClickProxy {
        public void onBackClick() {
            finish();
        }

        public void toPair() {
            // The settings screen opens in front, and finish removes the guide, so returning from
            // settings does not land on it.
            Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
            startActivity(intent);
            finish();
        }
    }
}

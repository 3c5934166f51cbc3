/*
 * Tip screen that offers two paths: the in-app connection guide or the system Bluetooth settings.
 * BLE connection and notification callbacks are empty. The screen finishes when the BLE client
 * reports Bluetooth disabled.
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
import com.calvirio.acefast.databinding.ActivityConnectTipBinding;
import com.calvirio.acefast.utils.UIHelper;

public class ConnectTipActivity extends BaseActivity {
    ActivityConnectTipBinding databind;

    @Override
    protected void init(Bundle savedInstanceState) {
        databind = DataBindingUtil.setContentView(this, R.layout.activity_connect_tip);
        databind.setVariable(1, new ClickProxy());
    }

    @Override
    public void onBleConnectStateChanged(MyBluetoothDevice mbd, RxBleConnection.RxBleConnectionState state) {

    }

    @Override
    public void onCharacteristicChanged(MyBluetoothDevice mbd, byte[] value) {

    }

    @Override
    public void onRxBleClientStateChanged(boolean isEnable) {
        if (!isEnable) {
            finish();
        }
    }

    public class ClickProxy {
        /**
         * This screen stays open under the guide, so backing out of the guide returns here.
         */
        public void toGuide() {
            UIHelper.showConnectGuideActivity(activity);
        }

        public void toSystemPair() {
            // Unlike toGuide, this finishes after launching settings, so the tip screen is gone on
            // return.
            Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
            startActivity(intent);
            finish();
        }

        public void onBackClick() {
            finish();
        }
    }
}

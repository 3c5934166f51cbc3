/*
 * Lets the user pick a device type to scan for. chooseTypeScan passes the chosen int to the scan
 * screen and closes this one. The screen also closes when the BLE client reports Bluetooth
 * disabled. If a BLE device reports CONNECTED while it is open, it jumps to that device's detail
 * page.
 */
package com.calvirio.acefast.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.polidea.rxandroidble2.RxBleConnection;
import com.calvirio.acefast.AppConfig;
import com.calvirio.acefast.R;
import com.calvirio.acefast.base.BaseBleActivity;
import com.calvirio.acefast.bean.MyBluetoothDevice;
import com.calvirio.acefast.databinding.ActivityChooseScantypeBinding;
import com.calvirio.acefast.observer.BleObserver;
import com.calvirio.acefast.utils.Logs;
import com.calvirio.acefast.utils.UIHelper;

public class ChooseScanTypeActivity extends BaseBleActivity implements BleObserver {
    ActivityChooseScantypeBinding binding;
    String TAG = "ChooseScanTypeActivity";

    @Override
    protected void init(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_choose_scantype);
        binding.setVariable(1, new ClickProxy());
        binding.setLifecycleOwner(this);
    }

    @Override
    public void onRxBleClientStateChanged(boolean isEnable) {
        // Only the disabled state is acted on; re-enabling does nothing here.
        if (!isEnable) {
            finish();
        }
    }

    @Override
    public void onBleConnectStateChanged(MyBluetoothDevice mbd, RxBleConnection.RxBleConnectionState state) {
        Logs.loge(TAG, "onBleConnectStateChanged device=" + mbd.getName() + " state=" + state);
        if (state.equals(RxBleConnection.RxBleConnectionState.CONNECTED)) {
            jumpToDeviceDetail(mbd, null);
        }
    }

    public class ClickProxy {
        public void onBackClick() {
            finish();
        }

        public void chooseTypeScan(int type) {
            // The log prints the H7 and NEO ordinals beside the incoming value so the int from the
            // layout can be compared against the enum positions.
            Logs.loge(TAG, "chooseTypeScan scanType=" + type + " h7=" + AppConfig.ACEFAST_TYPE.H7.ordinal() + " neo=" + AppConfig.ACEFAST_TYPE.NEO.ordinal());
            UIHelper.showScanActivity(activity, type);
            // finish runs after the scan screen is started, so backing out of the scan screen
            // skips this chooser.
            finish();
        }
    }
}

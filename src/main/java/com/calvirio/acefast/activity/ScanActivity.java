/*
 * Runs a Bluetooth scan and shows what it finds. The first layout shows a scanning hint. The first
 * non-null device starts a scene transition, and when that transition ends the second layout, with
 * a RecyclerView of found devices, becomes the content view. The intent extra KEY_SCANTYPE chooses
 * either the H7 scan or the generic BLE scan. Tapping a row's connect button checks permissions,
 * then bonds and connects; state callbacks replace the matching row by MAC, and a CONNECTED state
 * opens the device detail screen. The base class's scan disposables are released in onDestroy.
 */
package com.calvirio.acefast.activity;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Scene;
import android.transition.Transition;
import android.transition.TransitionListenerAdapter;
import android.transition.TransitionManager;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.polidea.rxandroidble2.RxBleConnection;
import com.calvirio.acefast.AppConfig;
import com.calvirio.acefast.R;
import com.calvirio.acefast.adapter.ScannedDeviceAdapter;
import com.calvirio.acefast.base.BaseBleActivity;
import com.calvirio.acefast.bean.MyBluetoothDevice;
import com.calvirio.acefast.databinding.ActivityScanScene1Binding;
import com.calvirio.acefast.databinding.ActivityScanScene2Binding;
import com.calvirio.acefast.transition.SceneTransition;
import com.calvirio.acefast.utils.Logs;

import java.util.ArrayList;

/**
 * <p>
 * 界面：
 * 显示扫描提示，搜索到设备后，切换为搜索到的设备列表
 */
public class ScanActivity extends BaseBleActivity {
    final String TAG = "ScanActivity";
    /**
     * Intent extra holding an AppConfig.ACEFAST_TYPE ordinal; when it is missing, init falls back
     * to NEO.
     */
    public static String KEY_SCANTYPE = "KEY_SCANTYPE";
    ActivityScanScene1Binding databind;
    ActivityScanScene2Binding databind2;
    /**
     * Both scenes are built on the root view of the first layout's binding.
     */
    Scene mScene1,mScene2;
    SceneTransition mTransition;
    /**
     * Set when TransitionManager.go is called and again in onTransitionStart. It lets
     * onDeviceFound start the transition only once, and devices are queued into the list only
     * after it is set.
     */
    boolean isTransitionStarted;
    /**
     * Created in init, before the second layout exists, so devices found during the transition are
     * collected. It is attached to the RecyclerView only in initLayoutSecond.
     */
    public ScannedDeviceAdapter scannedDeviceAdapter;

    private int scanType;

    public class ClickProxy {
        // 返回
        public void onBackClick() {
            block2Tips = true;
            finish();
        }

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // With no extra, this is NEO's ordinal, so the generic BLE branch below is taken.
        scanType=getIntent().getIntExtra(KEY_SCANTYPE, AppConfig.ACEFAST_TYPE.NEO.ordinal());
        initLayoutFirst();
        scannedDeviceAdapter = new ScannedDeviceAdapter(this);
        mScene1 = Scene.getSceneForLayout((ViewGroup) databind.getRoot(), R.layout.activity_scan_scene1, this);
        mScene2 = Scene.getSceneForLayout((ViewGroup) databind.getRoot(), R.layout.activity_scan_scene2, this);
        mTransition = new SceneTransition();
        mTransition.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionStart(Transition transition) {
                super.onTransitionStart(transition);
                isTransitionStarted = true;
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                super.onTransitionEnd(transition);
                // Replaces the content view with a new scene-2 binding when the transition ends,
                // so rvScanResult becomes reachable, and attaches the adapter, which already holds
                // any queued devices.
                initLayoutSecond();
            }
        });
        // Reset just before the scan starts, so the first found device is the one that triggers
        // the scene change.
        isTransitionStarted = false;
        if(scanType==AppConfig.ACEFAST_TYPE.H7.ordinal()){
            startScanH7();
        }else {
            startScanBle(scanType);
        }

    }

    private void initLayoutFirst() {
        databind = DataBindingUtil.setContentView(this, R.layout.activity_scan_scene1);
        databind.setVariable(1, new ClickProxy());
        databind.setLifecycleOwner(this);
    }

    private void initLayoutSecond() {
        databind2 = DataBindingUtil.setContentView(this, R.layout.activity_scan_scene2);
        databind2.setVariable(1, new ClickProxy());
        databind2.setLifecycleOwner(this);
        databind2.rvScanResult.setLayoutManager(new LinearLayoutManager(this));
        scannedDeviceAdapter.addChildClickViewIds(R.id.tv_device_connect);
        scannedDeviceAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_device_connect) {
                // Kept in the base-class field so that onDeviceBonded can later match the bonded
                // device against it by MAC.
                clickedDevice = scannedDeviceAdapter.getItem(position);
                // When checkPermissionAndRequest returns true, the device is bonded and connected
                // straight away. Otherwise the listener does the same, but only if allGranted is
                // true. Both paths pass the same row-update callback.
                if(checkPermissionAndRequest((permissions, allGranted) -> {
                    if (allGranted) {
                        bondAndConnectBle(clickedDevice, resultDevice -> {
                            // Replaces every row whose MAC equals the result's MAC (exact,
                            // case-sensitive match) and refreshes just that row.
                            for (int i = 0; i < scannedDeviceAdapter.getData().size(); i++) {
                                if (scannedDeviceAdapter.getData().get(i).getMac().equals(resultDevice.getMac())) {
                                    scannedDeviceAdapter.getData().set(i,resultDevice);
                                    scannedDeviceAdapter.notifyItemChanged(i);
                                }
                            }
                        });
                    }
                },true)){
                    bondAndConnectBle(clickedDevice, resultDevice -> {
                        for (int i = 0; i < scannedDeviceAdapter.getData().size(); i++) {
                            if (scannedDeviceAdapter.getData().get(i).getMac().equals(resultDevice.getMac())) {
                                scannedDeviceAdapter.getData().set(i,resultDevice);
                                scannedDeviceAdapter.notifyItemChanged(i);
                            }
                        }
                    });
                }
            }
        });
        databind2.rvScanResult.setAdapter(scannedDeviceAdapter);
    }

    @Override
    protected void onDeviceFound(MyBluetoothDevice device) {
        super.onDeviceFound(device);

        // 开启过渡动画
        if (!isTransitionStarted && device!=null) {
            TransitionManager.go(mScene2, mTransition);
            isTransitionStarted = true;
        }
        if (isTransitionStarted) {
            // List changes are posted 500 ms later on a Handler for the current thread's Looper. A
            // null device clears the list; any other device is appended, and the new last position
            // is reported, for example position 2 when the list already held two devices.
            new Handler().postDelayed(() -> {
                if(device==null){
                    Logs.loge(TAG,"searchDevice clear");
                    scannedDeviceAdapter.setNewInstance(new ArrayList<>());
                }else {
                    Logs.loge(TAG,"searchDevice add device = " + device.toString());
                    scannedDeviceAdapter.addData(device);
                    scannedDeviceAdapter.notifyItemInserted(scannedDeviceAdapter.getData().size() - 1);
                }
            }, 500);
        }
    }


    @Override
    protected void onDeviceBonded(BluetoothDevice bondedDevice) {
        super.onDeviceBonded(bondedDevice);
        // The MAC is compared ignoring case here, while the row updates use an exact equals.
        if(clickedDevice!=null && clickedDevice.getMac().equalsIgnoreCase(bondedDevice.getAddress())) {
            stopScanAndConnectBle(clickedDevice, resultDevice -> {
                for (int i = 0; i < scannedDeviceAdapter.getData().size(); i++) {
                    if (scannedDeviceAdapter.getData().get(i).getMac().equals(resultDevice.getMac())) {
                        scannedDeviceAdapter.getData().set(i,resultDevice);
                        scannedDeviceAdapter.notifyItemChanged(i);
                    }
                }
            });
        }
    }



    @Override
    public void onRxBleClientStateChanged(boolean isBluetoothReady) {
        // Losing Bluetooth closes the scan screen.
        if (!isBluetoothReady) {
            block2Tips = true;
            finish();
        }
    }

    @Override
    public void onBleConnectStateChanged(MyBluetoothDevice myBluetoothDevice, RxBleConnection.RxBleConnectionState state) {
        Logs.loge(TAG, "onBleConnectStateChanged-" + state);

        // Guarded because the adapter exists only after init has run.
        if (scannedDeviceAdapter != null) {
            for (int i = 0; i < scannedDeviceAdapter.getData().size(); i++) {
                if (scannedDeviceAdapter.getData().get(i).getMac().equals(myBluetoothDevice.getMac())) {
                    scannedDeviceAdapter.getData().set(i,myBluetoothDevice);
                    scannedDeviceAdapter.notifyItemChanged(i);
                }
            }
        }
        // Row updates happen for every state, but only CONNECTED leaves this screen for the device
        // detail page.
        if (state.equals(RxBleConnection.RxBleConnectionState.CONNECTED)) {
            block2Tips = true;
            jumpToDeviceDetail(myBluetoothDevice, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The base-class subscriptions are disposed and set to null so they stop when this screen
        // goes away and are not disposed a second time.
        if(scanDisposable!=null) {
            scanDisposable.dispose();
            scanDisposable = null;
        }
        if(clearMapDisposable!=null) {
            clearMapDisposable.dispose();
            clearMapDisposable = null;
        }
    }

    @Override
    public boolean isSwipeBackEnable() {
        return true;
    }
}

/*
 * Checks the connected device's firmware version against a server list and, when a newer one
 * exists, sends a local firmware file to the device through the SDK's OTA service over SPP.
 * initView builds the SDK device and currentVersion, and initData subscribes to OtaViewModel data.
 * handleOtaData picks the server entry by pid and compares versions. An upgrade click checks
 * battery, confirms, and hands downloadUrl to the view model. The path it reports starts
 * onFilePathReady, then startOtaTask after one second. uiState is shared: 0 ready to upgrade, 1
 * upgrade done, 2 upgrade failed, 3 showing progress or latest version.
 */
package com.dalravik.houshuxia.ui.aceFast;

import android.bluetooth.BluetoothAdapter;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import model.DeviceProduct;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.acefastOld.bean.MyBluetoothDevice;
import com.dalravik.houshuxia.acefastOld.callback.OnAceFastConnectStateCallback;
import com.dalravik.houshuxia.acefastOld.manager.AceFastCMDManager;
import com.dalravik.houshuxia.acefastOld.manager.AceFastDeviceHelper;
import com.dalravik.houshuxia.acefastOld.observer.BleObserver;
import com.dalravik.houshuxia.acefastOld.observer.ObserverManager;
import com.dalravik.houshuxia.acefastOld.utils.ByteUtils;
import com.dalravik.houshuxia.acefastOld.utils.Utils;
import com.dalravik.houshuxia.data.response.OtaData;
import com.dalravik.houshuxia.ui.base.BaseActivity;
import com.google.gson.Gson;

import databinding.OtaScreenBinding;

import app.bluetooth.DeviceManager;

import app.ui.dialog.ConfirmDialog;

import app.viewmodel.OtaViewModel;

import com.bes.sdk.device.HmDevice;

import com.bes.sdk.ota.OTADfuInfo;
import com.bes.sdk.ota.RemoteOTAConfig;
import com.bes.sdk.ota.OTATask;

import com.bes.sdk.utils.DeviceProtocol;
import com.bes.sdk.utils.OTAStatus;

import java.io.File;
import java.util.List;

import com.polidea.rxandroidble2.RxBleConnection;

import battery.HexUtils;

import util.ToastUtils;

import app.util.Logger;
import app.util.VersionUtils;

import com.bes.bessdk.BesSdkConstants;

import com.bes.bessdk.service.BesOtaService;

import com.bes.bessdk.service.base.BesServiceListener;
import com.bes.bessdk.service.base.BesServiceConfig;

public class OTAAceFastLocalActivity extends BaseActivity<OtaScreenBinding>
        implements
        OnAceFastConnectStateCallback, BesServiceListener,
        OTATask.StatusListener, BleObserver {

    // UI
    public final ConfirmDialog tipDialog = new ConfirmDialog();

    // OTA相关
    public OtaViewModel otaViewModel;
    /**
     * Null until startOtaTask creates it; onUpgradeFailed and onUpgradeSuccess call it directly,
     * and onDestroy checks it for null.
     */
    public OTATask otaUpgrader;
    /**
     * Built in initView only when Bluetooth is on; startOtaTask passes it to the service config.
     */
    public HmDevice hmDevice;
    public String downloadUrl;

    // 状态
    /**
     * 0-需要升级不需要等了，1-升级完成了需要等，2-升级失败了需要等，3-展示升级进度百分比需要等
     */
    public int uiState = 0;
    /**
     * Set from the view model's message data and read by onFilePathReady and startUpgradeTask.
     */
    public String filePath = "";
    /**
     * A dotted string made from the first four characters of the device version; handleOtaData
     * compares server versions against it.
     */
    public String currentVersion = "";
    public String newVersion = "";

    // 设备信息
    public AceFastCMDManager cmdManager = AceFastCMDManager.getInstance();
    public MyBluetoothDevice device = null;
    public String versionHex = null;
    public DeviceProduct product = null;

    @Override
    public void initData() {
        otaViewModel = new ViewModelProvider(this).get(OtaViewModel.class);
        // Both observers are tied to this activity's lifecycle, so updates stop when it is
        // destroyed.
        otaViewModel.getOtaLiveData().observe(this,
                this::handleOtaData);
        otaViewModel.getMessageLiveData().observe(this,
                this::setLocalPath);

        // device may be null at this point, so the version is read null-safe. For "002C" or "0016"
        // nothing happens; any other value, including null, cancels the view model.
        String version = device == null ? null : device.getVersion();
        if ("002C".equals(version) || "0016".equals(version)) {
        } else {
            //读取
            otaViewModel.cancel();
        }
    }

    @Override
    public void onTotaConnectState(boolean state, HmDevice deviceInfo) {
        Logger.e("onTotaConnectState state=" + state + " hmDevice=" + deviceInfo.getDeviceName() + ",mac=" +
                deviceInfo.getDeviceMAC());
    }

    @Override
    public OtaScreenBinding createBinding() {
        return OtaScreenBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        String macAddress = DeviceManager.getInstance().getCurrentMac();
        product = DeviceManager.getInstance().getCurrentProduct();
        Logger.e("product = " + new Gson().toJson(product));
        // With no product the method returns before device is looked up, so device stays null.
        if (product == null) return;
        device = cmdManager.getCurrentDeviceMap().get(macAddress);
        AceFastDeviceHelper.getInstance().registerOnAceFastConnectStateCallback(this);

        versionHex = String.valueOf(Utils.parseVersionHex(device.getVersion()));
        binding.deviceName.setText(device.getName());

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            String deviceMacAddress = device.getMac();
            // FA001, FA002 and FA006 give the SDK the device's BT MAC, and other products give the
            // plain MAC.
            if (product == DeviceProduct.FA001 || product == DeviceProduct.FA002 || product == DeviceProduct.FA006) {
                deviceMacAddress = device.getBtMac();
            }

            Logger.e("currentDevice.getName()=" + device.getName());
            hmDevice = new HmDevice();
            hmDevice.setDeviceName(device.getName());
            hmDevice.setPreferredProtocol(DeviceProtocol.PROTOCOL_SPP);
            hmDevice.setDeviceMAC(deviceMacAddress);
            // A version shorter than four characters stops setup before currentVersion and the
            // version UI are set.
            if (device.getVersion().length() < 4) {
                return;
            }
            // Each two-character half of the version goes through Utils.parseVersionHex, and the
            // two results are joined with a dot.
            currentVersion = Utils.parseVersionHex(device.getVersion().substring(0, 2)) + "." + Utils.parseVersionHex(device.getVersion().substring(2, 4));

            // The latest-version UI shows until server data arrives; handleOtaData may then switch
            // to the upgrade UI.
            showLatestVersion();
        } else {
            Utils.toastShow(this, getString(R.string.F0));
            // With Bluetooth off or absent the user is told and the screen closes after 300 ms.
            new Handler().postDelayed(this::finish, 300);
        }
    }

    @Override
    public void bindListeners() {
        binding.upgradeButton.setOnClickListener(this::onUpgradeClick);
    }

    // ============ 固件升级相关方法 ============

    public final void handleOtaData(OtaData otaData) {
        // Maps pidCode to the server pid: -1 or 1 gives 2, -2 or 2 gives 3, 3 gives 4 and 4 gives
        // 5. Any other code leaves -1, which matches only an entry whose pid is -1.
        int pid = -1;
        int pidCode = product.getPidCode();
        if (pidCode == -1 || pidCode == 1) {
            pid = 2;
        } else if (pidCode == -2 || pidCode == 2) {
            pid = 3;
        } else {
            if (pidCode == 3) pid = 4;
            if (pidCode == 4) pid = 5;
        }

        List<String> urlList = null;
        String version = "";
        // Only the first entry with a matching pid is used, because of the break; with no match
        // the UI stays as it was.
        for (OtaData.ListBean bean : otaData.getList()) {
            if (bean.getPid() != pid)
                continue;
            version = bean.getVersion();
            // Compares versions part by part, so "1.10" is newer than "1.9" and older than "2.0".
            if (VersionUtils.compareVersion(version, currentVersion) > 0) {
                newVersion = version;
                showUpdateAvailable();
                urlList = bean.getFileUrl();
                // downloadUrl takes the first URL only when the list is not empty; otherwise it
                // keeps its earlier value.
                if (!urlList.isEmpty())
                    downloadUrl = urlList.get(0);
            } else {
                showLatestVersion();
            }
            break;
        }
    }

    public final void setLocalPath(String string) {
        filePath = string;
        onFilePathReady();
    }

    public final void startDownload() {
        otaViewModel.checkVersion(downloadUrl);
    }

    public void onFilePathReady() {
        // Routes the reported path by uiState: 1 closes the screen, 2 shows the upgrade UI again,
        // 0 starts the upgrade, and 3 does nothing.
        if (uiState == 1)
            finish();
        else if (uiState == 2)
            showUpdateAvailable();
        else if (uiState == 0) {//只有可点击升级才可以开始升级
            binding.upgradeButton.setBackgroundResource(R.color.i);

            // showProgress sets uiState to 3, so a later path report will not start a second
            // upgrade.
            showProgress(0);
            File file = new File(filePath);
            // A missing or empty file returns here, leaving the progress UI at 0 and uiState at 3.
            if (!file.exists() || !(file.length() > 0))
                return;

            // The transfer starts one second after the file is found.
            new Handler().postDelayed(() -> startOtaTask(), 1000);
        }
    }

    public final void showLatestVersion() {
        Logger.e("是最新的固件");
        Logger.e("set the latest UI");
        binding.versionText.setText(getResources().getString(R.string.o1) + "v" + currentVersion);
        binding.newVersionText.setVisibility(View.INVISIBLE);
        binding.upgradeHint.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.GONE);
        binding.upgradeButton.setVisibility(View.GONE);
        // Setting 3 makes a later path report do nothing while the device is up to date.
        uiState = 3;
    }

    public final void showUpdateAvailable() {
        Logger.e("有新的固件");
        Logger.e("set the UI ready to upgrade");
        binding.versionText.setText(getResources().getString(R.string.t, currentVersion));
        binding.newVersionText.setVisibility(View.VISIBLE);
        binding.newVersionText.setText(getResources().getString(R.string.F2, newVersion));
        binding.upgradeHint.setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.VISIBLE);

        binding.upgradeButton.setVisibility(View.VISIBLE);
        binding.upgradeButton.setText(R.string.K2);
        // The only place uiState becomes 0, which is what lets onFilePathReady start an upgrade.
        uiState = 0;
    }

    public final void showProgress(int progress) {
        Logger.e("set the progressed UI progress=" + progress);
        // Shows the percentage in the button text and the bar together.
        binding.upgradeButton.setText(getResources().getString(R.string.U1, progress + "%"));
        binding.progressBar.setProgress(progress);
        uiState = 3;
    }

    public final void onUpgradeFailed() {
        Utils.toastShow(this, getString(R.string.J2));
        // uiState becomes 2 before the transfer is stopped and the screen is closed.
        uiState = 2;
        otaUpgrader.stopDataTransfer();
        finish();
    }

    // ============ OTA相关方法 ============
    public final void onUpgradeSuccess() {
        // Sends this fixed command to the device, and uiState 1 makes a later path report close
        // the screen.
        cmdManager.writeBleCommand("FC010101010101", device);
        uiState = 1;
        otaUpgrader.stopDataTransfer();
        Utils.toastShow(this, getString(R.string.L2));
    }

    public final void startOtaTask() {
        // Used only in the log line below; the transfer uses the address stored in hmDevice.
        String macDevice = device.getMac();

        Logger.e(device.getName() + " blemac-" + device.getMac() + " mac=" + macDevice);
        BesServiceConfig transportConfig = new BesServiceConfig();
        // Set device info
        transportConfig.setDevice(hmDevice);
        transportConfig.setDeviceProtocol(DeviceProtocol.PROTOCOL_SPP);
        transportConfig.setServiceUUID(BesSdkConstants.BES_OTA_SERVICE_OTA_UUID);
        transportConfig.setUSER_FLAG(0);
        transportConfig.setCurUser(1);
        transportConfig.setCurUpgateType(1);
        transportConfig.setCurAckType(false);

        // This activity serves as both the service listener and the status listener, so SDK
        // callbacks arrive in the methods below.
        otaUpgrader = new BesOtaService(transportConfig, this, this);
        startUpgradeTask();
    }

    public final void startUpgradeTask() {
        // Guards against a breakpoint status code arriving before startOtaTask has created the
        // service.
        if (otaUpgrader == null) return;

        RemoteOTAConfig request = new RemoteOTAConfig();
        request.setLocalPath(filePath);

        otaUpgrader.setOtaConfig(request);

        // Passes the server version found by handleOtaData to the transfer.
        OTADfuInfo param = new OTADfuInfo(newVersion, 0);
        otaUpgrader.startDataTransfer(param, this);
    }

    // ============ OTA升级回调 ============
    @Override
    public void onOTAProgressChanged(float progress, HmDevice deviceInfo) {
        Logger.e("onOTAProgressChanged progress=" + progress + " hmDevice=" + deviceInfo.getDeviceName());
        // UI updates are posted to the main thread. Progress 0 disables the title bar's back
        // action, which onBackPressed checks, and progress 100 reports the upgrade done to
        // DeviceManager.
        runOnUiThread(() -> updateProgress(progress));
        if (progress == 0) {
            binding.titleBar.setBackEnable(false);
        } else if (progress == 100) {
            DeviceManager.getInstance().notifyUpgradeDone(device.getMac());
        }
    }

    public final void updateProgress(float progress) {
        // The cast drops the fraction, so 57.9 shows as 57%.
        showProgress((int) progress);
    }

    // ============ 辅助方法 ============
    public final int parseVersionCode(String version) {
        int res = 0;
        version = version.replace(".", "");

        try {
            res = Integer.parseInt(version);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    // ============ 事件处理方法 ============
    private void onUpgradeClick(View view) {
        //点击升级按钮
        String leftPodBattery = device.getLeftPodBattery();
        String leftPodState = device.getLeftPodState();
        // Uses the same rule as the key settings screen: an ear with an empty battery or state, or
        // state "00", is treated as null.
        if (!TextUtils.isEmpty(leftPodBattery) && !TextUtils.isEmpty(leftPodState) && !leftPodState.equalsIgnoreCase("00")) {
        } else {
            leftPodBattery = null;
        }

        String rightPodBattery = device.getRightPodBattery();
        String rightPodState = device.getRightPodState();
        if (!TextUtils.isEmpty(rightPodBattery) && !TextUtils.isEmpty(rightPodState) && !rightPodState.equalsIgnoreCase("00")) {
        } else {
            rightPodBattery = null;
        }
        // 将字符串转换为整数
        int leftBatteryLevel = HexUtils.parseBattery(leftPodBattery);
        int rightBatteryLevel = HexUtils.parseBattery(rightPodBattery);
        if (leftBatteryLevel < 60 || rightBatteryLevel < 60) {//低于60%不能升级。包括没有电量数据。
            // 获取Resources对象
            Resources resources = getResources();
            ToastUtils.show(OTAAceFastLocalActivity.this, resources.getString(R.string.T1));
        } else {
            showUpgradeConfirm();
        }
    }

    public final void showUpgradeConfirm() {
        // Prevents showing the dialog again while it is already attached.
        if (tipDialog.isAdded()) {
            return;
        }
        tipDialog.setTitle(getString(R.string.J0));
        tipDialog.setMessage(getString(R.string.E2, newVersion));
        tipDialog.setCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // Confirming hands downloadUrl to the view model, whose reported path then drives
                // onFilePathReady.
                startDownload();
            }

            @Override
            public void onCancel() {
            }
        });
        tipDialog.show(getSupportFragmentManager(), tag);
    }

    @Override
    public void onRxBleClientStateChanged(boolean isOpened) {
        Logger.e("onBluetoothStateChanged isOpened=" + isOpened);
        // Turning Bluetooth off closes the screen.
        if (!isOpened) {
            finish();
        }
    }

    @Override
    public void onOTAStatusChanged(OTAStatus statusInfo, HmDevice hmDevice) {
        Logger.e("onOTAStatusChanged newStatus=" + statusInfo.getName() + " value=" + statusInfo.getValue() + " " +
                "hmDevice=" + hmDevice.getDeviceName());
    }

    @Override
    public void onSuccessMessage(int errorCode, HmDevice hmDevice) {
        Logger.e("onSuccessMessage msg=" + errorCode + " hmDevice=" + hmDevice.getDeviceName());
        // Success and failure handling both run on the main thread because they change the UI and
        // may close the activity.
        runOnUiThread(this::onUpgradeSuccess);
    }

    @Override
    public void onErrorMessage(int errorCode, HmDevice hmDevice) {
        Logger.e("onErrorMessage msg=" + errorCode);
        runOnUiThread(this::onUpgradeFailed);
    }

    @Override
    public void onStateChangedMessage(int statusCode, String msg, HmDevice hmDevice) {
        Logger.e("onStateChangedMessage msg=" + statusCode + " msgStr=" + msg + " hmDevice=" +
                hmDevice.getDeviceName());
        runOnUiThread(() -> handleMessageCode(statusCode));
    }

    public final void handleMessageCode(int statusCode) {
        switch (statusCode) {
            // Status 444 shows a message and closes the screen, while 2312 starts the transfer
            // again with the same config.
            case 444:
                Utils.toastShow(this, getString(R.string.Y));
                finish();
                break;
            case 2312: // OTA_CMD_BREAKPOINT_CHECK_80
                Logger.e("startOta OTA_CMD_BREAKPOINT_CHECK_80");
                startUpgradeTask();
                break;
        }
    }

    @Override
    public void onBleConnectStateChanged(MyBluetoothDevice device, RxBleConnection.RxBleConnectionState state) {
        Logger.e("onBleConnectStateChanged device=" + device.getName() + " state=" + state);
    }

    @Override
    public void onCharacteristicChanged(MyBluetoothDevice device, byte[] value) {
        Logger.e("onCharacteristicChanged device=" + device.getName() + " data=" + ByteUtils.byteToString(value));
        // Keeps the newest device data only for the same MAC, so battery checks in onUpgradeClick
        // read current values.
        if (device.getMac().equals(this.device.getMac())) {
            this.device = device;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the title bar's back action is disabled, which happens once
        // progress reports 0.
        if (binding.titleBar.getBackEnable()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any transfer still running when the screen goes away.
        if (otaUpgrader != null) {
            otaUpgrader.stopDataTransfer();
        }
        AceFastDeviceHelper.getInstance().unRegisterOnAceFastConnectStateCallback(this);
        //移除蓝牙回调监听
        ObserverManager.getInstance().deleteObserver(this);
    }

    @Override
    public void onConnectSuccess(MyBluetoothDevice device) {

    }

    @Override
    public void onDisConnect(MyBluetoothDevice device) {
        // Closes the screen when the device disconnects.
        finish();
    }
}

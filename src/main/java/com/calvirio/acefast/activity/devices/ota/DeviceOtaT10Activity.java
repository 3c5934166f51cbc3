/*
 * Runs a firmware update for one Bluetooth device. It reads the device and the update description
 * from the launching intent and compares the offered version with the device's version, then shows
 * either an up-to-date screen or a start button. Pressing start shows the progress screen. If the
 * firmware file is already on disk, the BES OTA transfer starts after one second; otherwise the
 * file is queued with DownloadManager, and the download-complete broadcast leads to checkStatus,
 * which starts the transfer or returns to the ready screen. SDK callbacks then switch the screen
 * to progress, success or failure, and btnClickType, set by every setUI method, decides what the
 * single button does next.
 */
package com.calvirio.acefast.activity.devices.ota;

import android.Manifest;
import android.app.DownloadManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bes.bessdk.BesSdkConstants;
import com.bes.bessdk.service.BesOtaService;
import com.bes.bessdk.service.base.BesServiceConfig;
import com.bes.bessdk.service.base.BesServiceListener;
import com.bes.sdk.device.HmDevice;
import com.bes.sdk.ota.OTADfuInfo;
import com.bes.sdk.ota.OTATask;
import com.bes.sdk.ota.RemoteOTAConfig;
import com.bes.sdk.utils.DeviceProtocol;
import com.bes.sdk.utils.OTAStatus;
import com.hjq.permissions.XXPermissions;
import com.polidea.rxandroidble2.RxBleConnection;
import com.calvirio.acefast.R;
import com.calvirio.acefast.base.BaseActivity;
import com.calvirio.acefast.base.BaseApplication;
import com.calvirio.acefast.bean.MyBluetoothDevice;
import com.calvirio.acefast.bean.OtaBean;
import com.calvirio.acefast.databinding.ActivityOtaT10Binding;
import com.calvirio.acefast.observer.ObserverManager;
import com.calvirio.acefast.utils.ByteUtils;
import com.calvirio.acefast.utils.DialogUtils;
import com.calvirio.acefast.utils.Logs;
import com.calvirio.acefast.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements both SDK listener interfaces, so the BesOtaService built in startAceFastOta reports
 * connection, error, success, status and progress events straight back to this activity.
 */
public class DeviceOtaT10Activity extends BaseActivity
        implements BesServiceListener, OTATask.StatusListener {

    /**
     * Intent extra keys; init reads both values with getSerializableExtra.
     */
    public static String EXTRA_DEVICE = "EXTRA_DEVICE";
    public static String EXTRA_OTA_BEAN = "EXTRA_OTA_BEAN";
    private final String TAG = getClass().getSimpleName();
    ActivityOtaT10Binding databind;
    private MyBluetoothDevice myBluetoothDevice;
    /**
     * Id returned by DownloadManager.enqueue. It stays zero until a download is queued, and
     * checkStatus ignores completion broadcasts while it is zero.
     */
    private long downloadId;
    /**
     * Null until startAceFastOta runs, which is why onDestroy and startHengXuanOta check it before
     * use.
     */
    private OTATask besOtaService;
    /**
     * Built only once BLUETOOTH_CONNECT is granted, from the device's name and MAC with SPP as the
     * preferred protocol.
     */
    private HmDevice otaHmDevice;
    private OtaBean otaBean;
    private DownloadManager mDownloadManager;
    /**
     * One dialog field shared by the download and OTA phases. Progress, failure, download result
     * and onDestroy all dismiss it.
     */
    private MaterialDialog progressDialog;
    /**
     * Holds one of the four constants below. Every setUI method assigns it, and onOtaClick reads
     * it to choose the button's action.
     */
    private int btnClickType = 0;
    private final static int btnTypeReadyToOta = 0;
    private final static int btnTypeWhenSuccess = 1;
    private final static int btnTypeWhenFail = 2;
    private final static int btnTypeWhenDisable = 3;

    @Override
    protected void init(Bundle savedInstanceState) {
        myBluetoothDevice = (MyBluetoothDevice) getIntent().getSerializableExtra(EXTRA_DEVICE);
        otaBean = (OtaBean) getIntent().getSerializableExtra(EXTRA_OTA_BEAN);
        databind = DataBindingUtil.setContentView(this, R.layout.activity_ota_t10);
        databind.setVariable(1, new ClickProxy());
        mDownloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // The receiver is registered before the early returns below, so the unregisterReceiver
        // call in onDestroy always has a matching registration even when the screen closes at
        // once.
        registerReceiver(mReceiver, new
                        IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                RECEIVER_EXPORTED);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            Utils.toastShow(activity, getString(R.string.error_bluetooth_not_available));
            // The 300 ms delay lets the toast appear before the activity finishes.
            new Handler().postDelayed(DeviceOtaT10Activity.this::finish, 300);
            return;
        }
        if (otaBean == null) {
            Utils.toastShow(activity, getString(R.string.ota_fail));
            new Handler().postDelayed(DeviceOtaT10Activity.this::finish, 300);
            return;
        }
        Logs.loge(TAG, "myBluetoothDevice.getName()=" + myBluetoothDevice.getName());
        if (XXPermissions.isGranted(this, Manifest.permission.BLUETOOTH_CONNECT)) {
            otaHmDevice = new HmDevice();
            otaHmDevice.setDeviceName(myBluetoothDevice.getName());
            otaHmDevice.setPreferredProtocol(DeviceProtocol.PROTOCOL_SPP);
            otaHmDevice.setDeviceMAC(myBluetoothDevice.getMac());
            // The offered version goes through parseVersion and the device's through
            // parseVersionHex. Only a strictly greater offered value shows the update screen, so
            // equal versions land on the up-to-date screen.
            if (Utils.parseVersion(otaBean.getVersion())
                    > Utils.parseVersionHex(myBluetoothDevice.getVersion())) {
                setUINewVersionToOta();
            } else {
                setUILatest();
            }
        } else {
            // Without the permission, a dialog explains it and XXPermissions then asks for it. The
            // device setup and version check run only when every requested permission is granted;
            // on denial the screen is left as laid out.
            List<String> list = new ArrayList<>();
            list.add(Manifest.permission.BLUETOOTH_CONNECT);
            DialogUtils.showPermissionDialog(activity, list, view -> XXPermissions.with(activity)
                    .permission(Manifest.permission.BLUETOOTH_CONNECT)
                    .request((permissions, all) -> {
                        if (all) {
                            otaHmDevice = new HmDevice();
                            otaHmDevice.setDeviceName(myBluetoothDevice.getName());
                            otaHmDevice.setPreferredProtocol(DeviceProtocol.PROTOCOL_SPP);
                            otaHmDevice.setDeviceMAC(myBluetoothDevice.getMac());
                            if (Utils.parseVersion(otaBean.getVersion())
                                    > Utils.parseVersionHex(myBluetoothDevice.getVersion())) {
                                setUINewVersionToOta();
                            } else {
                                setUILatest();
                            }
                        }
                    }));
        }
    }

    /**
     * Up-to-date screen: shows the device version as the decimal result of parseVersionHex and
     * hides the details and the button. It sets the disabled type, so clicks do nothing.
     */
    private void setUILatest() {
        Logs.loge(TAG, "set the latest UI");
        int ver = Utils.parseVersionHex(myBluetoothDevice.getVersion());
        databind.tvOtaTip1.setText(String.format(getString(R.string.ota_version),
                String.valueOf(ver)));
        databind.llOtaTip2.setVisibility(View.GONE);
        databind.llOtaTip3.setVisibility(View.GONE);
        databind.llOtaTip4.setVisibility(View.GONE);
        databind.tvOtaTip5.setVisibility(View.GONE);
        databind.tvOtaTip6.setVisibility(View.VISIBLE);
        databind.tvOtaTip6.setText(getString(R.string.ota_version_latest));
        databind.btnOta.setVisibility(View.INVISIBLE);
        databind.mcpOtaProgress.setProgress(0);
        databind.mcpOtaProgress.setProgressBackColor(getColor(R.color.bg_indicator));
        databind.mcpOtaProgress.setVisibility(View.VISIBLE);
        btnClickType = btnTypeWhenDisable;
    }

    /**
     * Ready screen with release notes, offered version, current device version and an enabled
     * start button. It is also where a failed download, or a press of Continue after a failure,
     * returns to.
     */
    private void setUINewVersionToOta() {
        Logs.loge(TAG, "set the UI ready to upgrade");
        databind.tvOtaTip1.setText(getString(R.string.ota_find_new_version));
        databind.llOtaTip2.setVisibility(View.VISIBLE);
        databind.tvOtaTip2.setText(otaBean.getRemark());
        databind.llOtaTip3.setVisibility(View.VISIBLE);
        databind.tvOtaTip3.setText(otaBean.getVersion());
        databind.llOtaTip4.setVisibility(View.VISIBLE);
        databind.tvOtaTip4.setText(String.valueOf(Utils.parseVersionHex(myBluetoothDevice.getVersion())));
        databind.tvOtaTip5.setVisibility(View.GONE);
        databind.tvOtaTip6.setVisibility(View.GONE);
        databind.btnOta.setVisibility(View.VISIBLE);
        databind.btnOta.setText(getString(R.string.ota_start_upgrade));
        databind.btnOta.setSelected(false);
        databind.btnOta.setEnabled(true);
        databind.mcpOtaProgress.setProgress(0);
        databind.mcpOtaProgress.setProgressBackColor(getColor(R.color.bg_indicator));
        databind.mcpOtaProgress.setVisibility(View.VISIBLE);
        btnClickType = btnTypeReadyToOta;
    }

    /**
     * Progress screen, used for both the download and the transfer. onOtaClick calls it with 0,
     * and onOTAProgressChanged calls it with each SDK value. It dismisses progressDialog, so the
     * checking dialog opened on STATUS_STARTED closes on the first progress report.
     */
    private void setUIProgressed(int progress) {
        Logs.loge(TAG, "set the progressed UI progress=" + progress);
        databind.tvOtaTip1.setText(getString(R.string.ota_downloading));
        databind.llOtaTip2.setVisibility(View.VISIBLE);
        databind.tvOtaTip2Title.setVisibility(View.GONE);
        databind.tvOtaTip2.setText(getString(R.string.ota_upgrading));
        databind.llOtaTip3.setVisibility(View.GONE);
        databind.llOtaTip4.setVisibility(View.GONE);
        databind.tvOtaTip5.setVisibility(View.VISIBLE);
        // The percent resource is formatted with the integer progress, for example 42.
        databind.tvOtaTip5.setText(String.format(getString(R.string.percent), progress));
        databind.tvOtaTip6.setVisibility(View.VISIBLE);
        databind.tvOtaTip6.setText(getString(R.string.ota_dont_leave));
        databind.btnOta.setVisibility(View.INVISIBLE);
        databind.btnOta.setSelected(true);
        databind.btnOta.setText(getString(R.string.ota_continue));
        databind.btnOta.setEnabled(false);
        databind.mcpOtaProgress.setVisibility(View.VISIBLE);
        databind.mcpOtaProgress.setProgress(progress);
        databind.mcpOtaProgress.setProgressBackColor(getColor(R.color.bg_circle));
        btnClickType = btnTypeWhenDisable;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Success screen. It first sends a fixed command to the device through the application-wide
     * BLE writer, then stops the transfer. The button now closes the activity.
     */
    private void setUISuccess() {
        BaseApplication.getInstance().writeBleCommand("FC010101010101", myBluetoothDevice);
        Logs.loge(TAG, "set Success UI");
        databind.tvOtaTip1.setText(getString(R.string.ota_success));
        databind.llOtaTip2.setVisibility(View.GONE);
        databind.llOtaTip3.setVisibility(View.GONE);
        databind.llOtaTip4.setVisibility(View.GONE);
        databind.tvOtaTip5.setVisibility(View.GONE);
        databind.tvOtaTip6.setVisibility(View.VISIBLE);
        databind.tvOtaTip6.setText(getString(R.string.ota_version_latest));
        databind.btnOta.setVisibility(View.VISIBLE);
        databind.btnOta.setSelected(false);
        databind.btnOta.setText(getString(R.string.ota_continue));
        databind.btnOta.setEnabled(true);
        databind.mcpOtaProgress.setVisibility(View.VISIBLE);
        databind.mcpOtaProgress.setProgressBackColor(getColor(R.color.bg_indicator));
        btnClickType = btnTypeWhenSuccess;
        besOtaService.stopDataTransfer();
    }

    /**
     * Failure screen, reached from onErrorMessage. The button label is Continue, and pressing it
     * goes back to the ready screen so the user can start again.
     */
    private void setUIFail() {
        Logs.loge(TAG, "set Failed UI");
        databind.tvOtaTip1.setText(getString(R.string.ota_fail));
        databind.llOtaTip2.setVisibility(View.GONE);
        databind.llOtaTip3.setVisibility(View.GONE);
        databind.llOtaTip4.setVisibility(View.GONE);
        databind.tvOtaTip5.setVisibility(View.GONE);
        databind.tvOtaTip6.setVisibility(View.VISIBLE);
        databind.tvOtaTip6.setText(getString(R.string.ota_fail_tip));
        databind.btnOta.setVisibility(View.VISIBLE);
        databind.btnOta.setSelected(false);
        databind.btnOta.setText(getString(R.string.ota_continue));
        databind.btnOta.setEnabled(true);
        databind.mcpOtaProgress.setVisibility(View.VISIBLE);
        databind.mcpOtaProgress.setProgressBackColor(getColor(R.color.bg_indicator));
        btnClickType = btnTypeWhenFail;
        besOtaService.stopDataTransfer();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any transfer and closes the dialog before removing the observer and unregistering
        // the receiver that init registered.
        super.onDestroy();
        if (besOtaService != null) {
            besOtaService.stopDataTransfer();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ObserverManager.getInstance().deleteObserver(this);
        unregisterReceiver(mReceiver);
    }

    @Override
    public void onRxBleClientStateChanged(boolean isOpened) {
        Logs.loge(TAG, "onBluetoothStateChanged isOpened=" + isOpened);
        if (!isOpened) {
            finish();
        }
    }


    @Override
    public void onBleConnectStateChanged(MyBluetoothDevice device, RxBleConnection.RxBleConnectionState state) {
        Logs.loge(TAG, "onBleConnectStateChanged device=" + device.getName() + " state=" + state);
    }

    @Override
    public void onCharacteristicChanged(MyBluetoothDevice device, byte[] data) {
        Logs.loge(TAG, "onCharacteristicChanged device=" + device.getName() + " data=" + ByteUtils.byteToString(data));
        // When the notification comes from the same MAC, the stored device object is replaced.
        // Later version reads and the success command then use the newest object.
        if (device.getMac().equals(myBluetoothDevice.getMac())) {
            myBluetoothDevice = device;
        }
    }


    @Override
    public void onTotaConnectState(boolean state, HmDevice hmDevice) {
        Logs.loge(TAG, "onTotaConnectState state=" + state + " hmDevice=" + hmDevice.getDeviceName() + ",mac=" + hmDevice.getDeviceMAC());
    }

    @Override
    public void onErrorMessage(int msg, HmDevice hmDevice) {
        Logs.loge(TAG, "onErrorMessage msg=" + msg);
        // Every SDK error shows the failure screen, whatever the msg code is.
        runOnUiThread(this::setUIFail);
    }

    @Override
    public void onStateChangedMessage(int msg, String msgStr, HmDevice hmDevice) {
        Logs.loge(TAG, "onStateChangedMessage msg=" + msg + " msgStr=" + msgStr + " hmDevice=" + hmDevice.getDeviceName());
        runOnUiThread(() -> {
            // Only the two codes below are acted on; all others are only logged.
            switch (msg) {
                // device disconnected
                case 444:
                    Utils.toastShow(this, getString(R.string.device_disconnect));
                    finish();
                    break;
                // breakpoint check finished, restart the transfer
                case 2312:
                    Logs.loge(TAG, "startOta OTA_CMD_BREAKPOINT_CHECK_80");
                    // Reuses the existing besOtaService and firmware file, with a fresh
                    // RemoteOTAConfig and OTADfuInfo.
                    startHengXuanOta();
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void onSuccessMessage(int msg, HmDevice hmDevice) {
        Logs.loge(TAG, "onSuccessMessage msg=" + msg + " hmDevice=" + hmDevice.getDeviceName());
        runOnUiThread(this::setUISuccess);
    }

    @Override
    public void onOTAStatusChanged(OTAStatus newStatus, HmDevice hmDevice) {
        Logs.loge(TAG, "onOTAStatusChanged newStatus=" + newStatus.getName() + " value=" + newStatus.getValue() + " hmDevice=" + hmDevice.getDeviceName());
        // Compares by getValue. A new dialog opens only when none is showing, so repeated STARTED
        // events do not stack dialogs. Unlike the other callbacks, this one does not go through
        // runOnUiThread.
        if (newStatus.getValue() == OTAStatus.STATUS_STARTED.getValue()) {
            if (progressDialog == null || !progressDialog.isShowing())
                progressDialog = DialogUtils.showProgressDialog(this, "", getString(R.string.ota_checking_state));
        }
    }

    @Override
    public void onOTAProgressChanged(float progress, HmDevice hmDevice) {
        Logs.loge(TAG, "onOTAProgressChanged progress=" + progress + " hmDevice=" + hmDevice.getDeviceName());
        // The float progress is truncated to an int, so 57.9 becomes 57.
        runOnUiThread(() -> setUIProgressed((int) progress));
    }

    /**
     * Builds an SPP service config for otaHmDevice and creates a new BesOtaService on every call,
     * with this activity as its listener, then starts the transfer.
     */
    private void startAceFastOta() {
        Logs.loge(TAG, myBluetoothDevice.getName() + " blemac-" + myBluetoothDevice.getMac() + " mac=" + myBluetoothDevice.getMac());
        BesServiceConfig config = new BesServiceConfig();
        config.setDevice(otaHmDevice);
        config.setDeviceProtocol(DeviceProtocol.PROTOCOL_SPP);
        config.setServiceUUID(BesSdkConstants.BES_OTA_SERVICE_OTA_UUID);
        config.setUSER_FLAG(0);
        config.setCurUser(1);
        config.setCurUpgateType(1);
        config.setCurAckType(false);
        besOtaService = new BesOtaService(config, this, activity);
        startHengXuanOta();
    }

    /**
     * Does nothing until startAceFastOta has created the service. It points the service at the
     * local firmware path and starts with the offered version and 0.
     */
    private void startHengXuanOta() {
        if (besOtaService != null && otaBean != null) {
            RemoteOTAConfig otaConfig = new RemoteOTAConfig();
            otaConfig.setLocalPath(getOtaFile().getAbsolutePath());
            besOtaService.setOtaConfig(otaConfig);
            OTADfuInfo otaDfuInfo = new OTADfuInfo(otaBean.getVersion(), 0);
            besOtaService.startDataTransfer(otaDfuInfo, this);
        }
    }

    /**
     * Bound to the layout through data binding in init; the layout calls these methods on taps.
     */
    public class ClickProxy {

        public void onBackClick() {
            finish();
        }

        /**
         * success closes the screen, failure returns to the ready screen, ready starts the update,
         * and the disabled type does nothing.
         */
        public void onOtaClick() {
            if (btnClickType == btnTypeWhenSuccess) {
                finish();
            } else if (btnClickType == btnTypeWhenFail) {
                setUINewVersionToOta();
            } else {
                if (btnClickType == btnTypeReadyToOta) {
                    setUIProgressed(0);
                    File file = getOtaFile();
                    // The path depends only on the version, so an earlier non-empty download of
                    // the same version is reused and the download is skipped. The transfer starts
                    // one second later.
                    if (file.exists() && file.length() > 0) {
                        new Handler().postDelayed(DeviceOtaT10Activity.this::startAceFastOta, 1000);
                    } else {
                        file.mkdirs();
                        // The id is kept so checkStatus can query this download when a completion
                        // broadcast arrives.
                        downloadId = downloadOta(otaBean, file);
                    }
                }
            }
        }
    }

    /**
     * Shows an empty progress dialog and deletes anything already at the path, then queues the
     * download to that exact file with its notification hidden. It returns the enqueue id.
     */
    private long downloadOta(OtaBean dto, File file) {
        progressDialog = DialogUtils.showProgressDialog(this, "", "");
        Logs.loge(TAG, "downloadOta file exist--" + (file != null && file.exists()));
        if (file != null && file.exists()) {
            file.delete();
        }
        Uri resourceUri = Uri.parse(dto.getUrl());
        DownloadManager.Request request = new DownloadManager.Request(resourceUri);
        request.setDestinationUri(Uri.fromFile(file));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        return mDownloadManager.enqueue(request);
    }

    private File getOtaFile() {
        // The path is the app's external Downloads directory plus "/AceFastOta/" plus the version;
        // a version of 1.2 gives .../AceFastOta/1.2.
        String dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/AceFastOta/" + otaBean.getVersion();
        Logs.loge(TAG, "dir=" + dir);
        return new File(dir);
    }

    /**
     * Reads the status of the stored download. On success it starts the OTA if the file is
     * non-empty, or otherwise shows a toast and returns to the ready screen. On failure it shows
     * the same toast and ready screen. Any other status only dismisses the dialog.
     */
    private void checkStatus() {
        if (downloadId == 0) {
            return;
        }
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = mDownloadManager.query(query);
        // If the query finds no row, nothing happens except closing the cursor.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            Logs.loge(TAG, "checkStatus status=" + status);
            if (progressDialog != null) progressDialog.dismiss();
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    File file = getOtaFile();
                    Logs.loge(TAG, "STATUS_SUCCESSFUL dir=" + file.getAbsolutePath() + " file.exists()=" + (file.exists() ? file.length() : "not exist"));
                    if (file.exists() && file.length() > 0) {
                        new Handler().postDelayed(DeviceOtaT10Activity.this::startAceFastOta, 1000);
                    } else {
                        Utils.toastShow(this, getString(R.string.download_error));
                        setUINewVersionToOta();
                    }
                    break;
                case DownloadManager.STATUS_FAILED:
                    Utils.toastShow(this, getString(R.string.download_error));
                    setUINewVersionToOta();
                    break;
                default:
                    break;
            }
        }
        c.close();
    }

    /**
     * Gets every download-complete broadcast. checkStatus always queries the row for downloadId,
     * whichever download the broadcast was for.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are ignored before the action comparison, which would
            // otherwise dereference null.
            if (intent == null || intent.getAction() == null) return;
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                checkStatus();
            }
        }
    };
}

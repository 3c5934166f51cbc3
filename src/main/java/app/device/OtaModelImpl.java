/*
 * Reads the headset's firmware version and runs a JL OTA upgrade. fetchProductInfo asks the server
 * for the current product's data and stores the firmware URL, version and description in otaInfo.
 * startUpgrade reads that state, so it fails with onError(null) until a fetch has filled it. When
 * the download succeeds, the file's path goes to OtaManager and the OTA starts with the caller's
 * IUpgradeCallback. release frees the OtaManager.
 */
package app.device;

import com.dalravik.houshuxia.data.OtaInfo;
import com.dalravik.houshuxia.data.response.FirmwareFile;
import com.dalravik.houshuxia.data.response.ProductInfo;
import com.dalravik.houshuxia.data.response.ProductInfoResponse;
import com.jieli.bluetooth.bean.response.TargetInfoResponse;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.tool.DeviceStatusManager;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;

import app.bluetooth.DeviceManager;
import app.bluetooth.OtaManager;

import model.DeviceProduct;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.List;
import java.util.Locale;

import app.util.AppContext;
import util.FileDownloader;
import app.util.Logger;
import app.util.StringUtils;

import api.ApiServiceFactory;

/**
 * OTA功能数据层实现 (Model)
 */
public class OtaModelImpl implements OtaModel {
    public final RCSPController rcspController;
    public final OtaManager otaManager;
    public VersionCallback callback;
    /**
     * Filled by fetchProductInfo and read by startUpgrade; it stays empty until a fetch succeeds.
     */
    public final OtaInfo otaInfo;

    public OtaModelImpl() {
        this.rcspController = RCSPController.getInstance();
        this.otaManager = new OtaManager(AppContext.getContext());
        this.otaInfo = new OtaInfo();
    }

    @Override
    public void release() {
        otaManager.release();
    }

    @Override
    public String getFirmwareVersion() {
        TargetInfoResponse deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(rcspController.getUsingDevice());
        // No status while the headset is not connected: no version to show.
        if (deviceInfo == null) return "";
        String versionName = deviceInfo.getVersionName();
        Logger.debug("OtaModelImpl", "getFirmwareVersion = " + versionName);
        if (versionName == null) return "";
        // Drops everything through the first dot: "1.0.5" gives "0.5". Without a dot, indexOf
        // returns -1 and the whole name is kept.
        return versionName.substring(versionName.indexOf(".") + 1);
    }

    @Override
    public void fetchProductInfo() {
        DeviceProduct product = DeviceManager.getInstance().getCurrentProduct();
        // With no current product, no request is made and the callback is never called.
        if (product == null) return;
        ApiServiceFactory.create()
                .getProductInfo(String.valueOf(product.getProductId()))
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response.isSuccessful()) {
                            ProductInfoResponse body = (ProductInfoResponse) response.body();
                            if (body == null) {
                                return;
                            }

                            // Only errorCode 0 updates otaInfo; other codes and HTTP failures
                            // leave the previous values in place.
                            if (body.getErrorCode() == 0) {
                                Logger.debug("OtaModelImpl", "getProductInfo " + body);
                                ProductInfo productInfo = body.getData();
                                List<FirmwareFile> ff = productInfo.getFirmwareList();
                                String fileUrl = null;
                                // A URL is taken only when the list holds exactly one file. An
                                // empty or longer list stores null, which makes startUpgrade fail.
                                if (ff != null && ff.size() == 1) {
                                    fileUrl = ff.get(0).getUrl();
                                }
                                otaInfo.setFirmwareFileUrl(fileUrl);
                                otaInfo.setUpgradableVersion(productInfo.getFirmwareVersion());
                                otaInfo.setFirmwareUpgradeDesc(productInfo.getFirmwareUpdateDesc());
                                if (callback != null) {
                                    // The callback receives the upgradable version string, not the
                                    // whole OtaInfo.
                                    callback.onResult(otaInfo.getUpgradableVersion());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        Logger.debug("OtaModelImpl", "getProductInfo error = " + t);
                    }
                });
    }

    @Override
    public void setCallback(VersionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void startUpgrade(IUpgradeCallback upgradeCallback) {
        DeviceProduct product = DeviceManager.getInstance().getCurrentProduct();
        if (product == null) {
            upgradeCallback.onError(null);
            return;
        }
        String firmwareVersion = otaInfo.getUpgradableVersion();
        String fileUrl = otaInfo.getFirmwareFileUrl();
        // Both the version and the URL from the last fetch are needed before anything is
        // downloaded.
        if (StringUtils.isEmpty(firmwareVersion) || StringUtils.isEmpty(fileUrl)) {
            upgradeCallback.onError(null);
            return;
        }
        // Example: key "k1", id 12 and version "1.0.3" give "firmware_upgrade_k1_12_1.0.3".
        String fileName = String.format(Locale.ENGLISH, "firmware_upgrade_%s_%s_%s",
                product.getProductKey(), product.getProductId(), firmwareVersion);
        ApiServiceFactory.create().downloadFile(fileUrl).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                Logger.debug("OtaModelImpl", "downloadUpgradeFile code = " + response.code());
                if (response.isSuccessful()) {
                    // The OTA starts only after the file is fully written and its path has been
                    // set on OtaManager.
                    FileDownloader.download(fileName, response, new FileDownloader.DownloadCallback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onComplete(File downloadFile) {
                            otaManager.setFirmwarePath(downloadFile.getPath());
                            otaManager.startOTA(upgradeCallback);
                        }
                    });
                } else {
                    // HTTP errors and network failures both end in onError(null), the same signal
                    // used for missing data.
                    upgradeCallback.onError(null);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                upgradeCallback.onError(null);
            }
        });
    }
}

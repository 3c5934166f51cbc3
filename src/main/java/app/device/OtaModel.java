/*
 * Contract for a synchronous firmware version read, a product-info fetch reported through
 * VersionCallback, and an upgrade driven by IUpgradeCallback.
 */
package app.device;

import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;

/**
 * OTA功能数据层接口 (Model)
 */
public interface OtaModel {

    String getFirmwareVersion();

    void setCallback(VersionCallback callback);

    void fetchProductInfo();

    void startUpgrade(IUpgradeCallback upgradeCallback);

    void release();

    interface VersionCallback {
        void onResult(Object data);
    }
}

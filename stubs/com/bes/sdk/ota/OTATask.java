// Stand-in for the BES (Bestechnic) OTA SDK (not served): an OTA task.
package com.bes.sdk.ota;

import com.bes.sdk.device.HmDevice;
import com.bes.sdk.utils.OTAStatus;

public interface OTATask {
    interface StatusListener {
        void onOTAStatusChanged(OTAStatus newStatus, HmDevice hmDevice);

        void onOTAProgressChanged(float progress, HmDevice hmDevice);
    }

    void setOtaConfig(RemoteOTAConfig config);

    boolean startDataTransfer(OTADfuInfo dfuInfo, StatusListener listener);

    boolean stopDataTransfer();
}

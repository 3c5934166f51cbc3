// Stand-in for the BES (Bestechnic) OTA SDK (not served): OTA to ONE simulated device: connects, does the breakpoint check (message 2312, after which the app
// starts again), then "transfers" the firmware file with progress following its size, and reports success.
package com.bes.bessdk.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bes.bessdk.BesSdkConstants;
import com.bes.bessdk.service.base.BesServiceConfig;
import com.bes.bessdk.service.base.BesServiceListener;
import com.bes.sdk.device.HmDevice;
import com.bes.sdk.ota.OTADfuInfo;
import com.bes.sdk.ota.OTATask;
import com.bes.sdk.ota.RemoteOTAConfig;
import com.bes.sdk.utils.OTAStatus;

import java.io.File;

public class BesOtaService implements OTATask {
    /** Simulated link throughput: bytes per 40 ms tick. */
    private static final int BYTES_PER_TICK = 16 * 1024;

    private final BesServiceConfig config;
    private final BesServiceListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HmDevice device;
    private RemoteOTAConfig otaConfig;
    private boolean connected;
    private boolean breakpointChecked;
    private boolean pendingStart;
    private Runnable transfer;
    private StatusListener statusListener;

    public BesOtaService(BesServiceConfig config, BesServiceListener listener, Context context) {
        this.config = config;
        this.listener = listener;
        this.device = config == null || config.getDevice() == null ? new HmDevice() : config.getDevice();
        handler.postDelayed(this::connect, 200);
    }

    private void connect() {
        String mac = device.getDeviceMAC();
        connected = mac != null && !mac.isEmpty();
        if (listener != null) listener.onTotaConnectState(connected, device);
        if (!connected) {
            if (listener != null) listener.onStateChangedMessage(BesSdkConstants.BES_CONNECT_ERROR, "device disconnected", device);
            return;
        }
        if (pendingStart) {
            pendingStart = false;
            checkBreakpoint();
        }
    }

    private void checkBreakpoint() {
        handler.postDelayed(() -> {
            breakpointChecked = true;
            if (listener != null) listener.onStateChangedMessage(BesSdkConstants.OTA_CMD_BREAKPOINT_CHECK_80, "OTA_CMD_BREAKPOINT_CHECK_80", device);
        }, 200);
    }

    @Override
    public void setOtaConfig(RemoteOTAConfig config) {
        this.otaConfig = config;
    }

    @Override
    public boolean startDataTransfer(OTADfuInfo dfuInfo, StatusListener statusListener) {
        this.statusListener = statusListener;
        if (transfer != null) return false;
        if (!connected || !breakpointChecked) {
            if (connected) checkBreakpoint(); else pendingStart = true;
            return true;
        }
        final File file = otaConfig == null || otaConfig.getLocalPath() == null ? null : new File(otaConfig.getLocalPath());
        status(OTAStatus.STATUS_STARTED);
        if (file == null || !file.isFile() || file.length() == 0) {
            status(OTAStatus.STATUS_FAILED);
            if (listener != null) handler.post(() -> listener.onErrorMessage(BesSdkConstants.OTA_FAIL, device));
            return false;
        }
        final long total = file.length();
        final long[] sent = {Math.max(0, Math.min(total, dfuInfo == null ? 0 : dfuInfo.getBreakpoint()))};
        transfer = new Runnable() {
            @Override
            public void run() {
                sent[0] = Math.min(total, sent[0] + BYTES_PER_TICK);
                final float pct = sent[0] * 100f / total;
                if (statusListener != null) statusListener.onOTAProgressChanged(pct, device);
                if (sent[0] < total) {
                    handler.postDelayed(this, 40);
                    return;
                }
                transfer = null;
                status(OTAStatus.STATUS_VERIFYING);
                status(OTAStatus.STATUS_SUCCEED);
                if (listener != null) handler.post(() -> listener.onSuccessMessage(BesSdkConstants.OTA_SUCCESS, device));
            }
        };
        handler.postDelayed(() -> status(OTAStatus.STATUS_UPDATING), 1);
        handler.postDelayed(transfer, 40);
        return true;
    }

    private void status(final OTAStatus s) {
        final StatusListener l = statusListener;
        if (l != null) handler.post(() -> l.onOTAStatusChanged(s, device));
    }

    @Override
    public boolean stopDataTransfer() {
        pendingStart = false;
        if (transfer == null) return false;
        handler.removeCallbacks(transfer);
        transfer = null;
        status(OTAStatus.STATUS_CANCELED);
        return true;
    }
}

// Stand-in for the BES (Bestechnic) OTA SDK (not served): link and message events of a BES service.
package com.bes.bessdk.service.base;

import com.bes.sdk.device.HmDevice;

public interface BesServiceListener {
    void onTotaConnectState(boolean state, HmDevice hmDevice);

    void onErrorMessage(int msg, HmDevice hmDevice);

    void onStateChangedMessage(int msg, String msgStr, HmDevice hmDevice);

    void onSuccessMessage(int msg, HmDevice hmDevice);
}

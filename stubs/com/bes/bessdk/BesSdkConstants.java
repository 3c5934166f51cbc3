// Stand-in for the BES (Bestechnic) OTA SDK (not served): constants.
package com.bes.bessdk;

import java.util.UUID;

public final class BesSdkConstants {
    private BesSdkConstants() {}

    public static final UUID BES_SPP_CONNECT = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
    public static final UUID BES_OTA_SERVICE_OTA_UUID = UUID.fromString("66666666-6666-6666-6666-666666666666");
    public static final int BES_CONNECT_ERROR = 444;
    public static final int OTA_CMD_BREAKPOINT_CHECK_80 = 2312;
    public static final int OTA_SUCCESS = 2320;
    public static final int OTA_FAIL = 2321;
}

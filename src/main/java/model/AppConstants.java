package model;

import android.Manifest;

/**
 * Constants shared by the device screens: advert and auth ids and the runtime permission sets
 * for scanning and connecting (Android 12+ and older). The permission arrays exist under the
 * several names the screens use.
 */
public class AppConstants {
    /** Company id under which the headsets put their advert (BleAdvMsg) in manufacturer data. */
    public static final int MANUFACTURER_ID = 0x0642;
    /** Company id (cid) a Bluetrum device must report in its auth info. */
    public static final int VENDOR_ID = 0x0642;
    /** Device model id handed to FeatureAi.setDeviceModel. */
    public static final int MODEL_ID = 1;
    public static final int DEVICE_MODEL_ID = MODEL_ID;

    public static final String LOCATION_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION;

    /** Android 12 (API 31) and later: scan and connect permissions plus location. */
    public static final String[] PERMISSIONS_API31 = {
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /** Before Android 12: location is what allows a scan. */
    public static final String[] PERMISSIONS_PRE_API31 = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public static final String[] PERMISSIONS_API_31 = PERMISSIONS_API31;
    public static final String[] PERMISSIONS_ABOVE_30 = PERMISSIONS_API31;
    public static final String[] BLE_PERMISSIONS_NEW = PERMISSIONS_API31;
    public static final String[] permissionsAndroid11Plus = PERMISSIONS_API31;
    public static final String[] PERMISSIONS_LEGACY = PERMISSIONS_PRE_API31;
    public static final String[] BLE_PERMISSIONS_OLD = PERMISSIONS_PRE_API31;
    public static final String[] permissionsLegacy = PERMISSIONS_PRE_API31;
}

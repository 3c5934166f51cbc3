/*
 * Static helpers shared across the app: mapping numeric connection codes to RxAndroidBle states,
 * Bluetooth permission and A2DP checks, dp/px conversion, toasts, device identifiers, a check on
 * the system downloads package, click debouncing, battery widgets driven by hex strings, and
 * version parsing. The methods are independent except that setBatteryTextView parses a hex level
 * and hands it to setBatteryPercent. The only shared state is the static last-click time read and
 * written by isFastDoubleClick. Parse failures are swallowed and turned into 0 rather than thrown.
 */
package com.calvirio.acefast.utils;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.polidea.rxandroidble2.RxBleConnection;
import com.calvirio.acefast.R;
import com.calvirio.acefast.base.BaseApplication;

import java.net.NetworkInterface;
import java.net.SocketException;

public class Utils {
    /**
     * Uptime in ms of the last click accepted by isFastDoubleClick; it starts at 0, so the first
     * click is accepted once the device has been up for 500 ms.
     */
    private static long lastClickTime;

    /**
     * 映射设备连接状态：1、4为已连接，3为连接中，其余为未连接
     */
    public static RxBleConnection.RxBleConnectionState getRxBleConnectionState(int connectionState) {
        Logs.loge("Utils", "getRxBleConnectionState state=" + connectionState);
        switch (connectionState) {
            case 1:
            case 4:
                return RxBleConnection.RxBleConnectionState.CONNECTED;
            case 3:
                return RxBleConnection.RxBleConnectionState.CONNECTING;
            default:
                return RxBleConnection.RxBleConnectionState.DISCONNECTED;
        }
    }

    /**
     * A null context counts as not granted.
     */
    public static boolean isHasPermission(Context context, String permission) {
        return (context != null && ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean checkHasConnectPermission(Context context) {
        if (context == null) return false;
        // BLUETOOTH_CONNECT exists as a runtime permission only from Android 12 (S); on older
        // releases the check is skipped and access is assumed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return isHasPermission(context, Manifest.permission.BLUETOOTH_CONNECT);
        }else {
            return true;
        }
    }

    /**
     * Returns null when there is no Bluetooth adapter or the connect permission is missing, so
     * callers must handle null.
     */
    public static String getBtName(Context context) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && checkHasConnectPermission(context)) {
            return bluetoothAdapter.getName();
        }
        return null;
    }

    public static boolean isBluetoothConnected(BluetoothA2dp bluetoothA2dp, BluetoothDevice device) {
        if (bluetoothA2dp == null || device == null) {
            Logs.loge("isBluetoothConnected", "bluetoothA2dp=" + bluetoothA2dp + " device=" + device);
            return false;
        }
        Logs.loge("isBluetoothConnected", "bluetoothA2dp.getConnectionState(device): " + bluetoothA2dp.getConnectionState(device));
        // Only STATE_CONNECTED counts; a device that is still connecting or disconnecting gives
        // false.
        return bluetoothA2dp.getConnectionState(device) == BluetoothProfile.STATE_CONNECTED;
    }

    public static int dip2px(Context context, float dpValue) {
        // The cast truncates, so with density 2.75 a value of 10 dp gives 27.5, which becomes 27
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    public static int px2dip(Context context, float pxValue) {
        // Adding 0.5 before the cast rounds to the nearest whole value for non-negative input: at
        // density 3, 100 px gives 33.33 + 0.5, so 33 dp.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void toastShow(Context context, int resId) {
        Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
    }

    public static void toastShow(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Passing an Activity selects this overload; the toast is skipped once the activity is
     * finishing.
     */
    public static void toastShow(Activity activity, String text) {
        if(!activity.isFinishing()) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static String getAndroidId() {
        // Reads through the application singleton, so no caller context is needed.
        return Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getIMEI(Context context) {
        String imei = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty or null setting is normalised to null.
        return TextUtils.isEmpty(imei) ? null : imei;
    }

    // 固定返回简体中文
    public static String getRequestParamLocal(){
        return "zh-Hans";
    }


    /**
     * 获取Mac地址
     */
    public static String getMac() {
        String macSerial = "02:00:00:00:00:00";
        StringBuilder buf = new StringBuilder();
        try {
            // Tries eth1 first and falls back to wlan0; if neither interface exists, the fixed
            // fallback string is returned.
            NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
            if (networkInterface == null) {
                networkInterface = NetworkInterface.getByName("wlan0");
            }
            if (networkInterface == null) {
                return "02:00:00:00:00:00";
            }
            byte[] addr = networkInterface.getHardwareAddress();
            if (addr != null && addr.length > 0){
                for (byte b : addr) {
                    // Each byte becomes two uppercase hex digits plus a colon, so bytes 0x1A and
                    // 0x2B build "1A:2B:".
                    buf.append(String.format("%02X:", b));
                }
            }
            if (buf.length() > 0) {
                // Drops the trailing colon, turning "1A:2B:" into "1A:2B"; an empty buffer is left
                // alone and the fallback is used below.
                buf.deleteCharAt(buf.length() - 1);
            }
            macSerial = buf.toString();
            return TextUtils.isEmpty(macSerial)?"02:00:00:00:00:00":macSerial;
        } catch (SocketException e) {
            e.printStackTrace();
            return "02:00:00:00:00:00";
        }
    }

    /*
     * 判断系统下载状态
     */
    public static boolean canDownloadState(Context context) {
        try {
            // Any exception from this lookup, such as the package not being installed, drops to
            // the catch block and yields false.
            int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            // Only the default and explicitly enabled states pass; each of the three disabled
            // states blocks downloads.
            return (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
                    && (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER)
                    && (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Clicks at 1000, 1300 and 1600 ms give false, true, false: the rejected click at 1300 does
     * not move lastClickTime, so 1600 is compared with 1000.
     */
    public static boolean isFastDoubleClick() {
        final long time = SystemClock.uptimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    public static void setBatteryVisibility(LinearLayout layout, ImageView imageViewBatteryIcon, ImageView imageViewBatteryLevel, TextView textViewBatteryLevel, String batteryRight) {
        // An empty string leaves the views in whatever state they already have.
        if (TextUtils.isEmpty(batteryRight)) {
            return;
        }
        int level = 0;
        try {
            // The level is hex, so "64" means 100; unparsable text leaves level at 0 and hides the
            // views.
            level = Integer.parseInt(batteryRight,16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (level == 0){
            // Only the layout may be null; the three views are used without a check.
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
            imageViewBatteryIcon.setVisibility(View.GONE);
            imageViewBatteryLevel.setVisibility(View.GONE);
            textViewBatteryLevel.setVisibility(View.GONE);
        }else {
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
            }
            imageViewBatteryIcon.setVisibility(View.VISIBLE);
            imageViewBatteryLevel.setVisibility(View.VISIBLE);
            textViewBatteryLevel.setVisibility(View.VISIBLE);
        }
    }

    public static void setBatteryTextView(TextView tv, ImageView img, String battery) {
        if (TextUtils.isEmpty(battery)) {
            return;
        }
        int bat = 0;
        try {
            // Hex as in setBatteryVisibility: "50" gives 80 and picks ic_battery_1; text that
            // fails to parse gives 0 and the lowest icon.
            bat = Integer.parseInt(battery,16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setBatteryPercent(img, bat);


    }

    public static void setBatteryPercent(ImageView img, int bat) {
        // Lower bounds are inclusive, so 80 picks ic_battery_1 and 79 picks ic_battery_3; anything
        // under 20, including negatives, picks ic_battery_8.
        if (bat >= 80) {
            img.setImageResource(R.drawable.ic_battery_1);
        } else if (bat >= 60) {
            img.setImageResource(R.drawable.ic_battery_3);
        } else if (bat >= 40) {
            img.setImageResource(R.drawable.ic_battery_5);
        } else if (bat >= 20) {
            img.setImageResource(R.drawable.ic_battery_7);
        }else{
            img.setImageResource(R.drawable.ic_battery_8);
        }
    }

    /**
     * ((字符串) -> int) 解析最新版本号，解析失败返回0
     */
    public static int parseVersion(String versionStr) {
        int latestVersion = 0;
        try {
            // Decimal only: "12" gives 12, while "1.2", "" or null throw and leave 0.
            latestVersion = Integer.parseInt(versionStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logs.loge("parseVersion", "versionStr=" + versionStr + " latestVersion=" + latestVersion);
        return latestVersion;
    }

    /**
     * hex版本进制 ((字符串) -> int) 解析最新版本号，解析失败返回0
     */
    public static int parseVersionHex(String versionStr) {
        int latestVersion = 0;
        try {
            // "1A" gives 26, but a "0x" prefix is not accepted and yields 0.
            latestVersion = Integer.parseInt(versionStr,16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logs.loge("parseVersionHex", "versionStr=" + versionStr + " latestVersion=" + latestVersion);
        return latestVersion;
    }
}

/*
 * Provides static helpers for screens and device state: toasts, dp/sp/px conversion, Bluetooth
 * name and permission checks, device identifiers, battery views driven by hex level strings, click
 * debouncing, integer-to-RxAndroidBle state mapping and lenient number parsing. The only shared
 * state is lastClickTime, which isFastDoubleClick reads and writes. The parsing helpers catch
 * every exception and fall back to 0, so a bad string and a real zero look the same to callers.
 * For example, setBatteryVisibility hides the battery views in both cases.
 */
package com.dalravik.houshuxia.acefastOld.utils;

import android.annotation.SuppressLint;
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

import java.net.NetworkInterface;
import java.net.SocketException;

import com.polidea.rxandroidble2.RxBleConnection;

import app.util.Logger;

import permission.PermissionHelper;

public class Utils {

    /**
     * Uptime in milliseconds of the last click that isFastDoubleClick let through; static, so it
     * is shared by every caller in the process and starts at 0.
     */
    private static long lastClickTime;

    public static void toastShow(Context context, int strId) {
        Toast toast = Toast.makeText(context, context.getString(strId), Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void toastShow(Context context, String text) {

        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Chosen at compile time whenever the argument's static type is Activity; it shows nothing
     * once the activity is finishing.
     */
    public static void toastShow(Activity ctx, String text) {
        if (!ctx.isFinishing()){
            Toast toast = Toast.makeText(ctx, text, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Reports false when the system download provider is in any of the three disabled states, or
     * when the lookup throws (for example if that package is absent). The default and enabled
     * states both count as usable.
     */
    public static boolean canDownloadState(Context context){
        try {
            int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Below Android 12 (API S) there is no runtime BLUETOOTH_CONNECT permission, so any non-null
     * context passes; a null context always fails.
     */
    public static boolean checkHasConnectPermission(Context context) {
        if(null ==context) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return isHasPermission(context, "android.permission.BLUETOOTH_CONNECT");
        }
        return true;
    }

    /**
     * Truncates rather than rounds: 10dp at density 2.75 gives 27.5, returned as 27.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Rounds to nearest by adding 0.5 before the cast: 10 at scaledDensity 2.75 gives 27.5 + 0.5 =
     * 28.
     */
    public static int spToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The permission check runs before adapter.getName(), which needs BLUETOOTH_CONNECT on Android
     * 12 and later; null means either no adapter or no permission.
     */
    public static String getBtName(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return null;
        }
        if (!Utils.checkHasConnectPermission(context)) {
            return null;
        }
        return adapter.getName();
    }

    /**
     * Reads ANDROID_ID and turns an empty value into null.
     */
    public static String getIMEI(Context context) {
        String id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return id;
    }

    /**
     * Tries eth1 first, then wlan0, and formats each byte as two upper-case hex digits plus a
     * colon; for example {0x0A, 0x1B} gives "0A:1B:", and the trailing colon is then removed. The
     * default string is returned when no interface exists, no address is readable, or a
     * SocketException occurs.
     */
    public static String getMac() {
        StringBuilder macStr = new StringBuilder();
        String defaultStr = "02:00:00:00:00:00";
        try {
            NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
            if (null == networkInterface) {
                networkInterface = NetworkInterface.getByName("wlan0");
            }
            if (networkInterface == null) {
                return defaultStr;
            }
            byte[] mac = networkInterface.getHardwareAddress();
            if (mac != null && mac.length > 0) {
                for (byte b : mac) {
                    macStr.append(String.format("%02X:", b));
                }
            }
            if (macStr.length() > 0) {
                macStr.deleteCharAt(macStr.length() - 1);
            }
        } catch (SocketException e) {
            e.printStackTrace();
            return defaultStr;
        }
        String str = macStr.toString();
        if (!TextUtils.isEmpty(str)) {
            return str;
        }
        return defaultStr;
    }

    public static String getRequestParamLocal() {
        return "zh-Hans";
    }

    public static void setBatteryPercent(ImageView imageView, int percent) {
    }

    /**
     * level is a hex string: "64" parses to 100 and shows the views, while "0" or an unparsable
     * value such as "zz" leaves 0 and hides them. An empty level changes nothing; only llLeftLevel
     * may be null.
     */
    public static void setBatteryVisibility(LinearLayout llLeftLevel, ImageView ivLeftBattery, ImageView ivLeftPro, TextView tvLeftLevel, String level) {
        if (TextUtils.isEmpty(level)) {
            return;
        }
        int levelLeft = 0;
        try {
            levelLeft = Integer.parseInt(level, 16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (levelLeft == 0) {
            if (llLeftLevel != null) {
                llLeftLevel.setVisibility(View.GONE);
            }
            ivLeftBattery.setVisibility(View.GONE);
            ivLeftPro.setVisibility(View.GONE);
            tvLeftLevel.setVisibility(View.GONE);
        } else {
            if (llLeftLevel != null) {
                llLeftLevel.setVisibility(View.VISIBLE);
            }
            ivLeftBattery.setVisibility(View.VISIBLE);
            ivLeftPro.setVisibility(View.VISIBLE);
            tvLeftLevel.setVisibility(View.VISIBLE);
        }

    }

    /**
     * An empty level returns without touching any view; otherwise the hex value, or 0 if it cannot
     * be parsed, goes to setBatteryPercent.
     */
    public static void setBatteryTextView(TextView text, ImageView ivProgress, String level) {
        if (TextUtils.isEmpty(level)) {
            return;
        }
        int levelLeft = 0;
        try {
            levelLeft = Integer.parseInt(level, 16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setBatteryPercent(ivProgress, levelLeft);
    }

    /**
     * A click within 500 ms of the last accepted one returns true and does not move lastClickTime,
     * so rapid taps are measured from the first accepted tap. For example, clicks at 1000, 1300
     * and 1600 give false, true, false. uptimeMillis is used so wall-clock changes do not affect
     * the gap.
     */
    public static boolean isFastDoubleClick() {
        long uptimeMillis = SystemClock.uptimeMillis();
        if (uptimeMillis - lastClickTime < 500) {
            return true;
        }
        lastClickTime = uptimeMillis;
        return false;
    }

    /**
     * A null context yields false instead of reaching PermissionHelper.
     */
    public static boolean isHasPermission(Context context, String permission) {
        if (null != context) {
            return PermissionHelper.checkPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        return false;
    }

    /**
     * Only 1 and 4 map to CONNECTED and only 3 to CONNECTING; every other value, including 0 and
     * 2, becomes DISCONNECTED.
     */
    public static RxBleConnection.RxBleConnectionState getRxBleConnectionState(int state) {
        Logger.e("getRxBleConnectionState state=" + state);
        if (state == 1 || state == 4) {
            return RxBleConnection.RxBleConnectionState.CONNECTED;
        } else if (state == 3) {
            return RxBleConnection.RxBleConnectionState.CONNECTING;
        }
        return RxBleConnection.RxBleConnectionState.DISCONNECTED;
    }

    /**
     * px(像素) 转换成 dp (dip)
     **/
    public static int px2dip(Context context, float pxValue) {
        // Rounds to nearest, unlike dip2px: 28px at density 2.75 gives about 10.18, plus 0.5, then
        // cast to 10.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Only STATE_CONNECTED counts, so a device still connecting reports false; getConnectionState
     * is queried twice, once for the log and once for the result.
     */
    @SuppressLint("MissingPermission")
    public static boolean isBluetoothConnected(BluetoothA2dp bluetoothA2dp, BluetoothDevice device) {
        if(bluetoothA2dp==null||device==null){
            Logger.e("bluetoothA2dp="+bluetoothA2dp+" device="+device);
            return false;
        }
        Logger.e("bluetoothA2dp.getConnectionState(device): "+ bluetoothA2dp.getConnectionState(device));
        return bluetoothA2dp.getConnectionState(device) == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * Decimal only: null, "1.2" or "v3" all fall back to 0 because every exception is swallowed.
     */
    public static int parseVersion(String version) {
        int resultVersion = 0;
        try {
            resultVersion = Integer.parseInt(version);
        } catch (Exception e) {
            //数字字符转int异常
            e.printStackTrace();
        }
        return resultVersion;
    }

    /**
     * Parses base 16, so "1A" gives 26 and "10" gives 16; an invalid string gives 0, the same as
     * "0".
     */
    public static int parseVersionHex(String version) {
        int resultVersion = 0;
        try {
            resultVersion = Integer.parseInt(version, 16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultVersion;
    }

}

package com.calvirio.acefast.utils;

import android.app.Activity;
import android.widget.Toast;

import com.polidea.rxandroidble2.exceptions.BleScanException;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Tells the user why a BLE scan could not start, from the reason of the BleScanException.
 */
public class ScanExceptionHandler {

    private ScanExceptionHandler() {
    }

    public static void handleException(Activity context, BleScanException exception) {
        final String text;
        final int reason = exception.getReason();
        if (reason == BleScanException.UNDOCUMENTED_SCAN_THROTTLE) {
            text = getUndocumentedScanThrottleErrorMessage(exception.getRetryDateSuggestion() == null
                    ? -1 : secondsTill(exception.getRetryDateSuggestion().getTime()));
        } else {
            text = reasonText(reason);
        }
        Logs.loge("ScanExceptionHandler", text + " " + exception);
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    private static String reasonText(int reason) {
        switch (reason) {
            case BleScanException.BLUETOOTH_NOT_AVAILABLE:
                return "Bluetooth is not available";
            case BleScanException.BLUETOOTH_DISABLED:
                return "Enable bluetooth and try again";
            case BleScanException.LOCATION_PERMISSION_MISSING:
                return "On Android 6.0 and later location permission is required. Grant it and try again";
            case BleScanException.LOCATION_SERVICES_DISABLED:
                return "Location services needs to be enabled on Android 6.0 and later";
            case BleScanException.SCAN_FAILED_ALREADY_STARTED:
                return "Scan with the same filters is already started";
            case BleScanException.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED:
                return "Failed to register application for bluetooth scan";
            case BleScanException.SCAN_FAILED_FEATURE_UNSUPPORTED:
                return "Scan with specified parameters is not supported";
            case BleScanException.SCAN_FAILED_INTERNAL_ERROR:
                return "Scan failed due to internal error";
            case BleScanException.SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES:
                return "Scan cannot start due to limited hardware resources";
            case BleScanException.BLUETOOTH_CANNOT_START:
            default:
                return "Unable to start scanning";
        }
    }

    private static long secondsTill(long retryDateSuggestion) {
        return TimeUnit.MILLISECONDS.toSeconds(retryDateSuggestion - System.currentTimeMillis());
    }

    private static String getUndocumentedScanThrottleErrorMessage(long secondsTill) {
        if (secondsTill > 0) {
            return String.format(Locale.getDefault(),
                    "Android 7+ does not allow more scans. Try in %d seconds", secondsTill);
        }
        return "Android 7+ does not allow more scans.";
    }
}

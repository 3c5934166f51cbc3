/*
 * Makes one or both earbuds ring, or stops them, through the RCSP controller on the device it is
 * currently using. connect starts a search for RINGING and stops it for any other mode, while
 * reconnect always starts one with the given mode. Both refuse to act when DeviceManager has no
 * device. They report the result to the per-call ConnectionCallback and, on success, pass a
 * DeviceFindInfo built from side and mode to the stored ResultCallback.
 */
package app.device;

import android.bluetooth.BluetoothDevice;

import com.dalravik.houshuxia.data.DeviceFindInfo;
import com.google.gson.Gson;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.rcsp.callback.OnRcspActionCallback;

import app.bluetooth.DeviceManager;
import app.bluetooth.SessionManager;

import devicestate.EarSide;
import devicestate.RingMode;

import app.util.Logger;


public class DeviceFindModelJlImpl implements ConnectionModel {

    /**
     * Set by setCallback and may stay null; every success path checks it before reporting.
     */
    public ResultCallback resultCallback;

    @Override
    public void release() {

    }

    @Override
    public void setCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void connect(EarSide side, RingMode ringMode, ConnectionCallback connectionCallback) {
        // With no device it reports an error through connectionCallback and returns early.
        if (DeviceManager.getInstance().getDevice() == null) {
            connectionCallback.onError();
            return;
        }
        Logger.error("side = " + new Gson().toJson(side));
        RCSPController controller = RCSPController.getInstance();
        // RINGING starts a search with searchDev; any other mode, NORMAL or null, goes to
        // stopSearchDevice instead, and the reported info then carries that mode.
        if (ringMode == RingMode.RINGING) {
            // Passes the mode value and side value to searchDev on the controller's current
            // device, with the other arguments fixed at 0 and 1, the same as reconnect.
            controller.searchDev(controller.getUsingDevice(), ringMode.getValue(), 0, side.getValue(), 1, new OnRcspActionCallback<Boolean>() {
                @Override
                public void onSuccess(BluetoothDevice device, Boolean message) {
                    Logger.log("DeviceFindModelJLImpl", "setDeviceFindRing ringing onSuccess. deviceSide:" + (side == EarSide.LEFT ? "LEFT" : (side == EarSide.RIGHT ? "RIGHT" : "ALL")));
                    connectionCallback.onSuccess();
                    if (resultCallback != null) {
                        if (side == EarSide.LEFT) {
                            // LEFT reports the mode for the left side and null for the right,
                            // RIGHT does the reverse, and ALL uses the two-byte form with the mode
                            // value in both.
                            resultCallback.onResult(new DeviceFindInfo(RingMode.fromValue(ringMode.getValue()), null));
                        } else if (side == EarSide.RIGHT) {
                            resultCallback.onResult(new DeviceFindInfo(null, RingMode.fromValue(ringMode.getValue())));
                        } else {
                            resultCallback.onResult(new DeviceFindInfo(new byte[]{(byte) ringMode.getValue(), (byte) ringMode.getValue()}));
                        }
                    }
                }

                @Override
                public void onError(BluetoothDevice device, BaseError error) {
                    Logger.log("DeviceFindModelJLImpl", "setDeviceFindRing onError");
                    connectionCallback.onError();
                }
            });
        } else {
            // Stopping takes no side; the side only shapes the logged text and the reported info.
            controller.stopSearchDevice(controller.getUsingDevice(), new OnRcspActionCallback<Boolean>() {
                @Override
                public void onSuccess(BluetoothDevice device, Boolean message) {
                    Logger.log("DeviceFindModelJLImpl", "setDeviceFindRing stop onSuccess. deviceSide:" + (side == EarSide.LEFT ? "LEFT" : (side == EarSide.RIGHT ? "RIGHT" : "ALL")));
                    connectionCallback.onSuccess();
                    if (resultCallback != null) {
                        if (side == EarSide.LEFT) {
                            resultCallback.onResult(new DeviceFindInfo(RingMode.fromValue(ringMode.getValue()), null));
                        } else if (side == EarSide.RIGHT) {
                            resultCallback.onResult(new DeviceFindInfo(null, RingMode.fromValue(ringMode.getValue())));
                        } else {
                            resultCallback.onResult(new DeviceFindInfo(new byte[]{(byte) ringMode.getValue(), (byte) ringMode.getValue()}));
                        }
                    }
                }

                @Override
                public void onError(BluetoothDevice device, BaseError error) {
                    connectionCallback.onError();
                }
            });
        }
    }

    @Override
    public void reconnect(EarSide side, RingMode ringMode, ConnectionCallback connectionCallback) {
        // Same guard as connect: with no device an error is reported at once and no search is
        // sent.
        if (DeviceManager.getInstance().getDevice() == null) {
            connectionCallback.onError();
            return;
        }
        Logger.error("side = " + new Gson().toJson(side));
        RCSPController controller = RCSPController.getInstance();
        // Unlike connect, this always calls searchDev, so a NORMAL mode is passed as a value
        // rather than sent as a stop request.
        controller.searchDev(controller.getUsingDevice(), ringMode.getValue(), 0, side.getValue(), 1, new OnRcspActionCallback<Boolean>() {
            @Override
            public void onSuccess(BluetoothDevice device, Boolean message) {
                Logger.log("DeviceFindModelJLImpl", "setDeviceFindRing ringing onSuccess. deviceSide:" + (side == EarSide.LEFT ? "LEFT" : (side == EarSide.RIGHT ? "RIGHT" : "ALL")));
                connectionCallback.onSuccess();
                if (resultCallback != null) {
                    if (side == EarSide.LEFT) {
                        // Unlike connect, the side not asked about is reported as NORMAL instead
                        // of null; for example LEFT with RINGING gives left RINGING and right
                        // NORMAL.
                        resultCallback.onResult(new DeviceFindInfo(RingMode.fromValue(ringMode.getValue()), RingMode.NORMAL));
                    } else if (side == EarSide.RIGHT) {
                        resultCallback.onResult(new DeviceFindInfo(RingMode.NORMAL, RingMode.fromValue(ringMode.getValue())));
                    } else {
                        resultCallback.onResult(new DeviceFindInfo(new byte[]{(byte) ringMode.getValue(), (byte) ringMode.getValue()}));
                    }
                }
            }

            @Override
            public void onError(BluetoothDevice device, BaseError error) {
                Logger.log("DeviceFindModelJLImpl", "setDeviceFindRing onError");
                connectionCallback.onError();
            }
        });
    }

    @Override
    public void disconnect() {
        // Stops the shared SessionManager session; release leaves everything as it is.
        SessionManager.getInstance().stop();
    }
}

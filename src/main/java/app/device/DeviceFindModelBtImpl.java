/*
 * Sends a find-device request over the Bluetrum comm manager to make one or both earbuds ring or
 * stop. It reports the outcome twice: first to the per-call ConnectionCallback, then, on a reply,
 * to the stored ResultCallback as a DeviceFindInfo. Only reconnect sends anything, and disconnect
 * stops the shared session.
 */
package app.device;

import com.dalravik.houshuxia.data.DeviceFindInfo;
import com.bluetrum.devicemanager.DefaultDeviceCommManager;
import com.bluetrum.devicemanager.DeviceCommManager;
import com.bluetrum.devicemanager.cmd.Request;
import com.bluetrum.devicemanager.cmd.request.FindDeviceRequest;

import app.bluetooth.DeviceManager;
import app.bluetooth.SessionManager;

import devicestate.EarSide;
import devicestate.RingMode;

/**
 * 耳机查找实现
 */
public class DeviceFindModelBtImpl implements ConnectionModel {
    /**
     * Taken once from DeviceManager at construction and used by every request.
     */
    public final DefaultDeviceCommManager commManager;
    public ResultCallback callback;

    public DeviceFindModelBtImpl() {
        commManager = DeviceManager.getInstance().getCommManager();
    }

    @Override
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void connect(EarSide side, RingMode ringMode, ConnectionCallback connectionCallback) {

    }

    @Override
    public void reconnect(EarSide side, RingMode ringMode, ConnectionCallback connectionCallback) {
        // Maps side and mode to the action byte: ALL gives 1 when ringing and 0 when normal, LEFT
        // gives 2 or 3, and RIGHT gives 4 or 5. A pair not listed, such as a null side, falls
        // through and keeps 0.
        int action = 0;
        if (side == EarSide.ALL && ringMode == RingMode.RINGING) action = 1;
        else if (side == EarSide.ALL && ringMode == RingMode.NORMAL) action = 0;
        else if (side == EarSide.LEFT && ringMode == RingMode.RINGING) action = 2;
        else if (side == EarSide.LEFT && ringMode == RingMode.NORMAL) action = 3;
        else if (side == EarSide.RIGHT && ringMode == RingMode.RINGING) action = 4;
        else if (side == EarSide.RIGHT && ringMode == RingMode.NORMAL) action = 5;

        FindDeviceRequest request = new FindDeviceRequest((byte) action);
        // As in the JL model, connectionCallback hears of a timeout as an error and of the reply as
        // a success, before the result callback.
        commManager.sendRequest(request, new DeviceCommManager.RequestCallback() {
            @Override
            public void onTimeout(Request request) {
                connectionCallback.onError();
            }

            @Override
            public void onComplete(Request request, Object response) {
                connectionCallback.onSuccess();
                // The reported info carries the requested mode only for the requested side and
                // null for the other; for ALL the two-byte constructor receives the same mode
                // value twice.
                if (side == EarSide.LEFT) {
                    callback.onResult(new DeviceFindInfo(RingMode.fromValue(ringMode.getValue()), null));
                } else if (side == EarSide.RIGHT) {
                    callback.onResult(new DeviceFindInfo(null, RingMode.fromValue(ringMode.getValue())));
                } else {
                    callback.onResult(new DeviceFindInfo(new byte[]{(byte) ringMode.getValue(), (byte) ringMode.getValue()}));
                }
            }
        });
    }

    @Override
    public void release() {
    }

    @Override
    public void disconnect() {
        SessionManager.getInstance().stop();
    }
}

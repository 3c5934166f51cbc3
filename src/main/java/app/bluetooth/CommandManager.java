/*
 * Answers and forwards the custom commands an RCSP device sends by itself. init() registers one
 * event callback on the shared RCSPController, and a second init() does nothing; release()
 * unregisters it. While it is registered, each CustomCmd is acknowledged and its payload goes to
 * the current listener.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.custom.CustomCmd;
import com.jieli.bluetooth.bean.parameter.CustomParam;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.bluetooth.interfaces.rcsp.callback.BTRcspEventCallback;

import app.util.Logger;

/**
 * Receives the custom (vendor) commands a JieLi RCSP device sends on its own: each one is
 * answered with status 0, as RCSP expects an answer to every device command, and its payload is
 * handed to the listener. Between init() and release() only.
 */
public class CommandManager {
    private static final String TAG = "CommandManager";

    public interface Listener {
        void onCommand(BluetoothDevice device, byte[] data);
    }

    private final Context context;
    private final RCSPController controller = RCSPController.getInstance();
    private Listener listener;
    private boolean initialized;

    private final BTRcspEventCallback eventCallback = new BTRcspEventCallback() {
        @Override
        public void onDeviceCommand(BluetoothDevice device, CommandBase cmd) {
            // Non-custom commands are ignored here, and no response is sent for them.
            if (!(cmd instanceof CustomCmd)) {
                return;
            }
            // A custom command without a CustomParam gives the listener an empty array.
            byte[] data = cmd.getParam() instanceof CustomParam
                    ? ((CustomParam) cmd.getParam()).getData() : new byte[0];
            Logger.d(TAG, "custom command from " + device.getAddress() + ": " + cmd);
            // The response goes out before the listener runs, so a listener that throws cannot
            // leave the device unanswered.
            cmd.setStatus(0);
            controller.sendRcspResponse(device, cmd);
            // The listener is read once into a local, so a concurrent setListener(null) between
            // the check and the call does no harm.
            Listener l = listener;
            if (l != null) {
                l.onCommand(device, data);
            }
        }
    };

    public CommandManager(Context context) {
        this.context = context;
    }

    public synchronized void init() {
        if (initialized) {
            return;
        }
        controller.addBTRcspEventCallback(eventCallback);
        initialized = true;
    }

    /**
     * Unregisters even when init() never ran; afterwards init() may register again.
     */
    public synchronized void release() {
        controller.removeBTRcspEventCallback(eventCallback);
        initialized = false;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }
}

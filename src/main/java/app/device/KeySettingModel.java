package app.device;

import devicestate.ClickType;
import devicestate.EarSide;
import devicestate.KeyCommand;

/**
 * Sets what a click type does on one ear; results arrive through Listener.
 */
public interface KeySettingModel {
    void connect();
    void sendSettings(EarSide side, ClickType clickType, KeyCommand command);
    void disconnect();
    void setListener(Listener listener);

    /** Lets go of what the model registered, when its screen's view model is cleared. */
    default void release() {
    }

    interface Listener {
        void onResult(Object result);
    }
}

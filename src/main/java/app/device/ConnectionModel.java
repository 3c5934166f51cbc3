package app.device;

import devicestate.EarSide;
import devicestate.RingMode;

/**
 * 蓝牙连接功能数据层接口 (Model)
 */
public interface ConnectionModel {

    void setCallback(ResultCallback callback);

    void connect(EarSide earSide, RingMode ringMode, ConnectionCallback callback);

    void reconnect(EarSide earSide, RingMode ringMode, ConnectionCallback callback);

    void disconnect();

    void release();

    /** Names the find screen uses: the find result callback, a refresh and the stop. */
    default void setFindInfoCallback(ResultCallback callback) {
        setCallback(callback);
    }

    /** The ring state is reported through the result callback after each connect/reconnect. */
    default void requestFindInfo() {
    }

    default void stopFind() {
        disconnect();
    }

    interface ResultCallback {
        void onResult(Object data);
    }

    interface ConnectionCallback {
        void onSuccess();

        void onFailure();

        default void onError() {
            onFailure();
        }
    }
}

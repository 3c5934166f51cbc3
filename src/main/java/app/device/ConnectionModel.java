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

    interface ResultCallback {
        void onResult(Object data);
    }

    interface ConnectionCallback {
        void onSuccess();

        void onFailure();
    }
}

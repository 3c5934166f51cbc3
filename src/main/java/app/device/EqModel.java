/*
 * Declares EQ operations that report through one untyped ResultCallback. The default methods adapt
 * it: they route typed CommonEqInfo results, send queryEqInfo to saveEq and send release to
 * resetEq.
 */
package app.device;

import com.dalravik.houshuxia.database.entity.EqInfoEntity;

import app.model.CommonEqInfo;
import app.model.EqListener;

public interface EqModel {
    void setEqCallback(ResultCallback resultCallback);
    void setEqMode(int eqMode);
    /** Queries the device's EQ state; the reply arrives through the callback. */
    void saveEq();
    void setCustomEq(int mode, int[] leftEq, float[] rightEq);
    void setEqPreset(int preset, int[] leftEq, float[] rightEq);
    void setEqListener(EqListener listener);
    /** Ends the model: callbacks, database and worker are released. */
    void resetEq();

    default void setCommonEqCallback(CommonEqCallback callback) {
        // Each result is cast to CommonEqInfo, so any other object passed to the callback throws
        // ClassCastException.
        setEqCallback(o -> callback.onCommonEq((CommonEqInfo) o));
    }

    default void queryEqInfo() {
        saveEq();
    }

    default void release() {
        resetEq();
    }

    public interface ResultCallback{
        void onResult(Object o);
    }

    public interface CommonEqCallback {
        void onCommonEq(CommonEqInfo info);
    }

    public interface EqResultCallback{
        void onFound(EqInfoEntity entity);
        void onMissing();
    }
}

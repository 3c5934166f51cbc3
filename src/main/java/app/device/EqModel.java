package app.device;

import com.dalravik.houshuxia.database.entity.EqInfoEntity;

import protocol.EqListener;

/**
 * EQ control contract. Results are delivered through the callback set by setEqCallback.
 */
public interface EqModel {
    void setEqCallback(ResultCallback resultCallback);
    void changeEq(int eqMode);
    void saveEq();
    /**
     * Left values are ints and right values are floats, so the two arrays do not share a type.
     */
    void setCustomEq(int mode, int[] leftEq, float[] rightEq);
    void setEqPreset(int preset, int[] leftEq, float[] rightEq);
    void setEqListener(EqListener listener);
    void resetEq();

    /**
     * The result is untyped, so receivers must cast it.
     */
    public interface ResultCallback{
        void onResult(Object o);
    }

    public interface EqResultCallback{
        void onResult(EqInfoEntity entity);
        void onError();
    }
}

/*
 * Contract for a speech engine: lifecycle and state queries, a task start with id, text, payload
 * and a flag, string parameters, and four listener slots. Each slot takes the nested callback,
 * which receives an untyped payload.
 */
package app.ai;

public interface SpeechModel {
    void start();
    
    void stop();
    
    void release();
    
    void reset();
    
    boolean isRunning();
    
    boolean isReady();
    
    boolean isPaused();
    
    boolean hasResult();
    
    long getElapsed();
    
    void startTask(String taskId, String text, String payload, boolean additionalFlag);
    
    void applyParams(String key, String value);
    
    void setResultListener(ResultCallback callback);
    
    void setStateListener(ResultCallback callback);
    
    void setErrorListener(ResultCallback callback);
    
    void setCompleteListener(ResultCallback callback);
    
    void setTag(String tag);
    
    void setEnabled(boolean enabled);
    
    void setDebug(boolean debug);
    
    interface ResultCallback {
        void onEvent(Object payload);
    }
}

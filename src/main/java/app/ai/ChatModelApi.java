/*
 * Declares a per-session chat model: sending text, adding messages, saving, loading and clearing a
 * cache, and reporting history through ResultCallback.
 */
package app.ai;

public interface ChatModelApi {
    boolean isBusy();
    boolean send(String sid, String text);

    void addMessage(String sid, int from, String text);

    void saveCache();

    void loadCache();

    void clearCache();

    void setHistoryListener(ResultCallback listener);

    void release();

    interface ResultCallback {
        void onResult(Object result);
    }
}

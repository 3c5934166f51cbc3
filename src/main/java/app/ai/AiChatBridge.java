/*
 * Declares the contract for starting an AI chat with app credentials and receiving untyped results
 * through Callback listeners until destroy is called.
 */
package app.ai;

public interface AiChatBridge {

    interface Callback {
        void onResult(Object data);
    }

    void start(String appId, String apiKey, String apiSecret, String accountId);

    void setStateListener(Callback listener);

    void startWithCallback(String appId, String apiKey, String apiSecret,
                           String accountId, Callback callback);

    void setListener(Callback listener);

    void destroy();
}

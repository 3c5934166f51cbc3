/*
 * Passes WebSocket lifecycle events and server messages for one AsrModelImpl session into that
 * model's state and handlers. onOpen marks it connected so buffered audio can flow; onClosed and
 * onFailure clear both running and connected, with a failure also reported as error -6; each text
 * message goes to parseResponse.
 */
package app.ai;

import com.selviro.ai.data.ErrorMsg;

import app.util.Logger;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class AsrSocketListener extends WebSocketListener {

    private static final String TAG = "ASRModelImplIfApi";

    private final AsrModelImpl asrModel;

    public AsrSocketListener(AsrModelImpl asrModel) {
        this.asrModel = asrModel;
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        Logger.debug(TAG, "WebSocket onClosing: " + reason);
        // Answering the server's close with a normal 1000 close completes the closing handshake so
        // onClosed follows.
        webSocket.close(1000, null);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        Logger.debug(TAG, "WebSocket onClosed: " + reason);
        AsrModelImpl.setRunning(asrModel, false);
        AsrModelImpl.setConnected(asrModel, false);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        Logger.debug(TAG, "WebSocket onOpen");
        AsrModelImpl.setConnected(asrModel, true);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Logger.error(TAG, "WebSocket failure: " + t.getMessage());
        AsrModelImpl.setRunning(asrModel, false);
        AsrModelImpl.setConnected(asrModel, false);
        AsrModelImpl.dispatchError(asrModel, new ErrorMsg(TAG, -6, t.getMessage()));
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        Logger.debug(TAG, "WebSocket onMessage: " + text);
        AsrModelImpl.dispatchMessage(asrModel, text);
    }



}

/*
 * Forwards OkHttp WebSocket events for the speech-recognition socket into the owning
 * AiChatCallModelImpl by writing its flags and calling its handlers. onOpen marks the socket ready
 * so buffered audio can be sent, text frames go to handleJsonMsg, and failure or close clears both
 * flags, with failure also reporting error code -6.
 */
package app.ai;

import com.selviro.ai.data.ErrorMsg;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

class AiChatAsrListener extends WebSocketListener {

    private final AiChatCallModelImpl outer;

    AiChatAsrListener(AiChatCallModelImpl outer) {
        this.outer = outer;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        outer.wsReady = true;
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        outer.handleJsonMsg(text);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        outer.asrActive = false;
        outer.wsReady = false;
        outer.notifyError(new ErrorMsg("AIChatCallModelImplIfApi", -6, t.getMessage()));
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        outer.asrActive = false;
        outer.wsReady = false;
    }
}

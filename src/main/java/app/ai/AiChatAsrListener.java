package app.ai;

import com.selviro.ai.data.ErrorMsg;

import vl.d0_2;
import vl.h0_2;
import vl.i0_2;

/**
 * Socket callbacks that update the call model's session flags.
 */
class AiChatAsrListener extends i0_2 {

    private final AiChatCallModelImpl outer;

    AiChatAsrListener(AiChatCallModelImpl outer) {
        this.outer = outer;
    }

    @Override
    public void f(h0_2 webSocket, d0_2 response) {
        // Until this runs, sendAudio keeps all audio in pendingAudio.
        outer.wsReady = true;
    }

    @Override
    public void d(h0_2 webSocket, String text) {
        outer.handleJsonMsg(text);
    }

    @Override
    public void c(h0_2 webSocket, Throwable t, d0_2 response) {
        // Clearing both flags drops later audio chunks.
        outer.asrActive = false;
        outer.wsReady = false;
        outer.notifyError(new ErrorMsg("AIChatCallModelImplIfApi", -6, t.getMessage()));
    }

    @Override
    public void a(h0_2 webSocket, int code, String reason) {
        outer.asrActive = false;
        outer.wsReady = false;
    }
}

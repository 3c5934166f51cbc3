package app.ai;

import app.chat.ChatCallbacks;

/**
 * Keeps the VoiceControl given at construction; the reference is final.
 */
public final class ChatBindingListener implements ChatCallbacks.ResultListener {
    public final VoiceControl host;

    public ChatBindingListener(VoiceControl host) {
        this.host = host;
    }

}

package app.ai;

import app.chat.ChatCallbacks;

/**
 * Keeps the VoiceControl given at construction; the reference is final.
 */
public final class ChatStatusListener implements ChatCallbacks.StatusListener {
    public final VoiceControl host;

    public ChatStatusListener(VoiceControl host) {
        this.host = host;
    }

}

package app.ai;

import app.chat.ChatCallbacks;

/**
 * Keeps the ChatModelHolder given at construction; the reference is final.
 */
public final class ChatStatusListener implements ChatCallbacks.StatusListener {
    public final ChatModelHolder host;

    public ChatStatusListener(ChatModelHolder host) {
        this.host = host;
    }

}

package app.ai;

import app.chat.ChatCallbacks;

/**
 * Keeps the ChatModelHolder given at construction; the reference is final.
 */
public final class ChatBindingListener implements ChatCallbacks.ResultListener {
    public final ChatModelHolder host;

    public ChatBindingListener(ChatModelHolder host) {
        this.host = host;
    }

}

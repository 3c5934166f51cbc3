package app.chat;

/**
 * Listener types a chat/record model registers for itself: ResultListener for data, StatusListener
 * for state and errors. Both only mark the holder; they declare no calls.
 */
public interface ChatCallbacks {

    interface ResultListener {
    }

    interface StatusListener {
    }
}

package app.core;

import com.selviro.ai.data.ChatListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Listeners of the live call-translation transcript, each under the name of its owner (a screen
 * or service registers itself on create and unregisters on destroy). The translation session hands
 * every new message list to dispatch, which passes it to all registered listeners.
 */
public class ListenerRegistry {

    public interface MessageListener {
        void onMessagesChanged(List<ChatListItem> messages);
    }

    private static final ListenerRegistry INSTANCE = new ListenerRegistry();

    private final Map<String, MessageListener> listeners = new ConcurrentHashMap<>();

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    /** A second registration under the same name replaces the first. */
    public void register(String name, MessageListener listener) {
        if (name == null || listener == null) return;
        listeners.put(name, listener);
    }

    public void unregister(String name) {
        if (name == null) return;
        listeners.remove(name);
    }

    /** Each listener gets its own copy, so later changes of the caller's list do not reach it. */
    public void dispatch(List<ChatListItem> messages) {
        for (MessageListener listener : listeners.values()) {
            listener.onMessagesChanged(messages == null ? new ArrayList<>() : new ArrayList<>(messages));
        }
    }
}

/*
 * Declares the contract for a chat session: listener registration, busy and ready checks,
 * stopping, and managing a history of AIChatListItem entries that can be added, looked up,
 * searched, saved and cleared.
 */
package app.ai;

import com.selviro.ai.data.AIChatListItem;

public interface AiChatSession {

    interface SessionListener {
        void accept(Object state);
    }

    void setListener(SessionListener listener);

    boolean isBusy();

    void stopSession();

    void saveHistory();

    void addItem(String id, int role, String text);

    AIChatListItem findItem(String id);

    boolean containsItem(String query, String text);

    void clearHistory();

    void close();

    void setErrorListener(SessionListener listener);

    boolean isReady();
}

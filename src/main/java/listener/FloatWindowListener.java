package listener;

import com.selviro.ai.data.ChatListItem;
import com.selviro.ai.service.CallTransFloatWindowService;

import java.util.List;

import app.core.ListenerRegistry;
import app.util.ThreadUtil;

/**
 * Feeds the call-translation transcript into the floating window: the list is shown by the
 * window's adapter and, once the adapter has applied it, the window scrolls to the newest line.
 */
public class FloatWindowListener implements ListenerRegistry.MessageListener {

    private final CallTransFloatWindowService service;

    public FloatWindowListener(CallTransFloatWindowService service) {
        this.service = service;
    }

    @Override
    public void onMessagesChanged(List<ChatListItem> messages) {
        // The session may report from a worker thread; the adapter is touched on the main thread.
        ThreadUtil.getInstance().postToMain(() -> {
            if (service.adapter == null) return;
            service.messages = messages;
            service.adapter.submitList(messages, service.scrollTask);
        });
    }
}

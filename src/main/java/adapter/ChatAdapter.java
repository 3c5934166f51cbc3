package adapter;

import android.view.View;

import com.selviro.ai.data.ChatListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Translation chat list (conversation, push-to-talk and free-talk screens): the bubbles of
 * ChatListAdapter2, whose play button reports the item to the screen so it can speak the
 * translation; the stop button reports the item so the screen can stop speaking.
 */
public class ChatAdapter extends ChatListAdapter2 {

    public interface OnPlayClickListener {
        void onPlayClick(ChatListItem item);

        default void onStopClick(ChatListItem item) {
        }
    }

    /**
     * Screens implement the callback they use; a play tap calls both.
     */
    public interface ItemListener {
        default void onItemClick(ChatListItem item) {
        }

        default void onPlay(ChatListItem item) {
        }

        default void onStop(ChatListItem item) {
        }

        default void onItemStop(ChatListItem item) {
        }
    }

    public OnPlayClickListener onPlayClickListener;
    public ItemListener itemListener;

    public void setOnPlayClickListener(OnPlayClickListener listener) {
        this.onPlayClickListener = listener;
    }

    public void setItemListener(ItemListener listener) {
        this.itemListener = listener;
    }

    /**
     * A copy is submitted, so later changes to the caller's list are diffed on the next call.
     */
    public void setData(List<ChatListItem> items) {
        submitList(items == null ? null : new ArrayList<>(items));
    }

    public void setItems(List<ChatListItem> items) {
        setData(items);
    }

    private void onPlay(ChatListItem item) {
        if (onPlayClickListener != null) {
            onPlayClickListener.onPlayClick(item);
        }
        if (itemListener != null) {
            itemListener.onPlay(item);
            itemListener.onItemClick(item);
        }
    }

    @Override
    public void onLeftTextClick(ChatListItem item, View view) {
        onPlay(item);
    }

    @Override
    public void onRightTextClick(ChatListItem item, View view) {
        onPlay(item);
    }

    /**
     * Screens implement the stop callback they use; a stop tap calls each of them.
     */
    private void onStop(ChatListItem item) {
        if (onPlayClickListener != null) {
            onPlayClickListener.onStopClick(item);
        }
        if (itemListener != null) {
            itemListener.onStop(item);
            itemListener.onItemStop(item);
        }
    }

    @Override
    public void onLeftPlayClick(ChatListItem item, View view) {
        onStop(item);
    }

    @Override
    public void onRightPlayClick(ChatListItem item, View view) {
        onStop(item);
    }
}

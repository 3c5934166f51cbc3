/*
 * Renders chat messages as Markdown in a RecyclerView, using a plain text bubble or a bubble with
 * play and stop buttons depending on the item's role. Each submitted list is diffed by sid and
 * then indexed into positionMap, which updateItemPlayState uses to redraw a single row by sid.
 * Play and stop taps reach the ChatActionListener through DebouncedClickListener callbacks. A
 * single Markwon instance, created on the first onCreateViewHolder, renders the text of every row.
 */
package adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import io.noties.markwon.Markwon;
import app.ui.binding.ItemPlayableChatBinding;
import app.ui.binding.ItemTextChatBinding;
import app.util.DebouncedClickListener;
import app.util.Logger;

import com.selviro.ai.data.AIChatListItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatListAdapter extends ListAdapter<AIChatListItem, RecyclerView.ViewHolder> {
    public static final String TAG = "j";
    public ChatActionListener listener;
    /**
     * Created lazily in onCreateViewHolder from the parent's context and reused for every bind.
     * The bind methods call it without a null check, which works because a holder is always
     * created before it is bound.
     */
    public Markwon player;
    /**
     * Maps sid to list index. It is rebuilt whenever the current list changes, and
     * updateItemPlayState range-checks entries before use.
     */
    public Map<String, Integer> positionMap = new HashMap<>(); // 添加哈希表优化查找

    public interface ChatActionListener {
        void onPlayClick(AIChatListItem item);

        void onStopClick(AIChatListItem item);
    }

    public ChatListAdapter() {
        // getSid() of the old item must be non-null because equals is called on it. Contents count
        // as equal only when both the message text and the playing flag match, so a change in
        // either one rebinds the row.
        super(new DiffUtil.ItemCallback<AIChatListItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull AIChatListItem oldItem, @NonNull AIChatListItem newItem) {
                return oldItem.getSid().equals(newItem.getSid());
            }

            @Override
            public boolean areContentsTheSame(@NonNull AIChatListItem oldItem, @NonNull AIChatListItem newItem) {
                return TextUtils.equals(oldItem.getMsg(), newItem.getMsg()) &&
                        oldItem.isPlaying() == newItem.isPlaying();
            }
        });
    }

    @Override
    public void onCurrentListChanged(@NonNull List<AIChatListItem> previousList, @Nullable List<AIChatListItem> currentList) {
        super.onCurrentListChanged(previousList, currentList);
        // 当列表发生变化时，更新哈希表
        int previousSize = (previousList != null) ? previousList.size() : 0;
        int currentSize = (currentList != null) ? currentList.size() : 0;
        Logger.debug(TAG, "onCurrentListChanged ----->previousSize:" + previousSize + "currentSize:" + currentSize);
        // Runs after each list commit, so the map always indexes the list that getCurrentList now
        // returns.
        updatePositionMap(currentList);
    }

    @Override
    public int getItemViewType(int position) {
        AIChatListItem item = getItem(position);
        // Role 1 maps to view type 2, the playable bubble. Any other role, including 0, maps to 1.
        return item.getRole() != 1 ? 1 : 2; // 1: 文本气泡, 2: 播放气泡
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (player == null) player = Markwon.create(parent.getContext());

        if (viewType == 2) {
            ItemPlayableChatBinding binding = ItemPlayableChatBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new PlayableViewHolder(binding);
        } else {
            ItemTextChatBinding binding = ItemTextChatBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new TextViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        AIChatListItem item = getItem(position);
        if (viewType == 2) {
            bindPlayableItem((PlayableViewHolder) holder, item);
        } else {
            bindTextItem((TextViewHolder) holder, item);
        }
    }

    public final void bindTextItem(TextViewHolder holder, AIChatListItem item) {
        ItemTextChatBinding binding = holder.binding;
        player.setMarkdown(binding.textMessage, item.getMsg());
    }

    public final void bindPlayableItem(PlayableViewHolder holder, AIChatListItem item) {
        ItemPlayableChatBinding binding = holder.binding;
        // The message is rendered first. The visibility calls below then show stop while playing
        // and play otherwise; the hidden button is INVISIBLE, so it keeps its layout space.
        player.setMarkdown(binding.textMessage, item.getMsg());

        // 播放状态
        binding.buttonStop.setVisibility(item.isPlaying() ? View.VISIBLE : View.INVISIBLE);

        // 播放按钮
        binding.buttonPlay.setVisibility(
                item.isPlaying() ? View.INVISIBLE : View.VISIBLE
        );

        // 设置点击监听
        binding.buttonPlay.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The listener is read when the tap arrives, so one set after binding still works,
                // and a null listener makes the tap a no-op.
                if (listener == null) return;
                listener.onPlayClick(item);
            }
        });
        // Both buttons get new listeners on each bind, so a recycled holder reports the item it
        // shows now.
        binding.buttonStop.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                if (listener == null) return;
                listener.onStopClick(item);
            }
        });
    }

    // 更新哈希表
    private void updatePositionMap(List<AIChatListItem> list) {
        // Clearing first means a null or empty list leaves the map empty. With duplicate sids the
        // later index wins; for example, sids [a, b, a] map a to 2.
        positionMap.clear();
        if (list == null || list.isEmpty()) return;

        for (int i = 0; i < list.size(); i++) {
            AIChatListItem item = list.get(i);
            positionMap.put(item.getSid(), i);
        }
    }

    public void setChatListener(ChatActionListener listener) {
        this.listener = listener;
    }

    /**
     * Asks for a rebind of the row with this sid, so the bind reads that item's current playing
     * flag; the item itself is not changed. An empty sid or an empty list returns at once.
     */
    public void updateItemPlayState(String sid) {
        if (TextUtils.isEmpty(sid)) return;

        List<AIChatListItem> currentList = getCurrentList();
        if (currentList == null || currentList.isEmpty()) return;

        // 使用哈希表快速查找
        Integer position = positionMap.get(sid);
        // A missing or out-of-range map entry falls back to a linear scan by sid. If the scan
        // finds nothing, position keeps its rejected value and the range check below skips the
        // notify.
        if (position == null || position < 0 || position >= currentList.size()) {
            // 降级处理：使用线性查找
            Logger.debug(TAG, "updateItemPlayState ----->\u54c8\u5e0c\u8868\u6ca1\u6709\u627e\u5230\uff0c\u964d\u7ea7\u4f7f\u7528\u7ebf\u6027\u67e5\u627e");
            for (int i = 0; i < currentList.size(); i++) {
                if (TextUtils.equals(currentList.get(i).getSid(), sid)) {
                    position = i;
                    break;
                }
            }
        }

        if (position != null && position >= 0 && position < currentList.size()) {
            notifyItemChanged(position);
        }
    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {
        public ItemTextChatBinding binding;

        public TextViewHolder(@NonNull ItemTextChatBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class PlayableViewHolder extends RecyclerView.ViewHolder {
        public ItemPlayableChatBinding binding;

        public PlayableViewHolder(@NonNull ItemPlayableChatBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

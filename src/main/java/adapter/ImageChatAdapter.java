/*
 * Drives a chat list in which each message is shown either as text or as an image loaded from a
 * file path, chosen by the item's type. Submitted lists are diffed by sid. After each commit,
 * positionMap is rebuilt so updateItemPlayState can redraw one row by sid, falling back to a
 * linear scan. Row, play and stop taps go to the ItemActionListener callbacks. Two helpers scan
 * from the end of the list: one for the last item, one for the last item that meets fixed
 * criteria.
 */
package adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemPlayableChatBinding;
import app.ui.binding.ItemTextChatBinding;
import app.util.Logger;

import com.selviro.ai.data.AIChatImageUnderstandingListItem;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat list for image-understanding items. Items with role 1 use the playable chat row (view type 2),
 * and every other role uses the text chat row (view type 1).
 */
public class ImageChatAdapter extends ListAdapter<AIChatImageUnderstandingListItem, RecyclerView.ViewHolder> {

    public static final String TAG = "i";
    /**
     * Null until setItemActionListener is called; each tap handler checks it when the tap arrives
     * and does nothing while it is null.
     */
    public ItemActionListener listener;
    /**
     * Maps each sid to its index in the current list. It is rebuilt whenever the list changes,
     * and callers still range-check any index they read from it.
     */
    public Map<String, Integer> positionMap = new HashMap<>(); // 添加哈希表优化查找

    public interface ItemActionListener {
        void onItemClick(AIChatImageUnderstandingListItem item);

        void onPlayToggle(AIChatImageUnderstandingListItem item); //播放状态切换

        void onItemPreview(AIChatImageUnderstandingListItem item);
    }

    public ImageChatAdapter() {
        super(new DiffUtil.ItemCallback<AIChatImageUnderstandingListItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull AIChatImageUnderstandingListItem oldItem, @NonNull AIChatImageUnderstandingListItem newItem) {
                // getSid() of the old item must be non-null because equals is called on it.
                return oldItem.getSid().equals(newItem.getSid());
            }

            @Override
            public boolean areContentsTheSame(@NonNull AIChatImageUnderstandingListItem oldItem, @NonNull AIChatImageUnderstandingListItem newItem) {
                // The message text, playing flag, status, type and file path decide whether a row
                // is rebound.
                return TextUtils.equals(oldItem.getMsg(), newItem.getMsg()) &&
                        oldItem.isPlaying() == newItem.isPlaying() &&
                        oldItem.getStatus() == newItem.getStatus() &&
                        oldItem.getType() == newItem.getType() &&
                        TextUtils.equals(oldItem.getFilePath(), newItem.getFilePath());
            }
        });
    }

    @Override
    public void onCurrentListChanged(@NonNull List<AIChatImageUnderstandingListItem> previousList, @Nullable List<AIChatImageUnderstandingListItem> currentList) {
        super.onCurrentListChanged(previousList, currentList);
        // 当列表发生变化时，更新哈希表
        int previousSize = (previousList != null) ? previousList.size() : 0;
        int currentSize = (currentList != null) ? currentList.size() : 0;
        Logger.debug(TAG, "onCurrentListChanged ----->previousSize:" + previousSize + "currentSize:" + currentSize);
        // Every list change rebuilds the map, including same-size updates.
        updatePositionMap(currentList);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            ItemPlayableChatBinding binding = ItemPlayableChatBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new PlayingViewHolder(binding);
        } else {
            ItemTextChatBinding binding = ItemTextChatBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new PlainViewHolder(binding);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        AIChatImageUnderstandingListItem item = getItem(position);
        // Uses the same view type check as onCreateViewHolder, so each cast matches the holder
        // class created for that type.
        if (viewType == 2) {
            bindPlayingItem((PlayingViewHolder) holder, item);
        } else {
            bindPlainItem((PlainViewHolder) holder, item);
        }
    }

    /**
     * Type 0 shows the message text and hides the image. Any other type hides the text and loads
     * the image from the file path as a file URI. Both branches set both visibilities because
     * holders are recycled between text and image items. A tap on the row asks the listener for a
     * preview.
     */
    public final void bindPlainItem(PlainViewHolder holder, AIChatImageUnderstandingListItem item) {
        String fileText = "";
        String content = item.getMsg();
        fileText += item.getFilePath();
        if (item.getType() == 0) {
            holder.binding.textMessage.setVisibility(View.VISIBLE);
            holder.binding.imageContent.setVisibility(View.GONE);
            holder.binding.textMessage.setText(content);
        } else {
            holder.binding.textMessage.setVisibility(View.GONE);
            holder.binding.imageContent.setVisibility(View.VISIBLE);
            holder.binding.imageContent.setImageURI(Uri.fromFile(new File(fileText)));
        }
        holder.setItemClickListener(v -> onImageClick(item, v));
    }

    /**
     * Shares the text-or-image logic of bindPlainItem, then sets the buttons. Stop is visible only
     * while playing, and play only when the item is not playing and its status is 0. For example,
     * playing false with status 1 hides both buttons.
     */
    public final void bindPlayingItem(PlayingViewHolder holder, AIChatImageUnderstandingListItem item) {
        String fileText = "";
        String content = item.getMsg();
        fileText += item.getFilePath();
        if (item.getType() == 0) {
            holder.binding.textMessage.setVisibility(View.VISIBLE);
            holder.binding.imageContent.setVisibility(View.GONE);
            holder.binding.textMessage.setText(content);
        } else {
            holder.binding.textMessage.setVisibility(View.GONE);
            holder.binding.imageContent.setVisibility(View.VISIBLE);
            holder.binding.imageContent.setImageURI(Uri.fromFile(new File(fileText)));
        }

        // 播放状态
        holder.binding.buttonStop.setVisibility(item.isPlaying() ? View.VISIBLE : View.INVISIBLE);

        // 播放按钮
        holder.binding.buttonPlay.setVisibility(
                item.isPlaying() || item.getStatus() != 0 ? View.INVISIBLE : View.VISIBLE
        );

        // 设置点击监听
        holder.binding.buttonPlay.setOnClickListener(v -> onPlayClick(item, v));
        // Play taps go to onItemClick and stop taps to onPlayToggle, through onPlayClick and
        // onStopClick. A tap elsewhere on the row asks for a preview. All three listeners are
        // replaced on every bind.
        holder.binding.buttonStop.setOnClickListener(v -> onStopClick(item, v));
        holder.setItemClickListener(v -> onMessageClick(item, v)); //整体条目
    }

    @Override
    public int getItemViewType(int position) {
        AIChatImageUnderstandingListItem item = getItem(position);
        if (item.getRole() != 1) {
            return 1;
        } else {
            return 2;
        }
    }

    // 更新哈希表
    public final void updatePositionMap(List<AIChatImageUnderstandingListItem> list) {
        // A null or empty list leaves the map empty. Later duplicates overwrite earlier ones; for
        // example, sids [x, y, x] leave x at index 2.
        positionMap.clear();
        if (list == null || list.isEmpty()) return;

        for (int i = 0; i < list.size(); i++) {
            AIChatImageUnderstandingListItem item = list.get(i);
            positionMap.put(item.getSid(), i);
        }
    }

    /**
     * 获取列表中最后一条图片消息
     */
    @Nullable
    public AIChatImageUnderstandingListItem findLastAudioItem() {
        // Scans from the last index down and returns the first item with role 0, type 1 and a
        // non-empty file path, which is the newest such item. It returns null for an empty list or
        // when no item qualifies. For example, with three items where only index 0 qualifies,
        // indices 2 and 1 are skipped and index 0 is returned.
        int itemCount = getItemCount();
        if (itemCount <= 0) {
            return null;
        }
        for (int i = itemCount - 1; i >= 0; i--) {
            AIChatImageUnderstandingListItem item = getItem(i);
            if (item.getRole() == 0 && item.getType() == 1
                    && !TextUtils.isEmpty(item.getFilePath())) {
                return item;
            }
        }
        return null; // 没有找到符合条件的项
    }

    @Nullable
    public AIChatImageUnderstandingListItem getLastItem() {
        // Returns null for an empty list; otherwise the item at itemCount - 1, for example index 4
        // of 5.
        int itemCount = getItemCount();
        if (itemCount <= 0) {
            return null;
        }
        return getItem(itemCount - 1);
    }

    public void setItemActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Asks for a rebind of the row whose sid matches; the item is not changed here, so the rebind
     * reads isPlaying and status from the item now in the list. An empty sid or an empty list
     * returns at once.
     */
    public void updateItemPlayState(String sid) {
        if (TextUtils.isEmpty(sid)) return;

        List<AIChatImageUnderstandingListItem> currentList = getCurrentList();
        if (currentList == null || currentList.isEmpty()) return;

        // 使用哈希表快速查找
        Integer position = positionMap.get(sid);
        // A missing or out-of-range map entry falls back to a linear scan. If the scan fails too,
        // the range check below rejects position and nothing is notified.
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

    // ========== 内部事件处理 ==========

    public final void onImageClick(AIChatImageUnderstandingListItem item, View view) {
        if (listener == null) return;
        listener.onItemPreview(item);
    }


    /**
     * The play button reports through onItemClick, not onPlayToggle.
     */
    public final void onPlayClick(AIChatImageUnderstandingListItem item, View view) {
        if (listener == null) return;
        listener.onItemClick(item);
    }

    public final void onStopClick(AIChatImageUnderstandingListItem item, View view) {
        if (listener == null) return;
        listener.onPlayToggle(item);
    }

    /**
     * Uses the same callback as onImageClick, so a row tap asks for a preview on both row types.
     */
    public final void onMessageClick(AIChatImageUnderstandingListItem item, View view) {
        if (listener == null) return;
        listener.onItemPreview(item);
    }

    // ========== ViewHolder ==========

    public static class PlainViewHolder extends RecyclerView.ViewHolder {
        public ItemTextChatBinding binding;

        public PlainViewHolder(@NonNull ItemTextChatBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Sets the click listener on the row's root view, replacing the previous one on each bind.
         */
        public void setItemClickListener(View.OnClickListener listener) {
            binding.getRoot().setOnClickListener(listener);
        }
    }

    public static class PlayingViewHolder extends RecyclerView.ViewHolder {
        public ItemPlayableChatBinding binding;

        public PlayingViewHolder(@NonNull ItemPlayableChatBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void setItemClickListener(View.OnClickListener listener) {
            binding.getRoot().setOnClickListener(listener);
        }
    }
}

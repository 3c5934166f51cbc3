/*
 * Renders chat messages as plain text lines, each prefixed with a speaker label. Role A gets one
 * label and every other role gets another, and the line reads label, colon, space, then the source
 * text. Rows are matched by id and rebound on every submitted list.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ai.constant.Role;
import com.selviro.ai.data.ChatListItem;

import app.ids.StyleIds;
import app.ui.binding.ItemChatTextBinding;
import app.util.StringUtils;

public class ChatTextAdapter extends ListAdapter<ChatListItem, RecyclerView.ViewHolder> {

    public ChatTextAdapter() {
        super(new DiffUtil.ItemCallback<ChatListItem>() {

            @Override
            public boolean areContentsTheSame(@NonNull ChatListItem oldItem, @NonNull ChatListItem newItem) {
                // Always false, so each message still present after a submit is rebound.
                return false;
            }

            @Override
            public boolean areItemsTheSame(@NonNull ChatListItem oldItem, @NonNull ChatListItem newItem) {
                // getId() must not be null on the old item, since equals is called on it.
                return oldItem.getId().equals(newItem.getId());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ItemChatTextBinding binding;

        public ViewHolder(@NonNull ItemChatTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public final void bindItem(ViewHolder holder, ChatListItem item) {
        final ItemChatTextBinding binding = holder.binding;
        final Context context = binding.getRoot().getContext();
        // The text is cleared first so that a recycled holder does not keep an earlier message
        // when this item's source is null or empty and the method returns early.
        binding.tvText.setText("");
        if (item.getRole() == Role.A) {
            final String str = item.getSrc();
            if (StringUtils.isNullOrEmpty(str)) return;
            // With label L and source hi, the text becomes "L: hi".
            binding.tvText.setText(context.getString(StyleIds.roleALabel) + ": " + str);
        } else {
            final String str = item.getSrc();
            if (StringUtils.isNullOrEmpty(str)) return;
            binding.tvText.setText(context.getString(StyleIds.otherRoleLabel) + ": " + str);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ChatListItem item = getItem(position);
        // This cast works because onCreateViewHolder creates only this ViewHolder type.
        final ViewHolder h = (ViewHolder) holder;
        bindItem(h, item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemChatTextBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        ));
    }
}

/*
 * Shows a two-sided conversation in which each message has a source text, an optional translation
 * and a play/stop control. getItemViewType sends role B to view type 2, drawn with the right-hand
 * layout, and every other role to type 1, drawn with the left-hand layout. onCreateViewHolder and
 * onBindViewHolder must agree on this mapping because onBindViewHolder casts the holder by type.
 * Both bind methods show the translation and its divider only when the text is non-empty, and they
 * swap the play and stop icons by the playing flag.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ai.data.ChatListItem;

import app.ui.binding.ChatModelHolder;
import app.ui.binding.ItemChatRightBinding;

import java.util.Objects;

public class ChatListAdapter2 extends ListAdapter<ChatListItem, RecyclerView.ViewHolder> {

    public ChatListAdapter2() {
        super(new DiffUtil.ItemCallback<ChatListItem>() {

            @Override
            public boolean areContentsTheSame(@NonNull ChatListItem oldItem, @NonNull ChatListItem newItem) {
                // Always false, so a matched message is redrawn on every submit, including when
                // only its translation or playing flag changed.
                return false;
            }

            @Override
            public boolean areItemsTheSame(@NonNull ChatListItem oldItem, @NonNull ChatListItem newItem) {
                // Objects.equals lets null ids compare as equal instead of throwing.
                return Objects.equals(oldItem.getId(), newItem.getId());
            }
        });
    }

    public static class LeftViewHolder extends RecyclerView.ViewHolder {

        public ChatModelHolder binding;

        public LeftViewHolder(@NonNull ChatModelHolder binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class RightViewHolder extends RecyclerView.ViewHolder {

        public ItemChatRightBinding binding;

        public RightViewHolder(@NonNull ItemChatRightBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public int getItemViewType(int position) {
        final ChatListItem item = getItem(position);
        switch (item.getRole()) {
            // Role B gives type 2 (right side); any other role gives type 1 (left side).
            case B -> { return 2; }
            default -> { return 1; }
        }
    }

    /**
     * The four click callbacks are public and not final, and their bodies here are empty, so icon
     * taps have an effect only through a subclass that overrides them.
     */
    public void onLeftTextClick(ChatListItem item, View view) {
    }

    public void onLeftPlayClick(ChatListItem item, View view) {
    }

    public void onRightTextClick(ChatListItem item, View view) {
    }

    public void onRightPlayClick(ChatListItem item, View view) {
    }

    public final void bindLeftItem(ChatListAdapter2.LeftViewHolder holder, ChatListItem item) {
        final ChatModelHolder binding = holder.binding;
        binding.tvSrc.setText(item.getSrc());
        final String trans = item.getTrans();
        // A null or empty translation hides both tvTrans and the divider with GONE, so they take
        // no space in the bubble.
        final boolean isEnable = trans != null && !trans.isEmpty();
        binding.tvTrans.setText(trans);
        binding.transDivider.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        binding.tvTrans.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        // Stop and play swap using INVISIBLE, so the icon slot keeps its size. Exactly one of the
        // two icons is visible at any time.
        binding.ivStop.setVisibility(item.isPlaying() ? View.VISIBLE : View.INVISIBLE);
        binding.ivPlay.setVisibility(item.isPlaying() ? View.INVISIBLE : View.VISIBLE);
        // ivPlay routes to onLeftTextClick and ivStop to onLeftPlayClick; an override must follow
        // this pairing.
        binding.ivPlay.setOnClickListener((view) -> onLeftTextClick(item, view));
        binding.ivStop.setOnClickListener((view) -> onLeftPlayClick(item, view));
    }

    public final void bindRightItem(ChatListAdapter2.RightViewHolder holder, ChatListItem item) {
        final ItemChatRightBinding binding = holder.binding;
        binding.tvSrc.setText(item.getSrc());
        final String trans = item.getTrans();
        final boolean isEnable = trans != null && !trans.isEmpty();
        binding.tvTrans.setText(trans);
        binding.transDivider.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        binding.tvTrans.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        binding.ivStop.setVisibility(item.isPlaying() ? View.VISIBLE : View.INVISIBLE);
        binding.ivPlay.setVisibility(item.isPlaying() ? View.INVISIBLE : View.VISIBLE);
        // The right side uses the same pairing: ivPlay goes to onRightTextClick and ivStop to
        // onRightPlayClick.
        binding.ivPlay.setOnClickListener((view) -> onRightTextClick(item, view));
        binding.ivStop.setOnClickListener((view) -> onRightPlayClick(item, view));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int itemViewType = getItemViewType(position);
        final ChatListItem item = getItem(position);
        // The cast depends on onCreateViewHolder having built a RightViewHolder for type 2 and a
        // LeftViewHolder otherwise. Changing one mapping without the other leads to a
        // ClassCastException here.
        if (itemViewType == 2) {
            bindRightItem((RightViewHolder) holder, item);
        } else {
            bindLeftItem((LeftViewHolder) holder, item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            final ItemChatRightBinding binding = ItemChatRightBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false
            );
            // The header is hidden once, when the holder is created. No bind method touches it, so
            // it stays hidden through recycling.
            binding.headerView.setVisibility(View.GONE);
            return new RightViewHolder(binding);
        }
        final ChatModelHolder binding = ChatModelHolder.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        binding.headerView.setVisibility(View.GONE);
        return new LeftViewHolder(binding);
    }
}

/*
 * Shows AI chat messages as single text rows, coloured by speaker role. getItemViewType maps role
 * 1 to view type 2 and every other role to type 1. onCreateViewHolder uses that type to inflate
 * the same title layout with either the highlight or the secondary text colour, and
 * onBindViewHolder then sets only the message text. Because the colour is fixed when the holder is
 * created, a holder is reused only for rows of the same role group.
 */
package adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.IntegerResources;

import com.selviro.ai.data.AIChatListItem;

import app.ui.binding.TitleBinding;

public class AiChatAdapter extends ListAdapter<AIChatListItem, AiChatAdapter.ViewHolder> {

    public AiChatAdapter() {
        // Rows are matched by sid and count as unchanged only when both the message text and the
        // playing flag match, so a change to isPlaying alone still causes a rebind.
        super(new DiffUtil.ItemCallback<AIChatListItem>() {

            @Override
            public boolean areContentsTheSame(@NonNull AIChatListItem oldItem, @NonNull AIChatListItem newItem) {
                // TextUtils.equals treats two null messages as equal, so null text does not force
                // a redraw.
                return TextUtils.equals(oldItem.getMsg(), newItem.getMsg()) && oldItem.isPlaying() == newItem.isPlaying();
            }

            @Override
            public boolean areItemsTheSame(@NonNull AIChatListItem oldItem, @NonNull AIChatListItem newItem) {
                // getSid() must not be null on the old item, since equals is called on it; two
                // items with the same sid are the same row updated in place.
                return oldItem.getSid().equals(newItem.getSid());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TitleBinding binding;

        public ViewHolder(@NonNull TitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public int getItemViewType(int position) {
        final AIChatListItem item = getItem(position);
        // Example: role 1 gives view type 2 (highlight colour), while role 0 or 3 gives type 1
        // (secondary colour).
        switch (item.getRole()) {
            case 1 -> { return 2; }
            default -> { return 1; }
        }
    }

    /**
     * Only the text is set here; the colour was set in onCreateViewHolder and stays correct
     * because each view type keeps its own holders.
     */
    public final void bindText(ViewHolder viewHolder, AIChatListItem item) {
        viewHolder.binding.titleView.setText(item.getMsg());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final int itemViewType = getItemViewType(position);
        final AIChatListItem item = getItem(position);
        final ViewHolder h = holder;
        bindText(h, item);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 is the value getItemViewType returns for role 1. The two branches differ only in
        // the colour resource applied to titleView.
        if (viewType == 2) {
            final TitleBinding binding = TitleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            binding.titleView.setTextColor(parent.getContext().getColor(IntegerResources.highlightTextColor));
            return new ViewHolder(binding);
        }
        final TitleBinding binding = TitleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        binding.titleView.setTextColor(parent.getContext().getColor(IntegerResources.secondaryTextColor));
        return new ViewHolder(binding);
    }
}

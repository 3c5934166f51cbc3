/*
 * Shows language options as text labels that reflect each item's selected flag, and reports a
 * tapped item to a SelectionListener. Rows are matched by key and rebound only when the selected
 * flag changes, so other field changes on the same key do not redraw a row.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemLabelBinding;
import app.voice.LanguageItem;

public class SelectableLabelAdapter extends ListAdapter<LanguageItem, SelectableLabelAdapter.LabelViewHolder> {

    public interface SelectionListener {
        void onSelected(LanguageItem item);
    }

    public SelectionListener listener;

    public SelectableLabelAdapter() {
        super(new DiffUtil.ItemCallback<LanguageItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull LanguageItem old, @NonNull LanguageItem nb) {
                // getKey() of the old item must be non-null because equals is called on it.
                return old.getKey().equals(nb.getKey());
            }

            @Override
            public boolean areContentsTheSame(@NonNull LanguageItem old, @NonNull LanguageItem nb) {
                return old.isSelected() == nb.isSelected();
            }
        });
    }

    private void handleClick(LanguageItem item,View view) {
        // While no listener is set, a tap has no effect.
        if (listener != null) listener.onSelected(item);
    }

    @NonNull
    @Override
    public LabelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LabelViewHolder(
                ItemLabelBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LabelViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * The int parameter item is the adapter position from onBindViewHolder and is used to fetch
     * the data. setSelected sets the label's view selected state, which state-list resources on it
     * can use.
     */
    public void bindItem(LabelViewHolder holder, int item) {
        LanguageItem data = getItem(item);
        holder.binding.textLabel.setText(
                holder.itemView.getContext().getString(data.getTextResId()));
        holder.binding.textLabel.setSelected(data.isSelected());
        // Replaced on every bind, so a recycled row reports the item it now shows.
        holder.itemView.setOnClickListener(view -> handleClick(data,view));
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public static class LabelViewHolder extends RecyclerView.ViewHolder {
        public ItemLabelBinding binding;

        public LabelViewHolder(@NonNull ItemLabelBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

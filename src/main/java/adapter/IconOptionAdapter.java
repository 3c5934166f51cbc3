/*
 * Shows language options as rows with an icon, a label colored by selection and a mark shown only
 * on selected items, and reports a tapped row's item to an OptionClickListener. Rows are matched
 * by key in the diff. Contents never compare equal, so every matched row is rebound on each
 * submission.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.IntegerResources;
import app.ui.binding.ItemIconOptionBinding;
import app.voice.LanguageItem;

public class IconOptionAdapter extends ListAdapter<LanguageItem, RecyclerView.ViewHolder> {

    /**
     * Read at tap time, so setting it after rows are bound still takes effect; while it is null,
     * taps are ignored.
     */
    public OptionClickListener listener;

    public interface OptionClickListener {
        void onOptionSelected(LanguageItem item);
    }

    public IconOptionAdapter() {
        super(new DiffUtil.ItemCallback<LanguageItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull LanguageItem oldItem, @NonNull LanguageItem newItem) {
                // getKey() of the old item must be non-null because equals is called on it.
                return oldItem.getKey().equals(newItem.getKey());
            }

            @Override
            public boolean areContentsTheSame(@NonNull LanguageItem oldItem, @NonNull LanguageItem newItem) {
                return false;
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemIconOptionBinding binding = ItemIconOptionBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new IconViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IconViewHolder itemHolder = (IconViewHolder) holder;
        LanguageItem item = getItem(position);
        itemHolder.binding.iconView.setImageResource(item.getIconResId());
        // 设置文字颜色（示例：选中时变色）
        Context context = itemHolder.binding.textLabel.getContext();
        itemHolder.binding.textLabel.setText(item.getTextResId());
        // SELECTED_COLOR and UNSELECTED_COLOR are passed to getColor as color resource ids.
        int color = item.isSelected() ? IntegerResources.SELECTED_COLOR : IntegerResources.UNSELECTED_COLOR; // 自定义颜色
        itemHolder.binding.textLabel.setTextColor(context.getColor(color));
        // INVISIBLE rather than GONE keeps the mark's space on unselected rows, so selected and
        // unselected rows share one layout.
        itemHolder.binding.selectedMark.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        // The click listener is replaced on each bind, so a recycled row reports the item it shows
        // now.
        itemHolder.setClickListener(v -> onOptionClick(item, v));
    }

    public final void onOptionClick(LanguageItem item, View view) {
        if (listener == null) return;
        listener.onOptionSelected(item);
    }

    public void setOptionClickListener(OptionClickListener listener) {
        this.listener = listener;
    }

    public static class IconViewHolder extends RecyclerView.ViewHolder {
        public ItemIconOptionBinding binding;

        public IconViewHolder(@NonNull ItemIconOptionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void setClickListener(View.OnClickListener listener) {
            binding.getRoot().setOnClickListener(listener);
        }
    }
}

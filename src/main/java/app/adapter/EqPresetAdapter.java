/*
 * Lists EQ presets as text rows whose selected state mirrors each item's checked flag. The
 * ListAdapter base diffs each submitted list. Rows match when they hold the same preset object,
 * and a matched row counts as unchanged while its checked flag is the same, so flipping the flag
 * in a new list rebinds just that row. Taps are passed to the listener from setListener, or
 * ignored when none is set.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.houshuxia.data.EqPresetItem;

import app.binding.ConstraintStatusRowBinding;

public class EqPresetAdapter extends ListAdapter<EqPresetItem, EqPresetAdapter.EqPresetViewHolder> {
    public interface EqPresetClickListener {
        void onItemClick(EqPresetItem item);
    }

    public EqPresetClickListener listener;

    public EqPresetAdapter() {
        super(new DiffUtil.ItemCallback<EqPresetItem>() {
            @Override
            public boolean areContentsTheSame(@NonNull EqPresetItem oldItem, @NonNull EqPresetItem newItem) {
                // Only the checked flag is compared, so a preset whose name changes while its flag
                // stays the same is not rebound.
                return oldItem.isChecked() == newItem.isChecked();
            }

            @Override
            public boolean areItemsTheSame(@NonNull EqPresetItem oldItem, @NonNull EqPresetItem newItem) {
                // A row with no preset matches nothing, so it is replaced instead of updated.
                if (oldItem.getEqPreset() == null) {
                    return false;
                }
                // Compares by reference, not with equals.
                return oldItem.getEqPreset() == newItem.getEqPreset();
            }
        });
    }

    @NonNull
    @Override
    public EqPresetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ConstraintStatusRowBinding binding = ConstraintStatusRowBinding.inflate(inflater, parent, false);
        return new EqPresetViewHolder(binding);
    }

    public final void notifyClick(EqPresetItem item, View view) {
        if (listener == null) {
            return;
        }
        listener.onItemClick(item);
    }

    @Override
    public void onBindViewHolder(@NonNull EqPresetViewHolder holder, int position) {
        EqPresetItem item = getItem(position);

        // getEqPreset must be non-null here, or binding throws.
        holder.binding.titleText.setText(item.getEqPreset().getName());
        // The selected state is how the row shows which preset is checked.
        holder.binding.titleText.setSelected(item.isChecked());

        // Replaced on each bind, so a recycled row reports the preset last bound to it.
        holder.setItemClickListener(v -> this.notifyClick(item, v));
    }

    public void setListener(EqPresetClickListener listener) {
        this.listener = listener;
    }

    public static class EqPresetViewHolder extends RecyclerView.ViewHolder {
        public ConstraintStatusRowBinding binding;

        public EqPresetViewHolder(ConstraintStatusRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void setItemClickListener(View.OnClickListener listener) {
            binding.getRoot().setOnClickListener(listener);
        }
    }
}

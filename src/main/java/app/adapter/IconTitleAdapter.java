/*
 * Shows device types as cards with an icon and a name, with rows fed through setItems into the
 * ListAdapter base. The diff matches rows only when the old and new entries are the same object,
 * and it never treats a matched row as unchanged, so each submit rebinds every row still present.
 * A tap on a card calls the listener from setListener with that row's item, or does nothing when
 * none is set.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.GuidedCardBinding;

import model.DeviceSmallType;

public class IconTitleAdapter extends ListAdapter<DeviceSmallType, IconTitleAdapter.IconTitleViewHolder> {
    public interface IconTitleClickListener {
        void onItemClick(DeviceSmallType item);
    }

    public IconTitleClickListener listener;

    public IconTitleAdapter() {
        super(new DiffUtil.ItemCallback<DeviceSmallType>() {
            @Override
            public boolean areContentsTheSame(@NonNull DeviceSmallType oldItem, @NonNull DeviceSmallType newItem) {
                // Always false, so even a kept row is rebound on every submitted list.
                return false;
            }

            @Override
            public boolean areItemsTheSame(@NonNull DeviceSmallType oldItem, @NonNull DeviceSmallType newItem) {
                // Reference comparison: an equal but distinct object counts as a different row,
                // and it is removed and re-inserted.
                return oldItem == newItem;
            }
        });
    }

    @NonNull
    @Override
    public IconTitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        GuidedCardBinding binding = GuidedCardBinding.inflate(inflater, parent, false);
        return new IconTitleViewHolder(binding);
    }

    public final void notifyClick(DeviceSmallType item, View view) {
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull IconTitleViewHolder holder, int position) {
        DeviceSmallType item = getItem(position);

        // Read through the static accessor, which returns the same binding held in the holder's
        // field.
        IconTitleViewHolder.getBinding(holder).image.setImageResource(item.getIconResId());
        IconTitleViewHolder.getBinding(holder).text.setText(item.getName());

        // Replaced on each bind, so the recycled card reports the item last bound to it.
        IconTitleViewHolder.getBinding(holder).getRoot().setOnClickListener(v -> this.notifyClick(item, v));
    }

    /**
     * Shows the given items; a copy is submitted so a later change to the caller's list is diffed.
     */
    public void setItems(java.util.List<DeviceSmallType> items) {
        submitList(items == null ? null : new java.util.ArrayList<>(items));
    }

    public void setListener(IconTitleClickListener listener) {
        this.listener = listener;
    }

    public static class IconTitleViewHolder extends RecyclerView.ViewHolder {
        /**
         * Final, so a holder stays tied to the card it was created with.
         */
        public final GuidedCardBinding binding;

        public IconTitleViewHolder(GuidedCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static GuidedCardBinding getBinding(IconTitleViewHolder holder) {
            return holder.binding;
        }
    }
}

/*
 * Lists device products as rows with a thumbnail and a title. The ListAdapter base diffs each list
 * given to setData and matches rows by bid and pid. It never treats a matched row as unchanged, so
 * every kept row is rebound on each submit. Taps report the bound product to the listener set
 * through setListener, if one is set.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import model.DeviceProduct;

import app.binding.ListItemBinding;

public class ImageTextAdapter extends ListAdapter<DeviceProduct, ImageTextAdapter.ImageTextViewHolder> {
    public interface ImageTextClickListener {
        void onItemClick(DeviceProduct item);
    }

    public ImageTextClickListener listener;

    public ImageTextAdapter() {
        super(new DiffUtil.ItemCallback<DeviceProduct>() {
            @Override
            public boolean areContentsTheSame(@NonNull DeviceProduct oldItem, @NonNull DeviceProduct newItem) {
                // Always false, so any row whose bid and pid still match is rebound anyway.
                return false;
            }

            @Override
            public boolean areItemsTheSame(@NonNull DeviceProduct oldItem, @NonNull DeviceProduct newItem) {
                // Compared with ==; a row keeps its identity in the diff as long as both ids
                // match.
                return oldItem.getBid() == newItem.getBid() && oldItem.getPid() == newItem.getPid();
            }
        });
    }

    @NonNull
    @Override
    public ImageTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ListItemBinding binding = ListItemBinding.inflate(inflater, parent, false);
        return new ImageTextViewHolder(binding);
    }

    public final void notifyClick(DeviceProduct item, View view) {
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ImageTextViewHolder holder, int position) {
        DeviceProduct item = getItem(position);
        // A null entry is skipped, and the holder keeps the views and click listener from its last
        // bind.
        if (item == null) {
            return;
        }
        holder.binding.thumbImage.setImageResource(item.getIconResId());
        holder.binding.titleText.setText(item.getTitle());

        // Set on each bind, so a recycled row reports its current product.
        holder.binding.getRoot().setOnClickListener(v -> this.notifyClick(item, v));
    }

    public void setListener(ImageTextClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the given items; a copy is submitted so a later change to the caller's list is diffed.
     */
    public void setData(List<DeviceProduct> data) {
        submitList(data == null ? null : new java.util.ArrayList<>(data));
    }

    public static class ImageTextViewHolder extends RecyclerView.ViewHolder {
        public final ListItemBinding binding;

        public ImageTextViewHolder(ListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

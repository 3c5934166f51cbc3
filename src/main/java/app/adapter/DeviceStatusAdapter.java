/*
 * Lists device status rows through a data-bound layout: each bind hands the item to the binding,
 * and the layout's own expressions fill the views. The ListAdapter base diffs each submitted list
 * and matches rows by MAC. A matched row counts as unchanged only when connection state, device
 * name and product image resource all match, so a change in any of these rebinds it. Taps go to
 * the listener set through setListener; with none set they are ignored.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.houshuxia.data.DeviceListItem;

import app.binding.DeviceListItemBinding;

public class DeviceStatusAdapter
    extends ListAdapter<DeviceListItem, DeviceStatusAdapter.DeviceStatusViewHolder> {
    public interface DeviceStatusClickListener {
        void onItemClick(DeviceListItem item);
    }

    public DeviceStatusClickListener listener;

    public DeviceStatusAdapter() {
        super(new DiffUtil.ItemCallback<DeviceListItem>() {
            @Override
            public boolean areContentsTheSame(@NonNull DeviceListItem oldItem, @NonNull DeviceListItem newItem) {
                // getDeviceName of the old item must be non-null, or this throws.
                return oldItem.isConnected() == newItem.isConnected() && oldItem.getDeviceName().equals(newItem.getDeviceName())
                        && oldItem.getProductImageResId() == newItem.getProductImageResId();
            }

            @Override
            public boolean areItemsTheSame(@NonNull DeviceListItem oldItem, @NonNull DeviceListItem newItem) {
                // An old item without a MAC matches nothing, so it is removed and the new one
                // inserted.
                if (oldItem.getMac() == null) {
                    return false;
                }
                return oldItem.getMac().equals(newItem.getMac());
            }
        });
    }

    @NonNull
    @Override
    public DeviceStatusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        DeviceListItemBinding binding = DeviceListItemBinding.inflate(inflater, parent, false);
        return new DeviceStatusViewHolder(binding);
    }

    private void notifyClick(DeviceListItem item, View view) {
        if (listener == null) {
            return;
        }
        listener.onItemClick(item);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceStatusViewHolder holder, int position) {
        DeviceListItem item = getItem(position);
        // Gives the item to the data-binding layout; which views show which fields is decided
        // there.
        holder.binding.setItem(getItem(position));

        // Replaces any click listener left from an earlier bind of this recycled holder, so the
        // tap reports the current item.
        holder.setItemClickListener(v -> notifyClick(item, v));
    }

    public void setListener(DeviceStatusClickListener listener) {
        this.listener = listener;
    }

    /** The rows currently shown. */
    public java.util.List<DeviceListItem> getItems() {
        return getCurrentList();
    }

    public static class DeviceStatusViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the row's views; its root is the item view.
         */
        public DeviceListItemBinding binding;

        public DeviceStatusViewHolder(DeviceListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void setItemClickListener(View.OnClickListener listener) {
            binding.getRoot().setOnClickListener(listener);
        }
    }
}

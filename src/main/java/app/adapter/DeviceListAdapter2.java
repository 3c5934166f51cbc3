/*
 * Shows device rows as cards with a product title, a product image and a divider, built from a
 * list handed to the ListAdapter base, which diffs each new list against the old one off the main
 * thread. The diff matches rows by MAC address. It treats a matched row as unchanged when its
 * connection state and device name are equal. Each bind attaches a row click that passes the bound
 * item to the listener set through setListener, if any.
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

import app.binding.CardItemBinding;

public class DeviceListAdapter2 extends ListAdapter<DeviceListItem, DeviceListAdapter2.DeviceViewHolder> {
    /**
     * Receives the item of the tapped row.
     */
    public interface DeviceClickListener {
        void onItemClick(DeviceListItem item);
    }

    /**
     * Null means taps are ignored. It is read at tap time, so a listener set after binding still
     * gets later taps.
     */
    public DeviceClickListener listener;

    public DeviceListAdapter2() {
        super(new DiffUtil.ItemCallback<DeviceListItem>() {
            @Override
            public boolean areContentsTheSame(@NonNull DeviceListItem oldItem, @NonNull DeviceListItem newItem) {
                // getDeviceName of the old item must be non-null, or this throws.
                return oldItem.isConnected() == newItem.isConnected() && oldItem.getDeviceName().equals(newItem.getDeviceName());
            }

            @Override
            public boolean areItemsTheSame(@NonNull DeviceListItem oldItem, @NonNull DeviceListItem newItem) {
                // An old item without a MAC matches nothing, so it is removed and its counterpart
                // inserted instead of updated.
                if (oldItem.getMac() == null) {
                    return false;
                }
                return oldItem.getMac().equals(newItem.getMac());
            }
        });
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        CardItemBinding binding = CardItemBinding.inflate(inflater, parent, false);
        return new DeviceViewHolder(binding);
    }

    private void notifyClick(DeviceListItem item, View view) {
        if (listener == null) {
            return;
        }
        listener.onItemClick(item);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        DeviceListItem item = getItem(position);
        CardItemBinding binding = holder.binding;
        binding.titleText.setText(item.getProductName());
        binding.iconImage.setImageResource(item.getProductImageResId());
        // Hides the divider only on the last row: with 3 rows, position 2 gets GONE and positions
        // 0 and 1 get VISIBLE.
        binding.divider.setVisibility(position == getItemCount()-1 ? View.GONE : View.VISIBLE);

        // Each bind replaces the click listener on the recycled root view, so a tap reports the
        // item last bound to this holder.
        holder.setItemClickListener(v -> this.notifyClick(item, v));
    }

    public void setListener(DeviceClickListener listener) {
        this.listener = listener;
    }

    /** The rows currently shown. */
    public java.util.List<DeviceListItem> getData() {
        return getCurrentList();
    }

    /**
     * Shows the given rows; a copy is submitted so a later change to the caller's list is diffed.
     */
    public void setData(java.util.List<DeviceListItem> data) {
        submitList(data == null ? null : new java.util.ArrayList<>(data));
    }

    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the inflated card views; its root is the holder's item view.
         */
        public CardItemBinding binding;

        public DeviceViewHolder(CardItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void setItemClickListener(View.OnClickListener listener) {
            binding.getRoot().setOnClickListener(listener);
        }
    }
}

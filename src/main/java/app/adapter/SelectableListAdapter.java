/*
 * Shows device type names as a single-choice list. Unlike the list-diffing adapters, it keeps its
 * own copy of the rows and the index of the selected row, and redraws through explicit notify
 * calls. A tap only reports the position and item to the listener. The row is highlighted only
 * after setSelectedPosition is called, which redraws the old and new selected rows.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.SingleTextBinding;

import model.DeviceType2;

import java.util.ArrayList;
import java.util.List;

public class SelectableListAdapter extends RecyclerView.Adapter<SelectableListAdapter.SelectableViewHolder> {

    public final List<DeviceType2> items = new ArrayList<>();
    /**
     * -1 means no row is selected. setItems leaves this unchanged, so afterwards it points at the
     * same index in the new list.
     */
    public int selectedPosition = -1;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public SelectionListener listener;

    public interface SelectionListener {
        void onItemSelected(int position, DeviceType2 smallType);
    }

    public final void handleClick(int position, DeviceType2 item, View v) {
        if (listener != null) {
            listener.onItemSelected(position, item);
        }
    }

    public void bindItem(SelectableViewHolder holder, int position) {
        final DeviceType2 item = items.get(position);
        holder.binding.textView.setText(item.getName());
        // Only the row at selectedPosition is shown as selected.
        holder.binding.textView.setSelected(position == selectedPosition);

        // The lambda captures the position at bind time; rows change only through setItems, which
        // rebinds every row.
        holder.binding.textView.setOnClickListener(v -> handleClick(position, item, v));
    }

    @NonNull
    @Override
    public SelectableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        SingleTextBinding binding = SingleTextBinding.inflate(inflater, parent, false);
        return new SelectableViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectableViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws both rows: going from 0 to 2 rebinds row 0 as unselected and row 2 as selected, and
     * leaves the rest alone.
     */
    public void setSelectedPosition(int position) {
        int oldPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(oldPosition);
        notifyItemChanged(selectedPosition);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * list must be non-null. Its elements are copied into items, so later changes to the caller's
     * list are not seen.
     */
    public void setItems(List<DeviceType2> list) {
        items.clear();
        items.addAll(list);
        // Rebinds every row, since a full replacement reports no per-row changes.
        notifyDataSetChanged();
    }

    public static class SelectableViewHolder extends RecyclerView.ViewHolder {
        public final SingleTextBinding binding;

        public SelectableViewHolder(SingleTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

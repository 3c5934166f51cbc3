/*
 * Lists interpretation segments, each with its duration, source text and translation. Segments are
 * matched by id and always rebound when a new list arrives. Every bind attaches a tap listener
 * that calls onItemClick with the row's item. That method is final and its body is empty, so taps
 * have no effect.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ai.data.SimulInterpListItem;

import app.ui.binding.ItemSimulInterpBinding;
import app.util.TimeUtils;

public class SimulInterpListAdapter extends ListAdapter<SimulInterpListItem, SimulInterpListAdapter.ViewHolder> {

    public SimulInterpListAdapter() {
        super(new DiffUtil.ItemCallback<SimulInterpListItem>() {

            @Override
            public boolean areContentsTheSame(@NonNull SimulInterpListItem oldItem, @NonNull SimulInterpListItem newItem) {
                // Always false, so each matched segment is rebound and its three texts are set
                // again.
                return false;
            }

            @Override
            public boolean areItemsTheSame(@NonNull SimulInterpListItem oldItem, @NonNull SimulInterpListItem newItem) {
                // Segments with ids equal under == are treated as the same row.
                return oldItem.getId() == newItem.getId();
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ItemSimulInterpBinding binding;

        public ViewHolder(@NonNull ItemSimulInterpBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindClickListener(View.OnClickListener listener) {
            binding.getRoot().setOnClickListener(listener);
        }
    }

    public final void onItemClick(SimulInterpListItem item, View view) {
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SimulInterpListItem item = getItem(position);
        // The duration is formatted by TimeUtils.formatDurationHms; the source and translation are
        // set as given.
        holder.binding.tvDuration.setText(TimeUtils.formatDurationHms(item.getDuration()));
        holder.binding.tvSrc.setText(item.getSrc());
        holder.binding.tvTran.setText(item.getTran());
        // The listener is set on the root view and replaced on each bind, so it refers to the
        // current item.
        holder.bindClickListener((view) -> onItemClick(item, view));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemSimulInterpBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }
}

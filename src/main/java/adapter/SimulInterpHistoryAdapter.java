/*
 * Lists simultaneous interpretation sessions, showing only each session's end time, and forwards
 * row taps to an optional listener. Sessions are matched by id and rebound on every submit. The
 * row layout comes from the LicenseManager binding class, inflated once for each holder.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ai.data.SimulInterpInfoListItem;

import app.ui.binding.LicenseManager;
import app.util.TimeUtils;

public class SimulInterpHistoryAdapter extends ListAdapter<SimulInterpInfoListItem, SimulInterpHistoryAdapter.ViewHolder> {

    public SimulInterpHistoryAdapter() {
        super(new DiffUtil.ItemCallback<SimulInterpInfoListItem>() {

            @Override
            public boolean areContentsTheSame(@NonNull SimulInterpInfoListItem oldItem, @NonNull SimulInterpInfoListItem newItem) {
                // Always false, so a session still present after a submit is redrawn.
                return false;
            }

            @Override
            public boolean areItemsTheSame(@NonNull SimulInterpInfoListItem oldItem, @NonNull SimulInterpInfoListItem newItem) {
                // Two sessions count as the same row when their ids are equal under ==.
                return oldItem.getId() == newItem.getId();
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public LicenseManager binding;

        public ViewHolder(@NonNull LicenseManager binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindClickListener(View.OnClickListener listener) {
            binding.getRoot().setOnClickListener(listener);
        }
    }

    /**
     * Public and null by default; it may be assigned directly or through setOnItemClickListener.
     */
    public OnItemClickListener clickListener;

    /**
     * A tap with no listener set is dropped, and the view is not passed on.
     */
    public final void onItemClick(SimulInterpInfoListItem item, View view) {
        if (this.clickListener == null) return;
        this.clickListener.onItemClick(item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SimulInterpInfoListItem item = getItem(position);
        // The end time is shown down to the second in yyyy-MM-dd HH:mm:ss form.
        holder.binding.tvEndTime.setText(TimeUtils.formatDate(item.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
        // The lambda is rebuilt on every bind so that it captures the session now shown in this
        // holder.
        holder.bindClickListener((view) -> onItemClick(item, view));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LicenseManager.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public interface OnItemClickListener {
        void onItemClick(SimulInterpInfoListItem item);
    }
}

/*
 * Lists call transcription records with title, duration and date added, and sends both taps and
 * long presses to a single optional listener. Rows are matched by numeric id and always rebound
 * when they appear in a new list. Each bind reinstalls both click lambdas so they capture the item
 * now at that position.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ai.data.CallTransInfoListItem;

import app.ui.binding.ItemCallTransBinding;
import app.util.TimeUtils;

public class CallTransInfoAdapter extends ListAdapter<CallTransInfoListItem, CallTransInfoAdapter.ViewHolder> {

    public CallTransInfoAdapter() {
        super(new DiffUtil.ItemCallback<CallTransInfoListItem>() {

            @Override
            public boolean areContentsTheSame(@NonNull CallTransInfoListItem oldItem, @NonNull CallTransInfoListItem newItem) {
                // Always false, so a record that is still present is redrawn on every submit, even
                // if its fields did not change.
                return false;
            }

            @Override
            public boolean areItemsTheSame(@NonNull CallTransInfoListItem oldItem, @NonNull CallTransInfoListItem newItem) {
                return oldItem.getId() == newItem.getId();
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ItemCallTransBinding binding;

        public ViewHolder(@NonNull ItemCallTransBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Public and null by default; both click paths check it before use.
     */
    public OnItemClickListener clickListener;

    public final void onItemClick(CallTransInfoListItem item, View view) {
        if (this.clickListener == null) return;
        this.clickListener.onItemClick(item);
    }

    /**
     * Returns true, which consumes the long press, only when a listener exists. Without a listener
     * it returns false, leaving the event unconsumed for the view's default handling.
     */
    public final boolean onItemLongClick(CallTransInfoListItem item, View view) {
        if (this.clickListener == null) return false;
        this.clickListener.onItemLongClick(item);
        return true;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ViewHolder h = holder;
        final CallTransInfoListItem item = getItem(position);
        h.binding.tvTitle.setText(item.getTitle());
        // The duration goes through TimeUtils.formatDurationHms, and the add time is shown as a
        // date only with the yyyy-MM-dd pattern, so the time of day is dropped.
        h.binding.tvDuration.setText(TimeUtils.formatDurationHms(item.getDuration()));
        h.binding.tvAddTime.setText(TimeUtils.formatDate(item.getAddTime(), "yyyy-MM-dd"));
        // Both listeners are set on the root view on each bind, replacing lambdas that captured an
        // earlier item.
        h.binding.getRoot().setOnClickListener((view) -> onItemClick(item, view));
        h.binding.getRoot().setOnLongClickListener((view) -> onItemLongClick(item, view));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemCallTransBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public interface OnItemClickListener {
        void onItemClick(CallTransInfoListItem item);
        void onItemLongClick(CallTransInfoListItem item);
    }
}

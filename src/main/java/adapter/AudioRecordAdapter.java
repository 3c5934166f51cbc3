/*
 * Shows audio records in a RecyclerView, one row per item with its title, formatted duration and
 * date, and passes row taps and long presses to a single listener set through setListener. Lists
 * go through ListAdapter, whose diff matches rows by id. The content check always reports a
 * change, so every matched row is rebound on each submission. With no listener set, taps do
 * nothing and long presses are left unconsumed.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ai.data.AudioRecordListItem;

import app.ui.binding.ItemAudioRecordBinding;

import app.util.TimeUtils;

public class AudioRecordAdapter extends ListAdapter<AudioRecordListItem, RecyclerView.ViewHolder> {

    public interface RecordActionListener {
        void onClick(AudioRecordListItem item);

        void onLongClick(AudioRecordListItem item);
    }

    /**
     * Stays null until setListener is called; both handlers check it at tap time, so a listener
     * set after binding still receives events.
     */
    public AudioRecordAdapter.RecordActionListener listener;

    public AudioRecordAdapter() {
        // Rows match when their ids compare equal with ==. Contents are never reported equal, so
        // DiffUtil sends a change for every matched row and its text is always refreshed.
        super(new DiffUtil.ItemCallback<AudioRecordListItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull AudioRecordListItem oldItem, @NonNull AudioRecordListItem newItem) {
                return oldItem.getId() == newItem.getId();
            }

            @Override
            public boolean areContentsTheSame(@NonNull AudioRecordListItem oldItem, @NonNull AudioRecordListItem newItem) {
                return false;
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAudioRecordBinding binding = ItemAudioRecordBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new RecordViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecordViewHolder itemHolder = (RecordViewHolder) holder;
        AudioRecordListItem item = getItem(position);
        itemHolder.binding.textTitle.setText(item.getTitle());
        itemHolder.binding.textDuration.setText(TimeUtils.formatDurationHms(item.getDuration()));
        itemHolder.binding.textDate.setText(TimeUtils.formatDate(item.getAddTime(), "yyyy-MM-dd"));
        // Both listeners are replaced on each bind, so a recycled row reports the item it shows
        // now rather than an earlier one.
        itemHolder.binding.getRoot().setOnClickListener(view -> handleClick(item, view));
        itemHolder.binding.getRoot().setOnLongClickListener(view -> handleLongClick(item, view));
    }

    public final void handleClick(AudioRecordListItem item, View view) {
        if (listener == null) return;
        listener.onClick(item);
    }

    /**
     * Returns false when no listener is set, so the long press is not reported as handled.
     */
    public final boolean handleLongClick(AudioRecordListItem item, View view) {
        if (listener == null) return false;
        listener.onLongClick(item); // 触发回调
        return true; // 立即消费事件，防止后续生成 OnClick
    }

    public void setListener(AudioRecordAdapter.RecordActionListener listener) {
        this.listener = listener;
    }

    public static class RecordViewHolder extends RecyclerView.ViewHolder {
        public ItemAudioRecordBinding binding;

        public RecordViewHolder(@NonNull ItemAudioRecordBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

/*
 * Lists recorded segments with a timestamp, an optional speaker icon and text, and highlights one
 * selected row. setSelectedPosition stores the selected adapter position and asks only the old and
 * new rows to rebind. onBindViewHolder compares each position against it to choose the highlight
 * or normal text colour. The speaker icon is looked up at bind time by building a drawable name
 * from the role number. Row taps go to an optional listener and do not change the selection.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.IntegerResources;

import com.selviro.ai.data.RecordPartListItem;

import app.ui.binding.ItemRecordPartBinding;

import java.util.Objects;

import app.util.TimeUtils;

public class RecordPartAdapter extends ListAdapter<RecordPartListItem, RecordPartAdapter.ViewHolder> {

    public RecordPartAdapter() {
        super(new DiffUtil.ItemCallback<RecordPartListItem>() {

            @Override
            public boolean areContentsTheSame(@NonNull RecordPartListItem oldItem, @NonNull RecordPartListItem newItem) {
                // Always false, so each segment still present after a submit is rebound, which
                // also reapplies the selection colour.
                return false;
            }

            @Override
            public boolean areItemsTheSame(@NonNull RecordPartListItem oldItem, @NonNull RecordPartListItem newItem) {
                return Objects.equals(oldItem.getId(), newItem.getId());
            }
        });
    }

    /**
     * This is an adapter position, not an item id. After a new list is submitted, it can refer to
     * a different segment until it is set again.
     */
    public int selectedPosition = -1; // 当前选中的位置，-1表示没有

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ItemRecordPartBinding binding;

        public ViewHolder(@NonNull ItemRecordPartBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindClickListener(View.OnClickListener listener) {
            binding.getRoot().setOnClickListener(listener);
        }
    }

    public OnItemClickListener clickListener;

    public final void onItemClick(RecordPartListItem item, View view) {
        if (this.clickListener == null) return;
        this.clickListener.onItemClick(item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final RecordPartListItem item = getItem(position);
        final ViewHolder h = holder;
        // getTime() is shown through TimeUtils.formatDurationHms, the same formatter used for
        // durations.
        h.binding.tvTime.setText(TimeUtils.formatDurationHms(item.getTime()));
        final int role = item.getRole();
        // A role of zero or below never gets an icon.
        if (role > 0) {
            // speaker icon is looked up by role number
            final int drawableRes = holder.itemView.getContext().getResources()
                    .getIdentifier(
                            "ai_ic_speaker_" + role,
                            "drawable",
                            holder.itemView.getContext().getPackageName()
                    );
            // getIdentifier returns 0 when no drawable has that name, for example role 7 without
            // ai_ic_speaker_7. The icon is then hidden so that a recycled holder does not keep
            // another row's image.
            if (drawableRes == 0) {
                h.binding.ivSpeaker.setVisibility(View.GONE);
            } else {
                h.binding.ivSpeaker.setImageResource(drawableRes);
                h.binding.ivSpeaker.setVisibility(View.VISIBLE);
            }
        } else {
            h.binding.ivSpeaker.setVisibility(View.GONE);
        }
        h.binding.tvContent.setText(item.getData());
        // Both branches set a colour, because a recycled holder may still carry the highlight from
        // a different position.
        if (position == selectedPosition) {
            h.binding.tvContent.setTextColor(holder.itemView.getContext().getColor(IntegerResources.highlightTextColor)); // 选中状态颜色
        } else {
            h.binding.tvContent.setTextColor(holder.itemView.getContext().getColor(IntegerResources.normalTextColor)); // 默认状态颜色
        }
        h.bindClickListener((view) -> onItemClick(item, view));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemRecordPartBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    /**
     * Example: moving from 2 to 5 rebinds rows 2 and 5. Passing -1 clears the selection and
     * rebinds only the old row, and passing the current value does nothing.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition != selectedPosition) {
            final int previousPosition = this.selectedPosition;
            this.selectedPosition = selectedPosition;
            // 通知之前选中的项刷新
            if (previousPosition >= 0) {
                notifyItemChanged(previousPosition);
            }
            // 通知当前选中的项刷新
            if (this.selectedPosition >= 0) {
                notifyItemChanged(this.selectedPosition);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecordPartListItem item);
    }
}

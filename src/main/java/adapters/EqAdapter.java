package adapters;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import entity.EqItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Sound preset rows of the AceFast EQ screen; a tap reports the preset. The adapter keeps the caller's list, so the caller may fill it and call
 * notifyDataSetChanged. The row whose mode equals the selected one is highlighted.
 */
public class EqAdapter extends RecyclerView.Adapter<EqAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(EqItem item);
    }

    public List<EqItem> items = new ArrayList<>();
    public OnItemClickListener listener;
    public int selected = -1;

    public void setItems(List<EqItem> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Highlights the row with this mode; a value no row has highlights nothing. */
    public void setSound(int value) {
        selected = value;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EqItem item = items.get(position);
        holder.textView.setText(item.nameResId);
        boolean isSelected = item.mode == selected;
        holder.textView.setSelected(isSelected);
        holder.textView.setTextColor(isSelected ? Color.parseColor("#FF1E88E5") : Color.parseColor("#FF222222"));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public ViewHolder(@NonNull TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}

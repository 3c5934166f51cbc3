package adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ai.data.TemplateItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Summary-template grid: one cell per template with its name; the selected template is shown
 * selected (and bold). A tap reports the cell's template; the dialog updates the selection.
 */
public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.ViewHolder> {

    public interface OnTemplateClickListener {
        void onTemplateClick(TemplateItem item);
    }

    public final List<TemplateItem> items = new ArrayList<>();
    public OnTemplateClickListener listener;

    public void setItems(List<TemplateItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnTemplateClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView cell = new TextView(parent.getContext());
        int pad = (int) (10 * parent.getResources().getDisplayMetrics().density);
        cell.setPadding(pad, pad, pad, pad);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TemplateItem item = items.get(position);
        holder.nameView.setText(item.getName());
        holder.nameView.setSelected(item.isSelect());
        holder.nameView.setTypeface(null, item.isSelect() ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTemplateClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public ViewHolder(@NonNull TextView nameView) {
            super(nameView);
            this.nameView = nameView;
        }
    }
}

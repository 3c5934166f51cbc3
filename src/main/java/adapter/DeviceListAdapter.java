package adapter;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.houshuxia.data.DeviceListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Device picker list of the AI home: one row per known device with its name and MAC address; the
 * connected device is shown in bold. A tap reports the row's device.
 */
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ViewHolder> {

    public interface OnDeviceClickListener {
        void onDeviceClick(DeviceListItem device);
    }

    public final List<DeviceListItem> items = new ArrayList<>();
    public OnDeviceClickListener listener;

    public void setItems(List<DeviceListItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setListener(OnDeviceClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (14 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(parent.getContext());
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.addView(name);
        TextView mac = new TextView(parent.getContext());
        mac.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        row.addView(mac);
        return new ViewHolder(row, name, mac);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DeviceListItem item = items.get(position);
        holder.nameView.setText(item.getDeviceName());
        holder.nameView.setTypeface(null, item.isConnected() ? Typeface.BOLD : Typeface.NORMAL);
        holder.macView.setText(item.getMac());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeviceClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView macView;

        public ViewHolder(@NonNull LinearLayout row, TextView nameView, TextView macView) {
            super(row);
            this.nameView = nameView;
            this.macView = macView;
        }
    }
}

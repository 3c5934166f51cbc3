/*
 * Lists authorized devices with name, MAC address, activation status and validity period, and
 * forwards row taps to an optional listener. Rows are matched by MAC address, but their contents
 * are never treated as equal, so every submitted list rebinds every row that persists.
 * onBindViewHolder fills each text from a format resource and wraps the status in a span that
 * colours the status word by activation state. It then installs a fresh click lambda that captures
 * the item for that position.
 */
package adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.IntegerResources;
import app.ids.StyleIds;
import app.ui.binding.ItemAuthDeviceBinding;
import app.util.SpanUtils;

import com.selviro.ai.data.AuthDeviceInfoListItem;

public class AuthDeviceAdapter extends ListAdapter<AuthDeviceInfoListItem, AuthDeviceAdapter.ViewHolder> {

    public AuthDeviceAdapter() {
        super(new DiffUtil.ItemCallback<AuthDeviceInfoListItem>() {

            @Override
            public boolean areContentsTheSame(@NonNull AuthDeviceInfoListItem oldItem, @NonNull AuthDeviceInfoListItem newItem) {
                // Always false, so DiffUtil reports a change for every matched device and
                // onBindViewHolder runs again for it.
                return false;
            }

            @Override
            public boolean areItemsTheSame(@NonNull AuthDeviceInfoListItem oldItem, @NonNull AuthDeviceInfoListItem newItem) {
                // Objects.equals lets two null MACs match, so devices without a MAC are treated as
                // the same row.
                return Objects.equals(oldItem.getMac(), newItem.getMac());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ItemAuthDeviceBinding binding;

        public ViewHolder(@NonNull ItemAuthDeviceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindClickListener(View.OnClickListener listener) {
            binding.getRoot().setOnClickListener(listener);
        }
    }

    /**
     * Null until setOnItemClickListener is called. It is public, so it can also be assigned
     * directly.
     */
    public OnItemClickListener clickListener;

    /**
     * Taps are dropped while no listener is set, and the view argument is not passed on.
     */
    public final void onItemClick(AuthDeviceInfoListItem item, View view) {
        if (this.clickListener == null) return;
        this.clickListener.onItemClick(item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AuthDeviceInfoListItem item = getItem(position);
        final ItemAuthDeviceBinding binding = holder.binding;
        final Context context = binding.getRoot().getContext();
        binding.tvName.setText(item.getName());
        binding.tvMac.setText(String.format(context.getString(StyleIds.macFormat), item.getMac()));
        // The status word (activated or not activated) is inserted into the format string and then
        // passed again to SpanUtils.highlight with the matching colour. Only that word is
        // coloured, for example the activated string in activatedColor inside the full status
        // line.
        final SpannableStringBuilder connectStatus = SpanUtils.highlight(
                String.format(context.getString(StyleIds.activationStatusFormat), context.getString(item.isActivation() ? StyleIds.activated : StyleIds.notActivated)),
                context.getString(item.isActivation() ? StyleIds.activated : StyleIds.notActivated),
                context.getColor(item.isActivation() ? IntegerResources.activatedColor : IntegerResources.inactiveColor)
        );
        binding.tvStatus.setText(connectStatus);
        // 有效期
        binding.tvValidity.setText(String.format(context.getString(StyleIds.validityFormat), item.isPermanent() ? context.getString(StyleIds.permanent) : item.getValidity()));
        // The listener is replaced on every bind so that a recycled holder reports the item it now
        // shows, not one it showed earlier.
        holder.bindClickListener(view -> onItemClick(item, view));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is one layout for every row, so viewType is ignored.
        return new ViewHolder(ItemAuthDeviceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public interface OnItemClickListener {
        void onItemClick(AuthDeviceInfoListItem item);
    }
}

/*
 * Lists files by name and last-modified time, and passes row taps to an optional listener. The
 * diff callback never matches two files, so each submitted list is treated as entirely new: every
 * old row is removed and every new one inserted. The latest mark goes by position, so which files
 * carry it depends on the order of the list handed in.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemFileBinding;
import app.util.TimeUtils;

import java.io.File;

public class FileListAdapter extends ListAdapter<File, FileListAdapter.ViewHolder> {

    public FileListAdapter() {
        super(new DiffUtil.ItemCallback<File>() {

            @Override
            public boolean areContentsTheSame(@NonNull File oldItem, @NonNull File newItem) {
                // Never consulted for a pair of files, because areItemsTheSame never reports a
                // match.
                return false;
            }

            @Override
            public boolean areItemsTheSame(@NonNull File oldItem, @NonNull File newItem) {
                // Always false, so even the same File object in both lists counts as a different
                // item.
                return false;
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ItemFileBinding binding;

        public ViewHolder(@NonNull ItemFileBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindClickListener(View.OnClickListener listener) {
            binding.getRoot().setOnClickListener(listener);
        }
    }

    /**
     * Public and null by default; onItemClick checks it before each call.
     */
    public OnItemClickListener clickListener;

    public final void onItemClick(File item, View view) {
        if (this.clickListener == null) return;
        this.clickListener.onItemClick(item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final File item = getItem(position);
        final ItemFileBinding binding = holder.binding;
        binding.tvFileName.setText(item.getName());
        // The pattern keeps milliseconds, so files written within the same second can still show
        // different times.
        binding.tvTime.setText(TimeUtils.formatDate(item.lastModified(), "yyyy-MM-dd HH:mm:ss.SSS"));
        // only the first two entries are marked
        binding.latestMark.setVisibility(position < 2 ? View.VISIBLE : View.GONE);
        // The click lambda is rebuilt on each bind so that it captures the file now shown at this
        // position.
        holder.bindClickListener(view -> onItemClick(item, view));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemFileBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public interface OnItemClickListener {
        void onItemClick(File item);
    }
}

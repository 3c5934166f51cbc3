/*
 * Lists songs as rows with a name and an image that Glide loads from the item's imageResId field.
 * Both diff callbacks return false, so each list given to setData is applied as all rows removed
 * and all rows inserted. Taps report the bound song to the listener. The listener can be set
 * through either setListener or setMusicClickListener, and both store it in the same field.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.houshuxia.data.response.MusicData;

import app.binding.AvatarItemBinding;

public class MusicAdapter extends ListAdapter<MusicData, MusicAdapter.MusicViewHolder> {
    public interface MusicClickListener {
        void onItemClick(MusicData data);
    }

    public MusicClickListener listener;

    public MusicAdapter() {
        super(new DiffUtil.ItemCallback<MusicData>() {
            @Override
            public boolean areContentsTheSame(@NonNull MusicData oldItem, @NonNull MusicData newItem) {
                // With this and areItemsTheSame returning false, no old row is matched to a new
                // one.
                return false;
            }

            @Override
            public boolean areItemsTheSame(@NonNull MusicData oldItem, @NonNull MusicData newItem) {
                return false;
            }
        });
    }

    @NonNull
    @Override
    public MusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        AvatarItemBinding binding = AvatarItemBinding.inflate(inflater, parent, false);
        return new MusicViewHolder(binding);
    }

    private void notifyClick(MusicData data, View view) {
        if (listener == null) {
            return;
        }
        listener.onItemClick(data);
    }

    @Override
    public void onBindViewHolder(@NonNull MusicViewHolder holder, int position) {
        MusicData data = getItem(position);
        AvatarItemBinding binding = holder.binding;
        binding.nameText.setText(data.getName());
        // The Glide request is tied to the image view, and loading into it replaces any request
        // the recycled view still held.
        com.bumptech.glide.Glide.with(binding.avatarImage).load(data.imageResId).into(binding.avatarImage);

        // Replaced on each bind, so a recycled row reports the song last bound to it.
        holder.setItemClickListener(v -> this.notifyClick(data, v));
    }

    public void setListener(MusicClickListener listener) {
        this.listener = listener;
    }

    /**
     * Same as setListener: either name sets the one listener field, and a later call replaces an
     * earlier one.
     */
    public void setMusicClickListener(MusicClickListener listener) {
        setListener(listener);
    }

    /**
     * Shows the given songs; a copy is submitted so a later change to the caller's list is diffed.
     */
    public void setData(java.util.List<MusicData> data) {
        submitList(data == null ? null : new java.util.ArrayList<>(data));
    }

    public static class MusicViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the row's views; its root is the item view.
         */
        public AvatarItemBinding binding;

        public MusicViewHolder(AvatarItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void setItemClickListener(View.OnClickListener listener) {
            binding.getRoot().setOnClickListener(listener);
        }
    }
}

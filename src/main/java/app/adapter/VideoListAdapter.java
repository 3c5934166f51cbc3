/*
 * Shows a list of VideoData rows, each with a name in a text view and an image loaded with Glide.
 * setData hands a copy of the caller's list to ListAdapter, which diffs it and rebinds rows. A row
 * click passes that row's item to the listener, if one is set.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.houshuxia.data.response.VideoData;

import java.util.List;

import app.binding.AvatarItemBinding;

/**
 * Video rows with the cover image and the name. A click reports the bound VideoData.
 */
public class VideoListAdapter extends ListAdapter<VideoData, VideoListAdapter.VideoViewHolder> {
    public interface VideoClickListener {
        void onItemClick(VideoData data);
    }

    public VideoClickListener listener;

    public VideoListAdapter() {
        super(new DiffUtil.ItemCallback<VideoData>() {
            @Override
            public boolean areItemsTheSame(@NonNull VideoData oldItem, @NonNull VideoData newItem) {
                // Items match only when they are the same object, so an equal but newly built
                // VideoData counts as a removal plus an insertion.
                return oldItem == newItem;
            }

            @Override
            public boolean areContentsTheSame(@NonNull VideoData oldItem, @NonNull VideoData newItem) {
                // Contents are never reported equal, so each matched item is rebound on every
                // submit.
                return false;
            }
        });
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AvatarItemBinding binding = AvatarItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new VideoViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        VideoData data = getItem(position);
        holder.binding.nameText.setText(data.getName());
        com.bumptech.glide.Glide.with(holder.binding.avatarImage).load(data.getImage()).into(holder.binding.avatarImage);
        // The lambda keeps the item from this bind; a later rebind replaces it with the new row's
        // item.
        holder.binding.getRoot().setOnClickListener(v -> notifyClick(data, v));
    }

    private void notifyClick(VideoData data, View view) {
        // The listener is read when the click happens, so one set after binding still applies;
        // with none set, clicks are ignored.
        if (listener != null) {
            listener.onItemClick(data);
        }
    }

    public void setOnItemClickListener(VideoClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the given videos; a copy is submitted so a later change to the caller's list is diffed.
     */
    public void setData(List<VideoData> data) {
        // A null list clears the rows.
        submitList(data == null ? null : new java.util.ArrayList<>(data));
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public final AvatarItemBinding binding;

        public VideoViewHolder(AvatarItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

/*
 * Shows products as tiles with the product name and the first image from the product's image list,
 * loaded by Glide. The ListAdapter base diffs each submitted list. It matches rows by pid and
 * compares name and image list to decide whether a matched row must be rebound. Taps report the
 * bound product to the listener set through setListener; with none set they are ignored.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.houshuxia.data.response.ProductInfo;

import app.binding.ShapedImageBinding;

import java.util.List;

public class ProductAdapter extends ListAdapter<ProductInfo, ProductAdapter.ProductViewHolder> {
    public interface ProductClickListener {
        void onItemClick(ProductInfo info);
    }

    public ProductClickListener listener;

    public ProductAdapter() {
        super(new DiffUtil.ItemCallback<ProductInfo>() {
            @Override
            public boolean areContentsTheSame(@NonNull ProductInfo oldItem, @NonNull ProductInfo newItem) {
                // Contents compare by name and image, so a row whose name or image changed is rebound
                // on submitList.
                return java.util.Objects.equals(oldItem.getName(), newItem.getName())
                        && java.util.Objects.equals(oldItem.getImage(), newItem.getImage());
            }

            @Override
            public boolean areItemsTheSame(@NonNull ProductInfo oldItem, @NonNull ProductInfo newItem) {
                // getPid of the old item must be non-null, or this throws; pids compare with
                // equals.
                return oldItem.getPid().equals(newItem.getPid());
            }
        });
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ShapedImageBinding binding = ShapedImageBinding.inflateWithParent(inflater, parent, false);
        return new ProductViewHolder(binding);
    }

    public final void notifyClick(ProductInfo info, View view) {
        if (listener == null) {
            return;
        }
        listener.onItemClick(info);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        ProductInfo info = getItem(position);
        // Set before the image is loaded, so a recycled tile reports the product bound now.
        holder.setItemClickListener(v -> this.notifyClick(info, v));

        ShapedImageBinding binding = holder.binding;
        List<String> images = info.getImage();
        // Only the first image is loaded. With a null or empty list, any previous image is cleared.
        if (images != null && !images.isEmpty()) {
            com.bumptech.glide.Glide.with(binding.shapedImage)
                    .load(images.get(0))
                    .into(binding.shapedImage);
        } else {
            // Clearing also cancels any load still pending for this recycled view, so an earlier
            // product's image cannot arrive later.
            com.bumptech.glide.Glide.with(binding.shapedImage).clear(binding.shapedImage);
        }
        binding.textView.setText(info.getName());
    }

    public void setListener(ProductClickListener listener) {
        this.listener = listener;
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the tile views; its root is the item view.
         */
        public ShapedImageBinding binding;

        public ProductViewHolder(ShapedImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void setItemClickListener(View.OnClickListener listener) {
            binding.getRoot().setOnClickListener(listener);
        }
    }
}

/*
 * Shows submitted feedback entries: a product name looked up from the entry's bid and pid, a
 * formatted time, the contact, a type label, the text, and up to three attached images loaded with
 * Glide. Every numeric field arrives as a string and is parsed during bind, so a non-numeric bid,
 * pid, add date or type makes onBindViewHolder throw. setData submits a copy of the caller's list
 * to the ListAdapter base.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import model.DeviceProduct;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.data.response.FeedbackData;

import app.binding.UserCenterBinding;

import java.util.List;

import app.util.TimeUtils;

public class FeedbackAdapter extends ListAdapter<FeedbackData, FeedbackAdapter.FeedbackViewHolder> {

    public FeedbackAdapter() {
        super(new DiffUtil.ItemCallback<FeedbackData>() {
            @Override
            public boolean areContentsTheSame(@NonNull FeedbackData oldItem, @NonNull FeedbackData newItem) {
                // With this and areItemsTheSame both returning false, no old row is ever matched
                // to a new one, so each submitted list is applied as every old row removed and
                // every new row inserted.
                return false;
            }

            @Override
            public boolean areItemsTheSame(@NonNull FeedbackData oldItem, @NonNull FeedbackData newItem) {
                return false;
            }
        });
    }

    @NonNull
    @Override
    public FeedbackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        UserCenterBinding binding = UserCenterBinding.inflate(inflater, parent, false);
        return new FeedbackViewHolder(binding);
    }

    public final void notifyClick(FeedbackData data, View view) {

    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackViewHolder holder, int position) {
        FeedbackData data = getItem(position);

        // Set before any field is parsed, so the holder's click listener is replaced even if a
        // later parse throws.
        holder.setItemClickListener(v -> this.notifyClick(data, v));

        UserCenterBinding binding = holder.binding;

        // bid and pid must be decimal integer strings. Otherwise Integer.parseInt throws
        // NumberFormatException and the bind fails. If no product is found, labelTwo is
        // cleared.
        DeviceProduct product = DeviceProduct.find(Integer.parseInt(data.getBid()), Integer.parseInt(data.getPid()));
        binding.labelTwo.setText(product != null ? product.getName() : "");
        // getAddDate is parsed as a long and multiplied by 1000 before formatting; "1500" becomes
        // 1500000.
        binding.labelFive.setText(TimeUtils.formatTime(Long.parseLong(data.getAddDate()) * 1000L));
        binding.labelOne.setText(data.getContact());
        // Integer.parseInt throws for a non-decimal type. Values 0, 1 and 2 each pick one string
        // resource; any other value sets no text here.
        int type = Integer.parseInt(data.getType());
        if (type == 0) {
            binding.labelFour.setText(R.string.feedback_type_0);
        } else if (type == 1) {
            binding.labelFour.setText(R.string.feedback_type_1);
        } else if (type == 2) {
            binding.labelFour.setText(R.string.feedback_type_2);
        }
        binding.labelThree.setText(data.getContent());

        // Null and empty lists are handled alike: all three icons are hidden.
        List<String> images = data.getImageList();
        if (images == null || images.isEmpty()) {
            binding.icon1.setVisibility(View.GONE);
            binding.icon2.setVisibility(View.GONE);
            binding.icon3.setVisibility(View.GONE);
        } else {
            // With at least one image, only the icons for the first one, two or three images are
            // shown and loaded here. With 1 image, icon2 and icon3 are hidden.
            binding.icon1.setVisibility(View.VISIBLE);
            binding.icon2.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
            binding.icon3.setVisibility(images.size() > 2 ? View.VISIBLE : View.GONE);
            if (images.size() > 0) {
                com.bumptech.glide.Glide.with(binding.icon1)
                    .load(images.get(0))
                    .into(binding.icon1);
            }
            if (images.size() > 1) {
                com.bumptech.glide.Glide.with(binding.icon2)
                    .load(images.get(1))
                    .into(binding.icon2);
            }
            // Images past the third are never shown; a list of 5 loads only indexes 0 to 2.
            if (images.size() > 2) {
                com.bumptech.glide.Glide.with(binding.icon3)
                    .load(images.get(2))
                    .into(binding.icon3);
            }
        }
    }

    /**
     * Shows the given items; a copy is submitted so a later change to the caller's list is diffed.
     */
    public void setData(List<FeedbackData> data) {
        submitList(data == null ? null : new java.util.ArrayList<>(data));
    }

    public static class FeedbackViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the row's views; its root is the item view.
         */
        public UserCenterBinding binding;

        public FeedbackViewHolder(UserCenterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void setItemClickListener(View.OnClickListener listener) {
            binding.getRoot().setOnClickListener(listener);
        }
    }
}

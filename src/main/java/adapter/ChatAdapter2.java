package adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selviro.ai.data.AIChatListItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Chat list of the drawing screen. Type 1 items are generated images (shown from their file
 * path), the others are text messages; the user's own messages (role 1) sit on the right. A tap
 * or a long press on a row reports its item.
 */
public class ChatAdapter2 extends ListAdapter<AIChatListItem, ChatAdapter2.ViewHolder> {

    public interface ChatItemListener {
        void onItemClick(AIChatListItem item);

        default void onItemLongClick(AIChatListItem item) {
        }
    }

    public ChatItemListener chatItemListener;

    public ChatAdapter2() {
        super(new DiffUtil.ItemCallback<AIChatListItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull AIChatListItem oldItem, @NonNull AIChatListItem newItem) {
                return TextUtils.equals(oldItem.getSid(), newItem.getSid()) && oldItem.getType() == newItem.getType()
                        && oldItem.getRole() == newItem.getRole();
            }

            @Override
            public boolean areContentsTheSame(@NonNull AIChatListItem oldItem, @NonNull AIChatListItem newItem) {
                return TextUtils.equals(oldItem.getMsg(), newItem.getMsg())
                        && TextUtils.equals(oldItem.getFilePath(), newItem.getFilePath());
            }
        });
    }

    public void setChatItemListener(ChatItemListener listener) {
        this.chatItemListener = listener;
    }

    public void setData(List<AIChatListItem> items) {
        // The drawing models update their items in place, so the diff sees no change: rebind after each commit.
        submitList(items == null ? null : new ArrayList<>(items), this::notifyDataSetChanged);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType() == 1 ? 1 : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        FrameLayout row = new FrameLayout(parent.getContext());
        int pad = (int) (8 * density);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View content;
        if (viewType == 1) {
            ImageView image = new ImageView(parent.getContext());
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int size = (int) (200 * density);
            row.addView(image, new FrameLayout.LayoutParams(size, size));
            content = image;
        } else {
            TextView text = new TextView(parent.getContext());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setPadding(pad, pad, pad, pad);
            row.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            content = text;
        }
        return new ViewHolder(row, content);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AIChatListItem item = getItem(position);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.content.getLayoutParams();
        lp.gravity = item.getRole() == 1 ? Gravity.END : Gravity.START;
        holder.content.setLayoutParams(lp);
        if (holder.content instanceof ImageView) {
            String path = item.getFilePath();
            if (!TextUtils.isEmpty(path)) {
                Glide.with(holder.content).load(new File(path)).into((ImageView) holder.content);
            } else {
                ((ImageView) holder.content).setImageDrawable(null);
            }
        } else {
            ((TextView) holder.content).setText(item.getMsg());
        }
        holder.itemView.setOnClickListener(v -> {
            if (chatItemListener != null) {
                chatItemListener.onItemClick(item);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (chatItemListener == null) return false;
            chatItemListener.onItemLongClick(item);
            return true;
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View content;

        public ViewHolder(@NonNull FrameLayout row, View content) {
            super(row);
            this.content = content;
        }
    }
}

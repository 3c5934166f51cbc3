/*
 * Lists language options in a RecyclerView; each row has an icon, a one-based index and a label
 * whose color, weight and size follow the item's selected flag. Both diff checks always return
 * false, so each submitted list is treated as all-new rows and every row is rebound. Row taps go
 * to a HighlightClickListener set through setListener.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.IntegerResources;
import app.ui.binding.ItemHighlightBinding;
import app.voice.LanguageItem;

public class HighlightTextAdapter extends ListAdapter<LanguageItem, RecyclerView.ViewHolder> {

    public interface HighlightClickListener {
        void onItemClick(LanguageItem item);
    }

    /**
     * Null until setListener is called; handleClick ignores taps while it is null.
     */
    public HighlightClickListener listener;

    public HighlightTextAdapter() {
        super(new DiffUtil.ItemCallback<LanguageItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull LanguageItem old, @NonNull LanguageItem nb) {
                return false;
            }

            @Override
            public boolean areContentsTheSame(@NonNull LanguageItem old, @NonNull LanguageItem nb) {
                return false;
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemHighlightBinding binding = ItemHighlightBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new HighlightViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HighlightViewHolder itemHolder = (HighlightViewHolder) holder;
        LanguageItem item = getItem(position);
        // Only the first row hides its divider, so dividers appear between rows and not above the
        // list.
        itemHolder.binding.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        itemHolder.binding.iconView.setImageResource(item.getIconResId());
        // 设置文字颜色（示例：选中时变色）
        Context context = itemHolder.binding.textLabel.getContext();
        itemHolder.binding.textLabel.setText(item.getTextResId());
        // The resource string is resolved here because buildStyledText spans a plain String over
        // its full length.
        String textResId = context.getString(item.getTextResId());
        itemHolder.binding.textLabel.setText(buildStyledText(textResId, item, context));
        // The index is one-based and styled like the label; for example, position 0 gives "1.".
        itemHolder.binding.textIndex.setText(buildStyledText(position + 1 + ".", item, context));
        itemHolder.setClickListener(v -> handleClick(item, v));
    }

    private void handleClick(LanguageItem item, View view) {
        if (listener == null) return;
        listener.onItemClick(item);
    }

    /**
     * Spans the whole text from 0 to its length with a color and a style. Selected items get the
     * selected color resource and bold; others get the unselected color and normal weight.
     * Selected items also get a RelativeSizeSpan. The IntegerResources values go to getColor as
     * color resource ids, so they must name color resources. An empty text gets zero-length spans.
     */
    public final Spannable buildStyledText(String text, LanguageItem item, Context context) {
        Spannable spanText = new SpannableString(text);
        int colorRes = item.isSelected() ? IntegerResources.HIGHLIGHT_SELECTED_COLOR : IntegerResources.HIGHLIGHT_UNSELECTED_COLOR;
        int color = context.getColor(colorRes);
        int style = item.isSelected() ? Typeface.BOLD : Typeface.NORMAL;

        // 颜色
        spanText.setSpan(
                new ForegroundColorSpan(color),
                0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(
                new StyleSpan(style),
                0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 字号（仅选中时设置相对大小）
        if (item.isSelected()) {
            spanText.setSpan(
                    new RelativeSizeSpan(1.0f),
                    0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spanText;
    }

    public void setListener(HighlightClickListener listener) {
        this.listener = listener;
    }

    public static class HighlightViewHolder extends RecyclerView.ViewHolder {
        public ItemHighlightBinding binding;

        public HighlightViewHolder(@NonNull ItemHighlightBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void setClickListener(View.OnClickListener listener) {
            binding.getRoot().setOnClickListener(listener);
        }
    }
}

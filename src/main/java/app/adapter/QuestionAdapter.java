/*
 * Lists question texts as single text rows. The ListAdapter base diffs each submitted list,
 * matching rows by id and rebinding a matched row only when its question text changed. Each bind
 * sets a click listener that reports the bound item to the listener from setListener, or ignores
 * the tap when none is set.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.houshuxia.data.response.QuestionData;

import app.binding.TextRowBinding;

public class QuestionAdapter extends ListAdapter<QuestionData, QuestionAdapter.QuestionViewHolder> {
    public interface QuestionClickListener {
        void onItemClick(QuestionData item);
    }

    public QuestionClickListener listener;

    public QuestionAdapter() {
        super(new DiffUtil.ItemCallback<QuestionData>() {
            @Override
            public boolean areContentsTheSame(@NonNull QuestionData oldItem, @NonNull QuestionData newItem) {
                // getQuestion of the old item must be non-null, or this throws.
                return oldItem.getQuestion().equals(newItem.getQuestion());
            }

            @Override
            public boolean areItemsTheSame(@NonNull QuestionData oldItem, @NonNull QuestionData newItem) {
                // getId of the old item must be non-null; ids compare with equals.
                return oldItem.getId().equals(newItem.getId());
            }
        });
    }

    @NonNull
    @Override
    public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        TextRowBinding binding = TextRowBinding.inflate(inflater, parent, false);
        return new QuestionViewHolder(binding);
    }

    public final void notifyClick(QuestionData data, View v) {
        if (listener == null) {
            return;
        }
        listener.onItemClick(data);
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionViewHolder holder, int position) {
        QuestionData questionData = getItem(position);
        // Replaced on each bind, so a recycled row reports the question last bound to it.
        holder.setItemClickListener(v -> notifyClick(questionData, v));
        holder.binding.textView.setText(questionData.getQuestion());
    }

    public void setListener(QuestionClickListener listener) {
        this.listener = listener;
    }

    public static class QuestionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the row's views; its root is the item view.
         */
        public TextRowBinding binding;

        public QuestionViewHolder(TextRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void setItemClickListener(View.OnClickListener listener) {
            binding.getRoot().setOnClickListener(listener);
        }
    }
}

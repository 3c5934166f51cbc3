/*
 * Keeps the choice list and the checked row in fields that are set before showing, and builds an
 * AlertDialog from them each time the dialog is created. Marks remembered per list content let one
 * instance switch between lists and still check each list's last choice.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Single-choice list (language, sex, feedback type, region). The current choice is checked; a tap
 * reports the position and label to the listener and closes the dialog.
 */
public class ChoiceDialog extends BaseDialogFragment {

    public interface OnChoiceSelectedListener {
        void onSelected(int position, String label);
    }

    private CharSequence title;
    private final List<String> items = new ArrayList<>();
    private int selectedIndex = -1;
    private OnChoiceSelectedListener listener;
    /** The row last marked in each list this dialog has shown: a list keeps its own mark. */
    private final Map<List<String>, Integer> marks = new HashMap<>();

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setItems(List<String> items) {
        // The key is a copy because this.items is cleared next. ArrayList equality is by content,
        // so equal lists share one mark. Example: ["A","B"] with index 1, then ["X"], then
        // ["A","B"] again restores 1.
        marks.put(new ArrayList<>(this.items), selectedIndex);
        this.items.clear();
        if (items != null) this.items.addAll(items);
        Integer mark = marks.get(this.items);
        // A list never shown before starts with no row checked (-1).
        selectedIndex = mark == null ? -1 : mark;
    }

    public void setOptions(List<String> options) {
        setItems(options);
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setOnItemSelectedListener(OnChoiceSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnItemSelected(OnChoiceSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnSelectListener(OnChoiceSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The click handler captures labels, so the label reported matches the list that was shown
        // even if setItems runs later.
        String[] labels = items.toArray(new String[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        if (title != null) builder.setTitle(title);
        builder.setSingleChoiceItems(labels, selectedIndex, (d, which) -> {
            // Kept so the next setItems stores this row as the list's mark. The dialog closes
            // before the listener runs.
            selectedIndex = which;
            closeNow();
            if (listener != null) listener.onSelected(which, labels[which]);
        });
        // With a null listener, Cancel still dismisses the dialog, and the choice listener gets no
        // report.
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }
}

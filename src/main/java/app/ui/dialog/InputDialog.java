/*
 * Builds an AlertDialog holding an EditText, with the hint and pre-filled text from the setters,
 * and reports through InputDialogCallback. The confirm handler is installed after the dialog
 * shows, so it can refuse empty input without closing.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import base.BaseDialogFragment;

/**
 * One-line text input (device rename, nickname). Confirm reports the trimmed text; an empty text is
 * not reported and keeps the dialog open.
 */
public class InputDialog extends BaseDialogFragment {

    public interface InputDialogCallback {
        void onConfirm(String text);

        default void onCancel() {
        }
    }

    private CharSequence title;
    private CharSequence hint;
    private CharSequence inputText;
    private InputDialogCallback callback;

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setTitleText(CharSequence title) {
        setTitle(title);
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
    }

    public void setHintText(CharSequence hint) {
        setHint(hint);
    }

    public void setInputText(CharSequence text) {
        this.inputText = text;
    }

    public void setCallback(InputDialogCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Converts 20dp to pixels. At density 2.0, pad is 40, giving 40px sides, a 20px top and no
        // bottom padding.
        int pad = (int) (20 * requireContext().getResources().getDisplayMetrics().density);
        EditText edit = new EditText(requireContext());
        edit.setSingleLine(true);
        if (hint != null) edit.setHint(hint);
        if (inputText != null) {
            edit.setText(inputText);
            // Puts the cursor after the pre-filled text.
            edit.setSelection(edit.getText().length());
        }
        FrameLayout box = new FrameLayout(requireContext());
        box.setPadding(pad, pad / 2, pad, 0);
        box.addView(edit);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setView(box);
        if (title != null) builder.setTitle(title);
        // The null listener here only creates the button. Its real handler is set once the dialog
        // is shown, because AlertDialog's own handling dismisses on any press.
        builder.setPositiveButton(android.R.string.ok, null);
        // The callback's onCancel is reached only through this button; back or an outside tap does
        // not report it.
        builder.setNegativeButton(android.R.string.cancel, (d, w) -> {
            closeNow();
            if (callback != null) callback.onCancel();
        });
        AlertDialog dialog = builder.create();
        // getButton returns null before the dialog is shown, so the handler is attached in the
        // show listener.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // Example: "  Kitchen " becomes "Kitchen", while "   " trims to empty and the press is
            // ignored.
            String text = edit.getText().toString().trim();
            if (text.isEmpty()) return;
            closeNow();
            if (callback != null) callback.onConfirm(text);
        }));
        return dialog;
    }
}

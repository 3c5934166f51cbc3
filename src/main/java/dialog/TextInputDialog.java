package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;

import androidx.annotation.Nullable;

import app.ui.binding.InputBinding;

import app.util.StringUtils;

import base.BaseDialogFragment;

/**
 * Text prompt capped at 30 typed characters. It reports either the entered text or a cancellation.
 */
public class TextInputDialog extends BaseDialogFragment {

    public OnTextInputListener listener;
    public String title;
    public String hint;
    public String initialText;
    public boolean confirmed;

    // Resets the confirmation flag each time the dialog starts
    @Override
    public void onStart() {
        super.onStart();
        confirmed = false;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());

        InputBinding binding = InputBinding.inflate(requireActivity().getLayoutInflater());
        // Each of the three strings is applied only when non-empty; otherwise the layout's own
        // value stays.
        if (!StringUtils.isNullOrEmpty(initialText)) {
            binding.inputField.setText(initialText);
        }
        if (!StringUtils.isNullOrEmpty(title)) {
            binding.helperView.setText(title);
        }
        if (!StringUtils.isNullOrEmpty(hint)) {
            binding.inputField.setHint(hint);
        }

        dialogBuilder.setView(binding.getRoot());

        // 设置输入框可以输入的最大字符数
        binding.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        // In this layout counterView acts as the confirm button and labelView as the cancel
        // button.
        binding.counterView.setOnClickListener(v -> onConfirmClicked(binding, v));
        binding.labelView.setOnClickListener(this::onCancelClicked);

        Dialog dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0.4f);
        return dialog;
    }

    private void onCancelClicked(View v) {
        // The cancellation is reported below, so onDismiss must not report it again.
        confirmed = true;
        dismiss();

        if (listener == null) {
            return;
        }

        listener.onCancel();
    }

    public final void onConfirmClicked(InputBinding binding, View v) {
        // confirmed must be true before dismiss() so that any dismissal reached from there does not
        // report onCancelled.
        confirmed = true;
        dismiss();

        if (listener == null) {
            return;
        }

        // The text is read after dismiss(), from the binding captured when the dialog was created.
        listener.onConfirm(binding.inputField.getText().toString());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Any dismissal that neither button has reported reports onCancelled, such as one not
        // started by a button.
        if (listener != null && !confirmed) {
            listener.onCancel();
        }
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setListener(OnTextInputListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public interface OnTextInputListener {
        void onConfirm(String input);

        void onCancel();
    }

}

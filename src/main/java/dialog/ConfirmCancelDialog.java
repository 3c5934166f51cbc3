/*
 * Shows a modal with an input field and confirm and cancel buttons, built as an AlertDialog around
 * an inflated view binding. A caller sets hint and listener before the dialog is created, because
 * onCreateDialog reads hint only at that point. Each button dismisses the dialog first and then
 * reports to the listener, if there is one, through ConfirmCancelListener.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.ui.binding.InputDialogBinding;

import app.util.StringUtils;

import base.BaseDialogFragment;

public class ConfirmCancelDialog extends BaseDialogFragment {

    public ConfirmCancelListener listener;
    public String hint;

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());

        InputDialogBinding binding = InputDialogBinding.inflate(requireActivity().getLayoutInflater());

        // A null or empty hint leaves the layout's own hint in place.
        if (!StringUtils.isNullOrEmpty(hint)) {
            binding.inputField.setHint(hint);
        }

        dialogBuilder.setView(binding.getRoot());
        binding.confirmButton.setOnClickListener(this::onConfirmClicked);
        binding.cancelButton.setOnClickListener(this::onCancelClicked);

        Dialog dialog = dialogBuilder.create();
        // A touch outside does not close the dialog, so the two buttons are the expected way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0.4f);

        return dialog;
    }

    private void onConfirmClicked(View v) {
        // dismiss() runs even when no listener is set, so both buttons still work without one.
        dismiss();

        if (listener == null) {
            return;
        }

        listener.onConfirmed();
    }

    private void onCancelClicked(View v) {
        // Same order as confirm: the dialog closes before onCancelled runs.
        dismiss();

        if (listener == null) {
            return;
        }

        listener.onCancelled();
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setListener(ConfirmCancelListener listener) {
        this.listener = listener;
    }

    public interface ConfirmCancelListener {
        void onConfirmed();

        void onCancelled();
    }

}

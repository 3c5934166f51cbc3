package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import base.BaseDialogFragment;

import app.ui.binding.BottomActionDialogBinding;

/**
 * Dialog anchored to the bottom with two actions and a close button.
 */
public class BottomActionDialog extends BaseDialogFragment {

    public interface BottomActionListener {
        void onFirstAction();

        void onSecondAction();
    }

    public BottomActionListener listener;

    public void setListener(BottomActionListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        BottomActionDialogBinding binding = BottomActionDialogBinding.inflate(requireActivity().getLayoutInflater());
        binding.closeButton.setOnClickListener(this::onCloseClick);
        binding.firstActionButton.setOnClickListener(this::onFirstActionClick);
        binding.secondActionButton.setOnClickListener(this::onSecondActionClick);

        builder.setView(binding.getRoot());

        AlertDialog dialog = builder.create();

        // Only the dim amount is set here. The transparent background and bottom placement are
        // applied in onStart.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setDimAmount(0.4f);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() == null) return;

        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity with MATCH_PARENT width makes the dialog span the screen edge to edge.
        // WRAP_CONTENT height lets the layout decide how tall it is.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * dismiss() runs before the callback. With no listener set, a click still runs dismiss() and
     * does nothing more.
     */
    private void onFirstActionClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onFirstAction();
        }
    }

    /**
     * Same order as the first action: dismiss() first, then the listener if one is set.
     */
    private void onSecondActionClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onSecondAction();
        }
    }

}

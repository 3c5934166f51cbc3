/*
 * Shows a spinner with optional title and message in an AlertDialog built in code, which neither
 * back press nor outside touch can close. Title and message are read only in onCreateDialog, so
 * set them before the dialog is created.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Progress spinner with an optional title and message, shown while a request or a connection runs.
 * It cannot be cancelled by the user; the screen dismisses it when the work ends.
 */
public class LoadingDialog extends DialogFragment {

    private CharSequence title;
    private CharSequence message;

    public LoadingDialog() {
        // This only blocks dismissal by back press; outside touches are turned off on the built
        // dialog in onCreateDialog.
        setCancelable(false);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public boolean isShowing() {
        // getDialog() is null before onCreateDialog runs and after the dialog is torn down, and
        // both cases report false.
        return getDialog() != null && getDialog().isShowing();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // 24 dp in pixels, e.g. 48 px at density 2.0, used as padding around the layout.
        int pad = (int) (24 * requireContext().getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(requireContext()));
        // With no message only the spinner shows; the text gets left padding to sit apart from the
        // spinner.
        if (message != null) {
            TextView text = new TextView(requireContext());
            text.setText(message);
            text.setPadding(pad, 0, 0, 0);
            layout.addView(text);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setView(layout);
        if (title != null) builder.setTitle(title);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}

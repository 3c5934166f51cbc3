/*
 * Shows a progress dialog with an optional message that can close itself after a delay. setMessage
 * stores the text and, once the binding exists and the fragment is added, posts updateMessageView
 * to the UI thread; onCreateDialog calls the same refresh right after inflating. When delayMillis
 * is nonzero, onCreateDialog schedules DismissTask on the handler created in onCreate, and
 * onDestroy removes it.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.binding.ProgressDialogBinding;

import app.util.StringUtils;

import base.BaseDialogFragment;

public class ProgressDialogFragment extends BaseDialogFragment {

    public ProgressDialogBinding binding;
    /**
     * One final instance, so removeCallbacks matches the task that was posted.
     */
    public final DismissTask dismissTask = new DismissTask();
    /**
     * Created in onCreate; the no-argument Handler binds to the looper of the thread that creates
     * it.
     */
    public Handler handler;
    public String message;
    /**
     * Zero turns off the automatic dismiss.
     */
    public long delayMillis;

    // Closes the dialog once the configured delay has passed.
    public class DismissTask implements Runnable {
        @Override
        public void run() {
            dismiss();
        }
    }

    @NonNull
    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        binding = ProgressDialogBinding.inflate(requireActivity().getLayoutInflater());
        // binding was assigned just above, so a message passed to setMessage before this point is
        // shown now, as long as isAdded() also holds.
        refreshMessage();
        builder.setView(binding.getRoot());
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0.4f);
        if(this.delayMillis != 0) {
            // Removing any pending task first means a recreated dialog restarts the delay instead
            // of queuing a second dismiss.
            handler.removeCallbacks(dismissTask);
            handler.postDelayed(dismissTask, delayMillis);
        }
        return dialog;
    }

    /**
     * Reads binding directly; refreshMessage checks for a null binding before posting this. A null
     * or empty message hides the view, and any other message shows it with that text.
     */
    public final void updateMessageView() {

        if(StringUtils.isNullOrEmpty(this.message)) {
            this.binding.messageView.setVisibility(View.GONE);
            return;
        }
        this.binding.messageView.setVisibility(View.VISIBLE);
        this.binding.messageView.setText(this.message);
    }

    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void setMessage(String message) {
        this.message = message;
        refreshMessage();
    }

    // Updates the message view on the UI thread once the layout exists and the fragment is added.
    public final void refreshMessage() {
        if(this.binding == null || !this.isAdded()) {
            return;
        }

        // runOnUiThread runs the update at once when already on the UI thread, and otherwise posts
        // it.
        requireActivity().runOnUiThread(this::updateMessageView);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.handler = new Handler();
    }

    @Override
    public void onDestroy() {
        // Cancelling before super.onDestroy keeps a pending dismiss from running after the
        // fragment is destroyed.
        this.handler.removeCallbacks(dismissTask);
        super.onDestroy();
    }
}

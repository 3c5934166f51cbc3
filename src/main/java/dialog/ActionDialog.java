package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.dalravik.houshuxia.R;

import base.BaseDialogFragment;

/**
 * Confirmation shown before an earbud starts to ring on the find screens: a warning and one
 * action button. The action listener gets the tapped button; the dialog closes (its fragment is
 * removed) first.
 */
public class ActionDialog extends BaseDialogFragment {

    private View.OnClickListener actionListener;

    public void setOnActionClick(View.OnClickListener listener) {
        this.actionListener = listener;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        setOnActionClick(listener);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.find_ring_confirm_title)
                .setMessage(R.string.find_ring_confirm_message)
                .setPositiveButton(R.string.find_ring_confirm_play, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            closeNow();
            if (actionListener != null) actionListener.onClick(v);
        }));
        return dialog;
    }
}

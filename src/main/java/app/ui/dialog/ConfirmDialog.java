/*
 * Collects title, message, icon, button texts and visibility in fields through the setters, where
 * several names write the same field. onCreateDialog then builds an AlertDialog from those fields.
 * Button presses close the dialog and report to the callback. Back or an outside tap reports
 * onCancel only when a cancel button would be shown.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import base.BaseDialogFragment;

/**
 * Message dialog with a title, an optional icon, a confirm button and an optional cancel button.
 * One instance is usually kept per screen and reused: the setters are called before each show.
 * The buttons report to the ConfirmCallback and close the dialog.
 */
public class ConfirmDialog extends BaseDialogFragment {

    public interface ConfirmCallback {
        void onConfirm();

        default void onCancel() {
        }
    }

    private CharSequence title;
    private CharSequence message;
    private CharSequence confirmText;
    private CharSequence cancelText;
    private int iconRes;
    /**
     * Both flags default to true, so without any setters the dialog shows both confirm and cancel.
     */
    private boolean showCancel = true;
    private boolean buttonsVisible = true;
    private ConfirmCallback callback;

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setContent(CharSequence content) {
        setMessage(content);
    }

    public void setConfirmText(CharSequence text) {
        this.confirmText = text;
    }

    public void setPositiveText(CharSequence text) {
        setConfirmText(text);
    }

    public void setCancelText(CharSequence text) {
        this.cancelText = text;
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    public void setListener(ConfirmCallback callback) {
        setCallback(callback);
    }

    public void setShowCancel(boolean show) {
        this.showCancel = show;
    }

    public void setCancelVisible(boolean show) {
        setShowCancel(show);
    }

    public void setShowCancelButton(boolean show) {
        setShowCancel(show);
    }

    /** false hides both buttons; the dialog is then closed by back or a tap outside. */
    public void setButtonsVisible(boolean visible) {
        this.buttonsVisible = visible;
    }

    /** Icon drawn beside the title; 0 shows none. */
    public void setIconRes(int resId) {
        this.iconRes = resId;
    }

    public void setIcon(int resId) {
        setIconRes(resId);
    }

    public void setIconResId(int resId) {
        setIconRes(resId);
    }

    public void setType(int resId) {
        setIconRes(resId);
    }

    public void setMode(int resId) {
        setIconRes(resId);
    }

    public void setStyle(int resId) {
        setIconRes(resId);
    }

    public void show(Context context, FragmentManager manager) {
        // Returns silently when there is no manager, the fragment is already added, or the manager
        // has saved its state, since a show then would throw IllegalStateException. The tag is the
        // runtime class's simple name.
        if (manager == null || isAdded() || manager.isStateSaved()) return;
        show(manager, getClass().getSimpleName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The fields are read only here, so setters change what the next created dialog shows, not
        // a dialog already on screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        if (title != null) builder.setTitle(title);
        if (message != null) builder.setMessage(message);
        if (iconRes != 0) builder.setIcon(iconRes);
        if (buttonsVisible) {
            // A null text falls back to the platform's OK label, and a null cancel text likewise
            // falls back to its Cancel label.
            builder.setPositiveButton(confirmText != null ? confirmText : getString(android.R.string.ok),
                    (d, which) -> {
                        closeNow();
                        if (callback != null) callback.onConfirm();
                    });
            if (showCancel) {
                builder.setNegativeButton(cancelText != null ? cancelText : getString(android.R.string.cancel),
                        (d, which) -> {
                            closeNow();
                            if (callback != null) callback.onCancel();
                        });
            }
        }
        return builder.create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Button presses use their own handlers above; this path covers back and outside taps. It
        // stays quiet when no cancel button is offered, either because both buttons are hidden or
        // because showCancel is false.
        if (callback != null && buttonsVisible && showCancel) callback.onCancel();
    }
}

package base;

import androidx.fragment.app.DialogFragment;

/**
 * Common parent of the module's dialogs. The dialogs build their own window in onCreateDialog or
 * onCreateView and use the DialogFragment API (show, dismiss, setCancelable, getDialog) directly.
 */
public class BaseDialogFragment extends DialogFragment {

    public BaseDialogFragment() {
        super();
    }

    /**
     * True while its dialog is on screen, that is from when it appears until it is dismissed.
     * Callers check it before showing the shared instance again.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    /**
     * Dismisses the dialog when it is showing; a call after the state was saved is allowed to lose
     * the state instead of throwing.
     */
    public void dismissDialog() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    /** Removes the fragment at once, so that a callback may show this instance again. */
    protected void closeNow() {
        dismissAllowingStateLoss();
        getParentFragmentManager().executePendingTransactions();
    }
}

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
     * True while the dialog is attached to its activity, that is from show() until it is dismissed.
     * Callers check it before showing the shared instance again.
     */
    public boolean isShowing() {
        return isAdded();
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
}

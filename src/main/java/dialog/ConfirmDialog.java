package dialog;

/**
 * Confirm dialog of the summary screens: the message dialog with a confirm/cancel listener, an
 * optional icon in place of the title and an optional cancel button.
 */
public class ConfirmDialog extends MessageDialogFragment {

    public interface ConfirmListener {
        void onCancel();

        void onConfirm();
    }

    public void setIcon(int iconResId) {
        setIconResId(iconResId);
    }

    /**
     * false shows only the confirm button.
     */
    public void setShowCancel(boolean showCancel) {
        setShowButtons(showCancel);
    }

    public void setListener(ConfirmListener listener) {
        if (listener == null) {
            setListener((ButtonListener) null);
            return;
        }
        setListener(new ButtonListener() {
            @Override
            public void onNegativeClick() {
                listener.onCancel();
            }

            @Override
            public void onPositiveClick() {
                listener.onConfirm();
            }
        });
    }
}

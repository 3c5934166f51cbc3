/*
 * Shows a dialog holding two lines of text, laid out as a full-width banner at the top of the
 * window. Callers set the texts through the setters before the dialog is created. onCreateDialog
 * builds the layout through populateLayout and copies both texts in, and onStart then moves and
 * sizes the window. onDestroyView resets both texts to empty and makes the fragment cancelable
 * again, so a later showing starts from those defaults.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.ui.binding.BannerDialogBinding;

import base.BaseDialogFragment;

public class BannerDialogFragment extends BaseDialogFragment {

    public String primaryText;
    public String secondaryText;

    /**
     * Inflates the layout, attaches it to the builder and copies both fields into its text views;
     * the texts are read only here, so calling a setter after onCreateDialog does not change a
     * dialog that is already showing.
     */
    private void populateLayout(AlertDialog.Builder builder) {

        BannerDialogBinding binding = BannerDialogBinding.inflate(requireActivity().getLayoutInflater());
        builder.setView(binding.getRoot());

        binding.primaryTextView.setText(this.primaryText);
        binding.secondaryTextView.setText(this.secondaryText);
    }

    public BannerDialogFragment() {
        super();
        primaryText = "";
        secondaryText = "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.primaryText = "";
        this.secondaryText = "";
        // Restores cancelling in case a caller turned it off for this showing.
        setCancelable(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each early return leaves the window layout as it is when there is no dialog or no
        // window.
        if(getDialog() == null) {
            return;
        }

        Window window = getDialog().getWindow();
        if(window == null) {
            return;
        }

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // With TOP|CENTER_HORIZONTAL gravity, x and y at 0 and MATCH_PARENT width, the window sits
        // flush against the top edge across the full width, and its height follows the content.
        WindowManager.LayoutParams params = window.getAttributes();

        // Full-width banner pinned to the top of the screen.
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        params.x = 0;
        params.y = 0;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        populateLayout(builder);
        AlertDialog dialog = builder.create();
        // Touches outside the banner do not close it, but back still does while the fragment is
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);
        // The background is cleared here and again in onStart, after super.onStart().
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0.4f);
        return dialog;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public void setPrimaryText(String primaryText ) {
        this.primaryText = primaryText;
    }
}

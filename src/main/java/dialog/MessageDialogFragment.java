/*
 * Shows a confirmation dialog with a title or an icon, a message and two clickable texts, and
 * reports clicks to a ButtonListener. Callers set the public fields through the setters before
 * show. onCreateDialog passes them through populateLayout into the inflated layout, and each click
 * handler dismisses and then notifies the listener. show and dismiss catch IllegalStateException
 * and log it instead of throwing. onDestroyView returns the fields to their defaults, except that
 * positiveText becomes a string resource instead of empty.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.ids.StyleIds;
import app.ui.binding.ChatItemBinding;
import app.util.Logger;
import app.util.StringUtils;
import base.BaseDialogFragment;

public class MessageDialogFragment extends BaseDialogFragment {

    /**
     * The negative callback always comes after dismiss; the positive one comes after dismiss only
     * when dismissOnConfirm is true.
     */
    public interface ButtonListener {

        void onNegativeClick();

        void onPositiveClick();
    }

    /**
     * Zero means no icon; any other value is passed to setImageResource and hides bodyView.
     */
    public int iconResId;
    public String positiveText = "";
    public String negativeText = "";
    public String title = "";
    public String message = "";
    public ButtonListener listener;
    public boolean showButtons = true;
    /**
     * Read on each positive click, so changing it while the dialog is open affects the next click.
     */
    public boolean dismissOnConfirm = true;

    private void populateLayout(AlertDialog.Builder builder) {

        ChatItemBinding binding = ChatItemBinding.inflate(requireActivity().getLayoutInflater());
        builder.setView(binding.getRoot());

        binding.bodyView.setText(this.title);
        binding.subtitleView.setText(this.message);

        // A null or empty value leaves the view's own text in place. The positive text goes to
        // footerView and the negative text to titleView.
        if(! StringUtils.isNullOrEmpty(this.positiveText)) {
            binding.footerView.setText(this.positiveText);
        }

        if(! StringUtils.isNullOrEmpty(this.negativeText)) {
            binding.titleView.setText(this.negativeText);
        }

        // An icon, when set, replaces the title text.
        if(iconResId != 0) {
            binding.imageView.setVisibility(View.VISIBLE);
            binding.bodyView.setVisibility(View.GONE);
            binding.imageView.setImageResource(iconResId);
        } else {
            binding.imageView.setVisibility(View.GONE);
            binding.bodyView.setVisibility(View.VISIBLE);
        }

        // Hidden buttons make titleView GONE but actionView only INVISIBLE, so actionView still
        // takes up space; footerView's visibility is not changed here.
        if(this.showButtons) {
            binding.titleView.setVisibility(View.VISIBLE);
            binding.actionView.setVisibility(View.VISIBLE);
        } else{
            binding.titleView.setVisibility(View.GONE);
            binding.actionView.setVisibility(View.INVISIBLE);
        }

        // The handlers are bound even when showButtons is false.
        binding.footerView.setOnClickListener(this::onPositiveClicked);
        binding.titleView.setOnClickListener(this::onNegativeClicked);
    }

    /**
     * With dismissOnConfirm false, dismiss() is skipped and only the listener fires. Otherwise
     * dismiss() runs first.
     */
    private void onPositiveClicked(View view) {
        if(dismissOnConfirm) {
            dismiss();
        }
        if(this.listener == null) {
            return;
        }
        this.listener.onPositiveClick();
    }

    /**
     * Unlike the positive path, dismiss() always runs here.
     */
    private void onNegativeClicked(View view) {
        dismiss();
        if(this.listener == null) {
            return;
        }
        this.listener.onNegativeClick();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The listener is cleared here, so it has to be set again before the dialog is shown
        // another time.
        this.listener = null;
        this.title = "";
        this.message = "";
        this.iconResId = 0;
        this.showButtons = true;
        // getString resolves through the fragment's context, which is still attached during
        // onDestroyView.
        this.positiveText = getString(StyleIds.defaultPositiveText);
        this.dismissOnConfirm = true;
        setCancelable(true);
    }

    @Override public void dismiss() {
        // An IllegalStateException from the superclass is logged and swallowed, so the click
        // handlers that call dismiss() never see it thrown.
        try {
            super.dismiss();
        } catch (IllegalStateException e) {
            Logger.e("DialogFragment", "DialogFragment dismiss error: " + e.getMessage());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        populateLayout(builder);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // The transparent background leaves only the inflated layout visible over a 40% dim.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0.4f);
        return dialog;
    }

    @Override public void show(FragmentManager manager, String tag) {
        // An IllegalStateException from super.show is logged under the caller's tag and does not
        // propagate.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            Logger.e(tag, "DialogFragment show error: " + e.getMessage());
        }
    }

    public void setDismissOnConfirm(boolean dismissOnConfirm) {
        this.dismissOnConfirm = dismissOnConfirm;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Called after dismiss in both handlers; null means clicks only close the dialog, or do
     * nothing for the positive text when dismissOnConfirm is false.
     */
    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    public void setShowButtons(boolean showButtons) {
        this.showButtons = showButtons;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Builds a bottom-anchored dialog from SummaryBinding. Taps on its three texts dismiss it and may
 * raise an ActionCallback event. onCreateDialog wires the clicks and styles the dialog. onStart
 * runs once the dialog window exists and resizes that window. The host must call setListener
 * before any tap for the callbacks to fire.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.binding.SummaryBinding;

/**
 * Bottom sheet with three tappable texts. titleText only calls dismiss(), valueText reports
 * onCancel and subtitleText reports onConfirm.
 */
public class BottomDialogFragment extends androidx.fragment.app.DialogFragment {
  /**
   * Optional. Every handler checks it for null, so without a listener a tap only dismisses.
   */
  public BottomDialogFragment.ActionCallback listener;

  @Override
  public void onStart() {
    super.onStart();
    if (this.getDialog() == null) {
      return;
    }

    Window window = this.getDialog().getWindow();
    if (window == null) {
      return;
    }

    // The transparent background means only the inflated layout is drawn. Gravity 80 is
    // Gravity.BOTTOM, width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, which gives a
    // full-width sheet as tall as its content.
    window.setBackgroundDrawable(new ColorDrawable(0));
    DisplayMetrics dm = new DisplayMetrics();
    this.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    WindowManager.LayoutParams params = window.getAttributes();
    params.gravity = 80;
    params.width = -1;
    params.height = -2;
    window.setAttributes(params);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.requireActivity());
    SummaryBinding binding = SummaryBinding.inflate(this.requireActivity().getLayoutInflater());
    binding.titleText.setOnClickListener((view) -> {
      this.onCloseClick(view);
    });
    binding.valueText.setOnClickListener((view) -> {
      this.onCancelClick(view);
    });
    binding.subtitleText.setOnClickListener((view) -> {
      this.onConfirmClick(view);
    });
    builder.setView(binding.getRoot());
    AlertDialog dialog = builder.create();
    // An outside tap closes the sheet without calling the listener.
    dialog.setCanceledOnTouchOutside(true);
    dialog.getWindow().setDimAmount(0.4F);
    return dialog;
  }

  /**
   * dismiss() runs first, so the listener is called after dismissal has been requested.
   * onConfirmClick keeps the same order.
   */
  public final void onCancelClick(View view) {
    this.dismiss();
    if (this.listener != null) {
      this.listener.onCancel();
    }

  }

  private void onConfirmClick(View view) {
    this.dismiss();
    if (this.listener != null) {
      this.listener.onConfirm();
    }

  }

  private void onCloseClick(View view) {
    this.dismiss();
  }

  public void setListener(BottomDialogFragment.ActionCallback listener) {
    this.listener = listener;
  }

  public interface ActionCallback {
    void onConfirm();

    void onCancel();
  }
}

/*
 * Presents two support contacts in a bottom sheet built from TripleTextBinding. Both contact texts
 * share copyClickListener, and firstText only closes the sheet. A contact tap copies one address
 * as plain text to the system clipboard, shows a toast and dismisses. onStart pins the window to
 * the bottom at full width.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.binding.TripleTextBinding;

import com.dalravik.houshuxia.R;

import util.ToastUtils;

/**
 * Shows two support addresses. Tapping either one copies it to the clipboard, shows a toast and
 * calls dismiss().
 */
public class ContactSupportDialog extends androidx.fragment.app.DialogFragment {
  /**
   * One listener serves both secondText and thirdText. It starts from the first address and
   * switches to the second only when the tapped view's id is R.id.e5, so any other id copies the
   * first address.
   */
  public View.OnClickListener copyClickListener = new View.OnClickListener() {
    public void onClick(View v) {
      String text = "support@vendor.example";
      if (v.getId() == R.id.e5) {
        text = "jp-support@vendor.example";
      }

      ClipboardManager clipboard = (ClipboardManager)requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
      // The clip label never changes; only the copied text varies with the tapped view.
      ClipData clip = ClipData.newPlainText("label", text);
      clipboard.setPrimaryClip(clip);
      ToastUtils.show(ContactSupportDialog.this.requireContext(), ContactSupportDialog.this.getString(R.string.s));
      // Each copy closes the dialog, and no callback reports the copy to the host.
      dismiss();
    }
  };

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

    // Same window setup as the other bottom sheets: transparent background, Gravity.BOTTOM (80),
    // MATCH_PARENT width (-1) and WRAP_CONTENT height (-2).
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
    TripleTextBinding binding = TripleTextBinding.inflate(this.requireActivity().getLayoutInflater());
    binding.secondText.setText("support@vendor.example");
    // thirdText shows a label in front of the address, but the shared listener copies only the
    // bare address.
    binding.thirdText.setText("日本語サポート:jp-support@vendor.example");
    binding.secondText.setOnClickListener(this.copyClickListener);
    binding.thirdText.setOnClickListener(this.copyClickListener);
    binding.firstText.setOnClickListener((view) -> {
      this.onCloseClick(view);
    });
    builder.setView(binding.getRoot());
    AlertDialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(true);
    dialog.getWindow().setDimAmount(0.4F);
    return dialog;
  }

  private void onCloseClick(View view) {
    this.dismiss();
  }
}

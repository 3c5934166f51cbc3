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

import app.util.ToastUtils;

/**
 * Shows two support addresses. Tapping either one copies it to the clipboard, shows a toast and
 * calls V1.
 */
public class ContactSupportDialog extends androidx.fragment.app.k_2 {
  public View.OnClickListener copyClickListener = new View.OnClickListener() {
    public void onClick(View v) {
      String text = "support@vendor.example";
      // Only the view with id R.id.e5 copies the Japanese support address. Every other view using
      // this listener copies the general one.
      if (v.getId() == R.id.e5) {
        text = "jp-support@vendor.example";
      }

      ClipboardManager clipboard = (ClipboardManager)w().getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData clip = ClipData.newPlainText("label", text);
      clipboard.setPrimaryClip(clip);
      ToastUtils.show(ContactSupportDialog.this.w(), ContactSupportDialog.this.W(R.string.s));
      V1();
    }
  };

  @Override
  public void S0() {
    super.S0();
    if (this.Y1() == null) {
      return;
    }

    Window window = this.Y1().getWindow();
    if (window == null) {
      return;
    }

    window.setBackgroundDrawable(new ColorDrawable(0));
    DisplayMetrics dm = new DisplayMetrics();
    this.y1().getWindowManager().getDefaultDisplay().getMetrics(dm);
    WindowManager.LayoutParams params = window.getAttributes();
    // Anchored at the bottom, full width, content height.
    params.gravity = 80;
    params.width = -1;
    params.height = -2;
    window.setAttributes(params);
  }

  @Override
  public Dialog a2(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.y1());
    TripleTextBinding binding = TripleTextBinding.inflate(this.y1().getLayoutInflater());
    binding.secondText.setText("support@vendor.example");
    // The shown text carries a label prefix, but the copied text is the bare address chosen in
    // copyClickListener.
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
    this.V1();
  }
}

/*
 * Shows a non-dismissable agreement prompt whose body text holds a coloured, tappable link that
 * opens WebActivity. buildDialogView inflates TextQuadBinding and has setupAgreementText turn the
 * link phrase into a span. It wires textView1 to confirm and textView2 to cancel. Back presses and
 * outside taps are both disabled, so the prompt closes only through one of those two taps.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.binding.TextQuadBinding;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.ui.WebActivity;

import java.util.Locale;

import util.LocaleHelper;

/**
 * Agreement prompt with a tappable link that opens a web page, plus two buttons that report to
 * AgreementCallback. With no listener set, the buttons only call dismiss().
 */
public class PrivacyAgreementDialog extends androidx.fragment.app.DialogFragment {
  public PrivacyAgreementDialog.AgreementCallback listener;

  private void startAgreementPage() {
    // WebActivity gets the page title from R.string.g2, the same string used as the link phrase,
    // under the key title, and the page address under the key url.
    Intent intent = new Intent(this.requireContext(), WebActivity.class);
    Locale locale = LocaleHelper.getLocale(this.requireContext());
    String path;
    if (Locale.CHINESE.getLanguage().equals(locale.getLanguage())) {
      path = "http://vendor.example/app/agreement/pip.html";
    } else {
      path = "http://vendor.example/app/agreement/pip.html";
    }

    intent.putExtra("title", this.getString(R.string.g2));
    intent.putExtra("url", "http://vendor.example/app/agreement/pip.html");
    this.startActivity(intent);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.requireActivity());
    this.buildDialogView(builder);
    AlertDialog dialog = builder.create();
    // Both settings are needed. setCanceledOnTouchOutside covers outside taps, and
    // setCancelable(false) on the fragment also blocks the back key.
    dialog.setCanceledOnTouchOutside(false);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.getWindow().setDimAmount(0.4F);
    this.setCancelable(false);
    return dialog;
  }

  public final void setupAgreementText(TextQuadBinding binding) {
    String linkText = this.getString(R.string.g2);
    String prefixText = this.getString(R.string.M2);
    String termsText = this.getString(R.string.e2);
    // The link span covers the first occurrence of the R.string.g2 text inside the R.string.e2
    // text. For example, a 4-character phrase found at index 10 spans [10, 14).
    int linkStart = termsText.indexOf(linkText);
    int linkEnd = linkStart + linkText.length();
    int prefixStart = termsText.indexOf(prefixText);
    int prefixEnd = prefixStart + prefixText.length();
    SpannableString spannableString = new SpannableString(termsText);
    spannableString.setSpan(new ClickableSpan() {
      public void onClick(View widget) {
        startAgreementPage();
      }

      // Turns off the default link underline. The colour comes from the ForegroundColorSpan over
      // the same range.
      public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
      }
    }, linkStart, linkEnd, 33);
    spannableString.setSpan(new ForegroundColorSpan(this.requireContext().getColor(R.color.f)), linkStart, linkEnd, 33);
    // LinkMovementMethod routes taps to the ClickableSpan. Highlight colour 0 removes the tap
    // highlight.
    binding.textView3.setMovementMethod(LinkMovementMethod.getInstance());
    binding.textView3.setText(spannableString);
    binding.textView3.setHighlightColor(0);
  }

  public final void buildDialogView(AlertDialog.Builder builder) {
    TextQuadBinding binding = TextQuadBinding.inflate(this.requireActivity().getLayoutInflater());
    this.setupAgreementText(binding);
    builder.setView(binding.getRoot());
    binding.textView1.setOnClickListener((view) -> {
      this.onConfirmClick(view);
    });
    binding.textView2.setOnClickListener((view) -> {
      this.onCancelClick(view);
    });
  }

  /**
   * Dismisses first, then reports onConfirm. onCancelClick follows the same order and reports
   * onCancel.
   */
  public final void onConfirmClick(View view) {
    this.dismiss();
    if (this.listener != null) {
      this.listener.onConfirm();
    }

  }

  public final void onCancelClick(View view) {
    this.dismiss();
    if (this.listener != null) {
      this.listener.onCancel();
    }

  }

  public void setListener(PrivacyAgreementDialog.AgreementCallback listener) {
    this.listener = listener;
  }

  public interface AgreementCallback {
    void onConfirm();

    void onCancel();
  }
}

/*
 * Shows a time wheel in a centred dialog and reports either the picked time or a cancel through
 * TimeSelectListener. The title, button texts, shortRange and outsideCancelable are all read in
 * onCreateDialog, so their setters must be called before the dialog is created. shortRange picks
 * the wheel range and also decides which of the two buttons reports the time. setConfirmText and
 * setCancelText route their text to the matching field for the current shortRange. Both buttons
 * and the close icon dismiss before anything is reported.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.binding.TimePickerBinding;

import com.dalravik.houshuxia.R;
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;

import app.picker.WheelTimeFormatter;

import app.util.DensityUtils;

public class TimePickerDialog extends androidx.fragment.app.DialogFragment {
  public TimeSelectListener listener;
  public String title;
  public String positiveText;
  public String negativeText;
  /**
   * When false, the wheel runs from 00:01 to 23:59. When true, it runs from 00:00 to 03:59 and the
   * two buttons swap roles.
   */
  public boolean shortRange = false;
  public boolean outsideCancelable = true;

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = this.getDialog();
    if (dialog == null) {
      return;
    }

    Window window = dialog.getWindow();
    if (window != null) {
      WindowManager.LayoutParams params = window.getAttributes();
      // Gravity 17 is Gravity.CENTER. The MATCH_PARENT width is narrowed by 46 dp of decor padding
      // on each side, for example 138 px per side at 3 px per dp.
      params.gravity = 17;
      params.width = -1;
      params.height = -2;
      int inset = DensityUtils.dp2px(this.requireContext(), 46.0F);
      window.getDecorView().setPadding(inset, 0, inset, 0);
      window.setAttributes(params);
    }

  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.requireActivity());
    TimePickerBinding binding = TimePickerBinding.inflate(this.requireActivity().getLayoutInflater());
    builder.setView(binding.getRoot());
    this.setupWheel(binding.timeWheel);
    // A null or empty title keeps the layout's own text, and the two button texts below work the
    // same way.
    if (!TextUtils.isEmpty(this.title)) {
      binding.textView3.setText(this.title);
    }

    binding.iconView.setOnClickListener((view) -> {
      this.onCloseClick(view);
    });
    // textView2 runs onPositiveClick and textView1 runs onNegativeClick. positiveText labels
    // textView1 and negativeText labels textView2, so each label sits on the button whose handler
    // reports the opposite role.
    binding.textView2.setOnClickListener((view) -> {
      this.onPositiveClick(binding, view);
    });
    if (!TextUtils.isEmpty(this.positiveText)) {
      binding.textView1.setText(this.positiveText);
    }

    if (!TextUtils.isEmpty(this.negativeText)) {
      binding.textView2.setText(this.negativeText);
    }

    binding.textView1.setOnClickListener((view) -> {
      this.onNegativeClick(binding, view);
    });
    AlertDialog dialog = builder.create();
    // When outsideCancelable is true, an outside tap closes the dialog without calling the
    // listener.
    dialog.setCanceledOnTouchOutside(this.outsideCancelable);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.getWindow().setDimAmount(0.4F);
    return dialog;
  }

  public final void setupWheel(TimeWheelLayout wheelView) {
    wheelView.setTimeLabel(this.getString(R.string.s0), this.getString(R.string.s0), this.getString(R.string.s0));
    int labelPadding = DensityUtils.dp2px(this.requireContext(), 0.0F);
    this.setTimeRange(wheelView);
    wheelView.setTimeFormatter(new WheelTimeFormatter(wheelView));
    wheelView.setDefaultValue(new TimeEntity());
    wheelView.getHourLabelView().setPadding(labelPadding, 0, labelPadding, 0);
    wheelView.getMinuteLabelView().setPadding(labelPadding, 0, 0, 0);
    wheelView.setIndicatorEnabled(false);
    wheelView.setCurtainEnabled(true);
    wheelView.setAtmosphericEnabled(true);
    wheelView.setCurtainColor(this.requireContext().getColor(R.color.i));
    wheelView.setCurtainRadius((float) DensityUtils.dp2px(this.requireContext(), 5.0F));
    wheelView.setCurtainCorner(1);
    wheelView.setVisibleItemCount(3);
    wheelView.setSelectedTextBold(true);
    wheelView.setSelectedTextColor(this.requireContext().getColor(R.color.h));
    wheelView.setTextColor(this.requireContext().getColor(R.color.h));
    wheelView.setSelectedTextSize((float) DensityUtils.sp2px(this.requireContext(), 18.0F));
    wheelView.setTextSize((float) DensityUtils.sp2px(this.requireContext(), 15.0F));
    wheelView.setResetWhenLinkage(false);
  }

  private void onCloseClick(View view) {
    this.dismiss();
  }

  /**
   * Runs from textView2. Without shortRange it reports the wheel's selected hour, minute and
   * second. With shortRange the same button reports onCancel instead.
   */
  public final void onPositiveClick(TimePickerBinding binding, View view) {
    this.dismiss();
    if (this.listener != null) {
      if (this.shortRange) {
        this.listener.onCancel();
      } else {
        this.listener.onTimeSelected(binding.timeWheel.getSelectedHour(), binding.timeWheel.getSelectedMinute(), binding.timeWheel.getSelectedSecond());
      }
    }

  }

  /**
   * Runs from textView1 and mirrors onPositiveClick. With shortRange it reports the selected time;
   * otherwise it reports onCancel.
   */
  public final void onNegativeClick(TimePickerBinding binding, View view) {
    this.dismiss();
    if (this.listener != null) {
      if (this.shortRange) {
        this.listener.onTimeSelected(binding.timeWheel.getSelectedHour(), binding.timeWheel.getSelectedMinute(), binding.timeWheel.getSelectedSecond());
      } else {
        this.listener.onCancel();
      }
    }

  }

  public void setPositiveText(String positiveText) {
    this.positiveText = positiveText;
  }

  public void setNegativeText(String negativeText) {
    this.negativeText = negativeText;
  }

  /**
   * Short range is 00:00:00 to 03:59:00. Normal range is 00:01:00 to 23:59:00, so 00:00 cannot be
   * picked in the normal range.
   */
  public final void setTimeRange(TimeWheelLayout timeWheel) {
    if (this.shortRange) {
      timeWheel.setRange(TimeEntity.target(0, 0, 0), TimeEntity.target(3, 59, 0));
    } else {
      timeWheel.setRange(TimeEntity.target(0, 1, 0), TimeEntity.target(23, 59, 0));
    }

  }

  /**
   * Null is ignored, keeping any listener that is already set.
   */
  public void setListener(TimeSelectListener listener) {
    if (listener == null) {
      return;
    }

    this.listener = listener;
  }

  /** True while its dialog is on screen. */
  public boolean isShowing() {
    return getDialog() != null && getDialog().isShowing();
  }

  /** Same as setListener. */
  public void setOnTimeSelectListener(TimeSelectListener listener) {
    setListener(listener);
  }

  /** Whether a tap outside closes the dialog (applied when the dialog is created). */
  public void setOutsideCancelable(boolean outsideCancelable) {
    this.outsideCancelable = outsideCancelable;
  }

  /**
   * Text of the button that reports the selected time. shortRange swaps the button roles, so set
   * it before this.
   */
  public void setConfirmText(String text) {
    if (this.shortRange) {
      this.positiveText = text;
    } else {
      this.negativeText = text;
    }
  }

  /** Text of the button that reports onCancel; like setConfirmText it follows shortRange. */
  public void setCancelText(String text) {
    if (this.shortRange) {
      this.negativeText = text;
    } else {
      this.positiveText = text;
    }
  }

  /**
   * Read by setTimeRange, both click handlers and the two text setters. Changing it after the
   * dialog exists changes which button reports the time, but not the wheel range.
   */
  public void setShortRange(boolean shortRange) {
    this.shortRange = shortRange;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public interface TimeSelectListener {
    void onTimeSelected(int hour, int minute, int second);

    void onCancel();
  }
}

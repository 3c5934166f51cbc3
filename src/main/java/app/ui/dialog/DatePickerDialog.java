/*
 * Shows a year-month-day wheel inside an AlertDialog and reports either the picked date or a
 * cancel through DateSelectListener. onCreateDialog inflates DatePickerBinding and configures the
 * wheel with setupWheel. It wires endText to confirm and startText to cancel, and both dismiss
 * before notifying. There is no onStart override, so the window keeps the default AlertDialog
 * placement.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import app.binding.DatePickerBinding;

import com.dalravik.houshuxia.R;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import app.util.DensityUtils;

public class DatePickerDialog extends androidx.fragment.app.DialogFragment {
  public DatePickerDialog.DateSelectListener listener;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.requireActivity());
    DatePickerBinding binding = DatePickerBinding.inflate(this.requireActivity().getLayoutInflater());
    builder.setView(binding.getRoot());
    this.setupWheel(binding.pickerView);
    binding.endText.setOnClickListener((view) -> {
      this.onConfirmClick(binding, view);
    });
    binding.startText.setOnClickListener((view) -> {
      this.onCancelClick(view);
    });
    AlertDialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(true);
    // The transparent window background leaves only the inflated layout visible.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.getWindow().setDimAmount(0.4F);
    return dialog;
  }

  public final void setupWheel(DateWheelLayout dateWheel) {
    DateEntity today = DateEntity.today();
    DateEntity minDate = DateEntity.target(1900, 1, 1);
    // The range runs from 1900-01-01 up to today, with today preselected, so no future date can be
    // picked.
    dateWheel.setRange(minDate, today, today);
    // 8 dp of spacing between the year, month and day labels. The outer edges get none, and the
    // month label gets it on both sides.
    int labelPadding = DensityUtils.dp2px(this.requireContext(), 8.0F);
    dateWheel.getYearLabelView().setPadding(0, 0, labelPadding, 0);
    dateWheel.getMonthLabelView().setPadding(labelPadding, 0, labelPadding, 0);
    dateWheel.getDayLabelView().setPadding(labelPadding, 0, 0, 0);
    dateWheel.setIndicatorEnabled(false);
    dateWheel.setCurtainEnabled(true);
    dateWheel.setAtmosphericEnabled(true);
    dateWheel.setCurtainColor(this.requireContext().getColor(R.color.e));
    dateWheel.setCurtainRadius((float)DensityUtils.dp2px(this.requireContext(), 5.0F));
    dateWheel.setCurtainCorner(1);
    // Three rows are visible. Selected text is 18 sp bold and the other rows are 15 sp, both
    // converted to pixels.
    dateWheel.setVisibleItemCount(3);
    dateWheel.setSelectedTextBold(true);
    dateWheel.setSelectedTextColor(this.requireContext().getColor(R.color.h));
    dateWheel.setTextColor(this.requireContext().getColor(R.color.h));
    dateWheel.setSelectedTextSize((float)DensityUtils.sp2px(this.requireContext(), 18.0F));
    dateWheel.setTextSize((float)DensityUtils.sp2px(this.requireContext(), 15.0F));
  }

  /**
   * Reads the wheel's selected year, month and day at tap time, through the binding captured in
   * onCreateDialog.
   */
  public final void onConfirmClick(DatePickerBinding binding, View view) {
    this.dismiss();
    if (this.listener != null) {
      this.listener.onDateSelected(binding.pickerView.getSelectedYear(), binding.pickerView.getSelectedMonth(), binding.pickerView.getSelectedDay());
    }

  }

  private void onCancelClick(View view) {
    this.dismiss();
    if (this.listener != null) {
      this.listener.onCancel();
    }

  }

  /**
   * A null argument is ignored, so this cannot clear a listener that is already set.
   */
  public void setListener(DatePickerDialog.DateSelectListener listener) {
    if (listener == null) {
      return;
    }

    this.listener = listener;
  }

  public interface DateSelectListener {
    void onDateSelected(int year, int month, int day);

    void onCancel();
  }
}

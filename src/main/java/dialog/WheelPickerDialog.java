/*
 * Shows a single-column wheel picker in a dialog and reports the chosen index and text to a
 * listener. The data and default position must be set before the dialog is created, because
 * onCreateDialog reads them only once. setupWheelView fixes the wheel's look. Confirm dismisses
 * the dialog, then reads the wheel's current position and item.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import base.BaseDialogFragment;

import app.ids.IntegerResources;

import app.ui.binding.WheelPickerDialogBinding;

import app.util.DensityUtils;

import com.github.gzuliyujiang.wheelpicker.widget.BaseWheelLayout;

import java.util.List;

/**
 * Simple wheel picker dialog for single-column selection.
 */
public class WheelPickerDialog extends BaseDialogFragment {

    public OnWheelSelectedListener listener;
    /**
     * A raw list; onConfirmClick casts the current item to String, so entries must be Strings.
     */
    public List data;
    /**
     * Stays 0, the first entry, when never set.
     */
    public int defaultPosition;

    /**
     * 滚轮回调
     */
    public interface OnWheelSelectedListener {
        void onSelected(int position, String value);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

        WheelPickerDialogBinding binding = WheelPickerDialogBinding.inflate(requireActivity().getLayoutInflater());
        builder.setView(binding.getRoot());
        setupWheelView(binding.wheelLayout);

        // With null data the wheel is given no items, but the default position is still applied.
        if (data != null) {
            binding.wheelLayout.setData(data);
        }
        binding.wheelLayout.setDefaultPosition(defaultPosition);

        binding.confirmButton.setOnClickListener(v -> onConfirmClick(binding, v));

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0.4f);
        return dialog;
    }


    /**
     * dismiss() runs before the listener check, so it happens even when no listener is set.
     */
    public final void onConfirmClick(WheelPickerDialogBinding binding, View v) {
        dismiss();
        if (listener == null) {
            return;
        }

        // Position and value are both read from the wheel view at click time, after dismiss() has
        // run.
        int position = binding.wheelLayout.getWheelView().getCurrentPosition();
        String value = (String) binding.wheelLayout.getWheelView().getCurrentItem();
        listener.onSelected(position, value);
    }

    /**
     * A null argument is ignored and earlier data is kept; a call after the dialog is built does
     * not change the wheel.
     */
    public void setData(List data) {
        if (data == null) {
            return;
        }
        this.data = data;
    }

    public void setDefaultPosition(int defaultPosition) {
        this.defaultPosition = defaultPosition;
    }

    /**
     * Shows three rows and draws a curtain with 5 dp rounded corners instead of an indicator. Both
     * rows use one text colour, 17 sp for the selected row and 15 sp for the others.
     */
    private void setupWheelView(BaseWheelLayout wheelLayout) {
        wheelLayout.setIndicatorEnabled(false);
        wheelLayout.setCurtainEnabled(true);
        wheelLayout.setAtmosphericEnabled(true);
        wheelLayout.setCurtainColor(requireContext().getColor(IntegerResources.curtainColor));
        wheelLayout.setCurtainCorner(1);
        wheelLayout.setCurtainRadius(DensityUtils.dpToPx(requireContext(), 5.0F));

        wheelLayout.setVisibleItemCount(3);
        wheelLayout.setSelectedTextBold(false);
        wheelLayout.setSelectedTextColor(requireContext().getColor(IntegerResources.wheelTextColor));
        wheelLayout.setTextColor(requireContext().getColor(IntegerResources.wheelTextColor));
        wheelLayout.setSelectedTextSize(DensityUtils.spToPx(requireContext(), 17.0F));
        wheelLayout.setTextSize(DensityUtils.spToPx(requireContext(), 15.0F));
    }

    /**
     * Null is ignored, so once a listener is set it cannot be cleared through this method.
     */
    public void setOnWheelSelectedListener(OnWheelSelectedListener listener) {
        if (listener == null) {
            return;
        }
        this.listener = listener;
    }
}

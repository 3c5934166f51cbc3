/*
 * Shows a bottom-docked dialog with a dismiss icon, a toggle switch, eight selectable option icons
 * and two tabs, and reports choices through OnOptionListener. Callers set the state fields and the
 * listener before the dialog is created. onCreateDialog inflates the binding, wires the click
 * handlers and copies those fields into the views. onStart then stretches the window to full width
 * at the bottom of the screen. The view arrays and switchView are filled only in onCreateDialog,
 * so selectOption, updateTabColors and setSwitchOpened depend on it having run.
 */
package ui.player;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalravik.houshuxia.R;
import com.github.iielse.switchbutton.SwitchView;

import app.binding.SwitchSettingsBinding;

public class SwitchDialogFragment extends androidx.fragment.app.DialogFragment {
    public SwitchView switchView;
    /**
     * Slots 0 to 7 hold icon2 to icon9. Option numbers are 1-based, so option n lives at slot n-1.
     */
    public ImageView[] optionViews = new ImageView[8];
    public TextView[] tabViews = new TextView[2];
    public OnOptionListener listener;

    public String label = "";
    /**
     * -1 means no option is selected; otherwise it holds 1 to 8. It is read only when
     * onCreateDialog restores the selection.
     */
    public int selectedOption = -1;
    /**
     * Mirrors the switch. It also gates setOpenedState, which does nothing while this is false.
     */
    public boolean opened = false;
    public boolean defaultOpened = false;
    public boolean playButtonsVisible = true;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        SwitchSettingsBinding binding = SwitchSettingsBinding.inflate(requireActivity().getLayoutInflater());

        builder.setView(binding.getRoot());

        // 操作区域.
        binding.icon1.setOnClickListener(this::onDismissClick);
        // The lambda captures binding so the handler can read the switch from it.
        binding.switchView.setOnClickListener(v -> onSwitchClick(binding, v));

        optionViews[0] = binding.icon2;
        optionViews[1] = binding.icon3;
        optionViews[2] = binding.icon4;
        optionViews[3] = binding.icon5;
        optionViews[4] = binding.icon6;
        optionViews[5] = binding.icon7;
        optionViews[6] = binding.icon8;
        optionViews[7] = binding.icon9;

        binding.icon2.setOnClickListener(this::onOption1Click);
        binding.icon3.setOnClickListener(this::onOption2Click);
        binding.icon4.setOnClickListener(this::onOption3Click);
        binding.icon5.setOnClickListener(this::onOption4Click);
        binding.icon6.setOnClickListener(this::onOption5Click);
        binding.icon7.setOnClickListener(this::onOption6Click);
        binding.icon8.setOnClickListener(this::onOption7Click);
        binding.icon9.setOnClickListener(this::onOption8Click);

        // 恢复选项选择状态.
        for (var v : optionViews) {
            v.setSelected(false);
        }
        // The stored number is 1-based. For example, 3 selects optionViews[2], which is icon4,
        // while -1 leaves every icon cleared.
        if (selectedOption > -1) {
            optionViews[selectedOption - 1].setSelected(true);
        }

        // 开关器状态.
        switchView = binding.switchView;
        // opened is restored here, before setOpenedState runs, because that method returns early
        // unless opened is true.
        switchView.setOpened(opened);

        tabViews[0] = binding.labelOne;
        tabViews[1] = binding.labelTwo;
        binding.labelOne.setOnClickListener(this::onOpenClick);
        binding.labelTwo.setOnClickListener(this::onSwitchOffClick);

        // Passing false means restoring the state never fires onOpenChanged. When opened is false
        // that call does nothing, but updateTabColors still paints the tabs from defaultOpened.
        setOpenedState(defaultOpened, false);
        updateTabColors(defaultOpened);

        // 按钮可见状态控制.
        binding.rowTwo.setVisibility(playButtonsVisible ? View.VISIBLE : View.INVISIBLE);
        binding.rowThree.setVisibility(playButtonsVisible ? View.VISIBLE : View.INVISIBLE);

        // 创建dialog.
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background leaves only the inflated layout drawn, over a 40%
            // dim behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.4f);
        }

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;

        // The window exists only after onCreateDialog, so it is positioned here: bottom gravity,
        // full width and content height.
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.gravity = Gravity.BOTTOM;
        attr.width = WindowManager.LayoutParams.MATCH_PARENT; // 横向占满.
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);
    }

    public final void onDismissClick(View view) {
        dismiss();
    }

    public final void onSwitchClick(SwitchSettingsBinding binding, View view) {
        // Reads the switch's current state into opened and forwards that same value to the
        // listener.
        opened = binding.switchView.isOpened();
        if (listener != null) {
            listener.onSwitchChanged(binding.switchView.isOpened());
        }
    }

    public final void onOpenClick(View view) {
        // Highlights and reports the first tab. Like onSwitchOffClick, it is ignored while opened
        // is false.
        setOpenedState(true, true);
    }

    public final void onSwitchOffClick(View view) {
        setOpenedState(false, true);
    }

    public final void onOption1Click(View v) {
        selectOption(1);
    }

    public final void onOption2Click(View v) {
        selectOption(2);
    }

    public final void onOption3Click(View v) {
        selectOption(3);
    }

    public final void onOption4Click(View v) {
        selectOption(4);
    }

    public final void onOption5Click(View v) {
        selectOption(5);
    }

    public final void onOption6Click(View v) {
        selectOption(6);
    }

    public final void onOption7Click(View v) {
        selectOption(7);
    }

    public final void onOption8Click(View v) {
        selectOption(8);
    }

    /**
     * Notifies the listener before updating the views, then leaves exactly one icon selected.
     * index must be 1 to 8 for the array access to succeed. The index is not stored in
     * selectedOption, so a dialog recreated afterwards restores whatever setSelectedOption last
     * set.
     */
    public final void selectOption(int index) {
        if (listener != null) {
            listener.onOptionSelected(index);
        }
        for (var v : optionViews) {
            v.setSelected(false);
        }
        optionViews[index - 1].setSelected(true);
    }

    // 状态管理方法.
    public void setOpenFlag(boolean opened) {
        this.opened = opened;
    }

    public void setSwitchOpened(boolean opened) {
        this.opened = opened;
        this.switchView.setOpened(opened);
    }

    public void setDefaultOpened(boolean defaultOpened) {
        this.defaultOpened = defaultOpened;
    }

    /**
     * Uses the same 1-based numbering as selectOption. It is applied when onCreateDialog next
     * runs.
     */
    public void setSelectedOption(int index) {
        this.selectedOption = index;
    }

    public void setPlayButtonsVisible(boolean visible) {
        this.playButtonsVisible = visible;
    }

    /** True while its dialog is on screen. */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public void setListener(OnOptionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns without notifying or repainting while opened is false. Otherwise it optionally tells
     * the listener and then repaints the tabs for open.
     */
    public void setOpenedState(boolean open, boolean notifyListener) {
        if (!opened) return;

        if (notifyListener && listener != null) {
            listener.onOpenChanged(open);
        }

        updateTabColors(open);
    }

    /**
     * Resets both tabs to transparent with the unselected text colour, then highlights exactly
     * one. For example, false gives labelTwo the bg_selected background.
     */
    public final void updateTabColors(boolean openListActive) {
        for (var tab : tabViews) {
            tab.setBackgroundColor(Color.TRANSPARENT);
            tab.setTextColor(getResources().getColor(R.color.text_unselected));
        }

        if (openListActive) {
            tabViews[0].setBackgroundResource(R.drawable.bg_selected);
            tabViews[0].setTextColor(getResources().getColor(R.color.text_selected));
        } else {
            tabViews[1].setBackgroundResource(R.drawable.bg_selected);
            tabViews[1].setTextColor(getResources().getColor(R.color.text_selected));
        }
    }

    /**
     * Receives an option number from 1 to 8, the switch state, and the tab choice, where true
     * means labelOne.
     */
    public interface OnOptionListener {
        void onOptionSelected(int index);

        void onSwitchChanged(boolean state);

        void onOpenChanged(boolean open);
    }
}

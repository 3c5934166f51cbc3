/*
 * Lets the user pick which command one earbud gesture should trigger. The intent extras give the
 * ear side, the click type and the command assigned now. One row is inflated for each command that
 * the current product's getKeyCommands returns, and the row matching the current command is marked
 * selected. Tapping a row sends the side, the click type and the chosen command through
 * UiInfoViewModel.connect, then closes the screen, so the choice is applied at once with no
 * separate save step.
 */
package com.dalravik.houshuxia.ui;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.binding.ItemKeyFunctionBinding;
import app.binding.ScrollTitleBinding;

import app.bluetooth.DeviceManager;

import model.DeviceProduct;

import devicestate.ClickType;
import devicestate.EarSide;
import devicestate.KeyCommand;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.ui.base.BaseActivity;

import app.viewmodel.UiInfoViewModel;

import java.util.List;

import app.util.Logger;

public class KeyFunctionActivity extends BaseActivity<ScrollTitleBinding> {

    public KeyCommand uiFunction;
    public ClickType uiAction;
    public EarSide deviceSide;
    public UiInfoViewModel viewModel;

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(UiInfoViewModel.class);
        Intent intent = getIntent();

        // Each extra falls back to 0 when absent, so the fromValue mappings decide what a missing
        // extra means.
        deviceSide =EarSide.fromValue(intent.getIntExtra("key_index_value", 0));
        uiAction = ClickType.fromValue(intent.getIntExtra("key_action_value", 0));
        uiFunction = KeyCommand.fromValue(intent.getIntExtra("key_function_value", 0));
        Logger.debug(tag,"deviceSide = " + deviceSide + " uiAction = " + uiAction + " uiFunction = " + uiFunction);
        DeviceProduct deviceProduct = DeviceManager.getInstance().getCurrentProduct();
        List<KeyCommand> functions = deviceProduct.getKeyCommands();//可设置的控制列表
        String deviceIndex;
        if(deviceSide == EarSide.LEFT) {
            deviceIndex =  getString(R.string.p1);
        } else {
            deviceIndex =  getString(R.string.l2);
        }
        String keyAction ="";
        switch (uiAction){
            case CLICK:
                keyAction =  getString(R.string.p);//单击
                break;
            case DOUBLE_CLICK:
                keyAction = getString(R.string.n0);//双击
                break;
            case TRIPLE_HIT:
                keyAction = getString(R.string.D2);//三击
                break;
            case LONG_PRESS:
                keyAction = getString(R.string.G1);//长按
                break;
        }
        // Rows are appended to binding.layout in the order of the product's command list, so that
        // list sets the on-screen order.
        for (int i = 0; i < functions.size(); i++) {
            KeyCommand function = functions.get(i);
            ItemKeyFunctionBinding itemBinding = ItemKeyFunctionBinding.inflate(getLayoutInflater());
            itemBinding.label.setText(getFunctionLabel(function));
            // The lambda captures this iteration's command, so each row reports its own command
            // when tapped.
            itemBinding.getRoot().setOnClickListener(v -> onFunctionSelected(function, v));

            // Enum constants are compared by identity; if the current command is not in the
            // product's list, no row starts selected.
            if (function == uiFunction) {
                itemBinding.root.setSelected(true);
            }
            // INVISIBLE rather than GONE hides the last row's divider but keeps its space, so
            // every row has the same height.
            if (i == functions.size() - 1) {
                itemBinding.divider.setVisibility(View.INVISIBLE);
            }

            binding.layout.addView(itemBinding.getRoot());
        }
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public void initView() {
        //状态栏背景颜色
        getWindow().setStatusBarColor(getColor(R.color.b));
    }

    @Override
    public ScrollTitleBinding createBinding() {
        return ScrollTitleBinding.inflate(getLayoutInflater());
    }

    /**
     * Maps a command to the string resource used as its row label; null gets the same label as
     * NONE. A command with no case here reaches default and throws IncompatibleClassChangeError,
     * so a new KeyCommand constant needs a case before it can be listed.
     */
    public final int getFunctionLabel(KeyCommand function) {
        if (function == null) {
            return R.string.P1;
        }
        switch (function) {
            case NONE:
                return R.string.P1;
            case PLAY_OR_PAUSE:
                return R.string.Y1;
            case PREVIOUS_SONG:
                return R.string.d2;
            case NEXT_SONG:
                return R.string.N1;
            case VOICE_ASSISTANT:
                return R.string.S2;
            case ANSWER:
                return R.string.g;
            case HANG_UP:
                return R.string.P0;
            case CALLBACK:
                return R.string.k;
            case INCREASE_VOLUME:
                return R.string.R0;
            case DECREASE_VOLUME:
                return R.string.v;
            case WORK_MODE:
                return R.string.L0;
            case ANC_SWITCH:
                return R.string.f;
            case SLEEP_MODE:
                return R.string.r2;
            default:
                throw new IncompatibleClassChangeError();
        }
    }

    //每个item设置后关闭界面
    public final void onFunctionSelected(KeyCommand function, View view) {
        // The side and click type come from the intent read in initData, so only the command
        // varies between rows.
        viewModel.connect(deviceSide, uiAction, function);
        finish();
    }

}

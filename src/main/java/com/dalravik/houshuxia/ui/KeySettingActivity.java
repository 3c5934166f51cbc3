/*
 * Shows and edits the command bound to each earbud gesture, one ear and one click type at a time.
 * The four tabs pick the click type through selectAction, and the battery sections or the battery
 * feed pick the ear through selectEarSide. Both set shared state (selectedTabIndex, selectedSide)
 * and then call flushView, which reads the matching entry from the latest UiInfo and marks one of
 * ten icons. Tapping an item calls selectItem with notify set, which sends the side, the click
 * type and the command to UiInfoViewModel.connect. The screen closes when the connection drops or
 * when neither ear reports battery.
 */
package com.dalravik.houshuxia.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import model.DeviceProduct;
import app.device.SupportLevel;

import devicestate.ClickType;
import devicestate.EarSide;
import devicestate.KeyCommand;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.data.BatteryInfo;
import com.dalravik.houshuxia.data.UiInfo;
import com.dalravik.houshuxia.ui.base.BaseActivity;

import app.binding.HomeBinding;

import app.bluetooth.DeviceManager;

import app.viewmodel.DeviceControlViewModel;
import app.viewmodel.UiInfoViewModel;

import java.util.ArrayList;
import java.util.List;

import app.util.Logger;

public class KeySettingActivity extends BaseActivity<HomeBinding> {

    /**
     * Index into actionList and tabViews: 0 click, 1 double click, 2 triple hit, 3 long press.
     */
    public int selectedTabIndex = 0;

    /**
     * Order matters: a position here is also the index into imageViews and the number passed by
     * the onClickNFunction handlers.
     */
    public List<KeyCommand> functionList = new ArrayList<>();
    public List<ClickType> actionList = new ArrayList<>();

    public DeviceControlViewModel deviceViewModel;
    public TextView[] tabViews = null;
    public ImageView[] imageViews = null;
    public UiInfoViewModel viewModel;
    public UiInfo uiInfo;
    public BatteryInfo batteryInfo;

    public DeviceProduct mDeviceProduct;

    /**
     * Returns -1 for a null command or one not in functionList; selectItem ignores -1.
     */
    private int calFunctionIndex(KeyCommand function) {
        return functionList.indexOf(function);
    }

    @Override
    public void initData() {

        initFunctionLists();

        viewModel = new ViewModelProvider(this).get(UiInfoViewModel.class);

        deviceViewModel = new ViewModelProvider(this).get(DeviceControlViewModel.class);

        // Both ears at 0 (or no data) closes the screen; exactly one ear at 0 switches to the
        // other ear; both above 0 keeps the current ear. Example: left 0, right 80 calls
        // selectEarSide(false), so selectedSide becomes 1.
        deviceViewModel.getBatteryLive().observe(this, bi -> {
            batteryInfo = bi;
            if (batteryInfo == null || (batteryInfo.getLeftBattery() == 0 && batteryInfo.getRightBattery() == 0)) {
                finish();
            } else {
                if (batteryInfo.getLeftBattery() == 0 && batteryInfo.getRightBattery() > 0) {
                    selectEarSide(false);
                } else if (batteryInfo.getLeftBattery() > 0 && batteryInfo.getRightBattery() == 0) {
                    selectEarSide(true);
                }
            }
        });

        //监听状态 Observer 观察者: 监听实时数据的变化，
        deviceViewModel.getConnectStatusLive().observe(this, b -> {
            if (!b) {
                finish();
            }
        });

        // Every new UiInfo is stored and redrawn for the current ear and tab.
        viewModel.getUiInfoLiveData().observe(this, this::onUiInfoChanged);

        // Position in this array must match the selectedTabIndex values used by the onTabNClick
        // handlers and by actionList.
        tabViews = new TextView[]{
                binding.captionText,//单击
                binding.detailText,//双击
                binding.valueText,//三击
                binding.labelText};//长按
        // Ten icons in the same order as functionList; selectItem indexes this array directly, so
        // its length bounds the valid item indices.
        imageViews = new ImageView[]{
                binding.iconFifth,
                binding.iconSeventh,
                binding.iconEighth,
                binding.iconNinth,
                binding.iconTenth,
                binding.iconEleventh,
                binding.iconTwelfth,
                binding.iconFourteenth,
                binding.iconSixth,
                binding.iconThirteenth};

        // 监听连接状态
        deviceViewModel.fetchConnectStatus();

        // mDeviceProduct is assigned only in initView; when it is null here the ear icons and the
        // optional item keep their layout defaults.
        if (mDeviceProduct != null) {
            binding.iconThird.setImageResource(mDeviceProduct.getLeftIconRes());
            binding.iconFourth.setImageResource(mDeviceProduct.getRightIconRes());
            if (mDeviceProduct.hasMoreKeys()) {
                binding.itemEight.setVisibility(View.VISIBLE);
                binding.dividerFour.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void bindListeners() {
        binding.captionText.setOnClickListener(this::onTab0Click);
        binding.detailText.setOnClickListener(this::onTab1Click);
        binding.valueText.setOnClickListener(this::onTab2Click);
        binding.labelText.setOnClickListener(this::onTab3Click);
        // Battery taps switch ears only when that ear reports charge above 0, so an ear reading 0
        // cannot be selected.
        binding.sectionThree.setOnClickListener(this::onLeftBatteryClick);
        binding.sectionFour.setOnClickListener(this::onRightBatteryClick);
        // Item views map to functionList indices in a non-sequential order: itemFour is index 8,
        // itemFive to itemEight are 3 to 6, itemTen is 7 and itemNine is 9.
        binding.itemOne.setOnClickListener(this::onClick0Function);
        binding.itemTwo.setOnClickListener(this::onClick1Function);
        binding.itemThree.setOnClickListener(this::onClick2Function);
        binding.itemFive.setOnClickListener(this::onClick3Function);
        binding.itemSix.setOnClickListener(this::onClick4Function);
        binding.itemSeven.setOnClickListener(this::onClick5Function);
        binding.itemEight.setOnClickListener(this::onClick6Function);
        binding.itemTen.setOnClickListener(this::onClick7Function);
        binding.itemFour.setOnClickListener(this::onClick8Function);
        binding.itemNine.setOnClickListener(this::onClick9Function);
        binding.titleBar.setRightClickListener(this::onRightClickPreset);
    }

    @Override
    public void initView() {
        //状态栏背景颜色
        getWindow().setStatusBarColor(getColor(R.color.b));

        //当前连接的耳机产品
        mDeviceProduct = DeviceManager.getInstance().getCurrentProduct();
        if (mDeviceProduct == null) {
            return;
        }

        // itemSeven (ANC_SWITCH, index 5) and its divider are hidden when the product's support
        // level is NOT_SUPPORT.
        binding.itemSeven.setVisibility((mDeviceProduct.getSupportLevel() == SupportLevel.NOT_SUPPORT) ? View.GONE : View.VISIBLE);
        binding.dividerThree.setVisibility((mDeviceProduct.getSupportLevel() == SupportLevel.NOT_SUPPORT) ? View.GONE : View.VISIBLE);

        binding.itemTen.setVisibility(mDeviceProduct.hasVolumeControls() ? View.VISIBLE : View.GONE);
        binding.dividerFive.setVisibility(mDeviceProduct.hasVolumeControls() ? View.VISIBLE : View.GONE);

        binding.itemFour.setVisibility(mDeviceProduct.hasSideSwitch() ? View.VISIBLE : View.GONE);
        binding.dividerOne.setVisibility(mDeviceProduct.hasSideSwitch() ? View.VISIBLE : View.GONE);

        // For W10 only the double-click tab is preselected, and the click and long-press tabs are
        // hidden, leaving double click and triple hit.
        if (mDeviceProduct == DeviceProduct.W10) {
            selectedTabIndex = 1;
            binding.detailText.setBackgroundResource(R.drawable.c);
            binding.detailText.setTextColor(getResources().getColor(R.color.d));
            binding.captionText.setVisibility(View.GONE);
            binding.labelText.setVisibility(View.GONE);
            binding.noteText.setText(R.string.D2);
        }
    }

    @Override
    public HomeBinding createBinding() {
        return HomeBinding.inflate(getLayoutInflater());
    }

    /**
     * Both lists are cleared first, so calling this again rebuilds them without duplicates.
     */
    public final void initFunctionLists() {
        functionList.clear();
        functionList.add(KeyCommand.PLAY_OR_PAUSE);
        functionList.add(KeyCommand.INCREASE_VOLUME);
        functionList.add(KeyCommand.DECREASE_VOLUME);
        functionList.add(KeyCommand.PREVIOUS_SONG);
        functionList.add(KeyCommand.NEXT_SONG);
        functionList.add(KeyCommand.ANC_SWITCH);
        functionList.add(KeyCommand.WORK_MODE);
        functionList.add(KeyCommand.VOICE_ASSISTANT);
        functionList.add(KeyCommand.SLEEP_MODE);
        functionList.add(KeyCommand.NONE);

        actionList.clear();
        actionList.add(ClickType.CLICK);
        actionList.add(ClickType.DOUBLE_CLICK);
        actionList.add(ClickType.TRIPLE_HIT);
        actionList.add(ClickType.LONG_PRESS);
    }

    private void onTab0Click(View v) {
        selectAction(0);
    }

    private void onTab1Click(View v) {
        selectAction(1);
    }

    private void onTab2Click(View v) {
        selectAction(2);
    }

    private void onTab3Click(View v) {
        selectAction(3);
    }

    private void onLeftBatteryClick(View v) {
        if (batteryInfo != null && batteryInfo.getLeftBattery() > 0) {
            selectEarSide(true);
        }
    }

    private void onRightBatteryClick(View v) {
        if (batteryInfo != null && batteryInfo.getRightBattery() > 0) {
            selectEarSide(false);
        }
    }

    private void onClick0Function(View v) {
        selectItem(0, true);
    }

    private void onClick1Function(View v) {
        selectItem(1, true);
    }

    private void onClick2Function(View v) {
        selectItem(2, true);
    }

    private void onClick3Function(View v) {
        selectItem(3, true);
    }

    private void onClick4Function(View v) {
        selectItem(4, true);
    }

    private void onClick5Function(View v) {
        selectItem(5, true);
    }

    private void onClick6Function(View v) {
        selectItem(6, true);
    }

    private void onClick7Function(View v) {
        selectItem(7, true);
    }

    private void onClick8Function(View v) {
        selectItem(8, true);
    }

    private void onClick9Function(View v) {
        selectItem(9, true);
    }

    /**
     * Writes a full preset: eight connect calls, one for each side and click-type pair. W6 differs
     * from the fallback only in the left long press (WORK_MODE instead of ANC_SWITCH); a paired
     * product calls viewModel.start() instead of sending commands one by one.
     */
    private void onRightClickPreset(View v) {
        if (mDeviceProduct == DeviceProduct.W6) {
            viewModel.connect(EarSide.LEFT, ClickType.CLICK, KeyCommand.DECREASE_VOLUME);
            viewModel.connect(EarSide.LEFT, ClickType.DOUBLE_CLICK, KeyCommand.PLAY_OR_PAUSE);
            viewModel.connect(EarSide.LEFT, ClickType.TRIPLE_HIT, KeyCommand.PREVIOUS_SONG);
            viewModel.connect(EarSide.LEFT, ClickType.LONG_PRESS, KeyCommand.WORK_MODE);
            viewModel.connect(EarSide.RIGHT, ClickType.CLICK, KeyCommand.INCREASE_VOLUME);
            viewModel.connect(EarSide.RIGHT, ClickType.DOUBLE_CLICK, KeyCommand.PLAY_OR_PAUSE);
            viewModel.connect(EarSide.RIGHT, ClickType.TRIPLE_HIT, KeyCommand.NEXT_SONG);
            viewModel.connect(EarSide.RIGHT, ClickType.LONG_PRESS, KeyCommand.ANC_SWITCH);
        } else if (mDeviceProduct != null && mDeviceProduct.isPaired()) {//左右耳对码
            viewModel.start();
        } else {
            viewModel.connect(EarSide.LEFT, ClickType.CLICK, KeyCommand.DECREASE_VOLUME);
            viewModel.connect(EarSide.LEFT, ClickType.DOUBLE_CLICK, KeyCommand.PLAY_OR_PAUSE);
            viewModel.connect(EarSide.LEFT, ClickType.TRIPLE_HIT, KeyCommand.PREVIOUS_SONG);
            viewModel.connect(EarSide.LEFT, ClickType.LONG_PRESS, KeyCommand.ANC_SWITCH);
            viewModel.connect(EarSide.RIGHT, ClickType.CLICK, KeyCommand.INCREASE_VOLUME);
            viewModel.connect(EarSide.RIGHT, ClickType.DOUBLE_CLICK, KeyCommand.PLAY_OR_PAUSE);
            viewModel.connect(EarSide.RIGHT, ClickType.TRIPLE_HIT, KeyCommand.NEXT_SONG);
            viewModel.connect(EarSide.RIGHT, ClickType.LONG_PRESS, KeyCommand.ANC_SWITCH);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // release is called on both view models each time the screen returns to the foreground.
        viewModel.release();
        deviceViewModel.release();
    }

    /**
     * Keeps the latest UiInfo so that tab and ear changes can redraw without waiting for new data.
     */
    public final void onUiInfoChanged(UiInfo uiInfo) {
        this.uiInfo = uiInfo;
        flushView();
    }

    /**
     * Chooses one of eight UiInfo getters from selectedSide and selectedTabIndex and marks the
     * matching item without sending anything (notify false). Example: right ear and tab 3 read
     * getRightLongClickFunction. It does nothing until the first UiInfo arrives.
     */
    public final void flushView() {
        if (uiInfo == null)
            return;

        if (selectedSide == 0) { //左
            switch (selectedTabIndex) {
                case 0:
                    selectItem(calFunctionIndex(uiInfo.getLeftOneClickFunction()), false);
                    break;
                case 1:
                    selectItem(calFunctionIndex(uiInfo.getLeftTwoClickFunction()), false);
                    break;
                case 2:
                    selectItem(calFunctionIndex(uiInfo.getLeftThreeClickFunction()), false);
                    break;
                case 3:
                    selectItem(calFunctionIndex(uiInfo.getLeftLongClickFunction()), false);
                    break;
            }
        } else {
            switch (selectedTabIndex) {
                case 0:
                    selectItem(calFunctionIndex(uiInfo.getRightOneClickFunction()), false);
                    break;
                case 1:
                    selectItem(calFunctionIndex(uiInfo.getRightTwoClickFunction()), false);
                    break;
                case 2:
                    selectItem(calFunctionIndex(uiInfo.getRightThreeClickFunction()), false);
                    break;
                case 3:
                    selectItem(calFunctionIndex(uiInfo.getRightLongClickFunction()), false);
                    break;
            }
        }

    }

    /**
     * index must be -1 or 0 to 9; -1 leaves the icons as they were. All icons reset to the
     * unselected image before one is marked, so exactly one shows as selected. With notify set,
     * the current ear and tab decide the gesture: right ear, tab 2, index 4 sends (RIGHT,
     * TRIPLE_HIT, NEXT_SONG).
     */
    public final void selectItem(int index, boolean notify) {
        if (index == -1)
            return;
        Logger.debug("index = " + index);

        for (ImageView imageView : imageViews) {
            imageView.setImageResource(R.mipmap.e);
        }
        imageViews[index].setImageResource(R.mipmap.f);

        if (notify) {
            EarSide side = EarSide.LEFT;
            if (selectedSide == 1)
                side = EarSide.RIGHT;

            ClickType action = actionList.get(selectedTabIndex);
            KeyCommand function = functionList.get(index);

            viewModel.connect(side, action, function);
        }
    }

    /**
     * Clears all four tabs to a transparent background (color 0) and normal text before
     * highlighting one, so only one tab looks active.
     */
    public final void selectAction(int index) {
        for (TextView tabView : tabViews) {
            tabView.setBackgroundColor(0);
            tabView.setTextColor(getResources().getColor(R.color.h));
        }
        tabViews[index].setBackgroundResource(R.drawable.c);
        tabViews[index].setTextColor(getResources().getColor(R.color.d));

        // Set before flushView so the redraw reads the newly chosen click type.
        selectedTabIndex = index;

        flushView();
    }

    /**
     * 0 means the left ear, 1 the right; selectItem and flushView read this to pick the side.
     */
    public int selectedSide = 0;

    /**
     * The selected ear's icon is drawn at full size and the other at 0.6 scale, with the indicator
     * images swapped to match.
     */
    public final void selectEarSide(boolean left) {
        selectedSide = !left ? 1 : 0;
        if (left) {
            binding.iconThird.setScaleX(1.0f);
            binding.iconThird.setScaleY(1.0f);
            binding.iconFourth.setScaleX(0.6f);
            binding.iconFourth.setScaleY(0.6f);
            binding.iconFirst.setImageResource(R.mipmap.b);
            binding.iconSecond.setImageResource(R.mipmap.c);
        } else {
            binding.iconThird.setScaleX(0.6f);
            binding.iconThird.setScaleY(0.6f);
            binding.iconFourth.setScaleX(1.0f);
            binding.iconFourth.setScaleY(1.0f);
            binding.iconFirst.setImageResource(R.mipmap.a);
            binding.iconSecond.setImageResource(R.mipmap.d);
        }
        flushView();
    }
}

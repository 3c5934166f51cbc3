/*
 * Shows a two-level device picker: first-level categories in recyclerOne, the matching
 * second-level types in recyclerTwo, previous/next arrows, a title that follows the connection
 * state, and an add button. initViews must create both adapters before initListeners attaches
 * listeners to them and initData fills them. initData also creates the ConnectedDeviceViewModel,
 * whose LiveData drives the title's selected state and which onResume asks to refresh. Every
 * category change, from a tap or an arrow, goes through onTypeSelected, which swaps the
 * second-level list and centres the chosen category with a smooth scroll. The add button passes
 * Bluetooth, location and permission checks, all sharing one ConfirmDialog, before opening
 * DeviceAddActivity.
 */
package app.device.list;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import model.AppConstants;
import model.DeviceSmallType;
import model.DeviceType2;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.ui.DeviceAddActivity;
import com.dalravik.houshuxia.ui.DeviceListActivity;
import com.dalravik.houshuxia.ui.DeviceModelListActivity;

import app.binding.TwoRecyclerBinding;

import permission.PermissionUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.adapter.IconTitleAdapter;
import app.adapter.SelectableListAdapter;

import app.ui.dialog.ConfirmDialog;

import app.viewmodel.ConnectedDeviceViewModel;

import util.ActivityNavigator;
import app.util.BluetoothUtils;
import permission.PermissionChecker;

import app.base.BaseFragment;

public class DeviceCategoryFragment extends BaseFragment<TwoRecyclerBinding> {

    public SelectableListAdapter typeAdapter;
    public IconTitleAdapter modelAdapter;
    /**
     * Null until initData creates it.
     */
    public ConnectedDeviceViewModel viewModel;

    /** 复用的确认弹窗 */
    public final ConfirmDialog dialog = new ConfirmDialog();

    @Override
    public void onResume() {
        super.onResume();
        // Skips the refresh if initData has not yet created the view model.
        if (viewModel != null) {
            viewModel.checkConnected();
        }
    }

    @Override
    public void initData() {
        // 一级分类
        List<DeviceType2> typeList = DeviceType2.getAll();
        typeAdapter.setItems(typeList);
        // Index 1 is preselected directly, not through onTypeSelected, so no scroll starts. The
        // second-level list below is filled from the fixed DEVICE_EARPHONE category, not from the
        // item at index 1.
        typeAdapter.setSelectedPosition(1);

        // 二级分类
        List<DeviceSmallType> modelList = DeviceSmallType.getSmallTypes(DeviceType2.DEVICE_EARPHONE);
        modelAdapter.setItems(modelList);

        // 监听连接状态
        viewModel = new ViewModelProvider(this).get(ConnectedDeviceViewModel.class);
        // 连接状态
        viewModel.getConnectedLive().observe(this, connected -> updateSelected(connected));
    }

    @Override
    public void initListeners() {
        // 跳转到添加页面
        binding.imageThree.setOnClickListener(this::onAddClick);
        // 跳转到列表页面
        binding.titleView.setOnClickListener(this::onListClick);
        // 上一个
        binding.imageOne.setOnClickListener(this::onPreviousClick);
        // 下一个
        binding.imageTwo.setOnClickListener(this::onNextClick);
        // 一级分类选择
        typeAdapter.setListener((position, item) -> onTypeSelected(position, item));
        // 跳转
        modelAdapter.setListener(this::onModelSelected);
    }

    @Override
    public void initViews() {
        typeAdapter = new SelectableListAdapter();
        binding.recyclerOne.setAdapter(typeAdapter);

        modelAdapter = new IconTitleAdapter();
        binding.recyclerTwo.setAdapter(modelAdapter);
    }

    @Override
    public TwoRecyclerBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return TwoRecyclerBinding.inflate(inflater, container, false);
    }

    private void updateSelected(Boolean isSelected) {
        binding.titleView.setSelected(isSelected);
    }

    private void onAddClick(View view) {
        // 蓝牙检查
        if (!BluetoothUtils.isEnabled()) {
            showBluetoothDialog();
            return;
        }
        // 定位检查
        if (!PermissionChecker.isLocationEnabled(requireActivity())) {
            showLocationDialog();
            return;
        }

        requestPermissions();
    }

    // 请求权限
    private void requestPermissions() {
        final String[] permissionArray = getMissingPermissions();
        // 缺少权限，去请求权限
        if (permissionArray.length > 0) {
            showPermissionDialog(getString(R.string.n2), new ConfirmDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    PermissionUtils.with(requireContext())
                            .permissions(permissionArray)
                            .request((permissions, allGranted) -> onPermissionResult(permissions, allGranted));
                }

                @Override
                public void onCancel() {

                }

                // 权限请求回调
                private void onPermissionResult(List<String> permissions, boolean allGranted) {
                    if (allGranted) {
                        onPermissionGranted();
                    }
                }

            });
            return;
        }
        // 权限满足了
        onPermissionGranted();
    }



    // 权限满足
    private void onPermissionGranted() {
        openAddDevice();
    }


    // 弹窗：权限不足
    private void showPermissionDialog(String message, ConfirmDialog.ConfirmCallback callback) {
        if(dialog.isShowing()){
            return;
        }
        dialog.setTitle(getString(R.string.C2));
        dialog.setCancelable(true);
        dialog.setMessage(message);
        dialog.setCallback(callback);
        dialog.show(getContext(), fragmentManager);

    }


    // 获取缺少的权限
    private String[] getMissingPermissions() {
        Set<String> set = new HashSet<>();
        String[] permissions = Build.VERSION.SDK_INT > Build.VERSION_CODES.R ? AppConstants.permissionsAndroid11Plus : AppConstants.permissionsLegacy;
        // 遍历权限
        for (String per : permissions) {
            if (!PermissionUtils.hasPermissions(requireContext(), per)) {
                set.add(per);
            }
        }
        // 转为数组
        String[] list = new String[set.size()];
        return set.toArray(list);
    }



    // 进入添加设备页
    private void openAddDevice() {
        Intent intent = new Intent(requireContext(), DeviceAddActivity.class);
        // Opens the add page with plain startActivity, so no result comes back to this fragment.
        startActivity(intent);
    }

    private void onListClick(View view) {
        ActivityNavigator.start(requireContext(), DeviceListActivity.class);
    }

    private void onPreviousClick(View view) {
        int selectedPosition = typeAdapter.getSelectedPosition();
        // Already at the first category, so there is nothing to go back to.
        if (selectedPosition <= 0) {
            return;
        }
        selectedPosition--;
        // The index is looked up in a fresh DeviceType2.getAll(), so this relies on the adapter
        // still holding that same list in that order, as set in initData.
        onTypeSelected(selectedPosition, DeviceType2.getAll().get(selectedPosition));
    }

    private void onNextClick(View view) {
        int selectedPosition = typeAdapter.getSelectedPosition();
        // getItemCount() - 1 is the last index. With 5 categories, a tap at position 4 is ignored
        // and a tap at position 3 moves to 4.
        if (selectedPosition >= typeAdapter.getItemCount() - 1) {
            return;
        }
        selectedPosition++;
        onTypeSelected(selectedPosition, DeviceType2.getAll().get(selectedPosition));
    }

    public final void onTypeSelected(int position, DeviceType2 item) {
        // Reselecting the current category does nothing, so the second-level list is not reset and
        // no scroll starts.
        if (position == typeAdapter.getSelectedPosition()) {
            return;
        }
        List<DeviceSmallType> modelList = DeviceSmallType.getSmallTypes(item);
        // The selection is updated before the new list is shown, so the arrows read the new
        // position on their next press.
        typeAdapter.setSelectedPosition(position);
        modelAdapter.setItems(modelList);
        smoothScrollTo(position);
    }

    public final void onModelSelected(DeviceSmallType item) {
        Intent intent = new Intent(requireContext(), DeviceModelListActivity.class);
        // The selected type travels as an extra under this key. putExtra only accepts it if
        // DeviceSmallType is Serializable or Parcelable.
        intent.putExtra("device_small_type", item);
        startActivity(intent);
    }

    // 平滑滚动到指定位置，并放在中间
    public final void smoothScrollTo(int targetPosition) {
        RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(requireActivity()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int preference) {
                // Returns the offset between the box centre and the item centre, so the target
                // lands in the middle rather than just inside an edge. For example, box 0..1000
                // (centre 500) and item 800..900 (centre 850) give -350, moving the item 350 px
                // toward the start.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel. 125 per inch is five times the LinearSmoothScroller
                // default of 25, so the scroll is slower, about 0.26 ms/px at 480 dpi.
                return 125f / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(targetPosition);

        // The scroller is started on recyclerOne's layout manager, which uses it to find and
        // centre the target position.
        binding.recyclerOne.getLayoutManager().startSmoothScroll(scroller);
    }

    // 蓝牙检查
    private void showBluetoothDialog() {
        if (dialog.isShowing()) return;
        // Icon, title, message and callback are all reset here because the same dialog also serves
        // the permission and location prompts.
        dialog.setIconResId(0);
        dialog.setCancelable(true);
        dialog.setTitle(getString(R.string.c2));
        dialog.setMessage(getString(R.string.S1));
        dialog.setCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // Confirm only opens the system Bluetooth settings. The add flow is not re-run
                // when the user returns.
                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(getContext(), fragmentManager);
    }


    // 定位检查
    private void showLocationDialog() {
        if (dialog.isShowing()) return;
        dialog.setIconResId(0);
        dialog.setCancelable(true);
        dialog.setTitle(getString(R.string.B1));
        dialog.setMessage(getString(R.string.C1));
        dialog.setCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // As with Bluetooth, the add flow does not resume after the settings screen; the
                // user taps add again.
                PermissionChecker.openLocationSettings(requireActivity());
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(getContext(), fragmentManager);
    }

}

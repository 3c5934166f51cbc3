/*
 * Shows a single card that, when tapped, checks the runtime permissions needed for the current API
 * level and then opens DeviceAddActivity. A tap flows onAddClick, then requestPermissions. If
 * nothing is missing it goes straight to onPermissionGranted. Otherwise it goes through the shared
 * confirm dialog and a PermissionUtils request, and an all-granted result leads to the same place.
 * The one ConfirmDialog field is reused across taps.
 */
package app.device.list;

import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.ui.DeviceAddActivity;

import app.binding.ItemCardBinding;

import permission.PermissionUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.base.BaseFragment;

import app.ui.dialog.ConfirmDialog;

import model.AppConstants;

public class DeviceAddFragment extends BaseFragment<ItemCardBinding> {

    /** 复用的确认弹窗 */
    public final ConfirmDialog dialog = new ConfirmDialog();

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        binding.layoutContent.setOnClickListener(this::onAddClick);
    }

    @Override
    public void initViews() {

    }

    @Override
    public ItemCardBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return ItemCardBinding.inflate(inflater, container, false);
    }


    private void onAddClick(View view) {
        requestPermissions();
    }


    // 请求权限
    private void requestPermissions() {
        // Computed on every tap, so permissions granted or revoked elsewhere since the last tap
        // are picked up.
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
                    // A partial grant does nothing: the device page opens only when every
                    // requested permission was granted, and the user must tap again to retry.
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


    // 弹窗
    private void showPermissionDialog(String message, ConfirmDialog.ConfirmCallback callback) {
        // A tap while the dialog is already showing is dropped, and the callback attached earlier
        // stays in place.
        if(dialog.isShowing()){
            return;
        }
        dialog.setTitle(getString(R.string.C2));
        dialog.setCancelable(true);
        dialog.setMessage(message);
        dialog.setCallback(callback);
        dialog.show(getContext(), fragmentManager);

    }


    // 返回缺少的权限
    private String[] getMissingPermissions() {
        // The set removes duplicate entries from the chosen array before they are requested.
        Set<String> set = new HashSet<>();
        // Build.VERSION_CODES.R is API 30, so the first array is used on API 31 and above and the
        // legacy array on 30 and below.
        String[] permissions = Build.VERSION.SDK_INT > Build.VERSION_CODES.R ? AppConstants.permissionsAndroid11Plus : AppConstants.permissionsLegacy;
        // 遍历权限
        for (String per : permissions) {
            if (!PermissionUtils.hasPermissions(requireContext(), per)) {
                set.add(per);
            }
        }
        // 转为数组
        String[] list = new String[set.size()];
        // Returns an empty array when every permission is held, which sends requestPermissions
        // straight to onPermissionGranted.
        return set.toArray(list);
    }




    // 进入添加设备页
    private void openAddDevice() {
        Intent intent = new Intent(requireContext(), DeviceAddActivity.class);
        startActivityForResult(intent, 1);
    }
}

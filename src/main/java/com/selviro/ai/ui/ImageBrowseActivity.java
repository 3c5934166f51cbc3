/*
 * Shows one image passed in by Uri and lets the user save it to the gallery. Saving writes
 * straight away when write-storage permission is held, or when the system is newer than Android
 * 11. Otherwise a confirmation dialog's positive button runs PermissionCallback. That callback
 * shows a loading banner, requests the permission, and saves the same imageUri if the permission
 * is granted.
 */
package com.selviro.ai.ui;

import android.Manifest;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import app.ids.StyleIds;

import binding.ImageBrowseBinding;

import app.util.ImageSaver;
import app.util.StringUtils;
import util.ThemeUtils;
import util.ToastUtils;

import com.selviro.ai.ui.base.BaseActivity;

import dialog.BannerDialogFragment;
import dialog.MessageDialogFragment;

import java.io.File;
import java.util.List;

import permission.PermissionChecker;

/**
 * 图片浏览页面
 */
public class ImageBrowseActivity extends BaseActivity<ImageBrowseBinding> {

    /** 确认对话框 */
    public final MessageDialogFragment confirmDialog = new MessageDialogFragment();
    /** 加载对话框 */
    public final BannerDialogFragment loadingDialog = new BannerDialogFragment();
    /** 图片地址 */
    public Uri imageUri;

    @Override
    public ImageBrowseBinding createBinding() {
        return ImageBrowseBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        ThemeUtils.setTransparentStatusBar(getWindow());
        ThemeUtils.setLightStatusBar(getWindow(), false);
    }

    @Override
    public void initData() {
        // 获取图片信息
        Uri uri = getIntent().getParcelableExtra("uri");
        // Without a "uri" extra the activity finishes, but this method still runs to the end.
        if (uri != null) {
            imageUri = uri;
        } else {
            finish();
        }

        // 加载图片
        binding.imageView.setImageURI(imageUri);
    }

    @Override
    public void initListener() {
        // 点击关闭按钮
        binding.closeButton.setOnClickListener(this::onCloseClick);
        // 点击保存按钮
        binding.saveButton.setOnClickListener(this::onSaveClick);
    }

    /** 点击关闭按钮 */
    private void onCloseClick(View v) {
        finish();
    }

    /** 点击保存按钮 */
    private void onSaveClick(View v) {
        //检查权限
        boolean hasPermission = PermissionChecker.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Android 11 及以下且无权限时先申请权限
        if (hasPermission || Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            // On API levels above R (Android 11) the write permission is not checked at all. Below
            // that, it is needed first.
            saveImage(imageUri);
        } else {
            // Passes the activity into a static listener that requests the permission once the
            // user confirms.
            showConfirmDialog(getString(StyleIds.storagePermissionMessage), new PermissionCallback(this));
        }
    }

    /** 显示确认对话框 */
    private void showConfirmDialog(String message, MessageDialogFragment.ButtonListener listener) {
        // A second prompt is ignored while one is already shown. Otherwise the icon, buttons and
        // text are reset each time because the dialog instance is reused.
        if (confirmDialog.isShowing())
            return;
        confirmDialog.setIconResId(0);
        confirmDialog.setShowButtons(true);
        confirmDialog.setTitle(getString(StyleIds.dialogTitle));
        confirmDialog.setMessage(message);
        confirmDialog.setListener(listener);
        confirmDialog.show(getSupportFragmentManager(), tag);
    }

    /** 保存图片 */
    public final void saveImage(Uri uri) {
        // Only the Uri's path part is used as a file location. A null or empty path makes the save
        // a silent no-op, with no toast.
        String path = uri.getPath();
        if (StringUtils.isNullOrEmpty(path)) return;

        ImageSaver.saveImageToGallery(this, new File(path));
        ToastUtils.showShortToast(this, getString(StyleIds.imageSavedToast));
    }

    /** 应用权限回调 */
    public static class PermissionCallback implements MessageDialogFragment.ButtonListener {

        /**
         * The activity whose imageUri is saved and whose loading dialog is shown and hidden.
         */
        public final ImageBrowseActivity activity;

        public PermissionCallback(ImageBrowseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPositiveClick() {
            // The loading banner stays up from the request until onPermissionResult, which hides
            // it whatever the outcome.
            activity.showLoading(activity.getString(StyleIds.storagePermissionMessage));
            // 请求文件写入权限
            PermissionChecker.with(activity)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onResult(this::onPermissionResult);
        }

        @Override
        public void onNegativeClick() {
        }

        /** 权限回调 */
        private void onPermissionResult(boolean allGranted, List<String> grantedList,
                                        List<String> deniedList) {
            // The banner is hidden on every result, but the image is saved only when every
            // requested permission was granted.
            activity.dismissLoading();
            if (allGranted) {
                activity.saveImage(activity.imageUri);
            }
        }
    }

    /** 显示加载对话框 */
    private void showLoading(String message) {
        // Does nothing while a banner is already showing. dismissLoading likewise does nothing
        // when none is showing, so the show and hide calls are always safe to repeat.
        if (loadingDialog.isShowing())
            return;
        loadingDialog.setPrimaryText(getString(StyleIds.loadingTitle));
        loadingDialog.setSecondaryText(message);
        loadingDialog.show(getSupportFragmentManager(), tag);
    }

    /** 关闭加载对话框 */
    private void dismissLoading() {
        if (!loadingDialog.isShowing())
            return;
        loadingDialog.dismissDialog();
    }
}

/*
 * Shows the signed-in user's profile and lets the user change the avatar and nickname, open the
 * phone, email and password edit screens, log out, delete the account, or reach the
 * device-authorization and usage-pay pages. initView shows or hides the two payment rows by auth
 * type, and onResume binds the cached user info and then asks UserViewModel for it again, going to
 * login if that request fails. An avatar change runs from the bottom action sheet, through either
 * ImageSelector or the system content picker, then compressImages, then handleAvatarPath, which
 * uploads the file, saves the returned URL and reloads. One MessageDialogFragment instance is
 * shared by the message, result, confirm and delete-account dialogs, and most of their show
 * helpers return early while it is already added.
 */
package com.selviro.ai.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.selviro.ai.data.response.UserInfo;
import com.selviro.ai.ui.base.BaseActivity;

import callback.CompressResultCallback;
import callback.PickResultCallback;
import compress.CompressListener;
import compress.ImageCompressor;
import app.core.AppSettings;
import app.core.ListUtils;
import app.core.AuthManager;
import app.core.LoginManager;
import databinding.UserInfoBinding;
import dialog.BannerDialogFragment;
import dialog.BottomActionDialog;
import dialog.MessageDialogFragment;
import dialog.TextInputDialog;
import dialog.WheelPickerDialog;
import engine.ImageLoaderEngine;
import app.ids.IdResources;
import app.ids.StyleIds;
import permission.PermissionChecker;
import selector.ImageSelector;
import app.translate.UsagePayPageHelper;
import app.util.DebouncedClickListener;
import util.LocaleHelper;
import app.util.Logger;
import app.util.Navigator;
import app.util.StringUtils;
import util.ThemeUtils;
import app.viewmodel2.UserViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends BaseActivity<UserInfoBinding> {
    public UserViewModel userViewModel;
    /**
     * Set in initView from the locale and read by bindUserInfo to decide whether the phone row is
     * shown.
     */
    public boolean isDomesticRegion;
    public final TextInputDialog nicknameDialog = new TextInputDialog();
    /**
     * Not final because the show helpers replace it with a new instance when it is null; several
     * dialogs configure and show this same object.
     */
    public MessageDialogFragment messageDialog = new MessageDialogFragment();
    public final BannerDialogFragment bannerDialog = new BannerDialogFragment();
    public final WheelPickerDialog wheelPickerDialog = new WheelPickerDialog();
    public final BottomActionDialog bottomActionDialog = new BottomActionDialog();
    /**
     * Passed on to LoginActivity every time this screen sends the user back to login, whether
     * after logout, deletion or a failed user-info refresh.
     */
    public boolean isAutoJumpAi = true; // 是否自动跳转AI模块，默认true

    public final String pickMediaRequest = "image/*";

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED; GetContent returns a null Uri when the user
     * backs out, which onImagePicked ignores.
     */
    public final ActivityResultLauncher<String> pickImageLauncher =
            registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> onImagePicked(uri));

    @Override
    public void initData() {
        // 获取传递过来的参数
        isAutoJumpAi = getIntent().getBooleanExtra("is_auto_jump_ai", true);

        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    public void initListener() {
        // Plain rows go straight to the private handlers below; only the auth and usage-pay rows
        // use DebouncedClickListener.
        binding.ivBack.setOnClickListener(v -> onBackClick(v));
        binding.layoutAvatar.setOnClickListener(v -> onAvatarClick(v));
        binding.layoutNickname.setOnClickListener(v -> onNicknameClick(v));
        binding.tvLogout.setOnClickListener(v -> onLogoutClick(v));
        binding.layoutDeleteAccount.setOnClickListener(v -> onDeleteAccountClick(v));
        binding.layoutPhone.setOnClickListener(v -> onPhoneClick(v));
        binding.layoutEmail.setOnClickListener(v -> onEmailClick(v));
        binding.layoutPassword.setOnClickListener(v -> onPasswordClick(v));

        binding.layoutAuth.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // When refreshAuthCache returns false, a license lookup by device id decides the
                // target: success opens the device list, failure opens the pay screen with the
                // device name, id, bid and pid as extras.
                if (!AuthManager.getInstance().refreshAuthCache()) {
                    AuthManager.getInstance().fetchLicenseByDeviceId(new AuthManager.AuthCallback() {
                        @Override
                        public void onSuccess2() {
                            Navigator.navigateTo(UserInfoActivity.this, AuthDeviceListActivity.class);
                        }

                        @Override
                        public void onFail(int code, String message) {
                            Intent intent = new Intent(UserInfoActivity.this, AuthPayActivity.class);
                            intent.putExtra("device_name", AppSettings.getInstance().getDeviceName());
                            intent.putExtra("device_mac", AuthManager.getInstance().getDeviceId());
                            intent.putExtra("device_bid", AppSettings.getInstance().getBid());
                            intent.putExtra("device_pid", AppSettings.getInstance().getPid());
                            startActivity(intent);
                        }
                    });
                } else {
                    Navigator.navigateTo(UserInfoActivity.this, AuthDeviceListActivity.class);
                }
            }
        });

        binding.layoutUsagePay.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The usage-pay page opens only when refreshAuthCache returns true; otherwise the
                // click does nothing.
                if (AuthManager.getInstance().refreshAuthCache()) {
                    UsagePayPageHelper.openUsagePayPage(UserInfoActivity.this);
                }
            }
        });
    }

    @Override
    public void initView() {
        ThemeUtils.setTransparentStatusBar(getWindow());
        // Auth type 2 with platform one shows the auth row, and auth type 3 with platform two
        // shows the usage-pay row; for example type 2 with isAiPlatformOne true gives layoutAuth
        // visible and layoutUsagePay gone, and any other type hides both.
        boolean showChmPaySection = AuthManager.getInstance().getAuthType() == 2 && AuthManager.getInstance().isAiPlatformOne();
        boolean showLiverPaySection = AuthManager.getInstance().getAuthType() == 3 && AuthManager.getInstance().hasAiPlatformTwo();

        binding.layoutAuth.setVisibility(showChmPaySection ? View.VISIBLE : View.GONE);
        binding.layoutUsagePay.setVisibility(showLiverPaySection ? View.VISIBLE : View.GONE);
        isDomesticRegion = LocaleHelper.isChineseContext(this);

    }

    /**
     * Sets title, content and listener on the shared dialog and shows it; any exception thrown by
     * show is logged instead of propagating.
     */
    public final void showMessageDialog(String content, MessageDialogFragment.ButtonListener listener) {
        if (null == messageDialog) messageDialog = new MessageDialogFragment();
        // When isAdded() is true nothing is changed, and the listener passed in is dropped without
        // ever being called.
        if (!messageDialog.isAdded()) {
            messageDialog.setTitle(getString(StyleIds.dialogTitle));
            messageDialog.setMessage(content);
            messageDialog.setListener(listener);
            try {
                messageDialog.show(getSupportFragmentManager(), tag);
            } catch (Exception e) {
                Logger.e(tag, "show error");
            }
        }
    }

    /**
     * Does nothing once the activity is destroyed or when no user info is given, so late callbacks
     * cannot touch views.
     */
    public final void bindUserInfo(UserInfo userInfo) {
        if (isDestroyed() || userInfo == null) {
            return;
        }
        // A null or empty icon URL shows the default avatar resource instead of asking Glide to
        // load it.
        if (StringUtils.isNullOrEmpty(userInfo.getIconUrl())) {
            binding.ivAvatar.setImageResource(IdResources.defaultAvatar);
        } else {
            Glide.with(this).load(userInfo.getIconUrl()).into(binding.ivAvatar);
        }

        binding.tvName.setText(userInfo.getNickName());
        binding.tvNickname.setText(userInfo.getNickName());
        binding.tvEmail.setText(userInfo.getEmail());
        binding.tvUserName.setText(userInfo.getUserName());

        // The phone row is hidden only outside the Chinese context with an empty user name; a
        // domestic user with an empty user name still sees it.
        binding.layoutPhone.setVisibility(!isDomesticRegion && StringUtils.isNullOrEmpty(userInfo.getUserName()) ? View.GONE : View.VISIBLE);
        // The password row is hidden only when both the user name and the email are empty; either
        // one alone keeps it visible.
        binding.layoutPassword.setVisibility((StringUtils.isNullOrEmpty(userInfo.getUserName())) && StringUtils.isNullOrEmpty(userInfo.getEmail()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public UserInfoBinding createBinding() {
        return UserInfoBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume lets changes made on the edit screens appear when the user
        // comes back.
        loadUserInfo();
    }

    /**
     * Does nothing when not logged in. Otherwise the cached info is bound first, then the view
     * model is queried; its success callback binds nothing here, while failure logs out, opens
     * login and finishes this screen.
     */
    private void loadUserInfo() {
        if (LoginManager.getInstance().isLoggedIn()) {
            bindUserInfo(LoginManager.getInstance().getUserInfo());
            userViewModel.getUserInfo4(new UserViewModel.UserCallback<UserInfo>() {
                @Override
                public void onSuccess(UserInfo data) {
                }

                @Override
                public void onFailure() {
                    userViewModel.logout();
                    Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
                    intent.putExtra("is_auto_jump_ai", isAutoJumpAi);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }


    /**
     * Opens the bottom action sheet unless it is already showing; its first action picks through
     * ImageSelector, its second through the system content picker.
     */
    private void requestCameraPermission() {
        if (bottomActionDialog.isAdded()) {
            return;
        }
        bottomActionDialog.show(getSupportFragmentManager(), tag);
        bottomActionDialog.setListener(new BottomActionDialog.BottomActionListener() {

            @Override
            public void onFirstAction() {
                // Without the camera permission the user confirms first; on confirm a banner with
                // the same tip stays up during the system request, and the gallery opens only if
                // every requested permission is granted, while a denial just closes the banner.
                if (!PermissionChecker.hasPermission(UserInfoActivity.this, Manifest.permission.CAMERA)) {
                    showConfirmDialog(getString(StyleIds.cameraPermissionTip), new MessageDialogFragment.ButtonListener() {
                        @Override
                        public void onNegativeClick() {

                        }

                        @Override
                        public void onPositiveClick() {
                            showBannerDialog(getString(StyleIds.cameraPermissionTip));
                            PermissionChecker.request(UserInfoActivity.this)
                                    .permission(Manifest.permission.CAMERA)
                                    .callback((allGranted, grantedList, deniedList) -> {
                                        dismissLoadingDialog();
                                        if (allGranted) {
                                            openGallery();
                                        }
                                    });
                        }
                    });
                } else {
                    // With the permission already held the gallery opens directly, with no dialog.
                    openGallery();
                }
            }

            @Override
            public void onSecondAction() {
                // The system content picker needs no permission step here.
                launchImagePicker();
            }

        });
    }

    private void openGallery() {
        // compressImages is plugged in as the compress engine, so the picked media reaches
        // onResult after compression has run.
        ImageSelector.create(this)
                .setImageEngine(ImageLoaderEngine.create())
                .setCompressEngine(this::compressImages)
                .forResult(new PickResultCallback<LocalMedia>() {

                    @Override
                    public void onCancel() {
                        // Backing out of the selector is reported with the modify-failed message.
                        showResultDialog(false, getString(StyleIds.modifyFailed));
                    }

                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first selected item is used.
                        LocalMedia localMedia = result.get(0);
                        if (localMedia == null) {
                            return;
                        }
                        // Prefers the available path and falls back to the real path; if both are
                        // empty the pick is dropped without a message.
                        String imgPath = "";
                        if (!StringUtils.isNullOrEmpty(localMedia.getAvailablePath())) {
                            imgPath = localMedia.getAvailablePath();
                        } else if (!StringUtils.isNullOrEmpty(localMedia.getRealPath())) {
                            imgPath = localMedia.getRealPath();
                        }
                        if (StringUtils.isNullOrEmpty(imgPath)) {
                            return;
                        }
                        Logger.d(tag, "choose path = " + imgPath);
                        handleAvatarPath(imgPath);
                    }
                });
    }

    /**
     * Returns without showing when destroyed or when the shared dialog is already up. Buttons are
     * turned off, and a null listener leaves whatever listener was set earlier on the shared
     * instance.
     */
    private void showResultDialog(boolean isSuccess, String title, MessageDialogFragment.ButtonListener listener) {
        if (isDestroyed()) return;
        if (null == messageDialog) messageDialog = new MessageDialogFragment();
        if (messageDialog.isAdded()) return;
        messageDialog.setTitle(getString(StyleIds.dialogTitle));
        messageDialog.setShowButtons(false);
        messageDialog.setMessage(title);
        if (null != listener) {
            messageDialog.setListener(listener);
        }
        try {
            messageDialog.show(getSupportFragmentManager(), tag);
        } catch (Exception e) {
            Logger.e(tag, "show error");
        }
    }

    private void showResultDialog(boolean isSuccess, String title) {
        showResultDialog(isSuccess, title, null);
    }

    /**
     * The banner pairs the permission title with the given explanation text.
     */
    private void showBannerDialog(String content) {
        if (bannerDialog.isAdded()) return;
        bannerDialog.setPrimaryText(getString(StyleIds.permissionTitle));
        bannerDialog.setSecondaryText(content);
        bannerDialog.show(getSupportFragmentManager(), tag);
    }

    private void dismissLoadingDialog() {
        // Dismisses only when the banner is attached, so calling this without a shown banner does
        // nothing.
        if (!bannerDialog.isAdded()) return;
        bannerDialog.dismiss();
    }

    private void showConfirmDialog(String content, MessageDialogFragment.ButtonListener listener) {
        if (messageDialog.isAdded()) return;
        // Icon and buttons are reset on each call because showResultDialog turns buttons off on
        // the same shared instance.
        messageDialog.setIconResId(0);
        messageDialog.setShowButtons(true);
        messageDialog.setTitle(getString(StyleIds.dialogTitle));
        messageDialog.setMessage(content);
        messageDialog.setListener(listener);
        try {
            messageDialog.show(getSupportFragmentManager(), tag);
        } catch (Exception e) {
            Logger.e(tag, "show error");
        }
    }

    private void showNicknameDialog() {
        if (nicknameDialog.isAdded()) return;
        nicknameDialog.setTitle(getString(StyleIds.nicknameTitle));
        nicknameDialog.setHint(getString(StyleIds.nicknameHint));
        nicknameDialog.setListener(new TextInputDialog.OnTextInputListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm(String text) {
                // 昵称：1-19个非空白字符
                if (!StringUtils.matchesRegex(text, "^\\S{1,19}$")) {
                    showResultDialog(false, getString(StyleIds.nicknameFormatError));
                    return;
                }

                // The text is reviewed before saving; only a true result goes on to editNickname,
                // while a false result and a failed review both show the unavailable message.
                userViewModel.checkTextReview(text, new UserViewModel.UserCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean success) {
                        if (success) {
                            userViewModel.editNickname(text, new UserViewModel.UserCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean success) {
                                    showResultDialog(true, getString(StyleIds.modifySuccess));
                                    // Both name views are updated from the entered text rather
                                    // than by reloading the user info.
                                    binding.tvNickname.setText(text);
                                    binding.tvName.setText(text);
                                }

                                @Override
                                public void onFailure() {
                                    showResultDialog(false, getString(StyleIds.modifyFailed));
                                }
                            });
                        } else {
                            showResultDialog(false, getString(StyleIds.nicknameUnavailable));
                        }
                    }

                    @Override
                    public void onFailure() {
                        showResultDialog(false, getString(StyleIds.nicknameUnavailable));
                    }
                });
            }
        });
        nicknameDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Serves both as the ImageSelector compress engine and directly for content-picker results.
     * Success reports the input and the compressed file's absolute path; an error reports the
     * input with a null path, so chooseImagePath falls back to the uncompressed image.
     */
    private void compressImages(Context context, ArrayList<Uri> images, CompressResultCallback listener) {
        ImageCompressor.with(context)
                .load(images)
                .ignoreBy(100)
                .setCompressListener(new CompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String is, File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        Logger.d(tag, "luban onSuccess " + file.getAbsolutePath());
                        if (null != listener) {
                            listener.onResult(is, file.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(String is, Throwable e) {
                        // 当压缩过程出现问题时调用
                        Logger.e(tag, "luban error = " + e);
                        if (null != listener) {
                            listener.onResult(is, null);
                        }
                    }
                })
                .launch();
    }

    /**
     * The compressed path wins when present. For example ("in.jpg", "out.jpg") uploads out.jpg,
     * ("in.jpg", null) after a compression error uploads in.jpg, and empty values for both return
     * without uploading.
     */
    public final void chooseImagePath(String imgPath, String compressPath) {
        if (!StringUtils.isNullOrEmpty(compressPath)) {
            imgPath = compressPath;
        }
        if (StringUtils.isNullOrEmpty(imgPath)) {
            return;
        }
        Logger.d(tag, "choose path = " + imgPath);
        handleAvatarPath(imgPath);
    }

    private void handleAvatarPath(String imgPath) {
        // Two server steps run in order: the upload returns the image URL, then editAvatar stores
        // it on the profile; a success reloads the user info so the new avatar is bound.
        userViewModel.uploadAvatar(imgPath, new UserViewModel.UserCallback<String>() {
            @Override
            public void onSuccess(String url) {
                Logger.d(tag, "url = " + url);

                userViewModel.editAvatar(url, new UserViewModel.UserCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean success) {
                        showResultDialog(true, getString(StyleIds.modifySuccess));
                        loadUserInfo();
                    }

                    @Override
                    public void onFailure() {
                        showResultDialog(true, getString(StyleIds.modifyFailed));
                    }
                });
            }

            @Override
            public void onFailure() {
                showResultDialog(true, getString(StyleIds.modifyFailed));
            }
        });
    }

    private void launchImagePicker() {
        pickImageLauncher.launch(pickMediaRequest);
    }

    public final void onImagePicked(Uri selectedImage) {
        // A null Uri means the picker was cancelled, and nothing happens.
        if (selectedImage == null) {
            return;
        }
        // The single Uri is wrapped in an ArrayList because compressImages takes a list.
        List<Uri> imageUris = ListUtils.asList(selectedImage);
        compressImages(this, new ArrayList<>(imageUris), (inPath, outPath) -> {
            chooseImagePath(inPath, outPath);
        });
    }

    /**
     * Builds the delete-account confirmation on the shared dialog. A positive click asks the view
     * model to delete the user; on success a result dialog follows whose two buttons both open
     * login with isAutoJumpAi and finish this screen, and on failure a failure message is shown.
     */
    private void showExitDialog() {
        if (null == messageDialog) messageDialog = new MessageDialogFragment();
        messageDialog.setTitle(getString(StyleIds.dialogTitle));
        messageDialog.setMessage(getString(StyleIds.deleteAccountTip));
        messageDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onNegativeClick() {

            }

            @Override
            public void onPositiveClick() {
                userViewModel.deleteUser(new UserViewModel.UserCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        showResultDialog(true, getString(StyleIds.deleteAccountSuccess), new MessageDialogFragment.ButtonListener() {
                            @Override
                            public void onNegativeClick() {
                                Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
                                intent.putExtra("is_auto_jump_ai", isAutoJumpAi);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onPositiveClick() {
                                Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
                                intent.putExtra("is_auto_jump_ai", isAutoJumpAi);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFailure() {
                        showResultDialog(false, getString(StyleIds.deleteAccountFailed));
                    }
                });
            }

        });
        try {
            messageDialog.show(getSupportFragmentManager(), tag);
        } catch (Exception e) {
            Logger.e(tag, "show error");
        }
    }


    private void showLogoutDialog() {
        // A positive click logs out through the view model, opens login carrying isAutoJumpAi and
        // finishes this screen, while the negative click only closes the dialog.
        showMessageDialog(getString(StyleIds.logoutTip), new MessageDialogFragment.ButtonListener() {
            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onPositiveClick() {
                userViewModel.logout();
                Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
                intent.putExtra("is_auto_jump_ai", isAutoJumpAi);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 返回按钮点击事件
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 头像点击事件
     */
    private void onAvatarClick(View view) {
        requestCameraPermission();
    }

    /**
     * 昵称点击事件
     */
    private void onNicknameClick(View view) {
        showNicknameDialog();
    }

    /**
     * 退出登录点击事件
     */
    private void onLogoutClick(View view) {
        showLogoutDialog();
    }

    /**
     * 删除账户点击事件
     */
    private void onDeleteAccountClick(View view) {
        showExitDialog();
    }

    /**
     * 电话号码点击事件
     */
    private void onPhoneClick(View view) {
        // The edit screens are opened without a result; any change shows up through the reload in
        // onResume.
        Navigator.navigateTo(this, EditPhoneActivity.class);
    }

    /**
     * 邮箱点击事件
     */
    private void onEmailClick(View view) {
        Navigator.navigateTo(this, EditEmailActivity.class);
    }

    /**
     * 密码修改点击事件
     */
    private void onPasswordClick(View view) {
        Navigator.navigateTo(this, EditPasswordActivity.class);
    }

}

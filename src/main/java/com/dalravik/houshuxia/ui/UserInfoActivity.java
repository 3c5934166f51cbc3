/*
 * Shows the logged-in user's profile and lets the avatar, nickname, sex, address and birthday be
 * edited in place. Each row click opens a picker or dialog, sends the chosen value to
 * UserViewModel, and updates the matching label and shows a tip only when the call succeeds.
 * Avatar changes go through more steps: choose a source, check a permission, pick and compress an
 * image, upload it for a URL, save that URL, then reload the profile. Dialogs are reused fields,
 * so each entry point returns while its dialog is still added, and one ConfirmDialog serves both
 * tips and permission prompts.
 */
package com.dalravik.houshuxia.ui;

import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.binding.ProfileBinding;
import app.bluetooth.LoginManager;
import app.viewmodel.UserViewModel;

import com.dalravik.houshuxia.R;
import com.selviro.ai.data.response.UserInfo;
import com.dalravik.houshuxia.ui.base.BaseActivity;
import com.dalravik.houshuxia.ui.dialog.CustomAddressPicker;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import app.ui.dialog.BottomDialogFragment;
import app.ui.dialog.ChoiceDialog;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.DatePickerDialog;
import app.ui.dialog.InputDialog;

import app.core.ListUtils;

import compress.CompressListener;
import compress.ImageCompressor;

import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import callback.CompressResultCallback;
import callback.PickResultCallback;

import permission.PermissionCallback;
import permission.PermissionUtils;

import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;

import selector.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.Logger;
import app.util.StringUtils;

/**
 * 用户信息页面
 */
public class UserInfoActivity extends BaseActivity<ProfileBinding> {

    /**
     * Male first, then female, so index 0 is male; editSex matches the sex label's text against
     * this list to preselect an option.
     */
    public List<String> sexOptions;
    public UserViewModel viewModel;
    /**
     * Kept as fields so the same dialog instance is reused on every click, and its isAdded() check
     * blocks a second copy from being shown.
     */
    public InputDialog nicknameDialog = new InputDialog();
    public ConfirmDialog tipDialog = new ConfirmDialog();
    public final ChoiceDialog sexPicker = new ChoiceDialog();
    public final DatePickerDialog birthPicker = new DatePickerDialog();
    public final BottomDialogFragment avatarPicker = new BottomDialogFragment();

    @Override
    public void initData() {
        sexOptions = ListUtils.asList(getString(R.string.male), getString(R.string.female));
        // Scoped to this activity, so the same UserViewModel is returned when the activity is
        // recreated after a configuration change.
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    public void initView() {
    }

    @Override
    public void bindListeners() {
        // Row to label pairing used elsewhere: row2 is the avatar, row5 and label4 the nickname,
        // row4 and label3 sex, row1 and label1 the address, row3 and label2 the birthday.
        binding.row2.setOnClickListener(view -> onAvatarClick(view));
        binding.row5.setOnClickListener(view -> onNicknameClick(view));
        binding.row4.setOnClickListener(view -> onSexClick(view));
        binding.row1.setOnClickListener(view -> onAddressClick(view));
        binding.row3.setOnClickListener(view -> onBirthdayClick(view));
    }

    @Override
    public ProfileBinding createBinding() {
        return ProfileBinding.inflate(getLayoutInflater());
    }

    private void onAvatarClick(View view) {
        openAvatarPicker();
    }

    private void onNicknameClick(View view) {
        editNickname();
    }

    private void onSexClick(View view) {
        editSex();
    }

    private void onAddressClick(View view) {
        pickAddress();
    }

    private void onBirthdayClick(View view) {
        pickBirthday();
    }

    private void showTip(boolean success, String message) {
        // Passing a null callback leaves whatever callback an earlier permission prompt set on the
        // shared dialog in place.
        showTipDialog(success, message, null);
    }

    /**
     * One ConfirmDialog instance serves both result tips and permission prompts. When
     * tipDialog.isAdded() is true, the call does nothing, so the icon, message and callback from the
     * earlier call stay as they are.
     */
    private void showTipDialog(boolean success, String message, ConfirmDialog.ConfirmCallback callback) {
        if (tipDialog == null) {
            tipDialog = new ConfirmDialog();
        }
        if (tipDialog.isAdded()) {
            return;
        }
        tipDialog.setIconRes(success ? R.drawable.ic_success : R.drawable.ic_fail);
        // The icon, buttons and message are set on every call because showPermissionDialog changes
        // the same shared instance.
        tipDialog.setButtonsVisible(false);
        tipDialog.setMessage(message);
        if (callback != null) {
            tipDialog.setCallback(callback);
        }
        tipDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Uses the same shared dialog as showTipDialog but clears the icon with 0, shows the buttons
     * and always replaces the callback; it returns while a tip is still on screen.
     */
    private void showPermissionDialog(String message, ConfirmDialog.ConfirmCallback callback) {
        if (tipDialog.isAdded()) {
            return;
        }
        tipDialog.setIconRes(0);
        tipDialog.setButtonsVisible(true);
        tipDialog.setConfirmText(getString(R.string.permission_confirm));
        tipDialog.setMessage(message);
        tipDialog.setCallback(callback);
        tipDialog.show(getSupportFragmentManager(), tag);
    }

    private void loadUserInfo() {
        // Does nothing when nobody is logged in, so the labels keep their last values.
        if (LoginManager.getInstance().isLoggedIn()) {
            bindUserInfo(LoginManager.getInstance().getUserInfo2());
        }
    }

    public final void openAvatarPicker() {
        chooseAvatarSource();
    }

    public final void updateSex(int which, String label) {
        // Any label other than the male string is sent as "2"; for example, choosing the female
        // option sends "2" and choosing male sends "1".
        String sexValue = label.equals(getString(R.string.male)) ? String.valueOf(1) : String.valueOf(2);
        viewModel.editUserGender(sexValue, new UserViewModel.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                // The label changes only after the server accepts the change, so a failed call
                // leaves the old value on screen.
                binding.label3.setText(label);
                showTip(true, getString(R.string.modify_success));
            }

            @Override
            public void onError() {
                UserInfoActivity.this.showTip(false, getString(R.string.modify_failed));
            }
        });
    }

    public final void uploadAvatar(String path) {
        // Two chained calls: the upload first returns a URL, and only then is that URL saved as
        // the avatar; a failure at either step shows the same failure tip.
        viewModel.uploadPic(path, new UserViewModel.ResultCallback<String>() {
            @Override
            public void onSuccess(String url) {
                Logger.debug(tag, "url = " + url);
                viewModel.editAvatar(url, new UserViewModel.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean ok) {
                        showTip(true, getString(R.string.modify_success));
                        // Refreshes the whole screen, avatar included, from the logged-in user's
                        // info rather than setting the image here.
                        loadUserInfo();
                    }

                    @Override
                    public void onError() {
                        showTip(false, getString(R.string.modify_failed));
                    }
                });
            }

            @Override
            public void onError() {
                showTip(false, getString(R.string.modify_failed));
            }
        });
    }

    /**
     * Serves as the picker's compress engine and reports one result per input key: the compressed
     * file's absolute path on success, or null on error. A null callback is skipped.
     */
    public final void compressImages(Context context, ArrayList paths, CompressResultCallback callback) {
        ImageCompressor.with(context).load(paths).ignoreBy(100).setCompressListener(new CompressListener() {
            @Override
            public void onSuccess(String key, File file) {
                Logger.debug(tag, "luban onSuccess " + file.getAbsolutePath());
                CompressResultCallback result = callback;
                if (result != null) {
                    result.onResult(key, file.getAbsolutePath());
                }
            }

            @Override
            public void onError(String key, Throwable error) {
                Logger.error(tag, "luban error = " + error);
                CompressResultCallback result = callback;
                if (result != null) {
                    result.onResult(key, null);
                }
            }

            @Override
            public void onStart() {
            }
        }).launch();
    }

    /**
     * Only the first returned item is used. The path comes from getAvailablePath() if it is
     * non-empty, otherwise from getRealPath(). If both are empty, nothing is uploaded. Cancelling
     * shows the failure tip.
     */
    public final void takePhoto() {
        ImageSelector.create(this).openCamera(ImageSelector.ofImage()).setCompressEngine((context, paths, callback) -> compressImages(context, paths, callback)).forResult(new PickResultCallback<LocalMedia>() {
            @Override
            public void onCancel() {
                showTip(false, getString(R.string.modify_failed));
            }

            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                String path;
                LocalMedia media = result.get(0);
                if (media == null) {
                    return;
                }
                if (!StringUtils.isEmpty(media.getAvailablePath())) {
                    path = media.getAvailablePath();
                } else {
                    path = !StringUtils.isEmpty(media.getRealPath()) ? media.getRealPath() : "";
                }
                if (StringUtils.isEmpty(path)) {
                    return;
                }
                Logger.debug(tag, "choose path = " + path);
                uploadAvatar(path);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the labels are filled in again each time the screen comes back
        // into view.
        loadUserInfo();
    }

    public final void pickFromGallery() {
        // Same steps as takePhoto, but the image comes from the gallery instead of the camera.
        ImageSelector.create(this).openGallery(ImageSelector.ofImage()).setCompressEngine((context, paths, callback) -> compressImages(context, paths, callback)).forResult(new PickResultCallback<LocalMedia>() {
            @Override
            public void onCancel() {
                showTip(false, getString(R.string.modify_failed));
            }

            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                String path;
                LocalMedia media = result.get(0);
                if (media == null) {
                    return;
                }
                // Prefers the available path and falls back to the real path; if both are empty,
                // no upload is made.
                if (!StringUtils.isEmpty(media.getAvailablePath())) {
                    path = media.getAvailablePath();
                } else {
                    path = !StringUtils.isEmpty(media.getRealPath()) ? media.getRealPath() : "";
                }
                if (StringUtils.isEmpty(path)) {
                    return;
                }
                Logger.debug(tag, "choose path = " + path);
                uploadAvatar(path);
            }
        });
    }

    public final void pickAddress() {
        CustomAddressPicker picker = new CustomAddressPicker(this);
        picker.setListener(new OnAddressPickedListener() {
            @Override
            public void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county) {
                // The province, city and county names are joined with no separator between them.
                String address = province.getName() + city.getName() + county.getName();
                viewModel.editUserLocation(address, new UserViewModel.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean ok) {
                        binding.label1.setText(address);
                        showTip(true, getString(R.string.modify_success));
                    }

                    @Override
                    public void onError() {
                        showTip(false, getString(R.string.modify_failed));
                    }
                });
            }
        });
        picker.setTitle(R.string.select_address);
        picker.show();
    }

    public final void pickBirthday() {
        // Returning here while the picker is still added keeps a second show from stacking another
        // copy.
        if (birthPicker.isAdded()) {
            return;
        }
        birthPicker.setListener(new DatePickerDialog.DateSelectListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // Year, month and day are joined with dots as the picker gives them, with no zero
                // padding, so a single-digit month or day stays one digit.
                StringBuilder sb = new StringBuilder();
                sb.append(year);
                sb.append(".");
                sb.append(month);
                sb.append(".");
                sb.append(day);
                String dateStr = sb.toString();
                viewModel.editUserBirth(dateStr, new UserViewModel.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean ok) {
                        showTip(true, getString(R.string.modify_success));
                        binding.label2.setText(dateStr);
                    }

                    @Override
                    public void onError() {
                        showTip(false, getString(R.string.modify_failed));
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
        birthPicker.show(getSupportFragmentManager(), tag);
    }

    /**
     * The bottom sheet's two actions choose the source: onCancel leads to the camera and onConfirm
     * to the gallery, each behind its own permission check.
     */
    public final void chooseAvatarSource() {
        if (avatarPicker.isAdded()) {
            return;
        }
        avatarPicker.show(getSupportFragmentManager(), tag);
        avatarPicker.setListener(new BottomDialogFragment.ActionCallback() {
            @Override
            public void onCancel() {
                // When the camera permission is missing, a prompt explains why first; the system
                // request runs only after the user confirms, and the camera opens only when every
                // requested permission is granted.
                if (!PermissionUtils.isGranted(UserInfoActivity.this, "android.permission.CAMERA")) {
                    showPermissionDialog(getString(R.string.camera_permission_tip), new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            PermissionUtils.with(UserInfoActivity.this).permission("android.permission.CAMERA").request(new PermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean allGranted) {
                                    if (allGranted) {
                                        takePhoto();
                                    }
                                }
                            });
                        }
                    });
                } else {
                    takePhoto();
                }
            }

            @Override
            public void onConfirm() {
                String permission;
                // Android 13 and later grant image access through READ_MEDIA_IMAGES, while older
                // versions use READ_EXTERNAL_STORAGE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permission = "android.permission.READ_MEDIA_IMAGES";
                } else {
                    permission = "android.permission.READ_EXTERNAL_STORAGE";
                }
                if (!PermissionUtils.isGranted(UserInfoActivity.this, permission)) {
                    showPermissionDialog(getString(R.string.storage_permission_tip), new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            PermissionUtils.with(UserInfoActivity.this)
                                .permission(permission)
                                .request((permissions, allGranted) -> {
                                    // A denial does nothing, and the user can tap the avatar row
                                    // again to retry.
                                    if (allGranted) {
                                        pickFromGallery();
                                    }
                                });
                        }
                    });
                } else {
                    pickFromGallery();
                }
            }
        });
    }

    public final void editNickname() {
        if (nicknameDialog.isAdded()) {
            return;
        }
        nicknameDialog.setTitleText(getString(R.string.edit_nickname));
        nicknameDialog.setHintText(getString(R.string.nickname_hint));
        nicknameDialog.setCallback(new InputDialog.InputDialogCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(String text) {
                // The entered text is sent as typed, and label4 shows it only after the server
                // reports success.
                viewModel.editNickname(text, new UserViewModel.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean ok) {
                        showTip(true, getString(R.string.modify_success));
                        binding.label4.setText(text);
                    }

                    @Override
                    public void onError() {
                        showTip(false, getString(R.string.modify_failed));
                    }
                });
            }
        });
        nicknameDialog.show(getSupportFragmentManager(), tag);
    }

    public final void editSex() {
        // Also returns unless the base activity's resumed flag is set, so the picker is shown only
        // while the screen is in the foreground.
        if (sexPicker.isAdded() || !resumed) {
            return;
        }
        sexPicker.setOptions(sexOptions);
        sexPicker.setOnSelectListener((index, value) -> updateSex(index, value));
        // indexOf gives -1 when the label text matches neither option; what the picker does with
        // -1 is up to ChoiceDialog.
        sexPicker.setSelectedIndex(sexOptions.indexOf(binding.label3.getText().toString()));
        sexPicker.show(getSupportFragmentManager(), tag);
    }

    public final void bindUserInfo(UserInfo info) {
        // Called from asynchronous results, so it stops once the activity is destroyed instead of
        // touching its views.
        if (isDestroyed()) {
            return;
        }
        // An empty icon URL falls back to the bundled default avatar; otherwise Glide loads the
        // image, tied to this activity's lifecycle.
        if (StringUtils.isEmpty(info.getIconUrl())) {
            binding.avatarImage.setImageResource(R.mipmap.ic_default_avatar);
        } else {
            Glide.with(this).load(info.getIconUrl()).into(binding.avatarImage);
        }
        binding.label4.setText(info.getNickName());
        // Only a sex value of exactly "1" shows male; "2", null or any other value shows female.
        binding.label3.setText((String.valueOf(1).equals(info.getSex())) ? R.string.male : R.string.female);
        binding.label1.setText(info.getLocation());
        binding.label2.setText(info.getBirth());
    }

}

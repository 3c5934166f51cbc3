/*
 * Account settings screen: the rows open the phone and password editors, the back icon closes the
 * screen, and one row asks for confirmation to delete the account. On confirm,
 * UserViewModel.deleteUser runs. Success shows a non-cancellable result dialog; either of its
 * buttons opens login and closes this, the settings and the home screens. A failure shows a
 * message instead. One ConfirmDialog field is reused for the confirmation and for the result
 * dialogs, so its settings can carry over between them. The user name row is refreshed from
 * LoginManager on every resume.
 */
package com.dalravik.houshuxia.ui;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.binding.ImageRowsBinding;
import app.bluetooth.ActivityCallbacks;
import app.bluetooth.LoginManager;
import app.ui.dialog.ConfirmDialog;
import app.viewmodel.UserViewModel;

import com.dalravik.houshuxia.R;
import com.selviro.ai.data.response.UserInfo;
import com.dalravik.houshuxia.ui.base.BaseActivity;

import util.ActivityNavigator;

public class AccountManageActivity extends BaseActivity<ImageRowsBinding> {
    /**
     * Null until initData runs; the delete confirmation calls deleteUser on it.
     */
    public UserViewModel viewModel;
    /**
     * Shared by showLogoutDialog and showDialog. An icon or setCancelable(false) applied for a
     * result message stays on this instance until a new one replaces it.
     */
    public ConfirmDialog dialog2 = new ConfirmDialog();

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    public void bindListeners() {
        binding.iconView.setOnClickListener(this::onBackClicked);
        // The third row is wired to onLogoutClicked, which opens the account deletion confirmation
        // rather than a plain sign-out.
        binding.thirdLayout.setOnClickListener(this::onLogoutClicked);
        binding.fourthLayout.setOnClickListener(this::onEditPhoneClicked);
        binding.secondLayout.setOnClickListener(this::onEditPasswordClicked);
    }

    @Override
    public void initView() {
    }

    @Override
    public ImageRowsBinding createBinding() {
        return ImageRowsBinding.inflate(getLayoutInflater());
    }

    public final void onBackClicked(View view) {
        finish();
    }

    public final void onLogoutClicked(View view) {
        showLogoutDialog();
    }

    //修改手机号
    public final void onEditPhoneClicked(View view) {
        ActivityNavigator.start(this, EditPhoneActivity.class);
    }

    //修改密码
    public final void onEditPasswordClicked(View view) {
        ActivityNavigator.start(this, EditPasswordActivity.class);
    }

    public final void showLogoutDialog() {
        // A new dialog is made whenever the current one isn't showing, so nothing left over from
        // an earlier result message carries into the confirmation. If it is showing, that open
        // instance is reconfigured and show is called on it again.
        if (dialog2 == null || !dialog2.isShowing()) {
            dialog2 = new ConfirmDialog();
        }

        dialog2.setTitle(getString(R.string.delete_account_title));
        dialog2.setMessage(getString(R.string.delete_account_message));

        dialog2.setCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // The result dialog reuses dialog2, which is still the confirmation instance. If
                // dialog2 still reports isShowing, showDialog returns without showing anything,
                // and the result is not displayed.
                viewModel.deleteUser(new UserViewModel.ResultCallback<Boolean>(){

                    @Override
                    public void onSuccess(Boolean result) {
                        // Passing true selects the success icon.
                        showDialog(true, getString(R.string.delete_account_success),
                                new ConfirmDialog.ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        // Both buttons take the same path: open login, finish this
                                        // screen, then close SettingsActivity and HomeActivity
                                        // through ActivityCallbacks, so back navigation from login
                                        // does not reach them.
                                        ActivityNavigator.start(AccountManageActivity.this, LoginActivity.class);
                                        finish();
                                        ActivityCallbacks.getInstance().finishActivity(SettingsActivity.class);
                                        ActivityCallbacks.getInstance().finishActivity(HomeActivity.class);
                                    }

                                    @Override
                                    public void onCancel() {
                                        ActivityNavigator.start(AccountManageActivity.this, LoginActivity.class);
                                        finish();
                                        ActivityCallbacks.getInstance().finishActivity(SettingsActivity.class);
                                        ActivityCallbacks.getInstance().finishActivity(HomeActivity.class);
                                    }
                                });
                    }

                    @Override
                    public void onError() {
                        // No callback is passed, so the failure dialog has no follow-up action and
                        // the user stays on this screen.
                        showMessage(false, getString(R.string.delete_account_failed));
                    }
                });
            }

            // Cancelling the confirmation does nothing, and the account is kept.
            @Override
            public void onCancel() {
            }
        });

        dialog2.show(getSupportFragmentManager(), tag);
    }

    public final void showMessage(boolean result, String message) {
        showDialog(result, message, null);
    }

    /**
     * use picks the success or failure icon. Unlike showLogoutDialog, this does not reconfigure a
     * dialog that is already showing. It returns instead, so a message arriving while a dialog is
     * open is not displayed.
     */
    public final void showDialog(boolean use, String message, ConfirmDialog.ConfirmCallback callback) {
        if (dialog2 == null) {
            dialog2 = new ConfirmDialog();
        }
        if (dialog2.isShowing()) {
            return;
        }
        dialog2.setIconRes(use ? R.drawable.ic_dialog_success : R.drawable.ic_dialog_failed);
        // showLogoutDialog starts from a new dialog, so this stays with the result messages.
        dialog2.setCancelable(false);
        dialog2.setMessage(message);
        // A null callback replaces the previous one, so the buttons only close the dialog.
        dialog2.setCallback(callback);
        dialog2.show(getSupportFragmentManager(), tag);
    }

    /**
     * Leaves the name text unchanged when nobody is logged in or when LoginManager holds no user
     * info.
     */
    public final void refreshUserName() {
        if (LoginManager.getInstance().isLoggedIn()) {
            UserInfo userInfo = LoginManager.getInstance().getUserInfo2();
            if (userInfo == null) return;
            binding.firstText.setText(userInfo.getUserName());
        }
    }

    /**
     * The name is reread each time this screen comes back to the front, so it follows
     * LoginManager's current user.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshUserName();
    }

}

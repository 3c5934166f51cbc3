/*
 * Sign-in screen that validates an account and password and sends them through UserViewModel, with
 * WeChat authorization as a second way in. A password login passes the empty, format and agreement
 * checks, then the Retrofit callback either shows an error dialog or optionally opens the AI home
 * screen and finishes. WeChat login registers a listener on the shared WeChatAuthManager and shows
 * a non-cancelable loading dialog. onResume dismisses that dialog once more than 500 ms have
 * passed since the manager's recorded auth time. initData, initListener and initView set up the
 * intent flag, view model, click handlers, text watchers, hints and spans, and onDestroy clears
 * the auth time and listener.
 */
package com.selviro.ai.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelProvider;

import app.files.PathConstants;
import app.core.AppSettings;
import app.core.WeChatAuthManager;
import databinding.LoginBinding;
import app.res.ColorIds;
import app.ids.StringIds;
import util.LocaleHelper;
import app.util.Navigator;
import app.util.StringUtils;
import util.ThemeUtils;
import util.ToastUtils;
import app.util.ShakeAnimator;
import app.viewmodel2.UserViewModel;

import com.selviro.ai.data.response.LoginResponse;
import com.dalravik.houshuxia.data.response.ResponseCode;
import com.selviro.ai.ui.base.BaseActivity;

import dialog.CountryCodePickerDialog;
import dialog.MessageDialogFragment;
import dialog.ProgressDialogFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity<LoginBinding> {
    public UserViewModel viewModel;
    /**
     * Created eagerly, and showCountryCodePicker creates it again if it has been set to null.
     */
    public CountryCodePickerDialog mCountrycodePickerDialog = new CountryCodePickerDialog();
    /**
     * One loading dialog instance is reused, and both showing and dismissing check isAdded first.
     */
    public final ProgressDialogFragment loadingDialog = new ProgressDialogFragment();
    /**
     * Set in initView from the locale, and picks the domestic or overseas wording for the account
     * hint and the validation messages.
     */
    public boolean isDomesticRegion;
    public MessageDialogFragment messageDialog;
    /**
     * Replaced in initData by the "is_auto_jump_ai" intent extra and passed on to the register
     * screen. After a successful login it decides whether the AI home screen is opened before this
     * screen finishes.
     */
    public boolean autoJumpAi = true;

    // 微信授权回调
    public final WeChatAuthManager.WeChatAuthListener authCallback = new WeChatAuthManager.WeChatAuthListener() {
    };

    /**
     * Enabled only when both fields hold at least one character, and whitespace counts. The text
     * watcher calls this on every edit, and initView calls it once so the button starts out
     * matching the fields.
     */
    private void updateLoginButtonState() {
        binding.btnLogin.setEnabled(binding.etAccount.getText().length() > 0 &&
                binding.etPassword.getText().length() > 0);
    }

    /**
     * The isAdded guard covers onResume paths where the loading dialog was never shown, so dismiss
     * is only called on a dialog that is attached.
     */
    private void dismissLoadingDialog() {
        if (!loadingDialog.isAdded()) {
            return;
        }
        loadingDialog.dismiss();
    }

    private void openRetrievePassword(View view) {
        Navigator.start(this, RetrievePasswordActivity.class);
    }

    private void openRegister(View view) {
        Intent intent = new Intent(this, RegisterActivity.class);
        // Forwards the same auto-jump flag so the register screen gets the behaviour this screen
        // received.
        intent.putExtra("is_auto_jump_ai", autoJumpAi);
        startActivity(intent);
    }

    private void onLoginClick(View view) {
        attemptLogin();
    }

    private void onAreaCodeClick(View view) {
        showCountryCodePicker();
    }

    private void onPasswordVisibleChecked(CompoundButton buttonView, boolean isChecked) {
        // Only presses by the user change the input type, so a checked state set from code leaves
        // the field alone.
        if (!buttonView.isPressed()) {
            return;
        }
        if (isChecked) {
            binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Puts the cursor back at the end of the text after the input type changes.
        binding.etPassword.setSelection(binding.etPassword.getText().length());
    }

    private void onWechatLoginClick(View view) {
        wechatLogin();
    }

    /**
     * Checks run in order (empty account, account format, agreement), and the first one that fails
     * shows its message and returns before any request is sent. The area code is sent exactly as
     * displayed, for example "+86".
     */
    private void attemptLogin() {
        final String userName = String.valueOf(binding.etAccount.getText());
        final String userPass = String.valueOf(binding.etPassword.getText());
        final String code = String.valueOf(binding.tvAreaCode.getText());
        if (StringUtils.isNullOrEmpty(userName)) {
            if (isDomesticRegion) {
                showMessageDialog(false, getString(StringIds.account_hint_domestic));
            } else {
                showMessageDialog(false, getString(StringIds.account_hint_overseas));
            }
            return;
        }
        if (!StringUtils.matchesRegex(userName, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")
                && !StringUtils.matchesRegex(userName, "^\\d{11}$")) {
            if (isDomesticRegion) {
                showMessageDialog(false, getString(StringIds.account_format_error_domestic));
            } else {
                showMessageDialog(false, getString(StringIds.account_format_error_overseas));
            }
            return;
        }
        if (!binding.cbAgreement.isChecked()) {
            ShakeAnimator.shake(binding.cbAgreement);
            ToastUtils.showShortToast(this, getString(StringIds.agreement_unchecked_tip));
            return;
        }
        // The account type sent with every password login is the string "1".
        String accountType = String.valueOf(1);
        viewModel.login(accountType, code, userName, userPass, new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // A 2xx reply still needs a non-null body with error code 0. A null body shows the
                // generic failure text, and a nonzero code is mapped through ResponseCode.
                if (response.isSuccessful()) {
                    LoginResponse resp = (LoginResponse) response.body();
                    if (resp == null || resp.getErrorCode() != 0) {
                        showMessageDialog(false, resp == null
                                ? getString(StringIds.login_failed)
                                : ResponseCode.getCodeString(LoginActivity.this, resp.getErrorCode()));
                        return;
                    }
                    // finish runs whether or not the flag is set, so with the flag off the screen
                    // just closes and control returns to whatever started it.
                    if (autoJumpAi) {
                        Navigator.start(LoginActivity.this,
                                AppSettings.getInstance().getDeviceType() == PathConstants.DEVICE_TYPE_RECORD_CARD
                                        ? AIHomeRecordCardActivity.class
                                        : AIHomeRecordCardActivity.class);
                    }
                    finish();
                } else {
                    // Non-2xx replies append the HTTP status to the message, for example "… 登录请求失败
                    // 500".
                    showMessageDialog(false,
                            getString(StringIds.login_failed) + " 登录请求失败 " + response.code());
                }
            }

            @Override
            public void onFailure(Call call, Throwable e) {
                // Network or conversion errors land here, and the exception message is appended to
                // the failure text.
                showMessageDialog(false, getString(StringIds.login_failed) + " 登录异常 " + e.getMessage());
            }
        });
    }

    private void showCountryCodePicker() {
        if (mCountrycodePickerDialog == null) {
            mCountrycodePickerDialog = new CountryCodePickerDialog();
        }
        // Returns early so repeated taps do not add the same dialog fragment twice.
        if (mCountrycodePickerDialog.isAdded()) {
            return;
        }
        mCountrycodePickerDialog.setPhoneCodeListener(new CountryCodePickerDialog.OnPhoneCodeSelectedListener() {
            @Override
            public void onPhoneCodeSelected(String areaCode) {
                // Prefixes "+", so "86" becomes "+86", the same form initView sets and
                // attemptLogin sends.
                binding.tvAreaCode.setText("+" + areaCode);
            }
        });
        mCountrycodePickerDialog.show(getSupportFragmentManager(), tag);
    }

    private void showLoadingDialog() {
        if (loadingDialog.isAdded()) {
            return;
        }
        // With cancel disabled, the loading dialog only closes through dismissLoadingDialog, which
        // is called from onReturnFromAuth.
        loadingDialog.setCancelable(false);
        loadingDialog.show(getSupportFragmentManager(), tag);
    }

    private void showMessageDialog(boolean showTitle, String message) {
        showDialog(showTitle, message, null);
    }

    /**
     * Reuses a single message dialog. A new message is dropped while one is already showing, and
     * also when the `resumed` flag is false.
     */
    private void showDialog(boolean showTitle, String message, MessageDialogFragment.ButtonListener listener) {
        if (messageDialog == null) {
            messageDialog = new MessageDialogFragment();
        }
        if (messageDialog.isAdded()) {
            return;
        }
        if (!resumed) {
            return;
        }
        messageDialog.setTitle(getString(StringIds.message_dialog_title));
        // Buttons are always hidden. A listener is only set when one is given, so any listener set
        // earlier stays attached, and showMessageDialog always passes null.
        messageDialog.setShowButtons(false);
        messageDialog.setMessage(message);
        if (listener != null) {
            messageDialog.setListener(listener);
        }
        messageDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Applies the same agreement check as password login, then requires WeChat to be installed.
     * The loading dialog appears only when sendAuthRequest returns true, and onResume takes it
     * down later.
     */
    public final void wechatLogin() {
        if (!binding.cbAgreement.isChecked()) {
            ShakeAnimator.shake(binding.cbAgreement);
            ToastUtils.showShortToast(this, getString(StringIds.agreement_unchecked_tip));
            return;
        }
        if (!WeChatAuthManager.getInstance().isWeChatInstalled()) {
            ToastUtils.showShortToast(this, getString(StringIds.wechat_not_installed));
            return;
        }
        // The listener is added on each attempt and is removed only in onDestroy.
        WeChatAuthManager.getInstance().addListener(authCallback);
        boolean result = WeChatAuthManager.getInstance().sendAuthRequest();
        if (result) {
            showLoadingDialog();
        }
    }

    @Override
    public void initData() {
        // When the extra is missing, the default is true.
        autoJumpAi = getIntent().getBooleanExtra("is_auto_jump_ai", true);
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Registers with the app id and key from AppSettings so the manager is set up before any
        // wechatLogin tap.
        WeChatAuthManager.getInstance()
                .register(this, AppSettings.getInstance().getAuthAppId(), AppSettings.getInstance().getAuthKey());
    }

    @Override
    public void initListener() {
        binding.tvForgetPassword.setOnClickListener(this::openRetrievePassword);
        binding.tvRegister.setOnClickListener(this::openRegister);
        binding.btnLogin.setOnClickListener(this::onLoginClick);
        binding.layoutAreaCode.setOnClickListener(this::onAreaCodeClick);
        binding.cbShowPassword.setOnCheckedChangeListener(this::onPasswordVisibleChecked);
        // One watcher is shared by both fields, and every change in either field re-runs
        // updateLoginButtonState.
        TextWatcher loginTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        binding.etAccount.addTextChangedListener(loginTextWatcher);
        binding.etPassword.addTextChangedListener(loginTextWatcher);
        binding.ivWechatLogin.setOnClickListener(this::onWechatLoginClick);
    }

    @Override
    public void initView() {
        ThemeUtils.setTransparentStatusBar(getWindow());
        final String privacyText = getString(StringIds.register_link);
        final String fullText = getString(StringIds.register_prompt) + privacyText;
        // indexOf finds the first occurrence of the link text, and the span covers [start, end).
        // For example, a 12-character prompt followed by "Register" colors characters 12 to 20.
        final int privacyStart = fullText.indexOf(privacyText);
        final int privacyEnd = privacyStart + privacyText.length();
        final SpannableString spannableText = new SpannableString(fullText);
        spannableText.setSpan(
                new ForegroundColorSpan(getColor(ColorIds.highlight)),
                privacyStart, privacyEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvRegister.setText(spannableText);
        updateLoginButtonState();

        isDomesticRegion = LocaleHelper.isChineseContext(this);
        // The area code row is hidden, so the code sent with each login stays "+86".
        binding.tvAreaCode.setText("+86");
        binding.layoutAreaCode.setVisibility(View.GONE);
        if (isDomesticRegion) {
            binding.etAccount.setHint(getString(StringIds.account_hint_domestic));
        } else {
            binding.etAccount.setHint(getString(StringIds.account_hint_overseas));
        }
    }

    @Override
    public LoginBinding createBinding() {
        return LoginBinding.inflate(getLayoutInflater());
    }

    public final void onReturnFromAuth() {
        dismissLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the auth time keeps a later screen from treating the attempt as pending.
        // Removing the listener detaches this activity from the singleton manager.
        WeChatAuthManager.getInstance().resetAuthTime();
        WeChatAuthManager.getInstance().removeListener(authCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only when the manager holds a nonzero auth time. Returning 2000 ms after that time
        // resets it and dismisses the loading dialog, while a resume within 500 ms leaves both
        // unchanged.
        if (WeChatAuthManager.getInstance().getLastAuthTime() > 0) {
            if ((System.currentTimeMillis() -
                    WeChatAuthManager.getInstance().getLastAuthTime()) > 500) {
                WeChatAuthManager.getInstance().resetAuthTime();
                onReturnFromAuth();
            }
        }
    }
}

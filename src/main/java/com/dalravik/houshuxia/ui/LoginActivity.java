/*
 * Signs a user in with a phone number or email and a password. The login button is enabled only
 * while both fields have text, and login() checks the account format, the password format and the
 * agreement checkbox before showing a loading dialog and calling UserViewModel.login. The Retrofit
 * callback sends the result to onResponse or onFailure: error code 0 opens HomeActivity and closes
 * this screen, and any other outcome dismisses the loading dialog and shows a hint dialog. The
 * hint dialog and the country-code picker are created on first use and then reused.
 */
package com.dalravik.houshuxia.ui;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelProvider;

import com.dalravik.houshuxia.R;
import com.selviro.ai.data.response.LoginResponse;
import com.dalravik.houshuxia.data.response.ResponseCode;
import com.dalravik.houshuxia.ui.base.BaseActivity;

import app.binding.LoginBinding;

import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.CountryCodePickerDialog;
import app.ui.dialog.LoadingDialog;

import app.viewmodel.UserViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.ActivityNavigator;
import app.util.ShakeAnimator;
import app.util.StringUtils;
import util.ToastUtils;

public class LoginActivity extends BaseActivity<LoginBinding> {

    public UserViewModel loginViewModel;
    public ConfirmDialog verifyDialog;
    public CountryCodePickerDialog countryCodeDialog;
    public final LoadingDialog loadingDialog = new LoadingDialog();

    private void onFailure(Call call, Throwable t) {
        showHintDialog(false, getString(R.string.F1));
        dismissLoadingDialog();
    }

    /**
     * A successful HTTP response can still fail: a missing body or a non-zero error code is turned
     * into a hint message, using ResponseCode for known codes.
     */
    private void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            LoginResponse body = (LoginResponse) response.body();
            if (body == null || body.getErrorCode() != 0) {
                dismissLoadingDialog();
                String message = body == null ? getString(R.string.F1) : ResponseCode.getCodeString(this, body.getErrorCode());
                showHintDialog(false, message);
            } else {
                ActivityNavigator.navigate(this, HomeActivity.class);
                finish();
            }
        } else {
            dismissLoadingDialog();
            showHintDialog(false, getString(R.string.F1));
        }
    }

    private void dismissLoadingDialog() {
        // The Retrofit callback can arrive after the activity is destroyed, and a dialog dismiss
        // is skipped in that case.
        if (isDestroyed()) return;
        loadingDialog.dismiss();
    }

    private void onRegisterFromButton(View v) {
        ActivityNavigator.navigate(this, RegisterActivity.class);
    }

    private void onCountryCodeSelectI(String s) {
        // The code is stored with a leading "+", and login() sends titleText as it stands, plus
        // sign included.
        binding.titleText.setText("+" + s);
    }

    private void openRetrievePassword(View v) {
        ActivityNavigator.navigate(this, RetrievePasswordActivity.class);
    }

    private void openRegister(View v) {
        ActivityNavigator.navigate(this, RegisterActivity.class);
    }

    private void clearPasswordInput(View v) {
        binding.passwordInput.setText("");
    }

    private void onLoginClick(View v) {
        login();
    }

    private void onCountryCodeClick(View v) {
        showCountryCodePicker();
    }

    //国家代码
    private void showCountryCodePicker() {
        // The picker is created once; its listener is set again before each show.
        if (countryCodeDialog == null) {
            countryCodeDialog = new CountryCodePickerDialog();
        }
        if (countryCodeDialog.isShowing()) return;
        countryCodeDialog.setListener(new CountryCodePickerDialog.CountryCodeListener() {
            @Override
            public void onCodeSelected(String code) {
                onCountryCodeSelectI(code);
            }
        });
        countryCodeDialog.show(getSupportFragmentManager(), tag);
    }

    private void showLoadingDialog() {
        if (loadingDialog.isShowing()) return;
        loadingDialog.show(getSupportFragmentManager(), tag);
    }

    private void showHintDialog(boolean success, String message) {
        showHintDialogWithAction(success, message, null);
    }

    private void showHintDialogWithAction(boolean success, String message, ConfirmDialog.ConfirmCallback callback) {
        if (verifyDialog == null) {
            verifyDialog = new ConfirmDialog();
        }
        // No new dialog is shown while one is already visible or while the activity is not
        // resumed, so such messages are dropped. A null callback leaves any callback the reused
        // dialog already holds.
        if (verifyDialog.isShowing() || !resumed) return;
        verifyDialog.setIcon(success ? R.drawable.f : R.drawable.e);
        verifyDialog.setShowCancelButton(false);
        verifyDialog.setMessage(message);
        if (callback != null) {
            verifyDialog.setCallback(callback);
        }
        verifyDialog.show(getSupportFragmentManager(), tag);
    }

    @Override
    public void initData() {
        loginViewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    public void bindListeners() {
        binding.hintText.setOnClickListener(this::openRetrievePassword);
        binding.phoneLabel.setOnClickListener(this::openRegister);
        binding.iconImage.setOnClickListener(this::clearPasswordInput);
        binding.checkBox.setOnCheckedChangeListener(this::onPasswordVisibilityChanged);
        binding.labelText.setOnClickListener(this::onLoginClick);
        binding.phoneLabel.setOnClickListener(this::onRegisterFromButton);

        // One watcher serves both inputs, so editing either field recomputes whether the login
        // button is enabled.
        TextWatcher textWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButtonState();
            }

            public void afterTextChanged(Editable s) {
            }
        };

        binding.codeInput.addTextChangedListener(textWatcher);
        binding.passwordInput.addTextChangedListener(textWatcher);

        binding.titleText.setOnClickListener(this::onCountryCodeClick);
    }

    @Override
    public void initView() {
        updateLoginButtonState();
    }

    /**
     * The button is enabled only when both fields are non-empty; format checks happen later in
     * login().
     */
    public final void updateLoginButtonState() {
        binding.labelText.setEnabled(binding.codeInput.getText().length() > 0 &&
                binding.passwordInput.getText().length() > 0);
    }

    @Override
    public LoginBinding createBinding() {
        return LoginBinding.inflate(getLayoutInflater());
    }

    public final void onPasswordVisibilityChanged(CompoundButton buttonView, boolean isChecked) {
        // Only changes from a user press take effect; checked changes made in code are ignored.
        if (!buttonView.isPressed()) return;
        if (isChecked) {
            binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the cursor, so it is placed back at the end of the
        // text.
        binding.passwordInput.setSelection(binding.passwordInput.getText().length());
    }

    public final void login() {
        String account = String.valueOf(binding.codeInput.getText());
        String password = String.valueOf(binding.passwordInput.getText());
        String countryCode = String.valueOf(binding.titleText.getText());
        // The account must be exactly 11 digits (e.g. 12345678901) or match the email-shaped
        // pattern; anything else gives a hint.
        if (!StringUtils.matches(account, "^\\d{11}$") && !StringUtils.matches(account, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")) {
            showHintDialog(false, getString(R.string.I1));
        } else if (!StringUtils.matches(password, "^[a-zA-Z][0-9a-zA-Z]{5,15}$")) {
            showHintDialog(false, getString(R.string.W1));
        } else if (!binding.agreementCheckBox.isChecked()) {
            // A missing agreement gets a shake and a toast rather than the hint dialog.
            ShakeAnimator.shake(binding.agreementCheckBox);
            ToastUtils.show(this, getString(R.string.e));
        } else {
            // Login type is always sent as the string "1".
            String loginType = String.valueOf(1);
            showLoadingDialog();
            loginViewModel.login(loginType, countryCode, account, password, new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    LoginActivity.this.onResponse(call, response);
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    LoginActivity.this.onFailure(call, t);
                }
            });
        }
    }
}

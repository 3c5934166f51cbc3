/*
 * Lets a user reset a forgotten password: they request a verification code for an email address or
 * an 11-digit phone number, then submit that code with a new password typed twice. initView sets
 * the starting state and the mode, and initListener wires the send-code button, the submit button,
 * the two visibility toggles and one text watcher that recomputes button states on every edit.
 * Both network requests go through the UserViewModel with Retrofit callbacks, and every outcome is
 * reported through one reused MessageDialogFragment. After a code is sent, a 60-second countdown
 * keeps the send button disabled until onFinish re-enables it, and onDestroy cancels the
 * countdown.
 */
package com.selviro.ai.ui;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelProvider;

import app.files.ApiClient;
import app.ids.IntegerResources;
import app.ids.StyleIds;
import databinding.DeviceListManager;
import app.util.DebouncedClickListener;
import util.LocaleHelper;
import app.util.Logger;
import app.util.StringUtils;
import util.ThemeUtils;
import app.viewmodel2.UserViewModel;

import com.selviro.ai.data.response.CommonResponse;
import com.dalravik.houshuxia.data.response.ResponseCode;
import com.selviro.ai.ui.base.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dialog.CountryCodePickerDialog;
import dialog.MessageDialogFragment;

public class RetrievePasswordActivity extends BaseActivity<DeviceListManager> {
    /**
     * Set once in initView from LocaleHelper.isChineseContext. It only chooses which hint and
     * error strings appear, not which account format is accepted.
     */
    public boolean emailMode;
    public UserViewModel viewModel;

    /**
     * Created eagerly here; showCountryPicker recreates it if it is null and otherwise reuses the
     * same instance.
     */
    public CountryCodePickerDialog countryCodeDialog = new CountryCodePickerDialog();


    /**
     * 验证码倒计时
     */
    public final CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            // Integer division truncates, so l = 59,400 ms shows "59".
            final String time = String.valueOf((int) (l / 1000));
            // Returns early when there is no binding, so a tick arriving at that point does
            // nothing.
            if (binding == null) return;
            binding.sendCodeButton.setText(getString(StyleIds.resendCountdown, time));
        }


        @Override
        public void onFinish() {
            if (binding == null) return;
            //启用获取验证码
            binding.sendCodeButton.setEnabled(true);
            // Must follow setEnabled, because the colour depends on the button's enabled state.
            updateSendCodeColor();
            binding.sendCodeButton.setText(StyleIds.getVerifyCode);
        }
    };


    /**
     * Created lazily by showDialog and shared by every message and result dialog.
     */
    public MessageDialogFragment resultDialog;

    @Override
    public void initData() {
        // Both the send-code click and submitReset call this view model.
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    public void initListener() {
        binding.countryCodeLayout.setOnClickListener(this::onCountryCodeClick);
        binding.sendCodeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                final String account = String.valueOf(binding.accountInput.getText());
                // The request type is always the fixed string "2".
                final String type = String.valueOf(2);
                // Sends the language code of the activity's current locale.
                final String info = String.valueOf(ApiClient.languageCode(LocaleHelper.getContextLocale(RetrievePasswordActivity.this)));
                // Holds "+86" by default or "+<code>" after a picker selection, so the value
                // includes the plus sign.
                final String code = String.valueOf(binding.countryCodeText.getText());

                if (StringUtils.isNullOrEmpty(account)) {
                    if (emailMode) {
                        showMessage(false, getString(StyleIds.enterEmail));
                    } else {
                        showMessage(false, getString(StyleIds.enterPhone));
                    }
                    return;
                }

                // The account passes if it matches either the email pattern or exactly 11 digits,
                // whatever emailMode is. For example, "12345678901" passes in email mode;
                // emailMode only selects the message.
                if (!StringUtils.matchesRegex(account, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$") && !StringUtils.matchesRegex(account, "^\\d{11}$")) {
                    if (emailMode) {
                        showMessage(false, getString(StyleIds.invalidEmail));
                    } else {
                        showMessage(false, getString(StyleIds.invalidPhone));
                    }
                    return;
                }

                // Disabled before the request so the button cannot be used while it is pending.
                // Every failure path below re-enables it.
                binding.sendCodeButton.setEnabled(false);
                updateSendCodeColor();

                viewModel.requestCode(code, account, type, info, new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        // A non-2xx HTTP status is treated as a failed send.
                        if (!response.isSuccessful()) {
                            showMessage(false, getString(StyleIds.verifyCodeSendFailed));
                            binding.sendCodeButton.setEnabled(true);
                            updateSendCodeColor();
                            return;
                        }

                        CommonResponse body = (CommonResponse) response.body();
                        Logger.log(tag, "sendVerifyCode = " + body);
                        if (body == null) {
                            showMessage(false, getString(StyleIds.verifyCodeSendFailed));
                            binding.sendCodeButton.setEnabled(true);
                            updateSendCodeColor();
                            return;
                        }

                        // Error code 0 means success. Any other code is shown through
                        // ResponseCode's text for that code.
                        int errorCode = body.getErrorCode();
                        if (errorCode != 0) {
                            showMessage(false, ResponseCode.getCodeString(RetrievePasswordActivity.this, errorCode));
                            // The button is re-enabled for every nonzero code except 2014, which
                            // keeps it disabled, and the countdown is not started on this path.
                            binding.sendCodeButton.setEnabled(errorCode != 2014);
                            updateSendCodeColor();
                            return;
                        }

                        // 开始倒计时
                        binding.sendCodeButton.setEnabled(false);
                        updateSendCodeColor();

                        countDownTimer.start();

                        // 显示成功提示框
                        showMessage(true, getString(StyleIds.verifyCodeSent));
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // Reached when the call fails without an HTTP response.
                        Logger.logError(tag, "error = " + t.getMessage());
                        showMessage(false, getString(StyleIds.verifyCodeSendFailed));
                        binding.sendCodeButton.setEnabled(true);
                        updateSendCodeColor();
                    }
                });

            }
        });
        binding.submitButton.setOnClickListener(this::onSubmitClick);
        binding.passwordToggle.setOnCheckedChangeListener(this::onPasswordToggled);
        binding.confirmPasswordToggle.setOnCheckedChangeListener(this::onConfirmPasswordToggled);
        // One watcher is shared by all four inputs, and only onTextChanged acts. Any edit in any
        // field refreshes both the submit button state and the send-code colour.
        TextWatcher listener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
                updateSendCodeColor();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        binding.accountInput.addTextChangedListener(listener);
        binding.codeInput.addTextChangedListener(listener);
        binding.passwordInput.addTextChangedListener(listener);
        binding.confirmPasswordInput.addTextChangedListener(listener);
    }


    @Override
    public void initView() {
        ThemeUtils.setTransparentStatusBar(getWindow());

        // These run before emailMode is set, because they depend only on input text and button
        // state.
        updateSubmitButton();
        updateSendCodeColor();
        emailMode = LocaleHelper.isChineseContext(this);
        // Seeds the country code with "+86" and hides its row. Both requests send whatever this
        // text holds as the country code.
        binding.countryCodeText.setText("+86");
        binding.countryCodeLayout.setVisibility(View.GONE);
        if (emailMode) {
            binding.accountInput.setHint(getString(StyleIds.enterEmail));
        } else {
            binding.accountInput.setHint(getString(StyleIds.enterPhone));
        }
    }

    @Override
    public DeviceListManager createBinding() {
        return DeviceListManager.inflate(getLayoutInflater());
    }

    @Override
    public void onDestroy() {
        // Cancelled before the activity is destroyed so no further ticks or onFinish run against
        // this screen.
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void updateSubmitButton() {
        // Checks only that all four fields are non-empty. Format checks happen later in
        // submitReset.
        binding.submitButton.setEnabled(binding.accountInput.getText().length() > 0 && binding.passwordInput.getText().length() > 0 && binding.confirmPasswordInput.getText().length() > 0 && binding.codeInput.getText().length() > 0);
    }

    private void updateSendCodeColor() {
        String phone = binding.accountInput.getText().toString();

        // Uses the same two patterns as the validation. The colour is active only when the text is
        // valid and the button is enabled, so "abc" gives the inactive colour even while the
        // button is enabled.
        boolean phoneValid = StringUtils.matchesRegex(phone, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$") || StringUtils.matchesRegex(phone, "^\\d{11}$");

        binding.sendCodeButton.setTextColor((phoneValid && binding.sendCodeButton.isEnabled()) ? getColor(IntegerResources.colorActive) : getColor(IntegerResources.colorInactive));
    }

    private void onCountryCodeClick(View v) {
        showCountryPicker();
    }

    private void onSubmitClick(View v) {
        submitReset();
    }

    private void onPasswordToggled(CompoundButton button, boolean checked) {
        // Ignores check changes that are not caused by a press on the toggle, so only user taps
        // switch the visibility.
        if (!button.isPressed()) {
            return;
        }

        if (checked) {
            binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        // Moves the cursor back to the end of the text after the input type is changed.
        binding.passwordInput.setSelection(binding.passwordInput.getText().length());
    }

    private void onConfirmPasswordToggled(CompoundButton button, boolean checked) {
        if (!button.isPressed()) {
            return;
        }

        if (checked) {
            binding.confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            binding.confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        // Restores the cursor to the end of the confirmation text, the same as for the first
        // password field.
        binding.confirmPasswordInput.setSelection(binding.confirmPasswordInput.getText().length());
    }

    private void showCountryPicker() {
        if (countryCodeDialog == null) {
            countryCodeDialog = new CountryCodePickerDialog();
        }
        // Returns when the dialog is already added, so it is never shown twice at once.
        if (countryCodeDialog.isAdded()) {
            return;
        }

        countryCodeDialog.setPhoneCodeListener(new CountryCodePickerDialog.OnPhoneCodeSelectedListener() {
            @Override
            public void onPhoneCodeSelected(String code) {
                // The picker supplies the code without a plus sign, so one is prefixed here.
                binding.countryCodeText.setText("+" + code);
            }
        });
        countryCodeDialog.show(getSupportFragmentManager(), tag);
    }

    private void submitReset() {
        final String countryCode = String.valueOf(binding.countryCodeText.getText());
        final String account = String.valueOf(binding.accountInput.getText());
        final String code = String.valueOf(binding.codeInput.getText());
        final String password = String.valueOf(binding.passwordInput.getText());
        final String confirmPassword = String.valueOf(binding.confirmPasswordInput.getText());

        // Checks run in order, and the first failure shows its message and stops: account present,
        // account format, each password's format, password match, then code length.
        if (StringUtils.isNullOrEmpty(account)) {
            if (emailMode) {
                showMessage(false, getString(StyleIds.enterEmail));
            } else {
                showMessage(false, getString(StyleIds.enterPhone));
            }
            return;
        }

        if (!StringUtils.matchesRegex(account, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$") && !StringUtils.matchesRegex(account, "^\\d{11}$")) {
            if (emailMode) {
                showMessage(false, getString(StyleIds.invalidEmail));
            } else {
                showMessage(false, getString(StyleIds.invalidPhone));
            }
            return;
        }

        // Requires 6 to 16 characters with no whitespace. "abc12" fails because it has 5
        // characters, and "abc 123" fails because of the space.
        if (!StringUtils.matchesRegex(password, "^[^\\s]{6,16}$")) {
            showMessage(false, getString(StyleIds.invalidPassword));
            return;
        }
        if (!StringUtils.matchesRegex(confirmPassword, "^[^\\s]{6,16}$")) {
            showMessage(false, getString(StyleIds.invalidPassword));
            return;
        }

        // The comparison is exact and case-sensitive, and it runs only after both fields pass the
        // format check.
        if (!password.equals(confirmPassword)) {
            showMessage(false, getString(StyleIds.passwordMismatch));
            return;
        }

        // The code only needs at least 4 characters. Its content is not checked.
        if (StringUtils.isNullOrEmpty(code) || code.length() < 4) {
            showMessage(false, getString(StyleIds.invalidVerifyCode));
        } else {
            // Reset succeeds only when the HTTP call succeeds, a body is present and its error
            // code is 0. Either dialog button then finishes the activity.
            viewModel.resetPassword(countryCode, account, code, password, password, new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    if (response.isSuccessful()) {
                        CommonResponse body = (CommonResponse) response.body();
                        if (body != null && body.getErrorCode() == 0) {
                            showDialog(true, getString(StyleIds.resetPasswordSuccess), new MessageDialogFragment.ButtonListener() {
                                @Override
                                public void onPositiveClick() {
                                    finish();
                                }

                                @Override
                                public void onNegativeClick() {
                                    finish();
                                }
                            });
                        } else {
                            // A missing body gives the generic failure text, and a nonzero code
                            // gives ResponseCode's text for that code.
                            showMessage(false, body == null
                                    ? getString(StyleIds.resetPasswordFailed)
                                    : ResponseCode.getCodeString(RetrievePasswordActivity.this, body.getErrorCode()));
                        }
                    } else {
                        showMessage(false, getString(StyleIds.resetPasswordFailed));
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    showMessage(false, getString(StyleIds.resetPasswordFailed));
                }
            });
        }
    }

    /**
     * Passes no listener, so the dialog is shown without new button callbacks.
     */
    private void showMessage(boolean success, String message) {
        showDialog(success, message, null);
    }

    private void showDialog(boolean success, String message, MessageDialogFragment.ButtonListener listener) {

        // One dialog instance is reused for every message; if isAdded() returns true, no new
        // message is set or shown.
        if (resultDialog == null) {
            resultDialog = new MessageDialogFragment();
        }

        if (resultDialog.isAdded()) {
            return;
        }

        // Every dialog gets the same title and has its buttons hidden. A null listener leaves any
        // listener set by an earlier call in place.
        resultDialog.setTitle(getString(StyleIds.dialogTitle));
        resultDialog.setShowButtons(false);
        resultDialog.setMessage(message);
        if (listener != null)
            resultDialog.setListener(listener);
        resultDialog.show(getSupportFragmentManager(), tag);
    }
}

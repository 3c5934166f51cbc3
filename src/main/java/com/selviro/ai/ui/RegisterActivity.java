/*
 * Registers a new account with an email-style or 11-digit account, a verification code and a
 * password. Typing in any of the four fields re-runs updateSubmitEnabled and updateSendCodeColor,
 * so the submit button state and send-code color track the inputs. sendVerifyCode validates the
 * account, disables its button and asks the view model for a code. When the send succeeds, a
 * 60-second countdown starts and re-enables the button when it finishes. submitRegistration checks
 * agreement, account, code and password in turn before calling the view model, and messages go
 * through one shared dialog.
 */
package com.selviro.ai.ui;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelProvider;

import app.files.ApiClient;
import app.ids.IntegerResources;
import ids.R;
import binding.ActivityRegisterBinding;
import app.util.DebouncedClickListener;
import util.LocaleHelper;
import app.util.Logger;
import app.util.StringUtils;
import util.ThemeUtils;
import util.ToastUtils;
import app.util.ShakeAnimator;
import app.viewmodel2.UserViewModel;

import com.selviro.ai.data.response.CommonResponse;
import com.dalravik.houshuxia.data.response.ResponseCode;
import com.selviro.ai.ui.base.BaseActivity;

import dialog.CountryCodePickerDialog;
import dialog.MessageDialogFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity<ActivityRegisterBinding> {
    /**
     * Obtained in initData; both network calls go through it.
     */
    public UserViewModel viewModel;
    /**
     * Set from LocaleHelper.isChineseContext in initView; it only chooses which hint and error
     * strings are shown, not which request is sent.
     */
    public boolean isEmailRegister;
    /**
     * Created lazily in showDialog and reused for every message.
     */
    public MessageDialogFragment loadingDialog;
    /**
     * Recreated in showCountryCodePicker if it is ever null.
     */
    public CountryCodePickerDialog countryCodePicker = new CountryCodePickerDialog();

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    public void initListener() {
        binding.loginLink.setOnClickListener(this::onBackClicked);
        binding.countryCodeLayout.setOnClickListener(this::onCountryCodeClicked);

        // Debounced so rapid taps do not fire several code requests; sendVerifyCode also disables
        // the button itself.
        binding.sendCodeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                sendVerifyCode();
            }
        });
        binding.submitButton.setOnClickListener(this::onSubmitClicked);

        // Both toggles route through handlers that ignore check changes not caused by a press.
        binding.passwordVisibilityToggle.setOnCheckedChangeListener((buttonView, isChecked) -> onPasswordVisibilityChanged(buttonView, isChecked));

        binding.confirmVisibilityToggle.setOnCheckedChangeListener((buttonView, isChecked) -> onConfirmPasswordVisibilityChanged(buttonView, isChecked));
        // One watcher is shared by all four inputs; only onTextChanged does work.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitEnabled();
                updateSendCodeColor();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        binding.emailOrPhoneInput.addTextChangedListener(textWatcher);
        binding.verifyCodeInput.addTextChangedListener(textWatcher);
        binding.passwordInput.addTextChangedListener(textWatcher);
        binding.confirmPasswordInput.addTextChangedListener(textWatcher);
    }

    @Override
    public void initView() {
        ThemeUtils.setTransparentStatusBar(getWindow());
        // Builds part1 followed by the highlight and colors only the highlight range; for example,
        // with a 10-character first part and a 4-character highlight, start is 10 and end is 14.
        String highlight = getString(R.string.login_now);

        String part1 = getString(R.string.already_have_account);
        String part2 = highlight;

        String fullText = part1 + part2;
        int start = fullText.indexOf(highlight);
        int end = start + highlight.length();
        int color = getColor(IntegerResources.colorPrimary);

        Spannable spannable = new SpannableString(fullText);

        spannable.setSpan(new ForegroundColorSpan(color),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.loginLink.setText(spannable);
        binding.emailOrPhoneInput.setHint(R.string.account_hint);
        // TYPE_CLASS_TEXT lets one field accept both email addresses and digit accounts.
        binding.emailOrPhoneInput.setInputType(InputType.TYPE_CLASS_TEXT);
        // Run once here so both buttons match the empty fields before any typing.
        updateSubmitEnabled();
        updateSendCodeColor();

        isEmailRegister = LocaleHelper.isChineseContext(this);
        // The country code defaults to "+86" and its row is hidden, so this is the value both
        // requests send unless the picker changes it.
        binding.countryCodeInput.setText("+86");
        binding.countryCodeLayout.setVisibility(View.GONE);
        if (isEmailRegister) {
            binding.emailOrPhoneInput.setHint(getString(R.string.email_hint));
        } else {
            binding.emailOrPhoneInput.setHint(getString(R.string.account_hint));
        }
    }

    @Override
    public ActivityRegisterBinding createBinding() {
        return ActivityRegisterBinding.inflate(getLayoutInflater());
    }

    /**
     * Uses colorPrimary only when the text matches the email pattern or is exactly 11 digits and
     * the button is enabled; during the countdown, or for text like "1234567890" (10 digits), it
     * gets colorDisabled.
     */
    private void updateSendCodeColor() {
        String emailOrPhone = binding.emailOrPhoneInput.getText().toString();
        boolean isValid = StringUtils.matchesRegex(emailOrPhone,"^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$") || StringUtils.matchesRegex(emailOrPhone,"^\\d{11}$");
        binding.sendCodeButton.setTextColor(getColor(isValid && binding.sendCodeButton.isEnabled() ? IntegerResources.colorPrimary : IntegerResources.colorDisabled));
    }

    private void updateSubmitEnabled() {
        // Enabled once all four fields are non-empty; their contents are checked only on submit.
        binding.submitButton.setEnabled(
                binding.emailOrPhoneInput.getText().length() > 0 &&
                binding.passwordInput.getText().length() > 0 &&
                binding.confirmPasswordInput.getText().length() > 0 &&
                binding.verifyCodeInput.getText().length() > 0
        );
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onCountryCodeClicked(View view) {
        showCountryCodePicker();
    }

    /**
     * The account type sent is the constant "1", and lang comes from the context locale through
     * ApiClient.getLocaleCode.
     */
    public final void sendVerifyCode() {
        String account = String.valueOf(binding.emailOrPhoneInput.getText());
        String accountType = String.valueOf(1);
        String lang = String.valueOf(ApiClient.getLocaleCode(LocaleHelper.getContextLocale(this)));
        String countryCode = String.valueOf(binding.countryCodeInput.getText());

        // An empty account shows the hint text as the error, in the email or account wording
        // chosen by isEmailRegister.
        if (StringUtils.isNullOrEmpty(account)) {
            if (isEmailRegister) {
                showMessage(false, getString(R.string.email_hint));
            } else {
                showMessage(false, getString(R.string.account_hint));
            }
            return;
        }
        if (!StringUtils.matchesRegex(account,"^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")
                && !StringUtils.matchesRegex(account,"^\\d{11}$")) {
            if (isEmailRegister) {
                showMessage(false, getString(R.string.invalid_email));
            } else {
                showMessage(false, getString(R.string.invalid_account));
            }
            return;
        }

        // Disabled before the request so the button cannot resend while the call is in flight.
        binding.sendCodeButton.setEnabled(false);
        updateSendCodeColor();

        viewModel.requestCode(countryCode, account, accountType, lang,
                new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response.isSuccessful()) {
                            CommonResponse commonResponse = (CommonResponse) response.body();
                            Logger.i(tag, "sendVerifyCode = " + commonResponse);
                            // A successful HTTP response with no body re-enables the button so the
                            // user can retry.
                            if (commonResponse == null) {
                                binding.sendCodeButton.setEnabled(true);
                                updateSendCodeColor();
                                return;
                            }
                            int code = commonResponse.getErrorCode();
                            // Error code 0 is the success case: the button stays disabled and the
                            // countdown starts.
                            if (code == 0) {
                                binding.sendCodeButton.setEnabled(false);
                                updateSendCodeColor();

                                countdownTimer.start();
                                showMessage(true, getString(R.string.verify_code_sent));
                            } else {
                                showMessage(false, ResponseCode.getCodeString(RegisterActivity.this,code));
                                // Other codes show the mapped message and re-enable the button,
                                // except code 2014, which keeps it disabled.
                                binding.sendCodeButton.setEnabled(commonResponse.getErrorCode() != 2014);
                                updateSendCodeColor();
                            }
                        } else {
                            // A non-2xx status and a network failure both show the same
                            // send-failed message and re-enable the button.
                            showMessage(false, getString(R.string.verify_code_send_failed));
                            binding.sendCodeButton.setEnabled(true);
                            updateSendCodeColor();
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable throwable) {
                        Logger.d(tag, "error = " + throwable.getMessage());
                        showMessage(false, getString(R.string.verify_code_send_failed));
                        binding.sendCodeButton.setEnabled(true);
                        updateSendCodeColor();
                    }
                }
        );
    }

    /**
     * Runs 60 seconds with one tick per second; each tick shows the whole seconds left, so 59400
     * ms remaining shows 59. The binding checks keep it off the views once the binding is gone,
     * and onFinish restores the label and re-enables the button.
     */
    public final CountDownTimer countdownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            int seconds = (int) (millisUntilFinished / 1000);
            String time = String.valueOf(seconds);
            if (binding == null) {
                return;
            }
            binding.sendCodeButton.setText(getString(R.string.resend_countdown, time));
        }

        @Override
        public void onFinish() {
            if (binding == null) {
                return;
            }
            binding.sendCodeButton.setEnabled(true);
            updateSendCodeColor();
            binding.sendCodeButton.setText(R.string.get_verify_code);
        }
    };

    @Override
    public void onDestroy() {
        // Cancelled before super so no tick or finish callback runs after the activity is
        // destroyed.
        countdownTimer.cancel();
        super.onDestroy();
    }

    private void onSubmitClicked(View view) {
        submitRegistration();
    }

    /**
     * isPressed filters out programmatic check changes, so only a user tap switches between the
     * visible and hidden password variations.
     */
    private void onPasswordVisibilityChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }
        if (isChecked) {
            binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Puts the cursor back at the end of the text after the input type changes.
        binding.passwordInput.setSelection(binding.passwordInput.getText().length());
    }

    private void onConfirmPasswordVisibilityChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }
        if (isChecked) {
            binding.confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            binding.confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        binding.confirmPasswordInput.setSelection(binding.confirmPasswordInput.getText().length());
    }

    /**
     * Checks run in a fixed order and stop at the first failure: agreement box (shaken with a
     * toast rather than the dialog), account present, account format, code of at least 4
     * characters, password format, confirmation match.
     */
    private void submitRegistration() {
        if (!binding.agreementCheckBox.isChecked()) {
            ShakeAnimator.shake(binding.agreementCheckBox);
            ToastUtils.showShortToast(this, getString(R.string.agree_terms_first));
            return;
        }
        String countryCode = String.valueOf(binding.countryCodeInput.getText());
        String account = String.valueOf(binding.emailOrPhoneInput.getText());
        String verifyCode = String.valueOf(binding.verifyCodeInput.getText());
        String password = String.valueOf(binding.passwordInput.getText());
        String confirmPassword = String.valueOf(binding.confirmPasswordInput.getText());

        if (StringUtils.isNullOrEmpty(account)) {
            if (isEmailRegister) {
                showMessage(false, getString(R.string.email_hint));
            } else {
                showMessage(false, getString(R.string.account_hint));
            }
            return;
        }
        if (!StringUtils.matchesRegex(account,"^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")
                && !StringUtils.matchesRegex(account,"^\\d{11}$")) {
            if (isEmailRegister) {
                showMessage(false, getString(R.string.invalid_email));
            } else {
                showMessage(false, getString(R.string.invalid_account));
            }
            return;
        }
        if (StringUtils.isNullOrEmpty(verifyCode) || verifyCode.length() < 4) {
            showMessage(false, getString(R.string.invalid_verify_code));
            return;
        }
        // The password must be 6 to 16 characters with no whitespace: "abcdef" passes, "abc 1234"
        // fails on the space and "abc12" is too short.
        if (!StringUtils.matchesRegex(password,"^[^\\s]{6,16}$")) {
            showMessage(false, getString(R.string.invalid_password_format));
            return;
        }
        // Compared only after the format check, so the confirmation is held to the same rule
        // through equality.
        if (!StringUtils.equalsNullSafe(password, confirmPassword)) {
            showMessage(false, getString(R.string.password_mismatch));
            return;
        }
        // Sends country code, account, code and password; the confirmation itself is not sent.
        viewModel.registerUser(countryCode, account, verifyCode, password, new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    CommonResponse commonResponse = (CommonResponse) response.body();
                    Logger.i(tag, "registerUser commonResponse = " + commonResponse);
                    // A successful status with no body ends silently, with no message.
                    if (commonResponse == null) {
                        return;
                    }
                    // Error code 0 shows the success dialog, whose positive button closes this
                    // screen; other codes show the message mapped by ResponseCode.
                    if (commonResponse.getErrorCode() == 0) {
                        showDialog(true, getString(R.string.register_success), new MessageDialogFragment.ButtonListener() {
                            @Override
                            public void onPositiveClick() {
                                finish();
                            }

                            @Override
                            public void onNegativeClick() {

                            }
                        });
                    } else {
                        showMessage(false, ResponseCode.getCodeString(RegisterActivity.this,commonResponse.getErrorCode()));
                    }
                } else {
                    // A non-2xx status and a network failure show the same register-failed text.
                    showMessage(false, getString(R.string.register_failed));
                }
            }

            @Override
            public void onFailure(Call call, Throwable e) {
                showMessage(false, getString(R.string.register_failed));
            }
        });
    }

    /**
     * The listener is set on every show; a chosen code is written back with a leading "+", so code
     * "44" becomes "+44".
     */
    private void showCountryCodePicker() {
        if (countryCodePicker == null) {
            countryCodePicker = new CountryCodePickerDialog();
        }
        if (countryCodePicker.isShowing()) {
            return;
        }
        countryCodePicker.setPhoneCodeListener(new CountryCodePickerDialog.OnPhoneCodeSelectedListener() {
            @Override
            public void onPhoneCodeSelected(String code) {
                binding.countryCodeInput.setText("+" + code);
            }
        });
        countryCodePicker.show(getSupportFragmentManager(), tag);
    }

    /**
     * Shows a message with no button listener.
     */
    private void showMessage(boolean isSuccessful, String message) {
        showDialog(isSuccessful, message, null);
    }

    /**
     * Reuses one dialog; while it is showing, any new message is dropped, so only the first of
     * several quick errors appears. Buttons are hidden for every message, and the listener is
     * replaced only when a non-null one is passed.
     */
    private void showDialog(boolean isSuccessful, String message, MessageDialogFragment.ButtonListener listener) {
        if (loadingDialog == null) {
            loadingDialog = new MessageDialogFragment();
        }
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.setTitle(getString(R.string.dialog_title));
        loadingDialog.setShowButtons(false);
        loadingDialog.setMessage(message);
        if (listener != null) {
            loadingDialog.setListener(listener);
        }
        // Any exception thrown by show is caught and logged, so a failed display does not
        // propagate into the callback that asked for it.
        try {
            loadingDialog.show(getSupportFragmentManager(), tag);
        } catch (Exception e) {
            Logger.e(tag, "show error");
        }
    }
}

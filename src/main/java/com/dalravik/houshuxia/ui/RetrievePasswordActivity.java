/*
 * Drives the password-reset screen, where the user enters an account, requests a verification code
 * and submits a new password. Click handlers lead to onSendCodeClicked and submitResetPassword,
 * which call UserViewModel with Retrofit callbacks, and both callbacks report their outcome
 * through one reused ConfirmDialog. A successful code request disables the send button and starts
 * a 60-second CountDownTimer that re-enables it; onDestroy cancels that timer. The submit button
 * is recomputed on every text change and stays disabled until all three fields hold text. The area
 * code chosen in the country picker is kept in selectedAreaCode for later send-code requests.
 */
package com.dalravik.houshuxia.ui;

import android.text.InputType;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelProvider;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.data.response.CommonResponse;
import com.dalravik.houshuxia.data.response.ResponseCode;
import com.dalravik.houshuxia.ui.base.BaseActivity;

import model.LanguageCode;

import app.binding.RegisterBinding;

import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.CountryCodePickerDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.LocaleHelper;
import app.util.Logger;
import app.util.StringUtils;

import app.viewmodel.UserViewModel;

public class RetrievePasswordActivity extends BaseActivity<RegisterBinding> {

    /**
     * Assigned in initData; every click handler below depends on it being set first.
     */
    public UserViewModel viewModel;
    /**
     * Created lazily and reused for every success or failure message on this screen.
     */
    public ConfirmDialog resultDialog;
    public CountryCodePickerDialog countryCodeDialog;
    // Area code used for the send-code request; updated when a country code is picked
    private String selectedAreaCode = String.valueOf(86);

    // 60 s countdown before another verification code can be requested
    public final CountDownTimer codeTimer = new CountDownTimer(60000L, 1000L) {
        @Override // android.os.CountDownTimer
        public void onFinish() {
            // The timer can still fire while the view binding is gone, so ticks and the finish
            // callback skip the UI in that case.
            if (binding == null) {
                return;
            }
            binding.tvSendCode.setEnabled(true);
            binding.tvSendCode.setText(R.string.get_verify_code);
        }

        @Override // android.os.CountDownTimer
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59500 ms left shows as 59 and 999 ms shows
            // as 0.
            String secondsText = String.valueOf((int) (millisUntilFinished / 1000L));
            if (binding == null) {
                return;
            }
            binding.tvSendCode.setText(getString(R.string.resend_countdown, secondsText));
        }
    };

    private void onBackClicked(View view) {
        finish();
    }

    private void onSendCodeClicked(View view) {
        // The account text is sent as typed, with no format check here; the type is the fixed
        // string "2", and the country code is derived from the current locale through
        // LanguageCode.toCode.
        String phoneNumber = String.valueOf(binding.etAccount.getText());
        String type = String.valueOf(2);
        String countryCode = String.valueOf(LanguageCode.toCode(LocaleHelper.getLocale(this)));
        String areaCode = selectedAreaCode;
        viewModel.sendVerifyCode(areaCode, phoneNumber, type, countryCode, new SendCodeCallback());
    }

    private void onPasswordVisibilityChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only user taps change the input type; checked-state changes made from code are ignored.
        if (!compoundButton.isPressed()) {
            return;
        }
        if (isChecked) {
            binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Moves the cursor to the end of the text after the input type changes.
        binding.etPassword.setSelection(binding.etPassword.getText().length());
    }

    private void onSubmitClicked(View view) {
        submitResetPassword();
    }

    private void onCountryCodeClicked(View view) {
        showCountryCodePicker();
    }

    private void showCountryCodePicker() {
        // The picker is created once and reused, keeping its state between openings.
        if (countryCodeDialog == null) {
            countryCodeDialog = new CountryCodePickerDialog();
        }
        // Returns early if the dialog is already attached, so quick repeated taps cannot show it a
        // second time.
        if (countryCodeDialog.isAdded()) {
            return;
        }
        countryCodeDialog.setListener(new CountryCodePickerDialog.CountryCodeListener() {
            @Override
            public void onCodeSelected(String code) {
                // Picking "44", for example, stores "44" for the next send-code request and shows
                // "+44" on the label.
                selectedAreaCode = code;
                binding.tvCountryCode.setText("+" + code);
            }
        });
        countryCodeDialog.show(getSupportFragmentManager(), tag);
    }

    private void showResultDialog(boolean success, String message) {
        showResultDialogWithCallback(success, message, null);
    }

    private void showResultDialogWithCallback(boolean success, String message, ConfirmDialog.ConfirmCallback callback) {
        if (resultDialog == null) {
            resultDialog = new ConfirmDialog();
        }
        // If a result dialog is already showing, the new message is dropped rather than queued.
        if (resultDialog.isAdded()) {
            return;
        }
        resultDialog.setIcon(success ? R.drawable.ic_dialog_success : R.drawable.ic_dialog_fail);
        resultDialog.setShowCancel(false);
        resultDialog.setMessage(message);
        // A null callback leaves in place whatever callback the reused dialog already holds.
        if (callback != null) {
            resultDialog.setCallback(callback);
        }
        resultDialog.show(getSupportFragmentManager(), tag);
    }


    @Override
    public void onDestroy() {
        // Cancelling here stops ticks and the finish callback after the activity is gone.
        codeTimer.cancel();
        super.onDestroy();
    }

    @Override // com.dalravik.houshuxia.ui.base.BaseActivity
    public RegisterBinding createBinding() {
        return RegisterBinding.inflate(getLayoutInflater());
    }

    @Override // com.dalravik.houshuxia.ui.base.BaseActivity
    public void initData() {
        this.viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override // com.dalravik.houshuxia.ui.base.BaseActivity
    public void bindListeners() {
        // One TextWatcher is shared by the account, code and password fields, so any edit
        // re-evaluates the submit button.
        binding.ivBack.setOnClickListener(view -> onBackClicked(view));
        binding.tvSendCode.setOnClickListener(view -> onSendCodeClicked(view));
        binding.cbPasswordVisible.setOnCheckedChangeListener((compoundButton, z) -> onPasswordVisibilityChanged(compoundButton, z));
        binding.btnSubmit.setOnClickListener(view -> onSubmitClicked(view));

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        binding.etAccount.addTextChangedListener(textWatcher);
        binding.etVerifyCode.addTextChangedListener(textWatcher);
        binding.etPassword.addTextChangedListener(textWatcher);
        binding.tvCountryCode.setOnClickListener(view -> onCountryCodeClicked(view));
    }

    @Override // com.dalravik.houshuxia.ui.base.BaseActivity
    public void initView() {
        // Runs once at start so the button begins disabled while the fields are empty.
        updateSubmitState();
    }

    public final void updateSubmitState() {
        // For example, an account and password with an empty code field leave the button disabled.
        binding.btnSubmit.setEnabled(binding.etAccount.getText().length() > 0 && binding.etPassword.getText().length() > 0 && binding.etVerifyCode.getText().length() > 0);
    }

    public final void submitResetPassword() {
        // This reads the label text, which after a pick starts with "+", unlike the bare code used
        // for sending the verification code.
        String countryCode = String.valueOf(binding.tvCountryCode.getText());
        String account = String.valueOf(binding.etAccount.getText());
        String verifyCode = String.valueOf(binding.etVerifyCode.getText());
        String newPassword = String.valueOf(binding.etPassword.getText());

        // the account must be an 11-digit phone number or an e-mail address
        if (!(StringUtils.matches(account, "^\\d{11}$") || StringUtils.matches(account, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$"))) {
            showResultDialog(false, getString(R.string.account_format_error));
            return;
        }
        // Any code of at least four characters passes, so "123" is rejected and "1234" is
        // accepted.
        if (StringUtils.isEmpty(verifyCode) || verifyCode.length() < 4) {
            showResultDialog(false, getString(R.string.verify_code_error));
            return;
        }
        // The password must be 6 to 16 letters or digits starting with a letter: "a12345" passes,
        // "1abcde" and "abc12" fail.
        if (!StringUtils.matches(newPassword, "^[a-zA-Z][0-9a-zA-Z]{5,15}$")) {
            showResultDialog(false, getString(R.string.password_format_error));
            return;
        }

        // The new password is also sent as the confirmation value.
        String confirmPassword = newPassword;
        viewModel.resetPassword(countryCode, account, verifyCode, newPassword, confirmPassword, new Callback() {
            @Override
            public void onResponse(Call call, Response httpResponse) {
                // A non-2xx HTTP status shows the generic failure message without reading the
                // body.
                if (!httpResponse.isSuccessful()) {
                    showResultDialog(false, getString(R.string.reset_password_failed));
                    return;
                }
                CommonResponse commonResponse = (CommonResponse) httpResponse.body();
                // An error code of 0 means success; any other code is turned into a message by
                // ResponseCode, and a missing body falls back to the generic failure text.
                if (commonResponse == null || commonResponse.getErrorCode() != 0) {
                    showResultDialog(false, commonResponse == null ? getString(R.string.reset_password_failed)
                            : ResponseCode.getCodeString(RetrievePasswordActivity.this, commonResponse.getErrorCode()));
                } else {
                    // Either button on the success dialog closes this screen.
                    showResultDialogWithCallback(true, getString(R.string.reset_password_success), new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onCancel() {
                            finish();
                        }

                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, Throwable th) {
                showResultDialog(false, getString(R.string.reset_password_failed));
            }
        });
    }

    /**
     * Handles the send-code reply; only a 2xx response whose body has error code 0 disables the
     * send button, starts the countdown and shows success, while every other outcome shows a
     * failure message and leaves the button enabled.
     */
    public class SendCodeCallback implements Callback {

        @Override
        public void onResponse(Call call, Response httpResponse) {
            if (httpResponse.isSuccessful()) {
                CommonResponse commonResponse = (CommonResponse) httpResponse.body();
                Logger.debug(tag, "sendVerifyCode = " + commonResponse);
                if (commonResponse != null && commonResponse.getErrorCode() == 0) {
                    // Disabling here, before the first tick, prevents another request until
                    // onFinish re-enables the button.
                    binding.tvSendCode.setEnabled(false);
                    codeTimer.start();
                    showResultDialog(true, getString(R.string.get_verify_code_success));
                } else {
                    showResultDialog(false, commonResponse == null ? getString(R.string.get_verify_code_failed)
                            : ResponseCode.getCodeString(RetrievePasswordActivity.this, commonResponse.getErrorCode()));
                }
            } else {
                showResultDialog(false, getString(R.string.get_verify_code_failed));
            }
        }

        @Override
        public void onFailure(Call call, Throwable th) {
            Logger.error(tag, "error = " + th.getMessage());
            showResultDialog(false, getString(R.string.get_verify_code_failed));
        }
    }
}

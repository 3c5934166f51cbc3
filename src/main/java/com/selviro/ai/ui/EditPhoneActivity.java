/*
 * Lets a user change the account phone number: a verification code is requested for an 11-digit
 * number, then the country code text, number and code are submitted through UserViewModel. A
 * successful code request disables the get-code button and starts the shared 60-second
 * CountDownTimer, which re-enables it in onFinish. updateSubmitButtonColor reads both the phone
 * text and that enabled state to colour the get-code button. Every outcome is reported through one
 * reused MessageDialogFragment, and a successful edit attaches a listener whose buttons finish the
 * activity.
 */
package com.selviro.ai.ui;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.ui.binding.ActivityEditPhoneBinding;
import app.files.ApiClient;
import res.R;
import app.util.DebouncedClickListener;
import util.LocaleHelper;
import app.util.Logger;
import app.util.StringUtils;
import util.ThemeUtils;
import app.viewmodel2.UserViewModel;

import com.selviro.ai.data.response.CommonResponse;
import com.dalravik.houshuxia.data.response.ResponseCode;
import com.selviro.ai.ui.base.BaseActivity;

import dialog.CountryCodePickerDialog;
import dialog.MessageDialogFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditPhoneActivity extends BaseActivity<ActivityEditPhoneBinding> {

    public UserViewModel viewModel;

    public CountryCodePickerDialog countryCodeDialog = new CountryCodePickerDialog();

    public MessageDialogFragment tipDialog;


    // Resend countdown: 60 seconds, updated every second
    public final CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division truncates, so 59500 ms remaining shows as "59".
            String time = String.valueOf((int) (millisUntilFinished / 1000));
            // Ticks can still arrive while binding is null, so the label update is skipped then.
            if (null == binding) return;
            binding.getCodeButton.setText(getString(R.string.resend_countdown, time));
        }

        @Override
        public void onFinish() {
            if (null == binding) return;
            binding.getCodeButton.setEnabled(true);
            // Must follow setEnabled(true), because the colour check reads the button's enabled
            // state.
            updateSubmitButtonColor();
            binding.getCodeButton.setText(R.string.get_code);
        }
    };


    @Override
    public ActivityEditPhoneBinding createBinding() {
        return ActivityEditPhoneBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        ThemeUtils.applyStatusBarStyle(getWindow());

        // The country button is hidden and the text fixed to "+86", so submit sends "+86" (with
        // the plus) unless the picker has replaced it.
        binding.countryCodeButton.setVisibility(View.GONE);
        binding.countryCodeText.setText("+86");
    }

    @Override
    public void initData() {
        // The click handlers call requestCode and editPhone on this field, so it must be set
        // before any of them runs.
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further onTick/onFinish calls from touching views after the activity is
        // gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void initListener() {
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.countryCodeButton.setOnClickListener(this::onCountryClick);
        binding.submitButton.setOnClickListener(this::onSubmitClick);
        binding.getCodeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                String phone = String.valueOf(binding.phoneInput.getText());
                // Only a string of exactly 11 digits passes, e.g. "12345678901"; ten digits or a
                // leading "+" is rejected before any request is made.
                if (!StringUtils.matchesRegex(phone, "^\\d{11}$")) {
                    showTip(false, getString(R.string.phone_invalid));
                    return;
                }

                // The language type is derived from the activity's current locale and, like the
                // other arguments, passed as a string.
                viewModel.requestCode("", phone, String.valueOf(3), String.valueOf(ApiClient.getLanguageType(LocaleHelper.getLanguage(EditPhoneActivity.this))), new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        Logger.log(tag, "sendVerifyCode " + response);
                        if (response.isSuccessful()) {
                            CommonResponse result = (CommonResponse) response.body();
                            Logger.log(tag, "sendVerifyCode = " + result);
                            // Three outcomes: errorCode 0 starts the countdown, a null body gives
                            // the generic failure text, and any other code is turned into a
                            // message by ResponseCode.getCodeString.
                            if (result != null && result.getErrorCode() == 0) {
                                // Disabling comes before updateSubmitButtonColor so the button is
                                // recoloured to all_fg_1 for the countdown.
                                binding.getCodeButton.setEnabled(false);
                                countDownTimer.start();
                                updateSubmitButtonColor();
                                showTip(true, getString(R.string.code_sent));
                            } else if (result == null) {
                                showTip(false, getString(R.string.code_send_failed));
                            } else {
                                showTip(false, com.dalravik.houshuxia.data.response.ResponseCode.getCodeString(EditPhoneActivity.this, result.getErrorCode()));
                            }
                        } else {
                            showTip(false, getString(R.string.code_send_failed));
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        Logger.log(tag, "sendVerifyCode error " + t);
                        showTip(false, getString(R.string.code_send_failed));

                    }
                });

            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recolouring on every edit keeps the get-code button's colour in step with
                // whether the text is a valid number.
                updateSubmitButtonColor();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        binding.phoneInput.addTextChangedListener(textWatcher);
    }

    private void updateSubmitButtonColor() {
        String content = binding.phoneInput.getText().toString();
        boolean matches = StringUtils.matchesRegex(content, "^\\d{11}$");
        // White only when the text is 11 digits and the button is enabled; a valid number during
        // the countdown still gets all_fg_1.
        binding.getCodeButton.setTextColor(getColor(matches && binding.getCodeButton.isEnabled() ? R.color.white : R.color.all_fg_1));
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onCountryClick(View v) {
        showCountryPicker();
    }

    private void onSubmitClick(View v) {
        String countryCode = String.valueOf(binding.countryCodeText.getText());
        String phoneNo = String.valueOf(binding.phoneInput.getText());
        String verifyCode = String.valueOf(binding.verifyCodeInput.getText());
        // The code is checked before the phone, so when both are bad only the empty-code tip
        // appears.
        if (StringUtils.isNullOrEmpty(verifyCode)) {
            showTip(false, getString(R.string.verify_code_empty));
            return;
        }
        if (!StringUtils.matchesRegex(phoneNo, "^\\d{11}$")) {
            showTip(false, getString(R.string.phone_invalid));
            return;
        }
        // The callback is a static nested class holding the activity explicitly rather than
        // through an implicit outer reference.
        viewModel.editPhone(countryCode, phoneNo, verifyCode, new VerifyCallback(this));
    }

    private void showCountryPicker() {
        if (countryCodeDialog == null) {
            countryCodeDialog = new CountryCodePickerDialog();
        }

        // When isAdded() is true the picker is not opened again.
        if (countryCodeDialog.isAdded()) {
            return;
        }

        countryCodeDialog.setPhoneCodeListener(new CountryCodePickerDialog.OnPhoneCodeSelectedListener() {
            @Override
            public void onPhoneCodeSelected(String phoneCode) {
                // The "+" prefix keeps the picked code in the same form as the "+86" default.
                binding.countryCodeText.setText("+" + phoneCode);
            }
        });

        countryCodeDialog.show(getSupportFragmentManager(), tag);
    }

    private void showTip(boolean status, String msg) {
        showTipMessageWithCallback(status, msg, null);
    }

    private void showTipMessageWithCallback(boolean status, String msg, MessageDialogFragment.ButtonListener listener) {
        if (tipDialog == null) {
            tipDialog = new MessageDialogFragment();
        }

        // When isAdded() is true this message is dropped, not queued, so a second tip raised
        // meanwhile is never seen.
        if (tipDialog.isAdded()) {
            return;
        }

        // Title and buttons are reset on every show because the same dialog instance is reused for
        // all tips.
        tipDialog.setTitle(getString(R.string.tip));
        tipDialog.setShowButtons(false);
        tipDialog.setMessage(msg);
        // With a null listener this code leaves whatever listener an earlier call set on the
        // reused dialog.
        if (listener != null) {
            tipDialog.setListener(listener);
        }

        tipDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Maps the edit-phone result to a tip: errorCode 0 shows the success message with
     * ConfirmCallback, other codes show the ResponseCode text, and onFailure shows the generic
     * failure text.
     */
    private static class VerifyCallback implements UserViewModel.UserCallback {

        private final EditPhoneActivity activity;

        public VerifyCallback(EditPhoneActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Object result) {
            // Expects result to be a non-null CommonResponse; any other object would fail this
            // cast.
            CommonResponse commonResponse = (CommonResponse) result;
            if (commonResponse.getErrorCode() == 0) {
                activity.showTipMessageWithCallback(true, activity.getString(R.string.edit_phone_success), new ConfirmCallback(this));
            } else {
                activity.showTip(false, com.dalravik.houshuxia.data.response.ResponseCode.getCodeString(activity, commonResponse.getErrorCode()));
            }

        }

        @Override
        public void onFailure() {
            activity.showTip(false, activity.getString(R.string.edit_phone_failed));
        }

        /**
         * Both buttons finish the activity, reaching it through the enclosing VerifyCallback's
         * reference.
         */
        private static class ConfirmCallback implements MessageDialogFragment.ButtonListener {

            private final VerifyCallback verifyCallback;

            public ConfirmCallback(VerifyCallback verifyCallback) {
                this.verifyCallback = verifyCallback;
            }

            @Override
            public void onPositiveClick() {
                verifyCallback.activity.finish();
            }

            @Override
            public void onNegativeClick() {
                verifyCallback.activity.finish();
            }
        }
    }
}

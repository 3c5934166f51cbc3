/*
 * Lets the user change the account phone number by requesting a verification code and then
 * submitting the country code, phone and code through UserViewModel. The "send code" label doubles
 * as a 60-second countdown. SendCodeCallback disables it and starts the shared timer when the
 * server accepts the request, and the timer re-enables it on finish. Both network callbacks report
 * through one reused ConfirmDialog. A successful change shows a dialog whose confirm or cancel
 * closes the screen. The country-code label is filled by a reused picker sheet.
 */
package com.dalravik.houshuxia.ui;

import android.os.CountDownTimer;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.data.response.CommonResponse;
import com.dalravik.houshuxia.data.response.ResponseCode;
import com.dalravik.houshuxia.ui.base.BaseActivity;

import app.binding.DeviceDetailBinding;

import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.CountryCodePickerDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import model.LanguageCode;

import util.LocaleHelper;
import app.util.Logger;
import app.util.StringUtils;

import app.viewmodel.UserViewModel;

public class EditPhoneActivity extends BaseActivity<DeviceDetailBinding> {
    public UserViewModel viewModel;
    public ConfirmDialog tipDialog;
    public CountryCodePickerDialog countryCodeSheet;

    /**
     * Runs for 60 s, ticking every second. Each tick shows whole seconds left, truncated by
     * integer division, so 59_400 ms displays 59. The label is re-enabled only in onFinish, which
     * reverses the disable done in SendCodeCallback.
     */
    public final CountDownTimer countDownTimer = new CountDownTimer(60_000L, 1_000L) {
        @Override
        public void onTick(long remainMillis) {
            String remainSeconds = String.valueOf((int) (remainMillis / 1_000L));
            // A tick can arrive when no binding is available; the update is then skipped rather
            // than touching a missing view.
            if (binding == null) {
                return;
            }
            binding.labelThree.setText(getString(R.string.o2, remainSeconds));
        }

        @Override
        public void onFinish() {
            if (binding == null) {
                return;
            }
            binding.labelThree.setEnabled(true);
            binding.labelThree.setText(R.string.M0);
        }
    };

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    public void initView() {
    }

    @Override
    public void bindListeners() {
        binding.image.setOnClickListener(this::onCloseClicked);
        binding.labelTwo.setOnClickListener(this::onSubmitClicked);
        binding.labelThree.setOnClickListener(this::onSendCodeClicked);
        binding.labelOne.setOnClickListener(this::onCountryCodeClicked);
    }

    @Override
    public DeviceDetailBinding createBinding() {
        return DeviceDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops further ticks or onFinish calls from reaching
        // this activity's views after destruction.
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * The verification code is checked before the phone, so at most one error dialog appears per
     * tap. The country code is sent exactly as the label shows it, including the "+" the picker
     * prepends.
     */
    private void onSubmitClicked(View view) {
        String countryCode = String.valueOf(binding.labelOne.getText());
        String phone = String.valueOf(binding.inputOne.getText());
        String verifyCode = String.valueOf(binding.inputTwo.getText());
        if (StringUtils.isBlank(verifyCode)) {
            showMessage(false, getString(R.string.Q2));
            return;
        }
        // The phone number must consist of exactly eleven digits
        if (StringUtils.isBlank(phone) || !StringUtils.matches(phone, "^\\d{11}$")) {
            showMessage(false, getString(R.string.X1));
            return;
        }
        // The outcome arrives in ChangePhoneCallback, which either shows the success dialog or
        // maps the error code to text.
        viewModel.editPhone(countryCode, phone, verifyCode, new ChangePhoneCallback(this));
    }

    /**
     * Applies the same phone check as submit but needs no verification code. The language argument
     * comes from the locale currently applied by LocaleHelper.
     */
    private void onSendCodeClicked(View view) {
        String countryCode = String.valueOf(binding.labelOne.getText());
        String phone = String.valueOf(binding.inputOne.getText());
        if (StringUtils.isBlank(phone) || !StringUtils.matches(phone, "^\\d{11}$")) {
            showMessage(false, getString(R.string.X1));
            return;
        }
        viewModel.sendVerifyCode(
                countryCode,
                phone,
                String.valueOf(3),
                String.valueOf(LanguageCode.toCode(LocaleHelper.currentLocale(this))),
                new SendCodeCallback(this)
        );
    }

    private void onCountryCodeClicked(View view) {
        showCountryCodePicker();
    }

    /**
     * The sheet is created once and reused. The isAdded check stops a second tap from showing it
     * twice. A picked code is written with a "+" prefix, so "86" becomes "+86".
     */
    public final void showCountryCodePicker() {
        if (countryCodeSheet == null) {
            countryCodeSheet = new CountryCodePickerDialog();
        }
        if (countryCodeSheet.isAdded()) {
            return;
        }
        countryCodeSheet.setListener(new CountryCodePickerDialog.CountryCodeListener() {
            @Override
            public void onCodeSelected(String countryCode) {
                binding.labelOne.setText("+" + countryCode);
            }
        });
        countryCodeSheet.show(getSupportFragmentManager(), tag);
    }

    private void showMessage(boolean success, String message) {
        showMessageWithAction(success, message, null);
    }

    /**
     * All messages share one dialog instance. While it is already added, a new message is dropped
     * rather than queued.
     */
    private void showMessageWithAction(boolean success, String message, ConfirmDialog.ConfirmCallback callback) {
        if (tipDialog == null) {
            tipDialog = new ConfirmDialog();
        }
        if (tipDialog.isAdded()) {
            return;
        }
        // The success flag only picks the icon; the cancel button is hidden in both cases.
        tipDialog.setIconRes(success ? R.drawable.f : R.drawable.e);
        tipDialog.setShowCancel(false);
        tipDialog.setMessage(message);
        if (callback != null) {
            tipDialog.setCallback(callback);
        }
        tipDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * The timer and the disabled label only start when the body's error code is 0. When
     * response.isSuccessful() is false or the body is null, the generic R.string.N0 message is shown.
     */
    private static final class SendCodeCallback implements Callback {
        /**
         * Holds the activity so the callback can reach its binding, timer and dialog helpers.
         */
        private final EditPhoneActivity activity;

        SendCodeCallback(EditPhoneActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(Call call, Throwable error) {
            activity.showMessage(false, activity.getString(R.string.N0));
        }

        @Override
        public void onResponse(Call call, Response response) {
            // An HTTP success still has three outcomes. Error code 0 starts the countdown. A
            // non-zero code is turned into text by ResponseCode. A null body falls back to the
            // generic message.
            if (response.isSuccessful()) {
                CommonResponse body = (CommonResponse) response.body();
                Logger.info(activity.tag, "sendVerifyCode = " + body);
                if (body != null && body.getErrorCode() == 0) {
                    // Disabling first blocks repeat requests for the whole countdown. onFinish is
                    // what enables the label again.
                    activity.binding.labelThree.setEnabled(false);
                    activity.countDownTimer.start();
                    activity.showMessage(true, activity.getString(R.string.O0));
                } else if (body != null) {
                    activity.showMessage(false, ResponseCode.getCodeString(activity, body.getErrorCode()));
                } else {
                    activity.showMessage(false, activity.getString(R.string.N0));
                }
                return;
            }
            activity.showMessage(false, activity.getString(R.string.N0));
        }
    }

    /**
     * Result handler for editPhone. onSuccess casts the result to CommonResponse and passes it to
     * handleResponse, while onError shows a generic failure message.
     */
    private static final class ChangePhoneCallback implements UserViewModel.ResultCallback {
        private final EditPhoneActivity activity;

        ChangePhoneCallback(EditPhoneActivity activity) {
            this.activity = activity;
        }

        public void handleResponse(CommonResponse response) {
            // Only error code 0 counts as success. It is the only path that attaches a callback,
            // so only this dialog closes the screen when dismissed.
            if (response.getErrorCode() == 0) {
                activity.showMessageWithAction(true, activity.getString(R.string.K1), new ResultDialogCallback(this));
            } else {
                activity.showMessage(false, ResponseCode.getCodeString(activity, response.getErrorCode()));
            }
        }

        /**
         * Both buttons finish the activity, reaching it through the outer callback's field.
         */
        private static final class ResultDialogCallback implements ConfirmDialog.ConfirmCallback {
            private final ChangePhoneCallback callback;

            ResultDialogCallback(ChangePhoneCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onConfirm() {
                callback.activity.finish();
            }

            @Override
            public void onCancel() {
                callback.activity.finish();
            }
        }

        @Override
        public void onError() {
            activity.showMessage(false, activity.getString(R.string.J1));
        }

        @Override
        public void onSuccess(Object result) {
            handleResponse((CommonResponse) result);
        }
    }
}

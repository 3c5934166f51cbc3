/*
 * Lets the user bind a phone number by requesting an SMS verification code and then submitting the
 * number with that code. The send-code click checks for exactly 11 digits and asks the view model
 * for a code. On an errorCode of 0 it disables the send view and starts a 60-second countdown that
 * enables it again. updateSubmitButtonColor runs on every text change and when the countdown
 * starts and finishes, so the send view's color follows both the number's validity and whether the
 * view is enabled. Submission goes through editPhone with a BindPhoneResultListener, and all
 * feedback goes through one reused message dialog.
 */
package com.selviro.ai.ui;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.files.ApiClient;

import com.selviro.ai.data.response.CommonResponse;
import com.dalravik.houshuxia.data.response.ResponseCode;
import com.selviro.ai.ui.base.BaseActivity;

import app.ui.binding.SettingsBinding;

import dialog.CountryCodePickerDialog;
import dialog.MessageDialogFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.ids.IntegerResources;
import app.ids.StyleIds;

import app.util.DebouncedClickListener;
import util.LocaleHelper;
import app.util.Logger;
import app.util.StringUtils;
import util.ThemeUtils;

import app.viewmodel2.UserViewModel;

public class BindPhoneActivity extends BaseActivity<SettingsBinding> {

    public UserViewModel viewModel;
    /**
     * Created on first use in showLoadingDialog and reused for every later message, so only one
     * message can be on screen at a time.
     */
    public MessageDialogFragment loadingDialog;
    public boolean hasLanguage;
    public CountryCodePickerDialog pickerDialog = new CountryCodePickerDialog();
    /**
     * Runs for 60,000 ms and ticks every 1,000 ms. onTick gets the remaining milliseconds and
     * integer-divides them to whole seconds, so 59,400 ms shows as 59.
     */
    public final CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String seconds = String.valueOf((int) (millisUntilFinished / 1000));
            // Ticks can still arrive while binding is null, so the label update is skipped rather
            // than throwing.
            if (binding == null) return;
            binding.summaryView.setText(getString(StyleIds.resend_countdown, seconds));
        }

        @Override
        public void onFinish() {
            if (binding == null) return;

            // The view is enabled before the color is recomputed, because updateSubmitButtonColor
            // reads isEnabled and would otherwise keep the disabled color.
            binding.summaryView.setEnabled(true);
            updateSubmitButtonColor();
            binding.summaryView.setText(StyleIds.send_code);
        }
    };

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    public void initListener() {
        binding.avatarView.setOnClickListener(this::onBackClick);
        binding.hintView.setOnClickListener(this::onCloseClick);
        binding.listContainer.setOnClickListener(this::onCountryCodeClick);
        binding.titleView.setOnClickListener(this::onSubmitClick);

        binding.summaryView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                String phone = String.valueOf(binding.firstInput.getText());

                // The number must be exactly 11 digits with nothing else, so a "+" prefix, spaces
                // or 10 digits are rejected before any request is made.
                if (!StringUtils.matchesRegex(phone, "^\\d{11}$")) {
                    showMessage(false, getString(StyleIds.phone_invalid));
                    return;
                }

                // 发送验证码
                int lang = ApiClient.getLanguageCode(LocaleHelper.getContextLocale(BindPhoneActivity.this));
                // Sends an empty first argument, the literal 3 and the locale's language code, all
                // as strings. The callback below alone decides what the UI shows.
                viewModel.requestCode("", phone, String.valueOf(3), String.valueOf(lang), new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        Logger.log(tag, "sendVerifyCode " + response);
                        if (response.isSuccessful()) {
                            CommonResponse resp = (CommonResponse) response.body();
                            Logger.log(tag, "sendVerifyCode = " + resp);
                            // There are three outcomes for a 2xx reply: errorCode 0 starts the
                            // countdown, a missing body gives a generic failure, and any other
                            // code is mapped to its own localized text.
                            if (resp != null && resp.getErrorCode() == 0) {
                                // Disabling comes before updateSubmitButtonColor, so the send view
                                // turns to the disabled color for the whole countdown even though
                                // the number is still valid.
                                binding.summaryView.setEnabled(false);
                                countDownTimer.start();
                                updateSubmitButtonColor();
                                showMessage(true, getString(StyleIds.code_sent));
                            } else if (resp == null) {
                                showMessage(false, getString(StyleIds.code_send_failed));
                            } else {
                                showMessage(false, ResponseCode.getCodeString(BindPhoneActivity.this, resp.getErrorCode()));
                            }
                        } else {
                            // A non-2xx HTTP status gets the same generic failure text as a
                            // missing body.
                            showMessage(false, getString(StyleIds.code_send_failed));
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable throwable) {
                        Logger.log(tag, "sendVerifyCode error " + throwable);
                        showMessage(false, getString(StyleIds.code_send_failed));
                    }
                });
            }
        });

        TextWatcher watcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The color is recomputed on every keystroke, so the send view shows primary
                // exactly when the field holds 11 digits and no countdown is running.
                updateSubmitButtonColor();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        binding.firstInput.addTextChangedListener(watcher);
    }

    @Override
    public void initView() {
        ThemeUtils.setTransparentStatusBar(getWindow());

        hasLanguage = LocaleHelper.isChineseContext(this);

        // +86 is the default prefix. The country-code row is hidden, so its click listener can't
        // be reached and this value is what gets submitted.
        binding.valueView.setText("+86");
        binding.listContainer.setVisibility(View.GONE);
    }

    public final void updateSubmitButtonColor() {
        String firstText = binding.firstInput.getText().toString();

        String regex = "^\\d{11}$";

        boolean match = StringUtils.matchesRegex(firstText, regex);

        // For example, 11 digits while enabled gives primary. 10 digits, or 11 digits during a
        // countdown (enabled is false), gives disabled.
        int iconColor = match && binding.summaryView.isEnabled() ? IntegerResources.primary : IntegerResources.disabled;

        binding.summaryView.setTextColor(getColor(iconColor));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onCountryCodeClick(View view) {
        showCountryCodePicker();
    }

    private void onSubmitClick(View view) {
        String countryCode = String.valueOf(binding.valueView.getText());
        String phone = String.valueOf(binding.firstInput.getText());
        String code = String.valueOf(binding.secondInput.getText());

        // The code is checked before the phone, so when both are bad only the empty-code message
        // is shown.
        if (StringUtils.isNullOrEmpty(code)) {
            showMessage(false, getString(StyleIds.code_empty));
            return;
        }

        if (!StringUtils.matchesRegex(phone, "^\\d{11}$")) {
            showMessage(false, getString(StyleIds.phone_invalid));
            return;
        }

        // The country code is sent with its "+" prefix, exactly as the label shows it, for example
        // "+86".
        viewModel.editPhone(countryCode, phone, code, new BindPhoneResultListener(this));
    }


    @Override
    public SettingsBinding createBinding() {
        return SettingsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled before teardown so no tick or finish runs after the activity is
        // destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * The success flag isn't read. Only the message and the optional listener change what is
     * shown.
     */
    public final void showLoadingDialog(boolean success, String message, MessageDialogFragment.ButtonListener buttonListener) {
        if (loadingDialog == null) {
            loadingDialog = new MessageDialogFragment();
        }

        // If isAdded() is true, this call changes nothing and the new message is dropped.
        if (loadingDialog.isAdded()) return;

        loadingDialog.setTitle(getString(StyleIds.dialog_title));
        loadingDialog.setShowButtons(false);
        loadingDialog.setMessage(message);

        // A null listener leaves the previously set listener on the reused dialog in place.
        if (null != buttonListener) loadingDialog.setListener(buttonListener);

        try {
            // Any exception from show is logged and swallowed, so that message is lost but the
            // activity keeps running.
            loadingDialog.show(getSupportFragmentManager(), tag);
        } catch (Exception ee) {
            Logger.e(tag, "show error");
        }
    }

    void showMessage(boolean success, String message) {
        showLoadingDialog(success, message, null);
    }


    /**
     * 弹出号码选择列表
     */
    private void showCountryCodePicker() {
        if (pickerDialog == null) {
            pickerDialog = new CountryCodePickerDialog();
        }

        if (pickerDialog.isAdded()) return;

        // The picker reports the bare code, which is prefixed here, so 44 becomes "+44".
        pickerDialog.setPhoneCodeListener(code -> binding.valueView.setText("+" + code));

        pickerDialog.show(getSupportFragmentManager(), tag);
    }

}

/*
 * Registers an account with a verification code. The send-code button validates the account and
 * asks the view model for a code. On success it disables itself behind a 60-second countdown and
 * re-enables when the countdown ends. The submit button is enabled only while all three text
 * fields are filled. registerUser checks the agreement box and the account, code and password
 * formats before calling the view model, and a successful reply leads to the login screen. Every
 * outcome is reported through one reused ConfirmDialog, and the selected area code is shared by
 * both requests.
 */
package com.dalravik.houshuxia.ui;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelProvider;

import app.binding.LoginBinding2;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.CountryCodePickerDialog;
import app.viewmodel.UserViewModel;

import model.LanguageCode;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.data.response.CommonResponse;
import com.dalravik.houshuxia.data.response.ResponseCode;
import com.dalravik.houshuxia.ui.base.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.ActivityNavigator;
import util.LocaleHelper;
import app.util.Logger;
import app.util.StringUtils;
import util.ToastUtils;
import app.util.ShakeAnimator;

public class RegisterActivity extends BaseActivity<LoginBinding2> {


    /**
     * Runs 60 seconds in one-second ticks, showing whole seconds left through R.string.o2, e.g.
     * 59500 ms shows 59. On finish it re-enables the send button and restores its label. The
     * binding checks stop late callbacks from touching views.
     */
    public final CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            String value = String.valueOf((int) (millisUntilFinished / 1000));
            if (binding == null)
                return;
            binding.textSubtitle.setText(getString(R.string.o2, value));
        }

        @Override
        public void onFinish() {
            if (binding == null)
                return;
            binding.textSubtitle.setEnabled(true);
            binding.textSubtitle.setText(R.string.M0);
        }
    };
    public ConfirmDialog messageDialog;
    public CountryCodePickerDialog countryCodeDialog;
    public UserViewModel viewModel;
    // Area code used for the send-code and register requests; updated when a country code is picked
    private String selectedAreaCode = String.valueOf(86);

    /**
     * The account comes from editCode and must not be empty. The type is fixed at "1", and the
     * language is the current locale mapped by LanguageCode. SendCodeCallback handles the reply.
     */
    private void onSendCodeClick(View v) {
        String account = String.valueOf(binding.editCode.getText());
        String type = String.valueOf(1);
        String language = String.valueOf(LanguageCode.toCode(LocaleHelper.getLanguage(this)));
        String areaCode = selectedAreaCode;

        if (StringUtils.isEmpty(account)) {
            showMessage(false, getString(R.string.O2));
            return;
        }

        viewModel.sendVerifyCode(areaCode, account, type, language, new SendCodeCallback());
    }

    private void onPasswordVisibilityChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a real tap changes the field; a programmatic setChecked leaves isPressed false and
        // is ignored.
        if (!buttonView.isPressed())
            return;
        if (isChecked) {
            binding.editPhone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            binding.editPhone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Puts the cursor back at the end of the text after the input type changes.
        binding.editPhone.setSelection(binding.editPhone.getText().length());
    }

    private void onRegisterClick(View v) {
        registerUser();
    }

    private void onCountryCodeClick(View v) {
        showCountryCodeDialog();
    }

    /**
     * The dialog is created on first use and then reused. A picked code replaces selectedAreaCode
     * for later requests and is shown with a leading "+".
     */
    private void showCountryCodeDialog() {
        if (countryCodeDialog == null) {
            countryCodeDialog = new CountryCodePickerDialog();
        }
        if (countryCodeDialog.isAdded())
            return;

        countryCodeDialog.setListener(new CountryCodePickerDialog.CountryCodeListener() {
            @Override
            public void onCodeSelected(String code) {
                selectedAreaCode = code;
                binding.textTitle.setText("+" + code);
            }
        });

        countryCodeDialog.show(getSupportFragmentManager(), tag);
    }

    private void showMessage(boolean success, String msg) {
        showMessageWithCallback(success, msg, null);
    }

    /**
     * While the dialog is already showing, a new message is dropped. A success flag picks the f
     * icon, otherwise the e icon is used, and there is no cancel button. The callback is replaced
     * only when one is given.
     */
    private void showMessageWithCallback(boolean success, String msg, ConfirmDialog.ConfirmCallback callback) {
        if (messageDialog == null) {
            messageDialog = new ConfirmDialog();
        }
        if (messageDialog.isAdded())
            return;

        messageDialog.setIcon(success ? R.drawable.f : R.drawable.e);
        messageDialog.setShowCancel(false);
        messageDialog.setMessage(msg);
        if (callback != null)
            messageDialog.setCallback(callback);
        messageDialog.show(getSupportFragmentManager(), tag);
    }

    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    public void bindListeners() {
        binding.textSubtitle.setOnClickListener(this::onSendCodeClick);
        binding.checkAgree.setOnCheckedChangeListener(this::onPasswordVisibilityChanged);
        binding.textLabel.setOnClickListener(this::onRegisterClick);
        // One watcher is shared by all three fields, so any edit re-checks the submit button.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        binding.editCode.addTextChangedListener(textWatcher);
        binding.editPassword.addTextChangedListener(textWatcher);
        binding.editPhone.addTextChangedListener(textWatcher);

        binding.textTitle.setOnClickListener(v -> onCountryCodeClick(v));
    }

    @Override
    public void initView() {
        refreshSubmitButton();
    }

    public final void refreshSubmitButton() {
        // True only when account, code and password all have at least one character. initView runs
        // it once, so the button starts in the right state.
        binding.textLabel.setEnabled(binding.editCode.getText().length() > 0 && binding.editPhone.getText().length() > 0 && binding.editPassword.getText().length() > 0);
    }

    @Override
    public LoginBinding2 createBinding() {
        return LoginBinding2.inflate(getLayoutInflater());
    }

    @Override
    protected void onDestroy() {
        // Cancels the code countdown so it stops ticking once the screen is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    public final void registerUser() {
        // The agreement box is checked first. Without it, the box shakes, a toast appears and
        // nothing is validated or sent.
        if (!binding.agreementCheckBox.isChecked()) {
            ShakeAnimator.shake(binding.agreementCheckBox);
            ToastUtils.show(this, getString(R.string.e));
            return;
        }

        String areaCode = selectedAreaCode;
        // The fields map as follows: the account is editCode, the code is editPassword, and the
        // password is editPhone, which is also the field the visibility toggle changes.
        String userName = String.valueOf(binding.editCode.getText());
        String code = String.valueOf(binding.editPassword.getText());
        String password = String.valueOf(binding.editPhone.getText());

        // account must be an 11-digit phone number or an e-mail address
        if (!StringUtils.matches(userName, "^\\d{11}$") && !StringUtils.matches(userName, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")) {
            showMessage(false, getString(R.string.I1));
            return;
        }

        // The code must be at least 4 characters long.
        if (StringUtils.isEmpty(code) || code.length() < 4) {
            showMessage(false, getString(R.string.Q2));
            return;
        }


        // The password must be a letter followed by 5 to 15 letters or digits, so 6 to 16
        // characters in all. "a12345" passes, "1abcde" fails for its leading digit, and "abc12"
        // fails at 5 characters.
        if (!StringUtils.matches(password, "^[a-zA-Z][0-9a-zA-Z]{5,15}$")) {
            showMessage(false, getString(R.string.W1));
            return;
        }

        // Registration counts as successful only when the HTTP call succeeds and errorCode is 0.
        // Confirming that dialog opens LoginActivity and closes this screen. A non-zero code is
        // turned into text by ResponseCode. A null body, an HTTP error or a network failure all
        // show the generic R.string.h2 message.
        viewModel.registerUser(areaCode, userName, code, password, new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    CommonResponse commonResponse = (CommonResponse) response.body();
                    Logger.info(tag, "registerUser commonResponse = " + commonResponse);
                    if (commonResponse != null && commonResponse.getErrorCode() == 0) {
                        showMessageWithCallback(true, getString(R.string.i2), new ConfirmDialog.ConfirmCallback() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                ActivityNavigator.start(RegisterActivity.this, LoginActivity.class);
                                RegisterActivity.this.finish();
                            }
                        });
                    } else {
                        showMessage(false, commonResponse == null ? getString(R.string.h2) : ResponseCode.getCodeString(RegisterActivity.this, commonResponse.getErrorCode()));
                    }
                } else {
                    showMessage(false, getString(R.string.h2));
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                showMessage(false, getString(R.string.h2));
            }
        });
    }

    /**
     * An inner class, so it can reach binding, the countdown and showMessage. Only HTTP success
     * with errorCode 0 disables the send button and starts the countdown, so no second request can
     * be sent until onFinish re-enables it. Other outcomes show a mapped error code or the generic
     * R.string.N0 message.
     */
    public class SendCodeCallback implements Callback {

        @Override
        public void onResponse(Call call, Response response) {
            if (response.isSuccessful()) {
                CommonResponse commonResponse = (CommonResponse) response.body();
                Logger.info(tag, "sendVerifyCode = " + commonResponse);
                if (commonResponse != null && commonResponse.getErrorCode() == 0) {
                    binding.textSubtitle.setEnabled(false);
                    countDownTimer.start();
                    showMessage(true, getString(R.string.O0));
                } else {
                    showMessage(false, commonResponse == null ? getString(R.string.N0) : ResponseCode.getCodeString(RegisterActivity.this, commonResponse.getErrorCode()));
                }
            } else {
                showMessage(false, getString(R.string.N0));
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            Logger.error(tag, "error = " + t.getMessage());
            showMessage(false, getString(R.string.N0));
        }
    }
}

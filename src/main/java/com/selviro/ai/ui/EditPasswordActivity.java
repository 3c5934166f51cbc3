/*
 * Resets the login password for an account given as an email or an 11-digit number. The send-code
 * button checks the account and disables itself while UserViewModel.requestCode is pending. On
 * success it starts the shared 60 second countDownTimer; on failure it turns itself back on. The
 * confirm button runs submitPasswordReset, which checks account, passwords and code in a fixed
 * order before calling UserViewModel.resetPassword. A shared TextWatcher enables the confirm
 * button only when every field has text, and colours the send-code button by account validity.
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
import app.ui.binding.EditPasswordBinding;
import app.ids.IntegerResources;
import app.ids.StyleIds;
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

/**
 * 重置密码界面。
 *
 * 页面逻辑：
 * 1. 用户输入手机号或邮箱
 * 2. 点击发送验证码，请求后端向手机号或邮箱发送验证码
 * 3. 用户填写收到的验证码，输入新密码和确认密码
 * 4. 点击确定后后端校验账号、验证码和新密码并重置登录密码
 */
public class EditPasswordActivity extends BaseActivity<EditPasswordBinding> {

    /**
     * Created lazily on the first message and reused afterwards.
     */
    public MessageDialogFragment messageDialog;
    /**
     * Created up front; showCountryCodePicker still recreates it if this field has been set to
     * null.
     */
    public CountryCodePickerDialog countryCodeDialog = new CountryCodePickerDialog();

    public UserViewModel viewModel;
    /**
     * Chooses between the China wording and the general wording of account hints and errors. It
     * does not change which account formats are accepted.
     */
    public boolean isMainlandChina;

    // 发送验证码后开启倒计时，避免用户频繁点击获取验证码。
    public final CountDownTimer countDownTimer = new CountDownTimer(
            60 * 1000,
            1000
    ) {

        /**
         * 每秒更新按钮文案，显示剩余秒数。
         */
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated: 45300 ms shows 45.
            String text = String.valueOf((int) (millisUntilFinished / 1000));

            // Skips the label update when no binding is available.
            if (binding == null) {
                return;
            }

            binding.tvSendCode.setText(getString(StyleIds.countdownSeconds, text));
        }

        /**
         * 倒计时结束后恢复按钮状态。
         */
        public void onFinish() {
            if (binding == null) {
                return;
            }

            // Enable first, because updateSubmitState reads isEnabled() to choose the colour.
            binding.tvSendCode.setEnabled(true);
            updateSubmitState();
            binding.tvSendCode.setText(StyleIds.getVerifyCode);
        }
    };

    @Override
    public void onDestroy() {
        // Stop the countdown so no callback runs after the activity is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public EditPasswordBinding createBinding() {
        return EditPasswordBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        // Set here; the requestCode and resetPassword calls need it to be non-null.
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    public void initListener() {
        // 返回按钮，关闭当前界面。
        binding.btnBack.setOnClickListener(this::onBackClicked);

        // 国家区号按钮，打开区号选择弹窗。
        binding.btnCountryCode.setOnClickListener(this::onCountryCodeClicked);

        // 发送验证码按钮。
        binding.tvSendCode.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // 重置密码必须输入有效的邮箱或者手机号。
                String userName = String.valueOf(binding.etAccount.getText());
                String scene = String.valueOf(2);
                // Language code taken from this activity's locale and passed as text.
                String langCode = String.valueOf(ApiClient.getLanguageCode(LocaleHelper.getContextLocale(EditPasswordActivity.this)));
                // The displayed country code is sent with every request, even for email accounts.
                String countryCode = String.valueOf(binding.tvCountryCode.getText());

                // An empty account gets the hint text as its error, in the wording chosen by
                // isMainlandChina.
                if (StringUtils.isNullOrEmpty(userName)) {
                    if (isMainlandChina) {
                        showResultDialog(false, getString(StyleIds.accountHintChina));
                    } else {
                        showResultDialog(false, getString(StyleIds.accountHint));
                    }
                    return;
                }

                if (!StringUtils.matchesRegex(userName, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$") &&
                        !StringUtils.matchesRegex(userName, "^\\d{11}$")) {
                    if (isMainlandChina) {
                        showResultDialog(false, getString(StyleIds.accountFormatError));
                    } else {
                        showResultDialog(false, getString(StyleIds.emailFormatError));
                    }
                    return;
                }

                // Disabled before the request so a second tap cannot send another while this one
                // is pending. Each failure path below turns it back on.
                binding.tvSendCode.setEnabled(false);
                updateSubmitState();

                Callback callBack = new Callback() {

                    /**
                     * 发送验证码请求返回结果。
                     */
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response.isSuccessful()) {
                            CommonResponse commonResponse = (CommonResponse) response.body();
                            Logger.log(tag, "sendVerifyCode = " + commonResponse);
                            // A successful HTTP response with no body is treated as a failed send.
                            if (commonResponse == null) {
                                showResultDialog(false, getString(StyleIds.verifyCodeSendFailed));
                                binding.tvSendCode.setEnabled(true);
                                updateSubmitState();
                                return;
                            }

                            final int errorCode = commonResponse.getErrorCode();
                            if (errorCode == 0) {
                                // 发送成功后开始倒计时。
                                binding.tvSendCode.setEnabled(false);
                                updateSubmitState();
                                // The countdown starts only on errorCode 0, and its onFinish is
                                // what enables the button again.
                                countDownTimer.start();
                                showResultDialog(true, getString(StyleIds.verifyCodeSent));
                            } else {
                                showResultDialog(false, ResponseCode.getCodeString(EditPasswordActivity.this, commonResponse.getErrorCode()));
                                // Error code 2014 leaves the button disabled with no countdown
                                // running, so nothing in this class enables it again. Every other
                                // non-zero code enables it.
                                binding.tvSendCode.setEnabled(errorCode == 2014 ? false : true);
                                updateSubmitState();
                            }
                        } else {
                            // Non-2xx HTTP status: the generic failure text is shown and the
                            // button becomes usable again.
                            showResultDialog(false, getString(StyleIds.verifyCodeSendFailed));
                            binding.tvSendCode.setEnabled(true);
                            updateSubmitState();
                        }
                    }

                    /**
                     * 发送验证码请求失败，通常是网络或请求异常。
                     */
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // Network or conversion errors land here; only the throwable's message is
                        // logged.
                        Logger.logError(tag, "error = " + t.getMessage());
                        showResultDialog(false, getString(StyleIds.verifyCodeSendFailed));
                        binding.tvSendCode.setEnabled(true);
                        updateSubmitState();
                    }
                };

                viewModel.requestCode(countryCode, userName, scene, langCode, callBack);
            }
        });

        // 确定按钮，提交验证码、新密码和确认密码。
        binding.btnConfirm.setOnClickListener(this::onSubmitClicked);

        // 两个密码框都支持显示密码切换。
        binding.cbShowPassword.setOnCheckedChangeListener(this::onPasswordVisibilityChanged);
        binding.cbShowConfirmPassword.setOnCheckedChangeListener(this::onConfirmVisibilityChanged);

        // 输入变化时刷新确定按钮和发送验证码按钮状态。
        TextWatcher tw =new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any of the four fields can change either state, so both are recomputed on each
                // change.
                updateConfirmState();
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // 账号和验证码输入都会改变发送验证码按钮和确定按钮状态。
        binding.etAccount.addTextChangedListener(tw);
        binding.etCode.addTextChangedListener(tw);
        // 密码输入框和确认密码输入框的输入都会改变重置按钮状态。
        binding.etPassword.addTextChangedListener(tw);
        // The password fields only affect updateConfirmState, since updateSubmitState reads just
        // the account, but they share the same watcher.
        binding.etConfirmPassword.addTextChangedListener(tw);
    }

    @Override
    public void initView() {
        ThemeUtils.setTransparentStatusBar(getWindow());
        // Initial state: with every field empty, the confirm button starts disabled and the
        // send-code text takes the disabled colour.
        updateConfirmState();
        updateSubmitState();

        // 默认区号为 +86，并隐藏区号选择按钮。
        isMainlandChina = LocaleHelper.isChineseContext(this);
        binding.tvCountryCode.setText("+86");
        // With this button gone, onCountryCodeClicked cannot be triggered, so tvCountryCode keeps
        // +86 for every request.
        binding.btnCountryCode.setVisibility(View.GONE);
        if (isMainlandChina) {
            binding.etAccount.setHint(getString(StyleIds.accountHintChina));
        } else {
            binding.etAccount.setHint(getString(StyleIds.accountHint));
        }
    }

    /**
     * 根据账号格式和按钮是否可用，更新发送验证码按钮的文字颜色。
     * 账号为邮箱或 11 位手机号时视为有效。
     */
    private void updateSubmitState() {
        String user = binding.etAccount.getText().toString();
        // Same patterns as the send and submit checks, so the colour predicts whether a click
        // passes validation.
        boolean enableEmail = StringUtils.matchesRegex(user, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
        boolean enablePhone = StringUtils.matchesRegex(user, "^\\d{11}$");
        boolean enable = enableEmail || enablePhone;

        // The enabled colour needs both a valid account and an enabled button. During the
        // countdown or a pending request, a valid account still shows the disabled colour.
        binding.tvSendCode.setTextColor(getColor(enable && binding.tvSendCode.isEnabled() ? IntegerResources.colorEnabled : IntegerResources.colorDisabled));
    }

    /**
     * 更新确定按钮可用状态。
     * 四个输入框都有内容时解除按钮的禁用；具体的输入内容在提交的时候再判断。
     */
    private void updateConfirmState() {
        // Only emptiness is checked here; for example, a one-character password already enables
        // the button, and submitPasswordReset applies the real rules.
        binding.btnConfirm.setEnabled(binding.etAccount.getText().length() > 0 &&
                binding.etPassword.getText().length() > 0 &&
                binding.etConfirmPassword.getText().length() > 0 &&
                binding.etCode.getText().length() > 0);
    }

    /**
     * 校验账号、密码和验证码后提交重置密码请求。
     * 账号必须是有效的邮箱或者手机号。
     */
    private void submitPasswordReset() {
        String countryCode = String.valueOf(binding.tvCountryCode.getText());
        String user = String.valueOf(binding.etAccount.getText());
        String userCode = String.valueOf(binding.etCode.getText());
        String password = String.valueOf(binding.etPassword.getText());
        String confirmPassword = String.valueOf(binding.etConfirmPassword.getText());

        // The checks run in a fixed order and stop at the first failure, so one tap shows only one
        // error.
        if (StringUtils.isNullOrEmpty(user)) {
            if (isMainlandChina) {
                showResultDialog(false, getString(StyleIds.accountHintChina));
            } else {
                showResultDialog(false, getString(StyleIds.accountHint));
            }
            return;
        }

        // Same account rule as the send-code button.
        if (!StringUtils.matchesRegex(user, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$") &&
                !StringUtils.matchesRegex(user, "^\\d{11}$")) {
            if (isMainlandChina) {
                showResultDialog(false, getString(StyleIds.accountFormatError));
            } else {
                showResultDialog(false, getString(StyleIds.emailFormatError));
            }
            return;
        }

        // 6 to 16 characters, none of them whitespace: abc12 is too short, and abc 123 fails on
        // the space.
        if (!StringUtils.matchesRegex(password, "^[^\\s]{6,16}$")) {
            showResultDialog(false, getString(StyleIds.passwordFormatError));
            return;
        }

        if (!StringUtils.matchesRegex(confirmPassword, "^[^\\s]{6,16}$")) {
            showResultDialog(false, getString(StyleIds.passwordFormatError));
            return;
        }

        // Checked after both formats, so the mismatch message appears only when each password is
        // valid on its own.
        if (!password.equals(confirmPassword)) {
            showResultDialog(false, getString(StyleIds.passwordMismatch));
            return;
        }

        // The code needs at least 4 characters; an empty code and a short code get the same
        // message.
        if (StringUtils.isNullOrEmpty(userCode) || userCode.length() < 4) {
            showResultDialog(false, getString(StyleIds.verifyCodeError));
            return;
        }

        // 提交重置密码请求。
        Callback callBack = new Callback() {
            /**
             * 重置密码请求返回结果。
             */
            @Override
            public void onResponse(Call call, Response response) {
                // 错误码为 0 表示密码已重置，点击弹窗按钮后结束当前界面；失败时留在当前界面。
                if (response.isSuccessful()) {
                    CommonResponse commonResponse = (CommonResponse) response.body();
                    if (commonResponse == null || commonResponse.getErrorCode() != 0) {
                        showResultDialog(false, commonResponse == null
                                ? getString(StyleIds.modifyFailed)
                                : ResponseCode.getCodeString(EditPasswordActivity.this, commonResponse.getErrorCode()));
                        return;
                    }

                    // Only this listener ends the screen. If the dialog is skipped because another
                    // one is already showing, the activity stays open.
                    showResultDialogWithCallback(true, getString(StyleIds.modifySuccess), new MessageDialogFragment.ButtonListener() {
                        @Override
                        public void onPositiveClick() {
                            EditPasswordActivity.this.finish();
                        }

                        @Override
                        public void onNegativeClick() {
                            EditPasswordActivity.this.finish();
                        }});
                } else {
                    showResultDialog(false, getString(StyleIds.modifyFailed));
                }
            }

            /**
             * 重置密码请求失败或异常。
             */
            @Override
            public void onFailure(Call call, Throwable t) {
                showResultDialog(false, getString(StyleIds.modifyFailed));
            }
        };

        // password fills both password parameters; after the equality check above it equals
        // confirmPassword.
        viewModel.resetPassword(countryCode, user, userCode, password, password, callBack);
    }

    /**
     * 关闭当前界面。
     *
     * @param view 被点击的返回按钮
     */
    private void onBackClicked(View view) {
        finish();
    }

    /**
     * 打开国家区号选择弹窗。用户选择后更新区号文本。
     * @param view 点击的区号按钮
     */
    private void onCountryCodeClicked(View view) {
        showCountryCodePicker();
    }

    /**
     * 点击确定按钮，提交重置密码。
     */
    private void onSubmitClicked(View view) {
        submitPasswordReset();
    }

    /**
     * 切换新密码显示状态，并把光标移到末尾。
     * isPressed 用于过滤代码主动调用带来的选中状态变化。
     */
    private void onPasswordVisibilityChanged(CompoundButton button, boolean isChecked) {
        if (!button.isPressed()) {
            return;
        }

        if (isChecked) {
            // The visible-password variation combined with the text class shows the characters;
            // the other branch masks them again.
            binding.etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            binding.etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        // Puts the cursor back at the end of the text after the input type change.
        binding.etPassword.setSelection(binding.etPassword.getText().length());
    }

    /**
     * 切换确认密码显示状态，并把光标移到末尾。
     */
    private void onConfirmVisibilityChanged(CompoundButton button, boolean isChecked) {
        if (!button.isPressed()) {
            return;
        }

        if (isChecked) {
            binding.etConfirmPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            binding.etConfirmPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        // Same cursor handling for the confirm field.
        binding.etConfirmPassword.setSelection(binding.etConfirmPassword.getText().length());
    }

    private void showCountryCodePicker() {
        // The field is initialised at construction, so this only matters if it has been set to
        // null.
        if (countryCodeDialog == null) {
            countryCodeDialog = new CountryCodePickerDialog();
        }

        // If the picker is already showing, the tap is ignored rather than adding the fragment
        // twice.
        if (countryCodeDialog.isAdded()) {
            return;
        }

        countryCodeDialog.setPhoneCodeListener(new CountryCodePickerDialog.OnPhoneCodeSelectedListener() {
            @Override
            public void onPhoneCodeSelected(String code) {
                // The selected code gets a plus prefix: 44 becomes +44, which later requests send
                // as countryCode.
                binding.tvCountryCode.setText("+" + code);
            }
        });
        countryCodeDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * 显示结果提示弹窗。
     */
    private void showResultDialog(boolean isSuccess, String message) {
        showResultDialogWithCallback(isSuccess, message, null);
    }

    private void showResultDialogWithCallback(boolean isSuccess, String message, MessageDialogFragment.ButtonListener listener) {
        // 如果弹窗对象不存在，先创建一个留着后面复用。
        if (messageDialog == null) {
            messageDialog = new MessageDialogFragment();
        }

        // 弹窗已在显示时不再重复显示。
        if (messageDialog.isAdded()) {
            // While a message is shown, any new one is dropped. For example, a send result that
            // arrives during an open error dialog is never displayed.
            return;
        }

        String title = getString(StyleIds.dialogTitle);
        messageDialog.setTitle(title);
        messageDialog.setShowButtons(false);
        messageDialog.setMessage(message);
        if (listener != null) {
            messageDialog.setListener(listener);
        }
        messageDialog.show(getSupportFragmentManager(), tag);
    }
}

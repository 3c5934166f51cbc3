/*
 * Lets the user change the account email in two steps. The send-code button checks the typed
 * address and asks UserViewModel.requestCode to send a code. The confirm button sends the address
 * and code through UserViewModel.editEmail, with a VerifyCallback that reports back into this
 * activity. A successful send disables tvSendCode and starts the shared 60 second countDownTimer,
 * whose onFinish enables it again. updateSubmitState colours the button from both the address and
 * that enabled flag, and every message goes through the single reused messageDialog.
 */
package com.selviro.ai.ui;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.files.ApiClient;
import app.ui.binding.EditEmailBinding;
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

import dialog.MessageDialogFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改邮箱界面。
 *
 * 页面逻辑：
 * 1. 用户先填写新邮箱
 * 2. 点击发送验证码，请求后端向新邮箱发送验证码
 * 3. 用户填写收到的验证码后点击确定，提交新邮箱和验证码
 */
public class EditEmailActivity extends BaseActivity<EditEmailBinding> {

    /**
     * Set in initData; both request paths call it, so they would throw if it were still null.
     */
    public UserViewModel viewModel;
    /**
     * Created lazily by showResultDialogWithCallback and reused for every later message, including
     * the ones VerifyCallback triggers.
     */
    public MessageDialogFragment messageDialog;

    // 发送邮箱验证码后开启倒计时，避免用户频繁点击获取验证码。
    public final CountDownTimer countDownTimer = new CountDownTimer(
            60 * 1000,
            1000
    ) {

        /**
         * 每秒更新按钮文案，显示剩余秒数。
         */
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated: 59800 ms shows 59.
            String text = String.valueOf((int) (millisUntilFinished / 1000));

            // Skips the label update instead of dereferencing a null binding.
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

            // Enable first, because updateSubmitState reads isEnabled() to choose the colour; in
            // the other order the button would keep the disabled colour.
            binding.tvSendCode.setEnabled(true);
            updateSubmitState();
            binding.tvSendCode.setText(StyleIds.getVerifyCode);
        }
    };

    /**
     * Activity 初始化，创建对应的 UserViewModel。
     */
    @Override
    public void initData() {
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    /**
     * Activity 初始化，绑定按钮点击和邮箱输入监听。
     */
    @Override
    public void initListener() {
        // 返回按钮关闭修改邮箱界面。
        binding.btnBack.setOnClickListener(this::onBackClicked);

        // 确定按钮提交新邮箱和邮箱验证码。
        binding.btnConfirm.setOnClickListener(this::onSendCodeClicked);

        // 发送验证码按钮。
        binding.tvSendCode.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // String.valueOf turns a null Editable into the text "null", which then fails the
                // pattern below rather than throwing.
                String email = String.valueOf(binding.etEmail.getText());
                if (!StringUtils.matchesRegex(email, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")) {
                    showResultDialog(false, getString(StyleIds.emailFormatError));
                    return;
                }

                // 修改邮箱场景的验证码类型为 3，区号传空字符串。
                String countryCode = "";
                String scene = String.valueOf(3);
                // Language code taken from this activity's current locale and passed to
                // requestCode as text.
                String langCode = String.valueOf(
                        ApiClient.getLanguageCode(LocaleHelper.getContextLocale(EditEmailActivity.this))
                );

                // Raw Callback type, so response.body() has to be cast to CommonResponse below.
                Callback callBack = new Callback() {
                    /**
                     * 发送验证码请求返回结果。
                     */
                    @Override
                    public void onResponse(Call call, Response response) {
                        Logger.log(tag, "sendVerifyCode " + response);
                        if (response.isSuccessful()) {
                            CommonResponse commonResponse = (CommonResponse) response.body();
                            Logger.log(tag, "sendVerifyCode = " + commonResponse);
                            // An HTTP success still counts as a failed send when the body is
                            // missing or errorCode is non-zero. A null body gets the generic
                            // send-failed text; otherwise ResponseCode maps the code to its
                            // message.
                            if (commonResponse == null || commonResponse.getErrorCode() != 0) {
                                showResultDialog(false, commonResponse == null
                                        ? getString(StyleIds.verifyCodeSendFailed)
                                        : ResponseCode.getCodeString(EditEmailActivity.this, commonResponse.getErrorCode()));
                                return;
                            }

                            // 发送成功后禁用按钮并开始倒计时，避免重复请求。
                            binding.tvSendCode.setEnabled(false);
                            // The countdown starts only after a confirmed send, so a failed
                            // attempt leaves the button usable at once. The button is not disabled
                            // while the request is pending.
                            countDownTimer.start();
                            updateSubmitState();
                            showResultDialog(true, getString(StyleIds.verifyCodeSent));
                        } else {
                            showResultDialog(false, getString(StyleIds.verifyCodeSendFailed));
                        }
                    }

                    /**
                     * 发送验证码请求失败，通常是网络或请求异常。
                     */
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        Logger.log(tag, "sendVerifyCode error " + t);
                        showResultDialog(false, getString(StyleIds.verifyCodeSendFailed));
                    }
                };
                // The result arrives asynchronously in callBack above, together with the empty
                // country code and scene 3.
                viewModel.requestCode(countryCode, email, scene, langCode, callBack);
            }
        });

        // 邮箱输入变化时刷新发送验证码按钮的文字颜色。
        TextWatcher tw = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recolours tvSendCode on every change, so it takes the enabled colour as soon as
                // the text becomes a valid address, unless a countdown is running.
                updateSubmitState();
            }

            public void afterTextChanged(Editable s) {
            }
        };
        // 只有邮箱输入会影响发送验证码按钮状态。
        binding.etEmail.addTextChangedListener(tw);
    }

    /**
     * Activity 初始化，设定状态栏。
     */
    @Override
    public void initView() {
        ThemeUtils.setTransparentStatusBar(getWindow());
    }

    /**
     * 创建 EditEmailBinding 并将其返回。
     */
    @Override
    public EditEmailBinding createBinding() {
        return EditEmailBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onDestroy() {
        // Cancel the countdown before teardown so no onTick or onFinish runs for a destroyed
        // activity.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * 根据邮箱格式和按钮是否可用，更新发送验证码按钮的文字颜色。
     */
    private void updateSubmitState() {
        Editable emailEditable = binding.etEmail.getText();
        // Same pattern as the send and submit checks, so the colour predicts whether a click
        // passes validation.
        boolean enableEmail = StringUtils.matchesRegex(emailEditable.toString(), "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");

        // Only the text colour changes here. The button stays clickable with an invalid address,
        // and the click handler repeats the check and shows an error.
        binding.tvSendCode.setTextColor(getColor(enableEmail && binding.tvSendCode.isEnabled() ? IntegerResources.colorEnabled : IntegerResources.colorDisabled));
    }

    /**
     * 关闭当前界面。
     */
    private void onBackClicked(View view) {
        finish();
    }

    /**
     * 校验验证码和邮箱格式后，提交新邮箱和验证码。
     */
    private void onSendCodeClicked(View view) {
        String email = String.valueOf(binding.etEmail.getText());
        String code = String.valueOf(binding.etCode.getText());

        // The code is checked before the email, so with both wrong the empty-code message is shown
        // first. Any non-empty code passes here; its length is not checked.
        if (StringUtils.isNullOrEmpty(code)) {
            showResultDialog(false, getString(StyleIds.verifyCodeEmpty));
            return;
        }

        if (!StringUtils.matchesRegex(email, "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")) {
            showResultDialog(false, getString(StyleIds.emailFormatError));
            return;
        }

        // The first argument is an empty string. The outcome reaches VerifyCallback, which calls
        // showResultDialog or showResultDialogWithCallback on this activity; that is why those two
        // methods are package-private.
        viewModel.editEmail("", email, code, new VerifyCallback(this));
    }

    /**
     * 显示结果提示弹窗。
     */
    void showResultDialog(boolean isSuccess, String message) {
        showResultDialogWithCallback(isSuccess, message, null);
    }

    void showResultDialogWithCallback(boolean isSuccess, String message, MessageDialogFragment.ButtonListener listener) {// 如果弹窗对象不存在，先创建一个留着后面复用。
        if (messageDialog == null) {
            messageDialog = new MessageDialogFragment();
        }

        // 弹窗已在显示时不再重复显示。
        if (messageDialog.isAdded()) {
            // A message that arrives while another is shown is dropped, not queued. For example, a
            // send result that lands while the format-error dialog is still open is never
            // displayed.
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

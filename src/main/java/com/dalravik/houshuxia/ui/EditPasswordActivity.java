/*
 * Lets the user change a password using two masked fields. Submitting validates both fields
 * against the same pattern, then passes inputTwo and inputOne, in that order, to the user view
 * model. A nonzero error code in the response is mapped to a message, a zero code shows a success
 * dialog that closes the screen on either button, and a request failure shows a fixed message. Two
 * checkboxes reveal or mask their own field, and the back image just finishes.
 */
package com.dalravik.houshuxia.ui;

import android.text.InputType;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelProvider;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.data.response.CommonResponse;
import com.dalravik.houshuxia.data.response.ResponseCode;
import com.dalravik.houshuxia.ui.base.BaseActivity;

import app.binding.ChannelSettingsBinding;

import app.ui.dialog.ConfirmDialog;

import app.util.StringUtils;

import app.viewmodel.UserViewModel;

public class EditPasswordActivity extends BaseActivity<ChannelSettingsBinding> {

    private UserViewModel passwordViewModel;
    private ConfirmDialog progressDialog;

    private void onCancelClicked(View view) {
        finish();
    }

    private void onSubmitClicked(View view) {
        String x = String.valueOf(binding.inputTwo.getText());
        String p = String.valueOf(binding.inputOne.getText());
        // A letter first, followed by 5 to 15 letters or digits
        if (!StringUtils.matches(x, "^[a-zA-Z][0-9a-zA-Z]{5,15}$")) {
            showResult(false, getString(R.string.W1));
            return;
        }
        if (!StringUtils.matches(p, "^[a-zA-Z][0-9a-zA-Z]{5,15}$")) {
            showResult(false, getString(R.string.W1));
            return;
        }
        // Runs only when both fields pass; a failed check shows the message without sending any
        // request.
        passwordViewModel.editPassword(x, p, new UserViewModel.ResultCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                // A delivered response can still fail: any nonzero error code is turned into text
                // by ResponseCode and shown without closing the screen.
                if (response.getErrorCode() != 0) {
                    String msg = ResponseCode.getCodeString(EditPasswordActivity.this, response.getErrorCode());
                    showResult(false, msg);
                    return;
                }
                showResultDialog(true, getString(R.string.K1), new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
            }

            @Override
            public void onFailure() {
                showResult(false, getString(R.string.J1));
            }
        });
    }

    private void showResult(boolean success, String desc) {
        showResultDialog(success, desc, null);
    }

    private void showResultDialog(boolean success, String desc, ConfirmDialog.ConfirmCallback callback) {
        // The dialog is created on first use and reused afterwards; while it is showing, further
        // results are dropped.
        if (progressDialog == null) {
            progressDialog = new ConfirmDialog();
        }
        if (progressDialog.isShowing()) return;
        // Success picks drawable f and anything else drawable e; no title is set, only the icon
        // and message.
        progressDialog.setIconRes(success ? R.drawable.f : R.drawable.e);
        progressDialog.setShowCancel(false);
        progressDialog.setMessage(desc);
        // setCallback is skipped for null, so plain showResult calls never replace a callback on
        // the dialog.
        if (callback != null) {
            progressDialog.setCallback(callback);
        }
        progressDialog.show(getSupportFragmentManager(), tag);
    }

    @Override
    public void initData() {
        ViewModelProvider provider = new ViewModelProvider(this);
        passwordViewModel = provider.get(UserViewModel.class);
    }

    @Override
    public void bindListeners() {
        binding.image.setOnClickListener(this::onCancelClicked);
        binding.checkBoxTwo.setOnCheckedChangeListener(this::onShowPasswordToggled);
        binding.checkBoxOne.setOnCheckedChangeListener(this::onShowConfirmToggled);
        binding.label.setOnClickListener(this::onSubmitClicked);
    }

    @Override
    public void initView() {
    }

    @Override
    public ChannelSettingsBinding createBinding() {
        return ChannelSettingsBinding.inflate(getLayoutInflater());
    }

    private void onShowPasswordToggled(CompoundButton button, boolean checked) {
        // Ignores check changes that do not come from a user press, such as ones made in code.
        if (!button.isPressed()) return;
        if (checked) {
            binding.inputTwo.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            binding.inputTwo.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the cursor, so it is put back at the end of the text.
        binding.inputTwo.setSelection(binding.inputTwo.getText().length());
    }

    private void onShowConfirmToggled(CompoundButton button, boolean checked) {
        if (!button.isPressed()) return;
        if (checked) {
            binding.inputOne.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            binding.inputOne.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        binding.inputOne.setSelection(binding.inputOne.getText().length());
    }
}

package com.selviro.ai.ui;

import android.view.View;

import app.R;
import app.ids.ServiceLocator;

import com.selviro.ai.ui.base.BaseActivity;

import app.ui.binding.ActivityAboutBinding;

import dialog.MessageDialogFragment;

import app.util.AboutInfoUtils;
import app.util.DebouncedClickListener;

public class AboutActivity extends BaseActivity<ActivityAboutBinding> {
    /**
     * Created on the first logo tap and then reused for later taps.
     */
    public MessageDialogFragment messageDialog;

    // 用户协议点击
    private void onUserAgreementClick(View view) {
        AboutInfoUtils.openUserAgreement(this);
    }

    // 隐私协议点击
    private void onPrivacyClick(View view) {
        AboutInfoUtils.openPrivacyPolicy(this);
    }

    // 返回点击
    private void onBackClick(View view) {
        finish();
    }

    // 官网点击
    private void onWebsiteClick(View view) {
        AboutInfoUtils.openWebsite(this);
    }

    // 许可证点击
    private void onLicenseClick(View view) {
        AboutInfoUtils.openLicense(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // 返回
        binding.ivBack.setOnClickListener(this::onBackClick);
        // 用户协议
        binding.tvUserAgreement.setOnClickListener(this::onUserAgreementClick);
        // 隐私协议
        binding.tvPrivacyPolicy.setOnClickListener(this::onPrivacyClick);
        binding.tvWebsite.setOnClickListener(this::onWebsiteClick);
        binding.tvLicense.setOnClickListener(this::onLicenseClick);
        binding.ivLogo.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                showInfoDialog();
            }
        });
    }

    @Override
    public void initView() {
        // 软件版本
        binding.tvVersion.setText("V" + AboutInfoUtils.getVersionName(this));
        binding.tvCopyright.setText(AboutInfoUtils.getCopyright(this));
    }

    @Override
    public ActivityAboutBinding createBinding() {
        return ActivityAboutBinding.inflate(getLayoutInflater());
    }

    public final void showInfoDialog() {
        if (messageDialog == null) {
            messageDialog = new MessageDialogFragment();
        }
        // A tap while the dialog is already open returns here without showing it again.
        if (messageDialog.isShowing()) return;
        // Title, message and listener are set again on every show, so each showing gets the same
        // content.
        messageDialog.setTitle(getString(R.string.about_dialog_title));
        messageDialog.setMessage(getString(R.string.about_dialog_message));
        messageDialog.setListener(new MessageDialogFragment.ButtonListener() {
            @Override
            public void onPositiveClick() {
                ServiceLocator.getInstance().getSecondService();
            }

            @Override
            public void onNegativeClick() {
            }
        });
        messageDialog.show(getSupportFragmentManager(), tag);
    }
}

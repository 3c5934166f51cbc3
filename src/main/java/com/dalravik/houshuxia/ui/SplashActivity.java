/*
 * Shows the launch screen, restores session and night-mode settings, then either continues to the
 * home screen after a one-second delay or, on first launch, asks for privacy-policy consent. SDK
 * setup runs only after consent is stored, on both paths. The delayed jump is held in one Runnable
 * so a back press can cancel it before it fires.
 */
package com.dalravik.houshuxia.ui;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.dalravik.houshuxia.ui.base.BaseActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.selviro.ai.FeatureAi;

import app.binding.SplashBinding;

import app.bluetooth.LoginManager;

import app.core.AppSettings;

import app.ui.dialog.PrivacyAgreementDialog;

import util.ActivityNavigator;
import app.util.Logger;
import util.LocaleHelper;
import util.PreferenceUtils;
import util.ThemeUtils;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseActivity<SplashBinding> {

    public final Handler handler = new Handler();
    public final PrivacyAgreementDialog policyDialog = new PrivacyAgreementDialog();
    /**
     * Held in a field so onBackPressed can remove the same callback the launch path posted.
     */
    public final Runnable jumpRunnable = this::openHomeAndFinish;

    @Override
    public SplashBinding createBinding() {
        return SplashBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        ThemeUtils.setTransparentStatusBar(getWindow());
    }

    @Override
    public void initData() {
        // 先应用启动设置；已同意隐私协议则延时进入首页，否则弹出协议对话框。
        applyStartupSettings();
        if (isPolicyAgreed()) {
            initSdks();
            // The home screen opens 1000 ms later, after which this activity finishes so back does
            // not return to it.
            handler.postDelayed(jumpRunnable, 1000);
        } else {
            showPolicyDialog();
        }
    }

    @Override
    public void bindListeners() {

    }

    public final void initSdks() {
        // Starts crash reporting and analytics, then stores the current locale language in the app
        // settings.
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        FeatureAi.getInstance().setUseUmReport(true)
                .setUmAppKey("YOUR_UMENG_APP_KEY")
                .initDataReportManager(getApplicationContext());
        AppSettings.getInstance().setLanguage(LocaleHelper.getLanguage(SplashActivity.this));
    }

    public final boolean isPolicyAgreed() {
        // Defaults to false, so a fresh install shows the policy dialog.
        return PreferenceUtils.getInstance().getBoolean("is_agree_policy", false);
    }

    public final void goToHome() {
        ActivityNavigator.start(this, HomeActivity.class);
    }

    public final void openHomeAndFinish() {
        goToHome();
        finish();
    }

    public final void applyStartupSettings() {
        LoginManager.getInstance().reloadSession();
        // Night mode is read with -1 as the value when none was ever saved.
        ThemeUtils.setNightMode(PreferenceUtils.getInstance().getInt("night_mode_sp", -1));
    }

    public final void showPolicyDialog() {
        Logger.debug(tag, "showPolicyDialog");
        if (policyDialog.isAdded() || isDestroyed()) {
            return;
        }
        policyDialog.setListener(new PrivacyAgreementDialog.AgreementCallback() {
            @Override
            public void onConfirm() {
                // Consent is saved before the SDKs start, so later launches skip the dialog and go
                // straight to the delayed jump.
                PreferenceUtils.getInstance().putBoolean("is_agree_policy", true);
                initSdks();
                handler.postDelayed(jumpRunnable, 1000);
            }

            @Override
            public void onCancel() {
                // Declining closes the splash without reaching the home screen.
                finish();
            }
        });
        policyDialog.show(getSupportFragmentManager(), tag);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removing the pending jump keeps the home screen from opening after the user has backed
        // out.
        handler.removeCallbacks(jumpRunnable);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}

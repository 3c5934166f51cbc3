/*
 * Settings screen that stores the record-location switch, opens agreement pages in WebActivity,
 * changes the app language and logs out. The language dialog lists the three entries of
 * languageOptions, preselects the one matching the current locale and hands the choice to
 * applyLanguage, which saves the locale and recreates all tracked activities. Logout goes through
 * a confirm dialog, then clears the session through UserViewModel, opens LoginActivity and
 * finishes both this screen and HomeActivity.
 */
package com.dalravik.houshuxia.ui;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelProvider;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.ui.base.BaseActivity;

import app.core.ListUtils;

import app.binding.SettingsBinding4;

import app.ui.dialog.ChoiceDialog;
import app.ui.dialog.ConfirmDialog;

import java.util.List;
import java.util.Locale;

import app.bluetooth.ActivityCallbacks;
import app.bluetooth.DeviceManager;

import util.ActivityNavigator;
import util.LocaleHelper;
import util.PreferenceUtils;

import app.viewmodel.UserViewModel;

public class SettingsActivity extends BaseActivity<SettingsBinding4> {

    public final ChoiceDialog languageDialog = new ChoiceDialog();
    public final ConfirmDialog logoutDialog = new ConfirmDialog();
    /**
     * The order must stay follow-system, Chinese, English, because showLanguageDialog preselects
     * by index 0, 1 and 2.
     */
    public List<String> languageOptions;

    public UserViewModel viewModel;

    /**
     * The isPressed guard ignores the setChecked call in initData, so restoring the saved value
     * neither rewrites the preference nor records a location.
     */
    public static void onRecordLocationChanged(CompoundButton compoundButton, boolean isChecked) {
        if (!compoundButton.isPressed()) {
            return;
        }
        // Stored under the same key and read with the same default of true as in initData.
        PreferenceUtils.getInstance().putBoolean("is_record_location", isChecked);
        if (isChecked) {
            // Turning the switch on records the location for the current device right away;
            // turning it off only saves the preference.
            DeviceManager.getInstance().recordLocation(DeviceManager.getInstance().getCurrentDevice());
        }
    }

    private void onUserAgreementClicked(View view) {
        openUserAgreement();
    }

    private void onServiceAgreementClicked(View view) {
        openServiceAgreement();
    }

    private void onLanguageClicked(View view) {
        showLanguageDialog();
    }

    private void onLogoutClicked(View view) {
        confirmLogout();
    }

    private void onAccountClicked(View view) {
        ActivityNavigator.start(this, AccountManageActivity.class);
    }

    @Override
    public void initData() {
        languageOptions = ListUtils.asList(
                getString(R.string.follow_system),
                getString(R.string.language_chinese),
                getString(R.string.language_english)
        );
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // With no saved value the switch starts on.
        binding.switchRecordLocation.setChecked(PreferenceUtils.getInstance().getBoolean("is_record_location", true));
    }

    @Override
    public void bindListeners() {
        binding.switchRecordLocation.setOnCheckedChangeListener((compoundButton, isChecked) -> onRecordLocationChanged(compoundButton, isChecked));
        binding.layoutUserAgreement.setOnClickListener(view -> onUserAgreementClicked(view));
        binding.layoutServiceAgreement.setOnClickListener(view -> onServiceAgreementClicked(view));
        binding.layoutLanguage.setOnClickListener(view -> onLanguageClicked(view));
        binding.btnLogout.setOnClickListener(view -> onLogoutClicked(view));
        binding.layoutAccount.setOnClickListener(view -> onAccountClicked(view));
    }

    @Override
    public void initView() {
        Locale locale = LocaleHelper.getCurrentLocale();
        // Only the language is compared, so any Chinese or English locale picks that label and
        // every other language shows follow-system.
        if (locale.getLanguage().equals(Locale.CHINESE.getLanguage())) {
            binding.tvLanguage.setText(R.string.language_chinese);
        } else if (locale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
            binding.tvLanguage.setText(R.string.language_english);
        } else {
            binding.tvLanguage.setText(R.string.follow_system);
        }
    }

    public final void applyLanguage(int n, String value) {
        // The choice is matched by its display text rather than the index n, so these strings must
        // equal the ones placed in languageOptions.
        if (value.equals(getString(R.string.language_chinese))) {
            Locale locale = Locale.CHINESE;
            LocaleHelper.setLocale(this, locale.getLanguage(), locale.getCountry());
        }
        if (value.equals(getString(R.string.language_english))) {
            Locale locale = Locale.ENGLISH;
            LocaleHelper.setLocale(this, locale.getLanguage(), locale.getCountry());
        }
        if (value.equals(getString(R.string.follow_system))) {
            LocaleHelper.setLocale(this, "", "");
        }
        // Recreating every tracked activity makes the new locale visible across all screens, not
        // only this one.
        ActivityCallbacks.getInstance().recreateAll();
    }

    @Override // com.dalravik.houshuxia.ui.base.BaseActivity
    public SettingsBinding4 createBinding() {
        return SettingsBinding4.inflate(getLayoutInflater());
    }

    /**
     * Opens WebActivity with a title and a URL extra; the same fixed URL is used for every locale.
     */
    public final void openUserAgreement() {
        Intent intent = new Intent(this, WebActivity.class);
        Locale locale = LocaleHelper.getLocale(this);
        String url = "http://app.example/app/agreement/pip.html";
        if (Locale.CHINESE.getLanguage().equals(locale.getLanguage())) {
        } else {
        }
        intent.putExtra("title", getString(R.string.user_agreement));
        intent.putExtra("url", url);
        startActivity(intent);
    }

    public final void openServiceAgreement() {
        Intent intent = new Intent(this, WebActivity.class);
        Locale locale = LocaleHelper.getLocale(this);
        String url = "http://mall.example/index.php/home/web/serviceAgree?lang=zh";
        if (Locale.CHINESE.getLanguage().equals(locale.getLanguage())) {
        } else {
        }
        intent.putExtra("title", getString(R.string.service_agreement));
        intent.putExtra("url", url);
        startActivity(intent);
    }

    public final void showLanguageDialog() {
        if (languageDialog.isAdded()) {
            return;
        }
        // Skips showing while the activity is not resumed.
        if (!resumed) {
            return;
        }

        languageDialog.setItems(languageOptions);
        languageDialog.setOnItemSelectedListener(((n, str) -> applyLanguage(n, str)));

        // 0: follow system, 1: Chinese, 2: English
        int initialSelectedIndex = 0;
        Locale currentLocale = LocaleHelper.getCurrentLocale();
        // A locale in any other language keeps the follow-system entry selected.
        if (currentLocale.getLanguage().equals(Locale.CHINESE.getLanguage())) {
            initialSelectedIndex = 1;
        } else if (currentLocale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
            initialSelectedIndex = 2;
        }

        languageDialog.setSelectedIndex(initialSelectedIndex);
        languageDialog.show(getSupportFragmentManager(), tag);
    }

    public final void confirmLogout() {
        showConfirmDialog(getString(R.string.logout_confirm), new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // Logout is triggered through the view model before LoginActivity is started.
                viewModel.logout();
                ActivityNavigator.start(SettingsActivity.this, LoginActivity.class);
                finish();
                // HomeActivity is finished as well, so it does not stay beneath the login screen.
                ActivityCallbacks.getInstance().finishActivity(HomeActivity.class);
            }
        });
    }
}

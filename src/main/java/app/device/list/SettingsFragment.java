/*
 * Builds the settings menu: language choice, about-us, user agreement, privacy policy and feedback
 * entries, plus a version label. onCreate fills languageNames in a fixed order and binds
 * activity-scoped view models, initViews shows the current language, and setListeners routes each
 * menu item to a handler. Picking a language in the dialog runs applyLanguage, which matches the
 * chosen display name back to a locale, stores it through LocaleHelper and AppSettings, and asks
 * ActivityCallbacks to refresh open activities. The order of languageNames, the index chain in
 * showLanguageDialog and the label chain in updateLanguageLabel all follow the same sequence, so
 * they must change together.
 */
package app.device.list;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import app.binding.LinearMenuBinding;
import app.bluetooth.ActivityCallbacks;
import app.bluetooth.LoginManager;
import java.util.Arrays;
import app.core.AppSettings;
import app.ui.dialog.ChoiceDialog;
import app.ui.dialog.ContactSupportDialog;
import util.LocaleHelper;
import app.util.StringUtils;
import app.viewmodel.DeviceRepositoryViewModel;
import app.viewmodel.UserViewModel;
import app.web.IntentUtils;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.ui.WebActivity;

import java.util.List;
import java.util.Locale;

/**
 * 设置页面 Fragment
 *
 * 功能：展示设置项菜单，处理语言切换、用户协议打开、关于我们与隐私弹窗等。
 */
public class SettingsFragment extends BaseFragment<LinearMenuBinding>  {
    // Activity 级作用域的 ViewModel
    public DeviceRepositoryViewModel aboutViewModel;
    public UserViewModel languageViewModel;

    // 语言选择对话框
    public final ChoiceDialog languageDialog = new ChoiceDialog();
    // 意见反馈入口弹出的对话框
    public final ContactSupportDialog privacyDialog = new ContactSupportDialog();
    // 语言名称列表（在 onCreate 中初始化）
    public List languageNames;

    // 关于我们页面地址模板，%s 替换为语言代码
    public String aboutUrlFormat = "http://vendor.example/app/aboutus_%s.html";

    /**
     * 应用用户选择的语言。
     *
     * @param selectedPosition 用户选择的索引（未使用，以名称匹配为准）
     * @param selectedName     用户选择的语言名称（与 languageNames 中字符串一致）
     */
    private void applyLanguage(int selectedPosition, String selectedName) {
        // 匹配语言并切换
        if (selectedName.equals(getString(R.string.simplified_chinese))) {
            // Locale.CHINESE carries only the language "zh" with an empty country, as do the other
            // single-language constants here, so LocaleHelper receives an empty country string for
            // them.
            Locale locale = Locale.CHINESE;
            LocaleHelper.setLocale(getActivity(), locale.getLanguage(), locale.getCountry());
            AppSettings.getInstance().setLocale(locale);
        } else if (selectedName.equals(getString(R.string.english))) {
            Locale locale = Locale.ENGLISH;
            LocaleHelper.setLocale(getActivity(), locale.getLanguage(), locale.getCountry());
            AppSettings.getInstance().setLocale(locale);
        } else if (selectedName.equals(getString(R.string.japanese))) {
            Locale locale = Locale.JAPANESE;
            LocaleHelper.setLocale(getActivity(), locale.getLanguage(), locale.getCountry());
            AppSettings.getInstance().setLocale(locale);
        } else if (selectedName.equals(getString(R.string.traditional_chinese))) {
            // Locale.TAIWAN is "zh" with country "TW". It shares its language with simplified
            // Chinese, so only the country tells the two apart, which is why the read-back checks
            // in showLanguageDialog and updateLanguageLabel also test the country.
            Locale locale = Locale.TAIWAN;
            LocaleHelper.setLocale(getActivity(), locale.getLanguage(), locale.getCountry());
            AppSettings.getInstance().setLocale(locale);
        } else if (selectedName.equals(getString(R.string.korean))) {
            Locale locale = Locale.KOREAN;
            LocaleHelper.setLocale(getActivity(), locale.getLanguage(), locale.getCountry());
            AppSettings.getInstance().setLocale(locale);
        } else if (selectedName.equals(getString(R.string.german))) {
            Locale locale = Locale.GERMAN;
            LocaleHelper.setLocale(getActivity(), locale.getLanguage(), locale.getCountry());
            AppSettings.getInstance().setLocale(locale);
        } else if (selectedName.equals(getString(R.string.spanish))) {
            // No Locale constant exists for this and the following languages, so the language and
            // country strings are passed explicitly, and the same pair builds the Locale stored in
            // AppSettings.
            LocaleHelper.setLocale(getActivity(), "es", "ES");
            AppSettings.getInstance().setLocale(new Locale("es", "ES"));
        } else if (selectedName.equals(getString(R.string.arabic))) {
            LocaleHelper.setLocale(getActivity(), "ar", "AR");
            AppSettings.getInstance().setLocale(new Locale("ar", "AR"));
        } else if (selectedName.equals(getString(R.string.russian))) {
            LocaleHelper.setLocale(getActivity(), "ru", "RU");
            AppSettings.getInstance().setLocale(new Locale("ru", "RU"));
        } else if (selectedName.equals(getString(R.string.french))) {
            Locale locale = Locale.FRENCH;
            LocaleHelper.setLocale(getActivity(), locale.getLanguage(), locale.getCountry());
            AppSettings.getInstance().setLocale(locale);
        } else if (selectedName.equals(getString(R.string.italian))) {
            Locale locale = Locale.ITALIAN;
            LocaleHelper.setLocale(getActivity(), locale.getLanguage(), locale.getCountry());
            AppSettings.getInstance().setLocale(locale);
        } else if (selectedName.equals(getString(R.string.polish))) {
            LocaleHelper.setLocale(getActivity(), "pl", "PL");
            AppSettings.getInstance().setLocale(new Locale("pl", "PL"));
        } else if (selectedName.equals(getString(R.string.ukrainian))) {
            LocaleHelper.setLocale(getActivity(), "uk", "UK");
            AppSettings.getInstance().setLocale(new Locale("uk", "UK"));
        } else if (selectedName.equals(getString(R.string.portuguese))) {
            LocaleHelper.setLocale(getActivity(), "pt", "PT");
            AppSettings.getInstance().setLocale(new Locale("pt", "PT"));
        } else if (selectedName.equals(getString(R.string.vietnamese))) {
            LocaleHelper.setLocale(getActivity(), "vi", "VI");
            AppSettings.getInstance().setLocale(new Locale("vi", "VI"));
        } else if (selectedName.equals(getString(R.string.thai))) {
            LocaleHelper.setLocale(getActivity(), "th", "TH");
            AppSettings.getInstance().setLocale(new Locale("th", "TH"));
        } else if (selectedName.equals(getString(R.string.hebrew))) {
            LocaleHelper.setLocale(getActivity(), "he", "HE");
            AppSettings.getInstance().setLocale(new Locale("he", "HE"));
        } else if (selectedName.equals(getString(R.string.mongolian))) {
            LocaleHelper.setLocale(getActivity(), "mn", "MN");
            AppSettings.getInstance().setLocale(new Locale("mn", "MN"));
        } else if (selectedName.equals(getString(R.string.auto_adapt))) {
            // 空语言代码表示跟随系统
            LocaleHelper.setLocale(getActivity(), "", "");
            // openAboutUsPage treats an empty current language by falling back to the system
            // locale, which is how this choice reaches the about page.
            AppSettings.getInstance().setLocale(new Locale("", ""));
        }
        // Runs after every branch, including when selectedName matches none of them, so open
        // activities are refreshed even if no locale was stored.
        ActivityCallbacks.getInstance().refreshActivities();
    }

    /**
     * 打开用户协议（应用内WebView）。
     */
    private void openUserAgreement() {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        // 设置标题、加载URL（无论当前语言均为同一页面）
        Locale locale = LocaleHelper.getLocale(getActivity());
        String url = Locale.CHINESE.getLanguage().equals(locale.getLanguage())?
                "http://vendor.example/app/agreement/pip.html"
                : "http://vendor.example/app/agreement/pip.html";
        // The "title" and "url" extras are the keys this screen passes to WebActivity, and
        // openPrivacyPolicy uses the same pair. The title resolves in the app's current language.
        intent.putExtra("title", getString(R.string.user_agreement));
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * 打开隐私政策（应用内WebView）。
     */
    private void openPrivacyPolicy() {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        // 设置标题、加载URL（无论当前语言均为中文页面）
        Locale locale = LocaleHelper.getLocale(getActivity());
        String url = Locale.CHINESE.getLanguage().equals(locale.getLanguage())?
                "http://app.store.example/index.php/home/web/serviceAgree?lang=zh"
                : "http://app.store.example/index.php/home/web/serviceAgree?lang=zh";
        intent.putExtra("title", getString(R.string.privacy_policy));
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * 绑定点击事件监听器。
     */
    @Override
    public void setListeners() {
        // Each lambda hands the clicked view to a handler. The handlers ignore the view and only
        // call the matching open or show method.
        binding.aboutUsItem.setOnClickListener(view -> onAboutUsClick(view));
        binding.userAgreementItem.setOnClickListener(view -> onUserAgreementClick(view));
        binding.privacyPolicyItem.setOnClickListener(view -> onPrivacyClick(view));
        // 语言设置点击监听
        binding.languageItem.setOnClickListener(view -> onLanguageClick(view));
        // 同一视图再次设置监听，覆盖上一个
        binding.languageItem.setOnClickListener(view -> onLanguageLabelClick(view));
        // 意见反馈点击监听
        binding.feedbackItem.setOnClickListener(view -> onFeedbackClick(view));
    }

    /**
     * 关于我们点击：打开与当前语言对应的关于页面。
     */
    private void onAboutUsClick(View v) {
        openAboutUsPage();
    }

    /**
     * 用户协议点击：打开用户协议页面。
     */
    private void onUserAgreementClick(View v) {
        openUserAgreement();
    }

    /**
     * 隐私政策点击：打开隐私政策页面。
     */
    private void onPrivacyClick(View v) {
        openPrivacyPolicy();
    }

    /**
     * 语言设置点击：显示语言选择对话框。
     */
    private void onLanguageClick(View v) {
        showLanguageDialog();
    }

    /**
     * 语言设置点击：显示语言选择对话框。
     */
    private void onLanguageLabelClick(View v) {
        showLanguageDialog();
    }

    /**
     * 意见反馈点击：显示对应弹窗。
     */
    private void onFeedbackClick(View v) {
        // Feedback shows privacyDialog, which is the ContactSupportDialog field. showPrivacyDialog
        // guards against showing it twice.
        showPrivacyDialog();
    }

    /**
     * 显示语言选择对话框。
     * 展示可用的语言列表供用户选择，并标记当前选中的语言。
     */
    private void showLanguageDialog(){
        // A DialogFragment instance can be added only once. Returning while it is already added
        // stops a double tap from calling show on an instance that is already showing, which would
        // throw.
        if (languageDialog.isAdded()) return;
        // Showing only while resumed keeps the show transaction away from the period after
        // onSaveInstanceState, when committing it would throw an IllegalStateException.
        if (!isResumed()) return;
        
        // 配置语言选择对话框
        languageDialog.setTitle(getResources().getString(R.string.select_language));
        
        // Items keep the languageNames order, so index 0 is follow-system and index 18 is
        // Mongolian. The selectedIndex values below point into this list.
        languageDialog.setItems(languageNames);
        
        // 配置选择回调
        languageDialog.setOnItemSelectedListener((pos, name) ->{
            applyLanguage(pos, name);
        });
        
        // 标记当前选中的语言
        Locale locale = LocaleHelper.getCurrentLocale();
        // Example: a current locale of zh-TW fails the first check because its country is TW, then
        // reaches the traditional Chinese check and gets index 4. Plain "zh" with any other
        // country gets 1.
        int selectedIndex = 0; // 默认跟随系统
        
        if (locale.getLanguage().equals(Locale.CHINESE.getLanguage()) && !locale.getCountry().equals(Locale.TAIWAN.getCountry())) {
            selectedIndex = 1; // 简体中文
        } else if (locale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
            selectedIndex = 2; // 英语
        } else if (locale.getLanguage().equals(Locale.JAPANESE.getLanguage())) {
            selectedIndex = 3; // 日语
        } else if (locale.getLanguage().equals(Locale.TAIWAN.getLanguage()) && locale.getCountry().equals(Locale.TAIWAN.getCountry())) {
            selectedIndex = 4; // 繁体中文
        } else if (locale.getLanguage().equals(Locale.KOREAN.getLanguage())) {
            selectedIndex = 5; // 韩语
        } else if (locale.getLanguage().equals(Locale.GERMAN.getLanguage())) {
            selectedIndex = 6; // 德语
        } else if (locale.getLanguage().equals("es")) {
            selectedIndex = 7; // 西班牙语
        } else if (locale.getLanguage().equals("ar")) {
            selectedIndex = 8; // 阿拉伯语
        } else if (locale.getLanguage().equals("ru")) {
            selectedIndex = 9; // 俄语
        } else if (locale.getLanguage().equals(Locale.FRENCH.getLanguage())) {
            selectedIndex = 10; // 法语
        } else if (locale.getLanguage().equals(Locale.ITALIAN.getLanguage())) {
            selectedIndex = 11; // 意大利语
        } else if (locale.getLanguage().equals("pl")) {
            selectedIndex = 12; // 波兰语
        } else if (locale.getLanguage().equals("uk")) {
            selectedIndex = 13; // 乌克兰语
        } else if (locale.getLanguage().equals("pt")) {
            selectedIndex = 14; // 葡萄牙语
        } else if (locale.getLanguage().equals("vi")) {
            selectedIndex = 15; // 越南语
        } else if (locale.getLanguage().equals("th")) {
            selectedIndex = 16; // 泰语
        } else if (locale.getLanguage().equals("he") || locale.getLanguage().equals("iw")) {
            // Older Java runtimes report Hebrew's language code as "iw" even when the locale was
            // created with "he", so both codes map to index 17.
            selectedIndex = 17; // 希伯来语
        } else if (locale.getLanguage().equals("mn")) {
            selectedIndex = 18; // 蒙古语
        } else {
            // Any language not listed, including the empty code stored for follow-system, ends
            // here with index 0.
            selectedIndex = 0; // 跟随系统
        }
        
        // Preselects the row for the current locale. A mismatch with the languageNames order would
        // highlight the wrong language.
        languageDialog.setSelectedIndex(selectedIndex);
        
        // 显示对话框
        languageDialog.show(getChildFragmentManager(), fragmentTag);
    }

    // ==================== 生命周期方法 ====================

    /**
     * 页面恢复时同步登录状态。
     */
    @Override
    public void onResume() {
        // The superclass onResume runs before the login sync.
        super.onResume();
        syncLoginState();
    }

    /**
     * 初始化语言列表、绑定 Activity 级 ViewModel 并同步登录状态。
     */
    @Override
    public void onCreate() {
        // 初始化语言列表
        languageNames = Arrays.asList(new String[]{
                getString(R.string.auto_adapt),
                getString(R.string.simplified_chinese),
                getString(R.string.english),
                getString(R.string.japanese),
                getString(R.string.traditional_chinese),
                getString(R.string.korean),
                getString(R.string.german),
                getString(R.string.spanish),
                getString(R.string.arabic),
                getString(R.string.russian),
                getString(R.string.french),
                getString(R.string.italian),
                getString(R.string.polish),
                getString(R.string.ukrainian),
                getString(R.string.portuguese),
                getString(R.string.vietnamese),
                getString(R.string.thai),
                getString(R.string.hebrew),
                getString(R.string.mongolian)
        });
        
        // 绑定到 Activity 级作用域
        aboutViewModel = new ViewModelProvider(requireActivity()).get(DeviceRepositoryViewModel.class);
        // Both view models come from requireActivity, so they are shared with the host activity
        // and its other fragments. requireActivity throws if the fragment is not attached at this
        // point.
        languageViewModel = new ViewModelProvider(requireActivity()).get(UserViewModel.class);
        
        // 初始同步登录状态
        syncLoginState();
    }


    /**
     * 创建 ViewBinding。
     */
    @Override
    public LinearMenuBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        // Passing false leaves attaching the inflated view to container to the fragment framework.
        return LinearMenuBinding.inflate(inflater, container, false);
    }

    /**
     * 初始化视图：更新语言显示。
     */
    @Override
    public void initViews() {
        // 更新语言显示文本
        updateLanguageLabel();
    }


    /**
     * 更新语言显示：根据当前选择的语言更新文本显示，并显示版本号。
     */
    private void updateLanguageLabel() {
        // Uses the same branch order and conditions as the index selection in showLanguageDialog,
        // so the label and the dialog's preselected row agree. For example, a language of "iw"
        // shows the Hebrew label, and an empty language shows the auto-adapt label.
        Locale locale = LocaleHelper.getCurrentLocale();
        
        // 根据语言和国家代码设置对应的语言名称
        if (locale.getLanguage().equals(Locale.CHINESE.getLanguage()) && !locale.getCountry().equals(Locale.TAIWAN.getCountry())) {
            // Excluding country TW here lets zh-TW fall through to the traditional Chinese branch
            // further down.
            binding.languageText.setText(R.string.simplified_chinese);  // 简体中文
        } else if (locale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
            binding.languageText.setText(R.string.english);  // 英语
        } else if (locale.getLanguage().equals(Locale.JAPANESE.getLanguage())) {
            binding.languageText.setText(R.string.japanese);  // 日语
        } else if (locale.getLanguage().equals(Locale.TAIWAN.getLanguage()) && locale.getCountry().equals(Locale.TAIWAN.getCountry())) {
            binding.languageText.setText(R.string.traditional_chinese);  // 繁体中文 (台湾)
        } else if (locale.getLanguage().equals(Locale.KOREAN.getLanguage())) {
            binding.languageText.setText(R.string.korean);  // 韩语
        } else if (locale.getLanguage().equals(Locale.GERMAN.getLanguage())) {
            binding.languageText.setText(R.string.german);  // 德语
        } else if (locale.getLanguage().equals("es")) {
            binding.languageText.setText(R.string.spanish);  // 西班牙语
        } else if (locale.getLanguage().equals("ar")) {
            binding.languageText.setText(R.string.arabic);  // 阿拉伯语
        } else if (locale.getLanguage().equals("ru")) {
            binding.languageText.setText(R.string.russian);  // 俄语
        } else if (locale.getLanguage().equals(Locale.FRENCH.getLanguage())) {
            binding.languageText.setText(R.string.french);  // 法语
        } else if (locale.getLanguage().equals(Locale.ITALIAN.getLanguage())) {
            binding.languageText.setText(R.string.italian);  // 意大利语
        } else if (locale.getLanguage().equals("pl")) {
            binding.languageText.setText(R.string.polish);  // 波兰语
        } else if (locale.getLanguage().equals("uk")) {
            binding.languageText.setText(R.string.ukrainian);  // 乌克兰语
        } else if (locale.getLanguage().equals("pt")) {
            binding.languageText.setText(R.string.portuguese);  // 葡萄牙语
        } else if (locale.getLanguage().equals("vi")) {
            binding.languageText.setText(R.string.vietnamese);  // 越南语
        } else if (locale.getLanguage().equals("th")) {
            binding.languageText.setText(R.string.thai);  // 泰语
        } else if (locale.getLanguage().equals("he") || locale.getLanguage().equals("iw")) {
            binding.languageText.setText(R.string.hebrew);  // 希伯来语
        } else if (locale.getLanguage().equals("mn")) {
            binding.languageText.setText(R.string.mongolian);  // 蒙古语
        } else {
            binding.languageText.setText(R.string.auto_adapt);  // 跟随系统
        }

        // 更新版本文字
        binding.versionText.setText("v2.0.16");
    }

    /**
     * 显示意见反馈入口对应的弹窗。
     */
    public final void showPrivacyDialog() {
        // This uses the same two guards as showLanguageDialog: skip when this dialog instance is
        // already added, or when the fragment is not resumed.
        if (privacyDialog.isAdded()) {
            return;
        }
        
        // 确保Fragment状态正常
        if (!isResumed()) {
            return;
        }
        
        // Both dialogs are shown through the child fragment manager under fragmentTag, which ties
        // them to this fragment's lifecycle.
        privacyDialog.show(
                getChildFragmentManager(), 
                fragmentTag
        );
    }
    
    /**
     * 已登录时刷新用户信息。
     */
    private void syncLoginState() {
        // This is called from both onCreate and onResume, so while logged in the user info is requested
        // on each call. When logged out, nothing is requested.
        if (LoginManager.getInstance().isLoggedIn()){
            LoginManager.getInstance().fetchUserInfo();
        }
    }

    /**
     * 打开关于我们页面。
     * 根据当前语言选择关于页面并通过 IntentUtils 打开。
     */
    public final void openAboutUsPage() {
        String language = LocaleHelper.getCurrentLocale().getLanguage();
        // 语言为空（跟随系统）时使用系统语言
        if (StringUtils.isEmpty(language)) {
            // Example: if getSystemLocale returns a German locale, language becomes "de" and that
            // page is requested.
            language = LocaleHelper.getSystemLocale().getLanguage();
        }
        
        // Only the bare language code is used, so zh and zh-TW both load the "zh" page.
        // String.replace substitutes every literal %s in the template and does no format parsing.
        String langCode = language;
        
        // 构建 URL - 直接使用语言代码
        String url = aboutUrlFormat.replace("%s", langCode);
        
        // The page opens through IntentUtils with the localized about-us title, whereas the
        // agreement and privacy pages start WebActivity directly.
        IntentUtils.openWebPage(getContext(), getString(R.string.about_us), url);
    }

}

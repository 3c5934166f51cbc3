package app.util;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.dalravik.houshuxia.R;
import com.selviro.ai.ui.WebActivity;

import java.util.Calendar;
import java.util.Locale;

import app.core.AppSettings;
import app.web.IntentUtils;
import util.LocaleHelper;
import util.ToastUtils;

/**
 * About-page helpers: app version, this phone's id, the agreement and policy pages (URLs set per
 * language through FeatureAi, else the host's own pages; all through the cloud setting), and the
 * guide dialogs of the settings page.
 */
public final class AboutInfoUtils {

    private static final String TAG = "AboutInfoUtils";

    private AboutInfoUtils() {
    }

    public static String getVersionName(Context context) {
        try {
            // versionName may be null; a null name and a missing package both give "".
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** This phone's id (Settings.Secure.ANDROID_ID); empty when unavailable. */
    public static String getDeviceId(Context context) {
        if (context == null) return "";
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getCopyright(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return context.getString(R.string.ai_about_copyright, Calendar.getInstance().get(Calendar.YEAR), label);
    }

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Null text, or no clipboard service, returns quietly without a toast.
        if (cm == null || text == null) return;
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtils.show(context, context.getString(R.string.ai_copied));
    }

    /** The host's own page when the host set none (FeatureAi.addAgreementUrl). */
    public static void openUserAgreement(Context context) {
        // langKey returns the first key that has a URL, so this lookup finds it; when no key has
        // one, the empty result selects the built-in address.
        String url = AppSettings.getInstance().getAgreementUrl(langKey(context, true));
        openWeb(context, StringUtils.isNullOrEmpty(url) ? IntentUtils.USER_AGREEMENT_URL : url, null);
    }

    public static void openServiceAgreement(Context context) {
        openUserAgreement(context);
    }

    public static void openPrivacyPolicy(Context context) {
        String url = AppSettings.getInstance().getPolicyUrl(langKey(context, false));
        openWeb(context, StringUtils.isNullOrEmpty(url) ? IntentUtils.PRIVACY_POLICY_URL : url, null);
    }

    public static void openPrivacyAgreement(Context context) {
        openPrivacyPolicy(context);
    }

    public static void openActivationAgreement(Context context) {
        // Tries the language-country key (e.g. "zh-TW"), then the bare language ("zh"), then "en".
        // If all are empty, openWeb logs a warning and opens nothing.
        String url = AppSettings.getInstance().getActiveAgreementUrl(fullLang(context));
        if (StringUtils.isNullOrEmpty(url)) url = AppSettings.getInstance().getActiveAgreementUrl(lang(context));
        if (StringUtils.isNullOrEmpty(url)) url = AppSettings.getInstance().getActiveAgreementUrl("en");
        openWeb(context, url, null);
    }

    public static void openWebsite(Context context) {
        openWeb(context, context.getString(R.string.ai_about_website_url), null);
    }

    public static void openLicense(Context context) {
        openWeb(context, context.getString(R.string.ai_about_license_url), null);
    }

    public static void showScanGuide(Context context) {
        showGuide(context, R.string.ai_guide_scan_title, R.string.ai_guide_scan_message);
    }

    public static void showWifiGuide(Context context) {
        showGuide(context, R.string.ai_guide_wifi_title, R.string.ai_guide_wifi_message);
    }

    private static void showGuide(Context context, int title, int message) {
        // This uses the platform AlertDialog, so the context must be able to show a window,
        // normally an Activity.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ai_ok, null)
                .show();
    }

    /** The language key the URL maps use: "zh-CN"/"zh-TW" style first, then "zh", then "en". */
    private static String langKey(Context context, boolean agreement) {
        // Candidates in order of preference; a zh_TW locale yields "zh-TW", "zh", "en". The
        // agreement flag chooses which URL map is checked.
        String[] keys = {fullLang(context), lang(context), "en"};
        for (String k : keys) {
            String url = agreement ? AppSettings.getInstance().getAgreementUrl(k)
                    : AppSettings.getInstance().getPolicyUrl(k);
            if (!StringUtils.isNullOrEmpty(url)) return k;
        }
        // When no key has a URL, "en" is returned anyway; the caller's lookup then comes back
        // empty and its default applies.
        return "en";
    }

    private static String lang(Context context) {
        return LocaleHelper.getLocale(context).getLanguage();
    }

    private static String fullLang(Context context) {
        Locale l = LocaleHelper.getLocale(context);
        // A locale with no country gives only the language, so fullLang and lang can be equal,
        // e.g. both "en".
        return l.getCountry().isEmpty() ? l.getLanguage() : l.getLanguage() + "-" + l.getCountry();
    }

    private static void openWeb(Context context, String url, String title) {
        // An empty URL stops here with a warning rather than opening a blank page.
        if (StringUtils.isNullOrEmpty(url)) {
            Logger.w(TAG, "no url configured");
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", api.ServerConfig.url(url));
        if (title != null) intent.putExtra("title", title);
        // Starting an activity from a non-Activity context, such as the application or a service,
        // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

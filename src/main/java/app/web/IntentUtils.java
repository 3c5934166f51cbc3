package app.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.ui.WebActivity;

/**
 * Opens web pages: in the app's WebActivity (extras "title" and "url") or in the system browser.
 * The agreement pages are the same addresses SettingsFragment opens.
 */
public final class IntentUtils {

    public static final String USER_AGREEMENT_URL = "http://vendor.example/app/agreement/pip.html";
    public static final String PRIVACY_POLICY_URL = "http://app.store.example/index.php/home/web/serviceAgree?lang=zh";

    private IntentUtils() {
    }

    /** Shows the page in WebActivity; an empty url opens nothing. */
    public static void openWebPage(Context context, String title, String url) {
        if (context == null || TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openDetail(Context context, String title, String url) {
        openWebPage(context, title, url);
    }

    /** Hands the address to the system browser (or the app registered for it). */
    public static void openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No browser installed: nothing to open the page with.
        }
    }

    public static void openUserAgreement(Context context) {
        if (context == null) return;
        openWebPage(context, context.getString(R.string.user_agreement), USER_AGREEMENT_URL);
    }

    public static void openPrivacyPolicy(Context context) {
        if (context == null) return;
        openWebPage(context, context.getString(R.string.privacy_policy), PRIVACY_POLICY_URL);
    }
}

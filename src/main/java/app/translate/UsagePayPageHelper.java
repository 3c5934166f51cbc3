/*
 * Opens an in-app web page for usage payment, passing the logged-in token, a signature and app
 * identifiers as URL query parameters. openUsagePayPage returns early when there is no token. It
 * signs only the token and timestamp with the usage-pay API key and takes a language tag from
 * getLanguageTag. It then starts WebMsUsagePayActivity with the URL and a title.
 */
package app.translate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.ids.StyleIds;

import com.selviro.ai.constant.Key;
import com.selviro.ai.ui.WebMsUsagePayActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.core.AppSettings;
import app.core.AuthManager;
import app.core.LoginManager;

import app.util.Logger;
import util.LocaleHelper;
import app.util.SignUtils;
import app.util.StringUtils;
import util.ThemeUtils;

public abstract class UsagePayPageHelper {
    /**
     * Falls back to the system locale when the saved one has no language. Chinese for Taiwan or
     * Hong Kong maps to zh-Hant, other Chinese to zh-Hans, and any other language is returned as
     * its bare code, e.g. fr-CA gives fr.
     */
    public static String getLanguageTag() {
        String language;
        Locale lc = LocaleHelper.getSavedLocale();
        if(StringUtils.isNullOrEmpty(lc.getLanguage())) {
            lc = LocaleHelper.getSystemLocale();
        }

        String country = lc.getCountry();
        if("zh".equals(lc.getLanguage()) && ("TW".equals(country) || "HK".equals(country))) {
            language = "zh-Hant";
        }
        else if(Locale.CHINESE.getLanguage().equals(lc.getLanguage())) {
            language = "zh-Hans";
        }
        else {
            language = lc.getLanguage();
        }
        return language;
    }

    public static void openUsagePayPage(Context context) {
        String token = LoginManager.getInstance().getToken();
        if(StringUtils.isNullOrEmpty(token)) {
            Logger.warn("UsagePayPageHelper", "jumpUsagePayPage: token is empty");
            return;
        }

        String cid = AppSettings.getInstance().getCid();
        String bid = AppSettings.getInstance().getBid();
        String pid = AppSettings.getInstance().getPid();
        String encMac = Uri.encode(AuthManager.getInstance().getDeviceId());
        // The same timestamp goes into both the signed map and the URL, so the signature matches
        // the values sent.
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map paramsMap = new HashMap();
        paramsMap.put("token", token);
        paramsMap.put("timestamp", timestamp);
        String sign = SignUtils.genSignature(paramsMap, Key.getUsagePayApiKey());
        String lang = UsagePayPageHelper.getLanguageTag();
        ThemeUtils.isDarkMode(context);
        String url = "https://billing.vendor.example/pay/#/pages/user/index?" +
                "token=" + token +
                "&timestamp=" + timestamp +
                "&sign=" + sign +
                "&cid=" + cid +
                "&bid=" + bid +
                "&pid=" + pid +
                "&mac=" + encMac +
                "&lang=" + lang +
                "&theme=" + "default";
        // The token is masked in the log line by replacing every occurrence of it with asterisks.
        Logger.debug("UsagePayPageHelper", "jumpUsagePayPage url: " + url.replace(token, "***"));

        String title = context.getString(StyleIds.styleB);
        Intent intent = new Intent(context, WebMsUsagePayActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("is_transparent_mode", true);
        context.startActivity(intent);
    }
}

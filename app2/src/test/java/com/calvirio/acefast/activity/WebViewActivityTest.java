package com.calvirio.acefast.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.calvirio.acefast.Phone;
import com.calvirio.acefast.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the web viewer loads its page and hands shopping-app links to that app. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Before
    public void setUp() {
        Phone.reset();
    }

    @Test
    public void loadsThePageAndHandsShopLinksToTheShoppingApp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.KEY_URL, "https://brand.example/app/agreement/pa.html");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView view = (WebView) web.findViewById(R.id.webview);
        assertEquals("https://brand.example/app/agreement/pa.html", shadowOf(view).getLastLoadedUrl());

        boolean handled = shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "taobao://item.example/open?backurl=https%3A%2F%2Fitem.example%2Fi1");

        assertTrue(handled);
        Intent shop = shadowOf(web).getNextStartedActivity();
        assertEquals("com.taobao.browser.BrowserActivity", shop.getComponent().getClassName());
        assertEquals("https://item.example/i1", shop.getDataString());
    }
}

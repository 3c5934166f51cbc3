/*
 * Builds the signed deep-thinking address from a base address and channel, checks its query parts
 * and their order, and then has WebActivity load it. The URL comes from FeatureAi and goes into
 * the activity as the "url" extra. The test then checks that the web view loads it unchanged and
 * that the back button closes the page.
 */
package com.selviro.ai;

import android.content.Intent;
import android.net.Uri;

import com.selviro.ai.ui.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 37: the deep-thinking page is FeatureAi.getDeepSeekUrl() shown in the AI WebActivity. */
@RunWith(RobolectricTestRunner.class)
public class AiWebTest extends AiTestSupport {
    @Test
    public void deepSeekPageLoadsTheSignedUrl() {
        FeatureAi.getInstance().setDeepSeekParam("https://deepseek.example", "chan42");
        long before = System.currentTimeMillis() / 1000;
        String url = FeatureAi.getInstance().getDeepSeekUrl("user-7");

        // userId, time in seconds, sign and language go into the four slots; the theme comes last.
        Uri u = Uri.parse(url.replace("/#/", "/"));
        assertTrue(url, url.startsWith("https://deepseek.example/h6/#/?channel=chan42&userId=user-7&time="));
        long time = Long.parseLong(u.getQueryParameter("time"));
        // The time is read before the call, so the signed time is never below it; five seconds
        // allow for a slow run.
        assertTrue(time >= before && time <= before + 5);
        assertFalse(u.getQueryParameter("sign").isEmpty());
        assertFalse(u.getQueryParameter("lang").isEmpty());
        assertTrue(url, url.endsWith("&theme=light"));

        Intent intent = new Intent(app(), WebActivity.class).putExtra("url", url).putExtra("is_day_and_night", true);
        WebActivity page = open(intent);
        // The shadow records what was handed to loadUrl, so equality proves the page loads the
        // address without rewriting it.
        assertEquals(url, shadowOf(page.binding.webView).getLastLoadedUrl());

        page.binding.backButton.performClick();
        assertTrue(page.isFinishing());
    }
}

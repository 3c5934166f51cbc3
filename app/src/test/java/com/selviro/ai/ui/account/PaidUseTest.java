package com.selviro.ai.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selviro.ai.ui.AuthDeviceListActivity;
import com.selviro.ai.ui.AuthPayActivity;
import com.selviro.ai.ui.WXPayEntryActivity;
import com.selviro.ai.ui.WebMsUsagePayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import app.core.AuthManager;
import app.core.LoginManager;
import app.ids.StyleIds;
import app.translate.UsagePayPageHelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 35, paid use: a WeChat Pay order, the authorised-device list and the usage top-up page. */
@RunWith(RobolectricTestRunner.class)
public class PaidUseTest extends AccountTestSupport {
    private static final String MAC = "AA:BB:CC:35:35:02";

    @Before
    public void loggedOut() {
        LoginManager.getInstance().logout();
        AuthManager.getInstance().setDeviceId(MAC);
    }

    @After
    public void tearDown() {
        cloud.CloudStandIn.paidForTests = false;
    }

    private static AuthDeviceListActivity deviceList() {
        return open(new Intent(app(), AuthDeviceListActivity.class));
    }

    @Test
    public void paidOrderListsTheDeviceButTheLicenceStaysRefused() throws Exception {
        registerAndLogIn("gus.rec@example.com", "Secret123");
        AuthDeviceListActivity empty = deviceList();
        assertTrue("device list not loaded", waitFor(() -> empty.viewModel.getDevicesLiveData().getValue() != null));
        assertEquals(0, empty.adapter.getItemCount());
        assertEquals(View.VISIBLE, empty.binding.layoutEmpty.getVisibility());

        installWeChat();
        cloud.CloudStandIn.paidForTests = true; // the pay stand-in books this test's orders as paid
        AuthPayActivity pay = Robolectric.buildActivity(AuthPayActivity.class,
                new Intent(app(), AuthPayActivity.class)
                        .putExtra("device_name", "Headset").putExtra("device_mac", MAC)
                        .putExtra("device_bid", "39").putExtra("device_pid", "1")).setup().get();
        assertTrue("plans not shown", waitFor(() -> pay.selectedChargeInfo != null));
        pay.binding.cbAgreement.setChecked(true);
        idle(600); // past the debounce interval
        pay.binding.btnActivate.performClick();
        assertTrue("WeChat not asked to pay", waitFor(() -> pay.paying));

        // WeChat reports the payment to the app's pay entry, which hands it to the waiting order.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, weChatPayResult(0)).setup().get();
        assertTrue(entry.isFinishing());
        // The licence is fetched again, and the licence service refuses: nothing is unlocked.
        assertEquals(pay.getString(StyleIds.payFailed), awaitMessage(pay));
        assertFalse(pay.paying);
        assertFalse(pay.isFinishing());
        idle(61000); // the answer came: the pay timeout does not report a second failure
        assertNull(shownMessage(pay));
        assertFalse(AuthManager.getInstance().refreshAuthCache());

        // The paid device is listed; tapping it opens its plans again.
        AuthDeviceListActivity list = deviceList();
        assertTrue("paid device not listed", waitFor(() -> list.adapter.getItemCount() == 1));
        assertEquals(View.GONE, list.binding.layoutEmpty.getVisibility());
        list.binding.rvDevices.measure(0, 0);
        list.binding.rvDevices.layout(0, 0, 1080, 1920);
        list.binding.rvDevices.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent again = nextStarted(list);
        assertEquals(AuthPayActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(MAC, again.getStringExtra("device_mac"));
    }

    @Test
    public void usagePayPageNeedsASessionAndClosesFromItsUserPage() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        UsagePayPageHelper.openUsagePayPage(screen); // as the screens do when the quota is used up
        assertNull("opened without a session", nextStarted(screen));

        registerAndLogIn("hal.rec@example.com", "Secret123");
        UsagePayPageHelper.openUsagePayPage(screen);
        Intent i = nextStarted(screen);
        assertEquals(WebMsUsagePayActivity.class.getName(), i.getComponent().getClassName());
        WebMsUsagePayActivity page = open(i);
        ShadowWebView web = shadowOf(page.binding.webView);
        String userPage = web.getLastLoadedUrl();
        assertTrue(userPage, userPage.contains("mac=" + Uri.encode(MAC)) && userPage.contains("&sign="));
        web.pushEntryToHistory(userPage);

        // On another page of the top-up site, back goes back a page.
        web.pushEntryToHistory(userPage.substring(0, userPage.indexOf("/pages/")) + "/pages/order/list");
        web.getWebChromeClient().onProgressChanged(page.binding.webView, 100);
        page.binding.backButton.performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());

        // Back on the user page, back closes the top-up page.
        web.pushEntryToHistory(userPage);
        web.getWebChromeClient().onProgressChanged(page.binding.webView, 100);
        page.binding.backButton.performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(page.isFinishing());
    }
}

package com.selviro.ai.ui.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.core.LoginManager;
import app.viewmodel2.UserViewModel;
import dialog.MessageDialogFragment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the account and licence tests: cloud stand-in, waiting, reading message dialogs. */
final class AccountTestSupport {
    private AccountTestSupport() {
    }

    static void setUp() {
        cloud.CloudStandIn.start();
        // App.onCreate (FeatureAi.init) built the key service client before the stand-in ran; the
        // next key request builds it again, on the stand-in, as a started app with it would.
        api.KeyApiHolder.keyApi = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.BLUETOOTH_CONNECT);
        // The device is online.
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    static boolean waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            Thread.sleep(30);
        }
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** The message of the message dialog the activity shows now, or null. */
    static String shownMessage(androidx.fragment.app.FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageDialogFragment && f.isAdded() && ((MessageDialogFragment) f).getDialog() != null
                    && ((MessageDialogFragment) f).getDialog().isShowing()) {
                return ((MessageDialogFragment) f).message;
            }
        }
        return null;
    }

    /** Waits for a message dialog, returns its text and closes it as the user would. */
    static String awaitMessage(androidx.fragment.app.FragmentActivity a) throws InterruptedException {
        if (!waitFor(() -> shownMessage(a) != null, 20000)) return null;
        String m = shownMessage(a);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageDialogFragment) ((MessageDialogFragment) f).dismiss();
        }
        idle(100);
        return m;
    }

    static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** The next started screen of class cls (other starts before it are skipped), created and resumed. */
    static <T extends Activity> T startNext(Activity from, Class<T> cls) {
        Intent i;
        while ((i = nextStarted(from)) != null) {
            if (cls.getName().equals(i.getComponent().getClassName())) {
                return org.robolectric.Robolectric.buildActivity(cls, i).setup().get();
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    /** Waits for a message dialog, returns its text and presses its confirm button. */
    static String confirmMessage(androidx.fragment.app.FragmentActivity a) throws InterruptedException {
        if (!waitFor(() -> shownMessage(a) != null, 20000)) return null;
        String m = shownMessage(a);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageDialogFragment && ((MessageDialogFragment) f).getDialog() != null) {
                ((MessageDialogFragment) f).getDialog().findViewById(com.dalravik.houshuxia.R.id.counterText).performClick();
            }
        }
        idle(100);
        return m;
    }

    /** Registers the account on the account service with the e-mailed code and logs it in. */
    static void registerAndLogIn(String account, String password) throws InterruptedException {
        UserViewModel vm = new UserViewModel();
        final Response<?>[] got = new Response<?>[1];
        Callback cb = new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                got[0] = response;
            }

            @Override
            public void onFailure(Call call, Throwable t) {
            }
        };
        vm.requestCode("+86", account, "1", "en", cb);
        assertTrue(waitFor(() -> got[0] != null, 10000));
        got[0] = null;
        vm.registerUser("+86", account, cloud.CloudStandIn.lastCode(account), password, cb);
        assertTrue(waitFor(() -> got[0] != null, 10000));
        vm.login("1", "+86", account, password, cb);
        assertTrue("login failed", waitFor(() -> LoginManager.getInstance().isLoggedIn(), 10000));
    }

    /** True when the account service accepts this account and password (a fresh login). */
    static boolean logsIn(String account, String password) throws InterruptedException {
        LoginManager.getInstance().logout();
        final Response<?>[] got = new Response<?>[1];
        new UserViewModel().login("1", "+86", account, password, new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                got[0] = response;
            }

            @Override
            public void onFailure(Call call, Throwable t) {
            }
        });
        assertTrue(waitFor(() -> got[0] != null, 10000));
        return LoginManager.getInstance().isLoggedIn();
    }

    /**
     * WeChat as installed on a phone: package com.tencent.mm signed with WeChat's certificate (the
     * one the OpenSDK checks) and naming its pay entry, so the SDK hands pay requests to it.
     */
    static void installWeChat() throws ReflectiveOperationException {
        java.lang.reflect.Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        android.content.pm.PackageInfo p = new android.content.pm.PackageInfo();
        p.packageName = "com.tencent.mm";
        p.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature((String) cert.get(null))};
        p.applicationInfo = new android.content.pm.ApplicationInfo();
        p.applicationInfo.packageName = "com.tencent.mm";
        p.applicationInfo.metaData = new android.os.Bundle();
        p.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    /** The intent WeChat sends back to the app's pay entry with the result (errCode 0 paid, -2 cancelled). */
    static Intent weChatPayResult(int errCode) {
        com.tencent.mm.opensdk.modelpay.PayResp resp = new com.tencent.mm.opensdk.modelpay.PayResp();
        resp.errCode = errCode;
        android.os.Bundle b = new android.os.Bundle();
        resp.toBundle(b);
        String content = "weixin://pay/result";
        int sdkVersion = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        return new Intent(RuntimeEnvironment.getApplication(), com.selviro.ai.ui.WXPayEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", com.tencent.mm.opensdk.constants.ConstantsAPI.COMMAND_PAY_BY_WX);
    }

    /** A photo (PNG) showing text as a QR code, in the media store under the returned content address. */
    static android.net.Uri photoOfCode(Activity a, String text) throws com.google.zxing.WriterException {
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
        android.graphics.Bitmap code = android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) code.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        code.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        android.net.Uri photo = android.net.Uri.parse("content://media/external/images/media/35");
        shadowOf(a.getContentResolver()).registerInputStream(photo, new java.io.ByteArrayInputStream(png.toByteArray()));
        return photo;
    }
}

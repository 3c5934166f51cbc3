package com.selviro.ai.ui.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalravik.houshuxia.TestSupport;

import org.junit.Before;

import app.core.LoginManager;
import app.viewmodel2.UserViewModel;
import dialog.MessageDialogFragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the account and licence tests: cloud stand-in, waiting, reading message dialogs. */
public abstract class AccountTestSupport extends TestSupport {
    @Before
    public void setUp() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.BLUETOOTH_CONNECT);
        online();
    }

    /** The message of the message dialog the activity shows now, or null. */
    static String shownMessage(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageDialogFragment && f.isAdded() && ((MessageDialogFragment) f).getDialog() != null
                    && ((MessageDialogFragment) f).getDialog().isShowing()) {
                return ((MessageDialogFragment) f).message;
            }
        }
        return null;
    }

    /** Waits for a message dialog, returns its text and closes it as the user would. */
    static String awaitMessage(FragmentActivity a) {
        return takeMessage(a, false);
    }

    /** Waits for a message dialog, returns its text and presses its confirm button. */
    static String confirmMessage(FragmentActivity a) {
        return takeMessage(a, true);
    }

    private static String takeMessage(FragmentActivity a, boolean confirm) {
        if (!waitFor(() -> shownMessage(a) != null)) return null;
        String m = shownMessage(a);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof MessageDialogFragment) || ((MessageDialogFragment) f).getDialog() == null) continue;
            if (confirm) ((MessageDialogFragment) f).getDialog().findViewById(com.dalravik.houshuxia.R.id.counterText).performClick();
            else ((MessageDialogFragment) f).dismiss();
        }
        idle(100);
        return m;
    }

    /** The next started screen of class cls (other starts before it are skipped), created and resumed. */
    static <T extends Activity> T startNext(Activity from, Class<T> cls) {
        Intent i;
        while ((i = nextStarted(from)) != null) {
            if (cls.getName().equals(i.getComponent().getClassName())) {
                return open(i);
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    /** Registers the account on the account service with the e-mailed code and logs it in. */
    static void registerAndLogIn(String account, String password) {
        UserViewModel vm = new UserViewModel();
        await(cb -> vm.requestCode("+86", account, "1", "en", cb));
        await(cb -> vm.registerUser("+86", account, cloud.CloudStandIn.lastCode(account), password, cb));
        await(cb -> vm.login("1", "+86", account, password, cb));
        assertTrue("login failed", LoginManager.getInstance().isLoggedIn());
    }

    /** True when the account service accepts this account and password (a fresh login). */
    static boolean logsIn(String account, String password) {
        LoginManager.getInstance().logout();
        await(cb -> new UserViewModel().login("1", "+86", account, password, cb));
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
        shadowOf(app().getPackageManager()).installPackage(p);
    }

    /** The intent WeChat sends back to the app's pay entry with the result (errCode 0 paid, -2 cancelled). */
    static Intent weChatPayResult(int errCode) {
        com.tencent.mm.opensdk.modelpay.PayResp resp = new com.tencent.mm.opensdk.modelpay.PayResp();
        resp.errCode = errCode;
        android.os.Bundle b = new android.os.Bundle();
        resp.toBundle(b);
        String content = "weixin://pay/result";
        int sdkVersion = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        return new Intent(app(), com.selviro.ai.ui.WXPayEntryActivity.class).putExtras(b)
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

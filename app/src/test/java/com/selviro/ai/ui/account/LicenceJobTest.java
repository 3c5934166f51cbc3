package com.selviro.ai.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dalravik.houshuxia.R;
import com.king.camera.scan.CameraScan;
import com.selviro.ai.FeatureAi;
import com.selviro.ai.ui.AIHomeRecordCardActivity;
import com.selviro.ai.ui.AuthPayActivity;
import com.selviro.ai.ui.QRCodeScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.core.AuthManager;
import app.core.LoginManager;
import app.viewmodel2.UserViewModel;
import dialog.TextInputDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.selviro.ai.ui.account.AccountTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 35: licence by a typed activation code (refused by the licence service) and the pay plans (unpaid). */
@RunWith(RobolectricTestRunner.class)
public class LicenceJobTest {
    private static final String MAC = "AA:BB:CC:35:35:01";

    @Before
    public void setUp() {
        AccountTestSupport.setUp();
    }

    private static TextInputDialog inputDialog(QRCodeScanActivity scan) {
        for (Fragment f : scan.getSupportFragmentManager().getFragments()) {
            if (f instanceof TextInputDialog) return (TextInputDialog) f;
        }
        return null;
    }

    private static void typeCode(QRCodeScanActivity scan, String code) {
        scan.findViewById(R.id.btn_manual_input).performClick();
        idle(100);
        TextInputDialog d = inputDialog(scan);
        assertNotNull("no input dialog", d);
        ((EditText) d.getDialog().findViewById(R.id.mainText)).setText(code);
        d.getDialog().findViewById(R.id.counterText).performClick();
        idle(100);
    }

    @Test
    public void typedActivationCodeIsRefusedAndRefusalShown() throws Exception {
        FeatureAi.getInstance().setAuthType(0).setDeviceId(MAC).startAIHome();
        Intent homeIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AIHomeRecordCardActivity home = Robolectric.buildActivity(AIHomeRecordCardActivity.class, homeIntent).setup().get();
        assertTrue("licence refusal not shown", waitFor(() -> home.alertDialog.isShowing(), 20000));
        home.alertDialog.dismiss();
        idle(100);
        // The home's scan action (as after "scan the device" on the refusal) opens the scanner.
        home.scanLauncher.launch(new Intent(home, QRCodeScanActivity.class));
        Intent scanIntent = null;
        Intent i;
        while ((i = shadowOf(home).getNextStartedActivity()) != null) {
            if (QRCodeScanActivity.class.getName().equals(i.getComponent().getClassName())) scanIntent = i;
        }
        assertNotNull("scanner not opened", scanIntent);
        QRCodeScanActivity scan = Robolectric.buildActivity(QRCodeScanActivity.class, scanIntent).setup().get();

        typeCode(scan, "39,1"); // two parts: refused on the spot
        assertFalse(scan.isFinishing());
        assertNotNull("format error not shown", awaitMessage(scan));

        typeCode(scan, "39,1,QX7RT2KM9PLA4WZ8");
        assertTrue(scan.isFinishing());
        Intent result = shadowOf(scan).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("39,1,QX7RT2KM9PLA4WZ8", result.getStringExtra(CameraScan.SCAN_RESULT));

        shadowOf(home).receiveResult(scanIntent, Activity.RESULT_OK, result);
        idle(200);
        assertTrue("device confirmation not shown", waitFor(() -> home.confirmDialog.isShowing(), 5000));
        home.confirmDialog.getDialog().findViewById(R.id.counterText).performClick();
        assertTrue("licence refusal not shown", waitFor(() -> home.alertDialog.isShowing(), 20000));
        assertTrue(home.alertDialog.message, home.alertDialog.message.contains("（"));
        assertFalse(AuthManager.getInstance().refreshAuthCache());
    }

    @Test
    @Config(shadows = com.selviro.ai.ui.chat.ShadowKeyLibrary.class)
    public void plansAreListedButUnpaidPlanIsNotUnlocked() throws Exception {
        // A logged-in user (registered on the account service) opens the pay screen for the device.
        String email = "payer.rec@example.com";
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
        vm.requestCode("+86", email, "1", "en", cb);
        assertTrue(waitFor(() -> got[0] != null, 10000));
        got[0] = null;
        vm.registerUser("+86", email, cloud.CloudStandIn.lastCode(email), "Secret123", cb);
        assertTrue(waitFor(() -> got[0] != null, 10000));
        got[0] = null;
        vm.login("1", "+86", email, "Secret123", cb);
        assertTrue(waitFor(() -> got[0] != null && LoginManager.getInstance().isLoggedIn(), 10000));

        Intent pay = new Intent(RuntimeEnvironment.getApplication(), AuthPayActivity.class)
                .putExtra("device_name", "Headset").putExtra("device_mac", MAC)
                .putExtra("device_bid", "39").putExtra("device_pid", "1");
        AuthPayActivity screen = Robolectric.buildActivity(AuthPayActivity.class, pay).setup().get();
        assertTrue("plans not shown", waitFor(() -> screen.binding.tvMonthPrice.getText().toString().contains("9.90"), 10000));
        screen.binding.layoutMonth.performClick();
        idle(600); // past the debounce interval
        screen.binding.btnActivate.performClick();
        idle(200);
        // Without the agreement nothing is ordered.
        assertFalse(screen.isFinishing());
        screen.binding.cbAgreement.setChecked(true);
        idle(600); // past the debounce interval
        screen.binding.btnActivate.performClick();
        idle(500);
        // Unpaid: the plan is not unlocked and the screen stays open.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(AuthManager.getInstance().refreshAuthCache());
    }
}

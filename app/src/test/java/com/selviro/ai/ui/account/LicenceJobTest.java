/*
 * Robolectric tests that drive the licence flow from the home screen through the QR scanner and
 * the pay screen, using the helpers of AccountTestSupport to open screens, run the main looper and
 * poll for state. The first test follows a refused licence: the refusal dialog opens the scanner,
 * a typed code is checked for its parts and returned as the scanner's result, and that result is
 * handed back to the home screen, which confirms the device and is refused again. The second test
 * feeds a gallery photo to the scanner through a MediaStore shadow that decodes the picked
 * content. The third test checks the plan prices, the agreement check box, the failed payment and
 * the discount offered on the first back press.
 */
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.core.AuthManager;
import app.ids.StyleIds;
import dialog.TextInputDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 35: licence by a typed activation code (refused by the licence service) and the pay plans (unpaid). */
@RunWith(RobolectricTestRunner.class)
public class LicenceJobTest extends AccountTestSupport {
    /**
     * Device id shared by the tests here: the first test gives it to FeatureAi, and the third puts
     * it in the pay screen's intent.
     */
    private static final String MAC = "AA:BB:CC:35:35:01";

    /**
     * Returns the first TextInputDialog among the scanner's fragments, or null when the manual
     * input dialog has not been added; typeCode turns a null into an assertion failure.
     */
    private static TextInputDialog inputDialog(QRCodeScanActivity scan) {
        for (Fragment f : scan.getSupportFragmentManager().getFragments()) {
            if (f instanceof TextInputDialog) return (TextInputDialog) f;
        }
        return null;
    }

    /**
     * Opens manual input, puts the code into the dialog's text field and confirms it; the idle
     * after each click lets the dialog appear and the entry be handled before the caller asserts
     * anything.
     */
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
        // The auth type and device id are set before startAIHome, so the home screen starts with
        // them; the intent it launches is then taken from the app's started activities.
        FeatureAi.getInstance().setAuthType(0).setDeviceId(MAC).startAIHome();
        Intent homeIntent = nextStartedByApp();
        AIHomeRecordCardActivity home = open(homeIntent);
        // The licence answer comes back asynchronously, so the test polls until the alert is
        // showing and then compares its message with the auth-required text.
        assertTrue("licence refusal not shown", waitFor(() -> home.alertDialog.isShowing()));
        assertEquals(home.getString(StyleIds.authRequiredMessage), home.alertDialog.message);
        // "Scan the device" on the refusal opens the scanner.
        home.alertDialog.getDialog().findViewById(R.id.counterText).performClick();
        idle(100);
        // Drains every intent the home screen started and keeps the scanner's; other launches may
        // come before it, and the loop stops when nextStarted returns null.
        Intent scanIntent = null;
        Intent i;
        while ((i = nextStarted(home)) != null) {
            if (QRCodeScanActivity.class.getName().equals(i.getComponent().getClassName())) scanIntent = i;
        }
        assertNotNull("scanner not opened", scanIntent);
        QRCodeScanActivity scan = open(scanIntent);

        typeCode(scan, "39,1"); // two parts: refused on the spot
        // A malformed code keeps the scanner open, so the user can type again.
        assertFalse(scan.isFinishing());
        assertEquals("format error not shown", scan.getString(StyleIds.manual_input_format_error), awaitMessage(scan));

        // With three comma-separated parts the code is accepted: the scanner finishes with
        // RESULT_OK and returns the typed text unchanged under CameraScan.SCAN_RESULT.
        typeCode(scan, "39,1,QX7RT2KM9PLA4WZ8");
        assertTrue(scan.isFinishing());
        Intent result = shadowOf(scan).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("39,1,QX7RT2KM9PLA4WZ8", result.getStringExtra(CameraScan.SCAN_RESULT));

        // Delivers the scanner's result to the home screen as the answer to the original
        // scanIntent, so it matches the request the home screen made.
        shadowOf(home).receiveResult(scanIntent, Activity.RESULT_OK, result);
        idle(200);
        // The device must be confirmed before the licence is asked for again, and that second
        // answer is also a refusal.
        assertTrue("device confirmation not shown", waitFor(() -> home.confirmDialog.isShowing()));
        home.confirmDialog.getDialog().findViewById(R.id.counterText).performClick();
        assertTrue("licence refusal not shown", waitFor(() -> home.alertDialog.isShowing()));
        // The refusal text now holds a full-width opening parenthesis; the message doubles as the
        // failure text.
        assertTrue(home.alertDialog.message, home.alertDialog.message.contains("（"));
        assertFalse(AuthManager.getInstance().refreshAuthCache());
    }

    /** The phone's media store: a picked photo is read from its content (Robolectric's gives a blank bitmap). */
    @org.robolectric.annotation.Implements(android.provider.MediaStore.Images.Media.class)
    public static class ShadowMediaImages {
        /**
         * Replaces MediaStore.Images.Media.getBitmap only in tests that list this shadow: it
         * decodes whatever the content resolver streams for the Uri, and try-with-resources closes
         * the stream even when decoding throws.
         */
        @org.robolectric.annotation.Implementation
        protected static android.graphics.Bitmap getBitmap(android.content.ContentResolver cr, android.net.Uri url) throws java.io.IOException {
            try (java.io.InputStream in = cr.openInputStream(url)) {
                return android.graphics.BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * Native graphics mode makes BitmapFactory decode real pixels, which the scanner needs to find
     * a code in the picked photo.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @Config(shadows = ShadowMediaImages.class)
    public void codePickedFromTheGalleryIsReadAndReturned() throws Exception {
        QRCodeScanActivity scan = open(new Intent(app(), QRCodeScanActivity.class));
        // The album button starts an ACTION_PICK request for a result, which the test answers
        // below.
        scan.findViewById(R.id.btn_album).performClick();
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked photo shows the device's activation code.
        android.net.Uri photo = photoOfCode(scan, "39,1,QX7RT2KM9PLA4WZ8");
        // Answers the pick with the photo's Uri as the result data, as a gallery app would.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // Decoding the photo happens off the click, so the test waits for the scanner to finish.
        assertTrue("scanner not closed", waitFor(scan::isFinishing));
        assertEquals("39,1,QX7RT2KM9PLA4WZ8", shadowOf(scan).getResultIntent().getStringExtra(CameraScan.SCAN_RESULT));
    }

    @Test
    public void plansAreListedButUnpaidPlanIsNotUnlocked() throws Exception {
        // A logged-in user (registered on the account service) opens the pay screen for the device.
        registerAndLogIn("payer.rec@example.com", "Secret123");

        Intent pay = new Intent(app(), AuthPayActivity.class)
                .putExtra("device_name", "Headset").putExtra("device_mac", MAC)
                .putExtra("device_bid", "39").putExtra("device_pid", "1");
        AuthPayActivity screen = open(pay);
        // The month price showing 9.90 marks the plans as loaded; the extra idle then lets the
        // trial check return before the coupon row is checked.
        assertTrue("plans not shown", waitFor(() -> screen.binding.tvMonthPrice.getText().toString().contains("9.90")));
        idle(500);
        // The trial service refuses this device: no free trial is offered.
        assertEquals(android.view.View.GONE, screen.binding.layoutCoupon.getVisibility());
        // Picks the month plan before the first activate tap, which comes while the agreement box
        // is still unchecked.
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
        // No WeChat on this phone: nothing is paid, the plan is not unlocked and the screen stays open.
        assertEquals(screen.getString(StyleIds.wechatNotInstalled), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The failed payment left the licence cache refresh false, so nothing was unlocked.
        assertFalse(AuthManager.getInstance().refreshAuthCache());

        // Leaving offers the discounted plans once; leaving again closes the screen.
        screen.getOnBackPressedDispatcher().onBackPressed();
        idle(200);
        assertTrue("no discount offered", screen.confirmDialog.isShowing());
        assertTrue(screen.binding.tvMonthPrice.getText().toString().contains("7.90"));
        // Once the offer is dismissed, a second back press finishes the screen.
        screen.confirmDialog.dismiss();
        idle(100);
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(screen.isFinishing());
    }
}

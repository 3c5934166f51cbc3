/*
 * Tests the account screens end to end against the account service: forgotten-password reset, and
 * password, e-mail, nickname, avatar and phone changes from the profile. The tests also cover
 * logout and account deletion. Each test registers and logs in its own account with the support
 * helpers, then clicks through real activities. It reads the message dialogs the screens show.
 * logsIn is used as the server-side check: it logs out and tries a fresh login, so after a
 * successful call that account is the logged-in user.
 */
package com.selviro.ai.ui.account;

import android.content.Intent;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.data.response.ResponseCode;
import com.selviro.ai.ui.BindPhoneActivity;
import com.selviro.ai.ui.EditEmailActivity;
import com.selviro.ai.ui.EditPasswordActivity;
import com.selviro.ai.ui.EditPhoneActivity;
import com.selviro.ai.ui.LoginActivity;
import com.selviro.ai.ui.RetrievePasswordActivity;
import com.selviro.ai.ui.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.LoginManager;
import app.ids.StyleIds;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 34, the account screens behind login and profile: password reset, new password, e-mail and phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends AccountTestSupport {
    private static final String PASSWORD = "Secret123";

    @Before
    public void loggedOut() {
        // Every test starts without a session, so a screen never reuses a user left over from an
        // earlier test.
        LoginManager.getInstance().logout();
    }

    /**
     * Returns a code that always differs from the given one: "000000" gives "111111", and any
     * other code, such as "123456", gives "000000". This yields a wrong code for the refusal
     * checks.
     */
    private static String other(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    /**
     * Creates and shows the screen with no extras.
     */
    private static <T extends android.app.Activity> T start(Class<T> cls) {
        return open(new Intent(app(), cls));
    }

    @Test
    public void forgottenPasswordIsResetWithTheMailedCode() throws Exception {
        String email = "cara.rec@example.com";
        registerAndLogIn(email, PASSWORD);
        // The reset flow is entered from the login screen, so the session made by registration is
        // dropped first.
        LoginManager.getInstance().logout();
        LoginActivity login = start(LoginActivity.class);
        login.binding.tvForgetPassword.performClick();
        // startNext skips any other screens the click started and fails the test if
        // RetrievePasswordActivity never starts.
        RetrievePasswordActivity r = startNext(login, RetrievePasswordActivity.class);

        r.binding.accountInput.setText(email);
        idle(600); // past the debounce interval
        r.binding.sendCodeButton.performClick();
        assertEquals(r.getString(StyleIds.verifyCodeSent), awaitMessage(r));
        // The send button stays disabled while the resend countdown runs.
        assertFalse("code can be asked again during the countdown", r.binding.sendCodeButton.isEnabled());
        String code = cloud.CloudStandIn.lastCode(email);
        r.binding.codeInput.setText(code);
        r.binding.passwordInput.setText("NewPass456");
        r.binding.confirmPasswordInput.setText("NewPass457");
        r.binding.submitButton.performClick();
        // The confirmation differs only in its last character; the mismatch is reported even
        // though the code is valid.
        assertEquals(r.getString(StyleIds.passwordMismatch), awaitMessage(r));

        r.binding.confirmPasswordInput.setText("NewPass456");
        r.binding.codeInput.setText(other(code));
        r.binding.submitButton.performClick();
        assertEquals(ResponseCode.getCodeString(r, ResponseCode.CODE_ERROR), awaitMessage(r));
        // With matching passwords but a wrong code, the service refuses with CODE_ERROR and the
        // old password must still work.
        assertTrue("refused reset changed the password", logsIn(email, PASSWORD));

        r.binding.codeInput.setText(code);
        r.binding.submitButton.performClick();
        assertEquals(r.getString(StyleIds.resetPasswordSuccess), confirmMessage(r));
        // Pressing confirm on the success dialog closes the reset screen.
        assertTrue(r.isFinishing());
        assertFalse(logsIn(email, PASSWORD));
        // After the reset, only the new password logs in.
        assertTrue(logsIn(email, "NewPass456"));
    }

    @Test
    public void profileChangesPasswordAndEmail() throws Exception {
        String email = "dora.rec@example.com", newEmail = "dora.new@example.com";
        registerAndLogIn(email, PASSWORD);
        UserInfoActivity info = start(UserInfoActivity.class);

        info.binding.layoutPassword.performClick();
        EditPasswordActivity p = startNext(info, EditPasswordActivity.class);
        // The code is sent to the account's own e-mail address.
        p.binding.etAccount.setText(email);
        idle(600); // past the debounce interval
        p.binding.tvSendCode.performClick();
        assertEquals(p.getString(StyleIds.verifyCodeSent), awaitMessage(p));
        p.binding.etCode.setText(cloud.CloudStandIn.lastCode(email));
        p.binding.etPassword.setText("abc12"); // five characters: too short
        p.binding.etConfirmPassword.setText("abc12");
        p.binding.btnConfirm.performClick();
        // The same code is used again below, so a format refusal must not use it up.
        assertEquals(p.getString(StyleIds.passwordFormatError), awaitMessage(p));
        p.binding.etPassword.setText("Better789");
        p.binding.etConfirmPassword.setText("Better789");
        p.binding.btnConfirm.performClick();
        assertEquals(p.getString(StyleIds.modifySuccess), confirmMessage(p));
        assertTrue(p.isFinishing());
        // The fresh login also restores the session the e-mail change below runs in.
        assertTrue(logsIn(email, "Better789"));

        info.binding.layoutEmail.performClick();
        EditEmailActivity e = startNext(info, EditEmailActivity.class);
        e.binding.etEmail.setText("dora@nowhere");
        idle(600); // past the debounce interval
        e.binding.tvSendCode.performClick();
        assertEquals(e.getString(StyleIds.emailFormatError), awaitMessage(e));
        // A malformed address is refused on the device, before any code is sent.
        assertNull("code sent to a malformed address", cloud.CloudStandIn.lastCode("dora@nowhere"));
        e.binding.etEmail.setText(newEmail);
        idle(600); // past the debounce interval
        e.binding.tvSendCode.performClick();
        assertEquals(e.getString(StyleIds.verifyCodeSent), awaitMessage(e));
        e.binding.btnConfirm.performClick();
        // Confirming with no code is refused at once with verifyCodeEmpty.
        assertEquals(e.getString(StyleIds.verifyCodeEmpty), awaitMessage(e));
        String code = cloud.CloudStandIn.lastCode(newEmail);
        e.binding.etCode.setText(other(code));
        e.binding.btnConfirm.performClick();
        assertEquals(ResponseCode.getCodeString(e, ResponseCode.CODE_ERROR), awaitMessage(e));
        e.binding.etCode.setText(code);
        e.binding.btnConfirm.performClick();
        assertEquals(e.getString(StyleIds.modifySuccess), confirmMessage(e));
        assertTrue(e.isFinishing());
        // The local user info carries the new address right after success.
        assertEquals(newEmail, LoginManager.getInstance().getUserInfo3().getEmail());
        assertFalse(logsIn(email, "Better789"));
        // The old address no longer logs in; the new one does, with the same password.
        assertTrue(logsIn(newEmail, "Better789"));
    }

    /**
     * Opens the nickname dialog, types the name into mainText and presses counterText, the
     * dialog's confirm view; the short idles let the dialog show and the request finish.
     */
    private static void typeNickname(UserInfoActivity info, String name) {
        info.binding.layoutNickname.performClick();
        idle(100);
        ((android.widget.EditText) info.nicknameDialog.getDialog().findViewById(R.id.mainText)).setText(name);
        info.nicknameDialog.getDialog().findViewById(R.id.counterText).performClick();
        idle(100);
    }

    @Test
    public void profileRenamesLogsOutAndDeletesTheAccount() throws Exception {
        String email = "gina.rec@example.com";
        registerAndLogIn(email, PASSWORD);
        UserInfoActivity info = start(UserInfoActivity.class);
        typeNickname(info, "no spam-link here"); // a space: refused on the spot
        assertEquals(info.getString(StyleIds.nicknameFormatError), awaitMessage(info));
        typeNickname(info, "spam-link"); // refused by the text review
        assertEquals(info.getString(StyleIds.nicknameUnavailable), awaitMessage(info));
        typeNickname(info, "Gina");
        assertEquals(info.getString(StyleIds.modifySuccess), awaitMessage(info));
        // The accepted name is shown on the profile at once.
        assertEquals("Gina", info.binding.tvName.getText().toString());

        info.binding.tvLogout.performClick();
        // Logout first asks for confirmation; pressing confirm logs out, closes the profile and
        // opens the login screen.
        assertEquals(info.getString(StyleIds.logoutTip), confirmMessage(info));
        assertTrue(info.isFinishing());
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertEquals(LoginActivity.class.getName(), nextStarted(info).getComponent().getClassName());

        assertTrue(logsIn(email, PASSWORD));
        // The name survives a fresh login, so it was stored by the service and not only on the
        // device.
        assertEquals("Gina", LoginManager.getInstance().getUserInfo3().getNickName());
        UserInfoActivity again = start(UserInfoActivity.class);
        again.binding.layoutDeleteAccount.performClick();
        assertEquals(again.getString(StyleIds.deleteAccountTip), confirmMessage(again));
        // Deletion shows two dialogs in order: a warning to confirm, then the success message,
        // whose confirm closes the screen.
        assertEquals(again.getString(StyleIds.deleteAccountSuccess), confirmMessage(again));
        assertTrue(again.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        // The deleted account can no longer log in.
        assertFalse("deleted account still logs in", logsIn(email, PASSWORD));
    }

    @Test
    public void avatarPickedFromTheAlbumIsUploadedAndKept() throws Exception {
        String email = "ivy.rec@example.com";
        registerAndLogIn(email, PASSWORD);
        UserInfoActivity info = start(UserInfoActivity.class);
        info.binding.layoutAvatar.performClick();
        idle(100);
        info.bottomActionDialog.getDialog().findViewById(R.id.secondActionButton).performClick(); // the album
        // The album choice starts a picker for a result; its intent is read back so the result can
        // be sent to it.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        // The picked image is a PNG QR code that photoOfCode registers with the content resolver
        // under a media content address.
        shadowOf(info).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(photoOfCode(info, "ivy")));
        assertEquals(info.getString(StyleIds.modifySuccess), awaitMessage(info));
        String icon = LoginManager.getInstance().getUserInfo3().getIconUrl();
        // The new icon address lies under the upload path of CloudStandIn.url().
        assertTrue(icon, icon.startsWith(cloud.CloudStandIn.url() + "/files/upload/"));
        assertTrue(logsIn(email, PASSWORD));
        // A fresh login returns the same icon address, so the avatar was stored by the service.
        assertEquals(icon, LoginManager.getInstance().getUserInfo3().getIconUrl());
    }

    @Test
    public void profileChangesPhoneAndANumberInUseCannotBeBound() throws Exception {
        String phone = "13800138000";
        registerAndLogIn("eva.rec@example.com", PASSWORD);
        UserInfoActivity info = start(UserInfoActivity.class);
        info.binding.layoutPhone.performClick();
        EditPhoneActivity p = startNext(info, EditPhoneActivity.class);

        p.binding.phoneInput.setText("1380013800"); // ten digits
        idle(600); // past the debounce interval
        p.binding.getCodeButton.performClick();
        assertEquals(p.getString(R.string.phone_invalid), awaitMessage(p));
        // The ten-digit number is refused on the device, and no code is sent for it.
        assertNull(cloud.CloudStandIn.lastCode("1380013800"));

        p.binding.phoneInput.setText(phone);
        idle(600); // past the debounce interval
        p.binding.getCodeButton.performClick();
        assertEquals(p.getString(R.string.code_sent), awaitMessage(p));
        p.binding.verifyCodeInput.setText(cloud.CloudStandIn.lastCode(phone));
        p.binding.submitButton.performClick();
        assertEquals(p.getString(R.string.edit_phone_success), confirmMessage(p));
        assertTrue(p.isFinishing());
        // After the change, the phone number becomes the account's user name.
        assertEquals(phone, LoginManager.getInstance().getUserInfo3().getUserName());
        assertTrue(logsIn(phone, PASSWORD));
        assertTrue("the e-mail login went with the phone change", logsIn("eva.rec@example.com", PASSWORD));

        // A second account cannot bind the number the first one now uses: no code is sent.
        registerAndLogIn("finn.rec@example.com", PASSWORD);
        BindPhoneActivity b = start(BindPhoneActivity.class);
        b.binding.firstInput.setText(phone);
        // The code stored for the number before the attempt; it must be unchanged afterwards,
        // which shows no new code was sent.
        String before = cloud.CloudStandIn.lastCode(phone);
        idle(600); // past the debounce interval
        // summaryView is the send-code control on this screen.
        b.binding.summaryView.performClick();
        // The service refuses because another account already uses the number.
        assertEquals(ResponseCode.getCodeString(b, ResponseCode.USER_ID_HAS_EXISTED), awaitMessage(b));
        assertEquals(before, cloud.CloudStandIn.lastCode(phone));
        // The second account keeps its e-mail user name, so the refusal bound nothing.
        assertEquals("finn.rec@example.com", LoginManager.getInstance().getUserInfo3().getUserName());
    }
}

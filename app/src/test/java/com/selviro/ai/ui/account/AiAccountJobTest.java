/*
 * Tests registration and login on the AI account screens. From the login screen the test opens
 * registration, requests an e-mailed code, registers with it and returns to login. A wrong
 * password is refused and keeps the screen open. The right password finishes login, and the
 * profile then shows the e-mail. A second test covers refusals: a malformed address gets no code,
 * and a wrong code stops registration with CODE_ERROR.
 */
package com.selviro.ai.ui.account;

import android.content.Intent;

import com.selviro.ai.ui.LoginActivity;
import com.selviro.ai.ui.RegisterActivity;
import com.selviro.ai.ui.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.LoginManager;
import com.dalravik.houshuxia.data.response.ResponseCode;

import static org.junit.Assert.*;

/** Job 34: the AI account: register with an e-mailed code, log in with the password, see the profile. */
@RunWith(RobolectricTestRunner.class)
public class AiAccountJobTest extends AccountTestSupport {
    private static final String EMAIL = "anna.rec@example.com";
    private static final String PASSWORD = "Secret123";

    @Before
    public void loggedOut() {
        // Each test starts logged out, so the login screen does its real work.
        LoginManager.getInstance().logout();
    }

    /**
     * Clicks the register link and asserts that the very next started screen is RegisterActivity;
     * unlike startNext, no other start is skipped.
     */
    private RegisterActivity openRegister(LoginActivity login) {
        login.binding.tvRegister.performClick();
        Intent reg = nextStarted(login);
        assertEquals(RegisterActivity.class.getName(), reg.getComponent().getClassName());
        return open(reg);
    }

    @Test
    public void registerThenLogInAndSeeProfile() throws Exception {
        LoginActivity login = open(new Intent(app(), LoginActivity.class));
        RegisterActivity reg = openRegister(login);
        reg.binding.emailOrPhoneInput.setText(EMAIL);
        idle(600); // past the debounce interval
        reg.binding.sendCodeButton.performClick();
        assertEquals("code not sent", reg.getString(com.dalravik.houshuxia.R.string.verify_code_sent), awaitMessage(reg));
        String code = cloud.CloudStandIn.lastCode(EMAIL);
        // A sent code must be recorded for the address before it can be typed in.
        assertNotNull(code);
        reg.binding.verifyCodeInput.setText(code);
        reg.binding.passwordInput.setText(PASSWORD);
        reg.binding.confirmPasswordInput.setText(PASSWORD);
        // The agreement box is ticked so submission is not blocked by it.
        reg.binding.agreementCheckBox.setChecked(true);
        reg.binding.submitButton.performClick();
        // Registration reports success through a message dialog; the login screen below it stays
        // open for the next steps.
        assertEquals(reg.getString(com.dalravik.houshuxia.R.string.register_success), awaitMessage(reg));

        // A wrong password is refused and keeps the login screen open.
        login.binding.etAccount.setText(EMAIL);
        login.binding.etPassword.setText("Wrong999");
        login.binding.cbAgreement.setChecked(true);
        // Once the account, password and agreement are all set, the login button is enabled.
        assertTrue(login.binding.btnLogin.isEnabled());
        login.binding.btnLogin.performClick();
        // The service answers PASSWORD_ERROR, and no session is made.
        assertEquals("wrong password not refused", ResponseCode.getCodeString(login, ResponseCode.PASSWORD_ERROR), awaitMessage(login));
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());

        login.binding.etPassword.setText(PASSWORD);
        login.binding.btnLogin.performClick();
        // Login completes asynchronously, so the test polls until the screen finishes instead of
        // checking right after the click.
        assertTrue("login did not finish", waitFor(login::isFinishing));
        assertTrue(LoginManager.getInstance().isLoggedIn());

        UserInfoActivity info = open(new Intent(app(), UserInfoActivity.class));
        // Depending on how the account is shown, the e-mail appears either as the e-mail field or
        // as the user name; either one passes.
        assertTrue(waitFor(() -> EMAIL.equals(info.binding.tvEmail.getText().toString())
                || EMAIL.equals(info.binding.tvUserName.getText().toString())));
    }

    @Test
    public void malformedAccountAndWrongCodeAreRefused() throws Exception {
        LoginActivity login = open(new Intent(app(), LoginActivity.class));
        RegisterActivity reg = openRegister(login);
        reg.binding.emailOrPhoneInput.setText("not-an-email");
        idle(600); // past the debounce interval
        reg.binding.sendCodeButton.performClick();
        assertEquals(reg.getString(com.dalravik.houshuxia.R.string.invalid_account), awaitMessage(reg));
        // A malformed account is refused on the device, and no code is sent for it.
        assertNull("code sent to a malformed address", cloud.CloudStandIn.lastCode("not-an-email"));

        reg.binding.emailOrPhoneInput.setText("ben.rec@example.com");
        idle(600); // past the debounce interval
        reg.binding.sendCodeButton.performClick();
        assertEquals(reg.getString(com.dalravik.houshuxia.R.string.verify_code_sent), awaitMessage(reg));
        String code = cloud.CloudStandIn.lastCode("ben.rec@example.com");
        // Picks a code that always differs from the sent one, the same way as other() in
        // AccountScreensTest.
        reg.binding.verifyCodeInput.setText(code.equals("000000") ? "111111" : "000000");
        reg.binding.passwordInput.setText(PASSWORD);
        reg.binding.confirmPasswordInput.setText(PASSWORD);
        reg.binding.agreementCheckBox.setChecked(true);
        reg.binding.submitButton.performClick();
        // All other fields are valid, so the refusal comes from the service's code check.
        assertEquals(ResponseCode.getCodeString(reg, ResponseCode.CODE_ERROR), awaitMessage(reg));
    }
}

/*
 * Robolectric tests check the account screens' local validation before any request, the server's
 * refusals they show (wrong password, phone already used, wrong old password), and that picking
 * Chinese in settings changes the app's locale and persists to a newly opened settings screen.
 */
package com.dalravik.houshuxia.ui.host;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.data.response.ResponseCode;
import com.dalravik.houshuxia.ui.EditPasswordActivity;
import com.dalravik.houshuxia.ui.LoginActivity;
import com.dalravik.houshuxia.ui.RegisterActivity;
import com.dalravik.houshuxia.ui.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.bluetooth.LoginManager;
import util.LocaleHelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The checks the account screens make before sending, the server's refusals they show, and the language choice. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest extends HostTestSupport {

    @Test
    public void loginChecksAccountPasswordAndAgreementBeforeSending() {
        LoginActivity login = open(LoginActivity.class);
        // With nothing typed the login label is disabled, so it cannot send.
        assertFalse("nothing typed", login.binding.labelText.isEnabled());
        // A seven-digit account is rejected locally with message I1.
        type(login.binding.codeInput, "1391234");
        type(login.binding.passwordInput, "abc12345");
        tap(login.binding.labelText);
        expectMessage(login.getString(R.string.I1));
        // A well-formed account with password "123456" is rejected with W1, the same message the
        // register screen gives for "1abcdef".
        type(login.binding.codeInput, "13912340000");
        type(login.binding.passwordInput, "123456");
        tap(login.binding.labelText);
        expectMessage(login.getString(R.string.W1));
        // Both fields now pass but the agreement is unticked: only the toast is shown, and after a
        // second of idling no screen started and no dialog opened.
        type(login.binding.passwordInput, "abc12345");
        tap(login.binding.labelText);
        assertEquals(login.getString(R.string.e), ShadowToast.getTextOfLatestToast());
        idle(1000);
        assertNull(peekStarted(login));
        assertNull(latestDialog());
    }

    @Test
    public void loginWithWrongPasswordShowsServerReason() {
        // signedIn creates the account on the server; logging out then leaves a known account to
        // fail against.
        signedIn("13933330001", "abc12345");
        LoginManager.getInstance().logout();
        LoginActivity login = open(LoginActivity.class);
        type(login.binding.codeInput, "13933330001");
        type(login.binding.passwordInput, "abc99999");
        tap(login.binding.agreementCheckBox);
        tap(login.binding.labelText);
        // The wrong password reaches the server, whose PASSWORD_ERROR message is shown and no
        // session is created.
        expectMessage(ResponseCode.getCodeString(login, ResponseCode.PASSWORD_ERROR));
        assertNull(peekStarted(login));
        assertFalse(LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void registerChecksCodeAndPassword_usedPhoneRefusedByServer() {
        signedIn("13933330002", "abc12345");
        RegisterActivity reg = open(RegisterActivity.class);
        // Requesting a code with an empty phone field fails locally with O2.
        tap(reg.binding.textSubtitle);
        expectMessage(reg.getString(R.string.O2));
        type(reg.binding.editCode, "13933330002");
        tap(reg.binding.textSubtitle);
        expectMessage(ResponseCode.getCodeString(reg, ResponseCode.USERNAME_HAS_EXISTED));
        // A server refusal must not start the resend countdown, so the button stays enabled.
        assertTrue("no countdown after a refusal", reg.binding.textSubtitle.isEnabled());
        tap(reg.binding.agreementCheckBox);
        // A two-character code is rejected with Q2 even with a valid password.
        type(reg.binding.editPassword, "12");
        type(reg.binding.editPhone, "abc12345");
        tap(reg.binding.textLabel);
        expectMessage(reg.getString(R.string.Q2));
        type(reg.binding.editPassword, "123456");
        type(reg.binding.editPhone, "1abcdef");
        tap(reg.binding.textLabel);
        expectMessage(reg.getString(R.string.W1));
    }

    @Test
    public void changePasswordWithWrongOldPasswordIsRefused() {
        signedIn("13933330003", "abc12345");
        EditPasswordActivity pw = open(EditPasswordActivity.class);
        type(pw.binding.inputTwo, "abc00000");
        type(pw.binding.inputOne, "xyz98765");
        tap(pw.binding.label);
        // The wrong current password gets OLD_PASSWORD_ERROR and the screen stays open.
        expectMessage(ResponseCode.getCodeString(pw, ResponseCode.OLD_PASSWORD_ERROR));
        assertFalse(pw.isFinishing());
    }

    @Test
    public void languageChoiceAppliedToTheApp() {
        SettingsActivity settings = open(SettingsActivity.class);
        // A fresh install shows the follow-system choice.
        assertEquals(settings.getString(R.string.follow_system), settings.binding.tvLanguage.getText().toString());
        tap(settings.binding.layoutLanguage);
        tapText(settings, settings.getString(R.string.language_chinese));
        assertEquals("zh", LocaleHelper.getCurrentLocale().getLanguage());
        // The choice must reach the app's resource configuration, not only LocaleHelper, and a
        // reopened screen must show it.
        assertEquals("zh", app().getResources().getConfiguration().getLocales().get(0).getLanguage());
        SettingsActivity reopened = open(SettingsActivity.class);
        assertEquals("zh", reopened.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(reopened.getString(R.string.language_chinese), reopened.binding.tvLanguage.getText().toString());
    }
}

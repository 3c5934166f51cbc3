/*
 * One long Robolectric scenario walks the account screens in order against the cloud server run by
 * CloudStandIn, each step relying on the state left by the one before. It registers with the SMS
 * code the server last issued, logs in, changes password and phone, logs out, resets the password
 * under another country code, logs in with the new phone, edits four profile fields and the
 * avatar, reads the profile back from the server, and deletes the account. The login helper and
 * png() are shared with other tests in the package.
 */
package com.dalravik.houshuxia.ui.host;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.data.response.ResponseCode;
import com.dalravik.houshuxia.ui.AccountManageActivity;
import com.dalravik.houshuxia.ui.EditPasswordActivity;
import com.dalravik.houshuxia.ui.EditPhoneActivity;
import com.dalravik.houshuxia.ui.HomeActivity;
import com.dalravik.houshuxia.ui.LoginActivity;
import com.dalravik.houshuxia.ui.RegisterActivity;
import com.dalravik.houshuxia.ui.RetrievePasswordActivity;
import com.dalravik.houshuxia.ui.SettingsActivity;
import com.dalravik.houshuxia.ui.UserInfoActivity;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.selviro.ai.data.response.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import app.bluetooth.LoginManager;
import app.network.ApiClient;
import cloud.CloudStandIn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 16: register with an SMS code, log in, change password and phone, log out, reset the
 * password with another country code, log in again, edit the profile, delete the account.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest extends HostTestSupport {

    /**
     * Types account and password, ticks the agreement only if it is not ticked yet (a second tap
     * would untick it), taps the login label, then requires HomeActivity to be started and
     * LoginManager to report a session.
     */
    static void login(LoginActivity login, String account, String password) {
        type(login.binding.codeInput, account);
        type(login.binding.passwordInput, password);
        if (!login.binding.agreementCheckBox.isChecked()) tap(login.binding.agreementCheckBox);
        tap(login.binding.labelText);
        assertTrue("logged in", waitFor(() -> peekStarted(login) != null));
        assertEquals(HomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void registerLoginManageRetrieveProfileDelete() throws Exception {
        // The account is registered under phone and later moved to newPhone; every later login and
        // reset uses newPhone.
        String phone = "13911110001", newPhone = "13911110002";

        // Register from the login screen.
        LoginActivity login = open(LoginActivity.class);
        tapText(login, "Register");
        RegisterActivity reg = (RegisterActivity) follow(login);
        // On this screen the editCode field takes the phone number, editPassword the SMS code and
        // editPhone the password, as typed below.
        type(reg.binding.editCode, phone);
        tapText(reg, "Get code");
        expectMessage(reg.getString(R.string.O0));
        // A disabled subtitle means the resend countdown started, which only happens after a code
        // request is accepted.
        assertFalse("resend waits", reg.binding.textSubtitle.isEnabled());
        // lastCode returns the code the server issued for this phone, so registration succeeds
        // without a real SMS.
        type(reg.binding.editPassword, CloudStandIn.lastCode(phone));
        type(reg.binding.editPhone, "abc12345");
        tap(reg.binding.agreementCheckBox);
        tap(reg.binding.textLabel);
        expectMessage(reg.getString(R.string.i2));
        login(((LoginActivity) follow(reg)), phone, "abc12345");

        // Settings -> account -> password, then phone.
        SettingsActivity settings = open(SettingsActivity.class);
        tap(settings.binding.layoutAccount);
        AccountManageActivity manage = (AccountManageActivity) follow(settings);
        assertEquals(phone, manage.binding.firstText.getText().toString());
        tap(manage.binding.secondLayout);
        EditPasswordActivity password = (EditPasswordActivity) follow(manage);
        // inputTwo takes the current password and inputOne the new one; the screen finishes on
        // success.
        type(password.binding.inputTwo, "abc12345");
        type(password.binding.inputOne, "xyz98765");
        tap(password.binding.label);
        expectMessage(password.getString(R.string.K1));
        assertTrue(password.isFinishing());
        tap(manage.binding.fourthLayout);
        EditPhoneActivity editPhone = (EditPhoneActivity) follow(manage);
        type(editPhone.binding.inputOne, newPhone);
        // labelThree requests a code for the new phone; labelTwo then submits the phone change
        // with that code.
        tap(editPhone.binding.labelThree);
        expectMessage(editPhone.getString(R.string.O0));
        type(editPhone.binding.inputTwo, CloudStandIn.lastCode(newPhone));
        tap(editPhone.binding.labelTwo);
        expectMessage(editPhone.getString(R.string.K1));
        assertTrue(editPhone.isFinishing());

        // Log out.
        tap(settings.binding.btnLogout);
        confirm();
        assertFalse(LoginManager.getInstance().isLoggedIn());
        // Logging out must leave a LoginActivity started from settings, which follow returns for
        // the reset step.
        LoginActivity back = (LoginActivity) follow(settings);

        // Forgotten password: another country code, SMS code, new password.
        tap(back.binding.hintText);
        RetrievePasswordActivity retrieve = (RetrievePasswordActivity) follow(back);
        tap(retrieve.binding.tvCountryCode);
        // Picks another country code from the opened list; the label must then show it before the
        // code is requested.
        tapText(retrieve, "+852");
        assertEquals("+852", retrieve.binding.tvCountryCode.getText().toString());
        type(retrieve.binding.etAccount, newPhone);
        tap(retrieve.binding.tvSendCode);
        expectMessage(retrieve.getString(R.string.get_verify_code_success));
        type(retrieve.binding.etVerifyCode, CloudStandIn.lastCode(newPhone));
        type(retrieve.binding.etPassword, "pqr24680");
        tap(retrieve.binding.btnSubmit);
        expectMessage(retrieve.getString(R.string.reset_password_success));
        assertTrue(retrieve.isFinishing());
        // Logging in with newPhone and the reset password proves both the phone change and the
        // reset were stored on the server.
        login(back, newPhone, "pqr24680");

        // Profile: nickname, sex, birthday, address, avatar from the gallery.
        UserInfoActivity profile = open(UserInfoActivity.class);
        tap(profile.binding.row5);
        Dialog nick = latestDialog();
        // The nickname dialog's first EditText is filled directly, and button1 is the dialog's
        // positive button.
        first(nick.getWindow().getDecorView(), EditText.class).setText("Sleepy");
        tap(nick.findViewById(android.R.id.button1));
        assertTrue(waitFor(() -> "Sleepy".equals(profile.binding.label4.getText().toString())));
        expectMessage(profile.getString(R.string.modify_success));
        tap(profile.binding.row4);
        tapText(profile, profile.getString(R.string.female));
        assertTrue(waitFor(() -> profile.getString(R.string.female).equals(profile.binding.label3.getText().toString())));
        expectMessage(profile.getString(R.string.modify_success));
        tap(profile.binding.row3);
        Dialog date = latestDialog();
        ((DateWheelLayout) date.findViewById(R.id.A)).setDefaultValue(DateEntity.target(2000, 3, 7));
        tapText(profile, "Confirm");
        assertTrue(waitFor(() -> "2000.3.7".equals(profile.binding.label2.getText().toString())));
        expectMessage(profile.getString(R.string.modify_success));
        tap(profile.binding.row1);
        Dialog address = ShadowDialog.getLatestDialog();
        com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout wheels = address.findViewById(R.id.address_wheel);
        // Address data loads asynchronously; four entries on the third wheel mean it is ready, and
        // confirm then takes the default selection.
        assertTrue("address data loaded", waitFor(() -> wheels.getThirdWheelView().getItemCount() == 4));
        tap(address.findViewById(R.id.address_confirm));
        assertTrue(waitFor(() -> "北京市市辖区东城区".equals(profile.binding.label1.getText().toString())));
        expectMessage(profile.getString(R.string.modify_success));

        // Both the newer media permission and the older storage permission are granted, so the
        // gallery path is open on either API level.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        Uri picked = Uri.parse("content://media/external/images/media/42");
        // The content resolver returns the PNG bytes for this URI, standing in for the picture the
        // gallery would hand back.
        shadowOf(app().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png()));
        tap(profile.binding.row2);
        tapText(profile, "Choose from album");
        // Takes the chooser intent the screen started for a result, then answers it with RESULT_OK
        // and the picked URI.
        Intent chooser = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        expectMessage(profile.getString(R.string.modify_success));

        // Reads the profile back from the server, so each edit is checked where it was saved, not
        // only on screen; female is stored as "2".
        UserInfo saved = ApiClient.getUserApi().getUserInfo("").execute().body().getData().getUserInfo();
        assertEquals("Sleepy", saved.getNickName());
        assertEquals("2", saved.getSex());
        assertEquals("2000.3.7", saved.getBirth());
        assertEquals("北京市市辖区东城区", saved.getLocation());
        // The avatar must have been uploaded to the server's upload path, built from the address
        // start() returns.
        assertTrue(saved.getIconUrl(), saved.getIconUrl().startsWith(CloudStandIn.start() + "/files/upload/"));

        // Delete the account.
        AccountManageActivity manage2 = open(AccountManageActivity.class);
        assertEquals(newPhone, manage2.binding.firstText.getText().toString());
        tapText(manage2, "Delete account");
        // The cloud's answer lands while the prompt is still closing (its window and fragment not
        // yet gone by the main looper): the result shows on the same, shared dialog.
        assertTrue("prompt shown", waitFor(() -> latestDialog() != null));
        // From here the main looper is driven by hand: it stays paused so the prompt's window and
        // fragment are not torn down before the reply arrives.
        ShadowPausedMessageQueue mainQueue = Shadow.extract(Looper.getMainLooper().getQueue());
        latestDialog().findViewById(android.R.id.button1).performClick();
        // Runs exactly one main-looper task: the OK callback that sends the delete request.
        shadowOf(Looper.getMainLooper()).runOneTask(); // OK's callback sends the delete
        // Records the queue size, then waits in real time, up to 20 seconds, for it to change,
        // meaning the server's reply was posted to the main looper.
        int queued = mainQueue.internalGetSize(); // wait, main looper held, for the answer to be handed over
        for (long end = System.currentTimeMillis() + 20000; mainQueue.internalGetSize() == queued && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        expectMessage(manage2.getString(R.string.delete_account_success));
        assertEquals(LoginActivity.class.getName(), nextStarted(manage2).getComponent().getClassName());
        assertFalse(LoginManager.getInstance().isLoggedIn());
        LoginActivity gone = open(LoginActivity.class);
        type(gone.binding.codeInput, newPhone);
        type(gone.binding.passwordInput, "pqr24680");
        tap(gone.binding.agreementCheckBox);
        tap(gone.binding.labelText);
        // After deletion the same credentials must be refused with server code 2003, shown as its
        // message.
        expectMessage(ResponseCode.getCodeString(gone, 2003));
    }

    /** A small picture as the gallery hands it over. */
    static byte[] png() {
        // A 64 by 64 solid-colour bitmap compressed as PNG; the quality argument is ignored for
        // this lossless format.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}

package com.dalravik.houshuxia.ui.host;

import android.widget.TextView;

import com.dalravik.houshuxia.TestSupport;

/** Screen helpers of the host job tests (the shared ones in TestSupport, plus message dialogs and an account). */
public abstract class HostTestSupport extends TestSupport {
    static void type(TextView field, String text) {
        field.setText(text);
        idle(100);
    }

    /** The message of the dialog on top, after waiting for one to show. */
    static String dialogMessage() {
        if (!waitFor(() -> latestDialog() != null)) throw new AssertionError("no dialog showing");
        TextView m = latestDialog().findViewById(android.R.id.message);
        return m == null ? "" : m.getText().toString();
    }

    /** Waits until a dialog shows this message, then closes it with its positive button. */
    static void expectMessage(String message) {
        if (!waitFor(() -> latestDialog() != null && message.equals(dialogMessage()))) {
            throw new AssertionError("expected message \"" + message + "\" but saw \"" + (latestDialog() == null ? "no dialog" : dialogMessage()) + "\"");
        }
        confirm();
    }

    /** A registered and logged-in account (set up through the account view model, as the account screens do). */
    static void signedIn(String phone, String password) {
        app.viewmodel.UserViewModel vm = new app.viewmodel.UserViewModel();
        HostTestSupport.<com.dalravik.houshuxia.data.response.CommonResponse>await(cb -> vm.sendVerifyCode("+86", phone, "1", "1", cb));
        HostTestSupport.<com.dalravik.houshuxia.data.response.CommonResponse>await(cb -> vm.registerUser("+86", phone, cloud.CloudStandIn.lastCode(phone), password, cb));
        retrofit2.Response<com.selviro.ai.data.response.LoginResponse> r = await(cb -> vm.login("1", "+86", phone, password, cb));
        if (r.body() == null || r.body().getErrorCode() != 0) throw new AssertionError("login refused");
    }
}

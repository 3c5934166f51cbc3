/*
 * Runs once KeyManager has loaded the secret key. Success fetches the license for the current
 * device id and hands the result to AfterFetchCallback; failure reports code 1 with a localized
 * key-failure message.
 */
package app.core;

import app.ids.StyleIds;
import app.util.AppContext;

public class AuthCheckCallback implements KeyManager.SecretKeyCallback {
    public final AuthManager.AuthStateCallback callback;
    public final AuthManager authManager;

    public AuthCheckCallback(AuthManager authManager, AuthManager.AuthStateCallback callback) {
        this.authManager = authManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        //从服务器获取证书
        authManager.fetchLicenseByDeviceId(new AfterFetchCallback(this));
    }

    @Override
    public void onFailure() {
        callback.onFail2(1, AppContext.getAppContext().getString(StyleIds.secret_key_failed));
    }
}

/*
 * Continues the license check after a license fetch by device id. Success reports the caller
 * authorized and starts call-transcription sync. Failure branches on the manager's auth type: 0
 * and unknown types report unauthorized, 2 reports fallback, and 1 and 3 retry through device
 * activation with platform callbacks that answer the same state callback.
 */
package app.core;

public class AfterFetchCallback implements AuthManager.AuthCallback {
    public final AuthCheckCallback checkCallback;

    public AfterFetchCallback(AuthCheckCallback checkCallback) {
        this.checkCallback = checkCallback;
    }

    @Override
    public void onSuccess2() {
        checkCallback.callback.onAuthorized();
        checkCallback.authManager.syncCallTrans(checkCallback.callback);
    }

    @Override
    public void onFail(int errorCode, String errorDes) {
        int authType = checkCallback.authManager.getAuthType();
        if (authType == 0) {
            checkCallback.callback.onUnauthorized();
        } else if (authType == 1) {
            checkCallback.authManager.startDeviceAuth(new PlatformOneCallback(this));
        } else if (authType == 2) {
            checkCallback.callback.onFallback();
        } else if (authType == 3) {
            checkCallback.authManager.startDeviceAuth(new PlatformThreeCallback(this));
        } else {
            checkCallback.callback.onUnauthorized();
        }
    }
}

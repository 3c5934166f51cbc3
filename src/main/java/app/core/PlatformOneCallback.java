/*
 * Last step when auth type 1 falls back to device activation. Success reports authorized, and
 * failure passes the code and text on unchanged.
 */
package app.core;

public class PlatformOneCallback implements AuthManager.AuthCallback {
    public final AfterFetchCallback afterFetch;

    public PlatformOneCallback(AfterFetchCallback afterFetch) {
        this.afterFetch = afterFetch;
    }

    @Override
    public void onSuccess2() {
        afterFetch.checkCallback.callback.onAuthorized();
    }

    @Override
    public void onFail(int errorCode, String errorDes) {
        afterFetch.checkCallback.callback.onFail2(errorCode, errorDes);
    }
}

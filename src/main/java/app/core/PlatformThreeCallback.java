/*
 * Last step when auth type 3 falls back to device activation. It matches the type 1 path, except
 * that success also starts call-transcription sync, which runs only for type 3.
 */
package app.core;

public class PlatformThreeCallback implements AuthManager.AuthCallback {
    public final AfterFetchCallback afterFetch;

    public PlatformThreeCallback(AfterFetchCallback afterFetch) {
        this.afterFetch = afterFetch;
    }

    @Override
    public void onSuccess2() {
        afterFetch.checkCallback.callback.onAuthorized();
        afterFetch.checkCallback.authManager.syncCallTrans(afterFetch.checkCallback.callback);
    }

    @Override
    public void onFail(int errorCode, String errorDes) {
        afterFetch.checkCallback.callback.onFail2(errorCode, errorDes);
    }
}

package callback;

import android.app.Activity;

import app.viewmodel2.BaseViewModel;

/**
 * Listener handed to BaseViewModel.createSession by the call-record and call-translation screens
 * when the user has entered the session title (or prompt). It keeps the screen that started the
 * session.
 */
public class CreateSessionCallback implements BaseViewModel.Listener {

    public final Activity activity;

    public CreateSessionCallback(Activity activity) {
        this.activity = activity;
    }
}

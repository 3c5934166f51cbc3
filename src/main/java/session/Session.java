package session;

import android.content.Context;

import util.PreferenceUtils;

/**
 * Process session of the host, created from App.onCreate: init opens the host's preference store
 * (agreement flag, login token, device history) on the application context.
 */
public final class Session {

    private static volatile Session instance;
    private final Context context;

    private Session(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Session getInstance(Context context) {
        if (instance == null) {
            synchronized (Session.class) {
                if (instance == null) instance = new Session(context);
            }
        }
        return instance;
    }

    public void init() {
        PreferenceUtils.getInstance().init(context);
    }

    public Context getContext() {
        return context;
    }
}

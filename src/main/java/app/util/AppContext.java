/*
 * Keeps one process-wide Context for static callers. Call init early, because every getter returns
 * null until a context has been set.
 */
package app.util;

import android.content.Context;

/** Holds the application context for code that has no Context of its own. */
public final class AppContext {
    private static volatile Context appContext;

    private AppContext() {
    }

    public static void init(Context context) {
        setAppContext(context);
    }

    public static void setAppContext(Context context) {
        if (context == null) return;
        Context app = context.getApplicationContext();
        // Keeps the application context so no Activity is retained; the given context is used only
        // when it has none.
        appContext = app != null ? app : context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context get() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context getInstance() {
        return appContext;
    }
}

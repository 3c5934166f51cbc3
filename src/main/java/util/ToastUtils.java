/*
 * Shows toasts through one shared slot. Only show with an explicit duration does the work; the
 * other methods pass LENGTH_SHORT or LENGTH_LONG to it, and the resource overload resolves the
 * string first. The toast is built on the main thread: directly when called there, otherwise
 * posted through MAIN. A null context or text is ignored.
 */
package util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows toasts on the main thread; a new toast replaces the one still on screen.
 */
public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast current;

    private ToastUtils() {
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        if (context == null) return;
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showWarning(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void show(Context context, CharSequence text, int duration) {
        if (context == null || text == null) return;
        // The application context is captured instead of the caller's, so a posted toast keeps no
        // activity alive.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable r = () -> {
            // current is read and written only inside this runnable on the main thread, so it
            // needs no lock. Cancelling first makes a new toast replace one still on screen.
            if (current != null) current.cancel();
            current = Toast.makeText(app, text, duration);
            current.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }
}

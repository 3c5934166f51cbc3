package com.dalravik.houshuxia;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by all program-1 tests (waiting, opening screens, finding and tapping views, dialogs); the job supports extend it. */
public abstract class TestSupport {
    protected TestSupport() {
    }

    /** The cloud stand-in runs before the application starts, so the app's clients are built against it. */
    @BeforeClass
    public static void startCloud() {
        cloud.CloudStandIn.start();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the condition holds, for up to 20 s of real time (a busy CI machine). */
    public static boolean waitFor(BooleanSupplier condition) {
        return waitFor(condition, 20000);
    }

    /** As waitFor, up to realMs of real time (background work and WorkManager run by the real clock). */
    public static boolean waitFor(BooleanSupplier condition, long realMs) {
        long last = System.currentTimeMillis(), end = last + realMs;
        while (true) {
            long now = System.currentTimeMillis();
            idle(now - last); // the app's clock keeps pace with real time, so its timers don't overtake background threads
            last = now;
            if (condition.getAsBoolean()) return true;
            if (now >= end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** The phone is online (Wi-Fi with internet). */
    public static void online() {
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** The service, created, as binding to its class gives it (the system's binding). */
    public static <S extends Service> ServiceController<S> bound(Class<S> cls) {
        ServiceController<S> s = Robolectric.buildService(cls).create();
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), cls), s.get().onBind(new Intent(app(), cls)));
        return s;
    }

    /** The next activity the given activity started, or null. */
    public static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The next activity started from outside a screen (the application's context), or null. */
    public static Intent nextStartedByApp() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The screen the activity started last, left for follow(). */
    public static Intent peekStarted(Activity a) {
        return shadowOf(a).peekNextStartedActivity();
    }

    /** Opens the screen of the intent as the system would (created, started, resumed). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle(500);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen of this class (from its manifest entry). */
    public static <T extends Activity> T open(Class<T> cls) {
        return open(new Intent(app(), cls));
    }

    /** Opens the screen the given one started last. */
    public static Activity follow(Activity from) {
        Intent next = nextStarted(from);
        if (next == null) throw new AssertionError("no screen started from " + from.getClass().getSimpleName());
        return open(next);
    }

    /** The first visible view showing (containing) this text, searched depth first. */
    public static TextView findText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView f = findText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The first view of this type under root, searched depth first. */
    public static <V extends View> V first(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V f = first(((ViewGroup) root).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** All visible text under the view, '|' separated. */
    public static String allText(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(allText(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    public static Dialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Taps the view; a row of a list (e.g. a choice dialog's) is tapped through its list. */
    public static void tap(View v) {
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else if (!v.performClick() && !(v instanceof android.widget.CompoundButton)) {
            throw new AssertionError("view not clickable: " + v);
        }
        idle(300);
    }

    /** Whether a visible view in the dialog on top or the activity shows this text. */
    public static boolean shows(Activity a, String text) {
        Dialog d = latestDialog();
        return (d != null && findText(d.getWindow().getDecorView(), text) != null)
                || findText(a.getWindow().getDecorView(), text) != null;
    }

    /** Taps the first visible view showing this text in the dialog on top, else the activity. */
    public static void tapText(Activity a, String text) {
        Dialog d = latestDialog();
        View v = d != null ? findText(d.getWindow().getDecorView(), text) : null;
        if (v == null) v = findText(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no view shows \"" + text + "\"");
        // The user's finger lands on the row that holds the text.
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView) && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    /** Taps the positive button (OK / confirm) of the dialog on top, after waiting for one to show. */
    public static void confirm() {
        if (!waitFor(() -> latestDialog() != null)) throw new AssertionError("no dialog showing");
        tap(latestDialog().findViewById(android.R.id.button1));
    }

    /** The shown dialog fragment of this type of the activity or one of its fragments, or null. */
    public static <T extends DialogFragment> T shownDialog(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (type.isInstance(c) && c.isAdded()) return type.cast(c);
        }
        return null;
    }

    /** Item view at this adapter position, after a layout pass. */
    public static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        if (h == null) throw new AssertionError("no item " + position + " (count " + count(list) + ")");
        return h.itemView;
    }

    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The cloud's answer to a Retrofit call, waited for. */
    public static <T> Response<T> await(Consumer<Callback<T>> call) {
        AtomicReference<Object> result = new AtomicReference<>();
        call.accept(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                result.set(response);
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                result.set(t);
            }
        });
        if (!waitFor(() -> result.get() != null)) throw new AssertionError("no answer from the cloud");
        if (result.get() instanceof Throwable) throw new AssertionError((Throwable) result.get());
        @SuppressWarnings("unchecked") Response<T> r = (Response<T>) result.get();
        return r;
    }
}

package com.dalravik.houshuxia.ui.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Screen helpers shared by the host job tests (open screens, tap, read dialogs, wait for the cloud). */
final class HostTestSupport {
    private HostTestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> T open(Class<T> cls) {
        return open(new Intent(app(), cls));
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle(300);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the given one started last, opened as the system would. */
    static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError("no screen started from " + from.getClass().getSimpleName());
        return open(next);
    }

    static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    static void idle(long ms) {
        for (long t = 0; t < ms; t += 100) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper (100 ms steps of its clock) until the condition holds or 10 s real time pass. */
    static boolean waitFor(BooleanSupplier condition) {
        return waitFor(condition, 10000);
    }

    /** As waitFor, up to realMs of real time (WorkManager schedules by the real wall clock). */
    static boolean waitFor(BooleanSupplier condition, long realMs) {
        long end = System.currentTimeMillis() + realMs;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(realMs > 10000 ? 100 : 20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }

    static void type(TextView field, String text) {
        field.setText(text);
        idle(100);
    }

    /** Taps the view; a row of a list (e.g. a choice dialog's) is tapped through its list. */
    static void tap(View v) {
        if (v.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else if (!v.performClick() && !(v instanceof android.widget.CompoundButton)) {
            throw new AssertionError("view not clickable: " + v);
        }
        idle(300);
    }

    static Dialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The message of the dialog on top, after waiting for one to show. */
    static String dialogMessage() {
        if (!waitFor(() -> latestDialog() != null)) throw new AssertionError("no dialog showing");
        TextView m = latestDialog().findViewById(android.R.id.message);
        return m == null ? "" : m.getText().toString();
    }

    /** Taps the dialog's positive button (OK / confirm). */
    static void confirm() {
        Dialog d = latestDialog();
        if (d == null) throw new AssertionError("no dialog showing");
        View ok = d.findViewById(android.R.id.button1);
        tap(ok);
    }

    /** Waits until a dialog shows this message, then closes it with its positive button. */
    static void expectMessage(String message) {
        if (!waitFor(() -> latestDialog() != null && message.equals(dialogMessage()))) {
            throw new AssertionError("expected message \"" + message + "\" but saw \"" + (latestDialog() == null ? "no dialog" : dialogMessage()) + "\"");
        }
        confirm();
    }

    /** Taps the first visible view showing this text in the dialog on top, else the activity. */
    static void tapText(Activity a, String text) {
        Dialog d = latestDialog();
        View v = d != null ? findText(d.getWindow().getDecorView(), text) : null;
        if (v == null) v = findText(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no view shows \"" + text + "\"");
        // The user's finger lands on the row that holds the text.
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof android.widget.AdapterView) && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    static View findText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Whether a visible view in the dialog on top or the activity shows this text. */
    static boolean shows(Activity a, String text) {
        Dialog d = latestDialog();
        return (d != null && findText(d.getWindow().getDecorView(), text) != null)
                || findText(a.getWindow().getDecorView(), text) != null;
    }

    /** Item view at this adapter position, after a layout pass. */
    static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        if (h == null) throw new AssertionError("no item " + position + " (count " + count(list) + ")");
        return h.itemView;
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** A registered and logged-in account (set up through the account view model, as the account screens do). */
    static void signedIn(String phone, String password) {
        app.viewmodel.UserViewModel vm = new app.viewmodel.UserViewModel();
        HostTestSupport.<com.dalravik.houshuxia.data.response.CommonResponse>await(cb -> vm.sendVerifyCode("+86", phone, "1", "1", cb));
        HostTestSupport.<com.dalravik.houshuxia.data.response.CommonResponse>await(cb -> vm.registerUser("+86", phone, cloud.CloudStandIn.lastCode(phone), password, cb));
        retrofit2.Response<com.selviro.ai.data.response.LoginResponse> r = await(cb -> vm.login("1", "+86", phone, password, cb));
        if (r.body() == null || r.body().getErrorCode() != 0) throw new AssertionError("login refused");
    }

    static <T> retrofit2.Response<T> await(java.util.function.Consumer<retrofit2.Callback<T>> call) {
        java.util.concurrent.atomic.AtomicReference<Object> result = new java.util.concurrent.atomic.AtomicReference<>();
        call.accept(new retrofit2.Callback<T>() {
            @Override
            public void onResponse(retrofit2.Call<T> c, retrofit2.Response<T> response) {
                result.set(response);
            }

            @Override
            public void onFailure(retrofit2.Call<T> c, Throwable t) {
                result.set(t);
            }
        });
        if (!waitFor(() -> result.get() != null)) throw new AssertionError("no answer from the cloud");
        if (result.get() instanceof Throwable) throw new AssertionError((Throwable) result.get());
        @SuppressWarnings("unchecked") retrofit2.Response<T> r = (retrofit2.Response<T>) result.get();
        return r;
    }

    /** The dialog fragment of this type shown by the activity or one of its fragments. */
    static <T extends DialogFragment> T shownDialog(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (type.isInstance(c)) return type.cast(c);
        }
        return null;
    }
}

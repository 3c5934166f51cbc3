/*
 * Launches the app's launcher screen under Robolectric with a paused main looper and native
 * drawing, and gives the looper time so start-up work runs. If the start.click property is set, it
 * taps the view whose text equals it. It then follows up to four screens started in turn and
 * prints each visible non-empty text. Last it writes a PNG of the final screen. open() and
 * settle() together give every new screen five seconds of looper time, and findText and printTexts
 * walk the view tree depth first.
 */
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Start runner (not a test of a job): starts the program as a phone would, from its manifest
 * (application + launcher activity), lets the start flow run, prints the texts on the screen
 * and saves a screenshot under target/. With -Dstart.click="text" it taps the view showing
 * that text (e.g. the consent button) and follows the screens that opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Start {

    /**
     * The cloud stand-in must run before the application is created: its onCreate may already
     * build the cloud clients, whose base URLs are fixed when built.
     */
    @BeforeClass
    public static void startCloud() {
        cloud.CloudStandIn.start();
    }

    @Test
    public void start() throws Exception {
        cloud.CloudStandIn.start();
        Context context = RuntimeEnvironment.getApplication();
        // The package manager can return null when no launcher entry resolves for the package; the
        // fallback builds a MAIN/LAUNCHER intent limited to this package and takes the first
        // matching activity, and get(0) throws if none matches.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
            launch.setClassName(context, context.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name);
        }
        Activity activity = open(launch);
        String click = System.getProperty("start.click");
        if (click != null && !click.isEmpty()) {
            // A showing dialog is searched first because it covers the activity; if the text is
            // not in the dialog, the activity's own views are searched next.
            View target = findText(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    ? ShadowDialog.getLatestDialog().getWindow().getDecorView() : activity.getWindow().getDecorView(), click);
            if (target == null) target = findText(activity.getWindow().getDecorView(), click);
            System.out.println("== tap \"" + click + "\": " + (target != null ? "found" : "not found"));
            if (target != null) {
                target.performClick();
                // Lets handlers posted by the click run, so any screen the tap starts is recorded
                // before the loop below reads it.
                settle();
            }
        }
        // Each getNextStartedActivity call removes the intent it returns, so every hop opens a new
        // screen; the loop stops at the first screen that started nothing, or after four hops.
        for (int i = 0; i < 4; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) break;
            activity = open(next);
        }
        report(activity);
        cloud.CloudStandIn.stop();
    }

    private Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() drives the activity through create, start, resume and becoming visible before
        // the looper is given time.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        System.out.println("== screen: " + cls.getName());
        return activity;
    }

    /**
     * Ten steps of 500 ms advance the paused looper's clock by five seconds, running each delayed
     * task that falls due; a task posted with a 1000 ms delay runs during the second step.
     */
    private static void settle() {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
    }

    private static void report(Activity activity) throws Exception {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
        for (View root : roots) {
            System.out.println("== texts (" + (root == roots.get(0) ? activity.getClass().getSimpleName() : "dialog") + "):");
            printTexts(root);
        }
        // The screenshot takes the size of the topmost root; a root that was never laid out
        // reports width 0 and gets 480 x 800.
        View root = roots.get(roots.size() - 1);
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The activity is drawn first and a showing dialog over it on the same canvas, at the
        // canvas origin.
        activity.getWindow().getDecorView().draw(canvas);
        if (root != activity.getWindow().getDecorView()) root.draw(canvas);
        // The relative path resolves against the working directory, and the write fails if target/
        // does not exist.
        File out = new File("target/start-screen.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("== screenshot: " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }

    private static View findText(View view, String text) {
        // Matches the whole text exactly and ignores visibility, so the first match in depth-first
        // order may be a hidden view.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

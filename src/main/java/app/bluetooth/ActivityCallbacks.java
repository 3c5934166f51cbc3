package app.bluetooth;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks the open activities (registered in App.onCreate), so a screen can finish another one by
 * class or recreate all of them after a language change.
 */
public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    private static final ActivityCallbacks INSTANCE = new ActivityCallbacks();
    private final List<Activity> activities = new CopyOnWriteArrayList<>();

    public static ActivityCallbacks getInstance() {
        return INSTANCE;
    }

    /** Finishes every open activity of this class. */
    public void finishActivity(Class<? extends Activity> cls) {
        for (Activity activity : activities) {
            if (activity.getClass() == cls && !activity.isFinishing()) activity.finish();
        }
    }

    /** Recreates every open activity so it picks up the new locale. */
    public void recreateAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) activity.recreate();
        }
    }

    public void refreshActivities() {
        recreateAll();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        activities.remove(activity);
    }
}

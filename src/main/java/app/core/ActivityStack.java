/*
 * Keeps one process-wide list of activities, in the order they were added, so all of them can be
 * finished or recreated with one call. The single instance lives in InstanceHolder and is built
 * when that class is first used.
 */
package app.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    /**
     * Duplicates are kept because add does not check, and remove drops only the first equal entry.
     */
    public final List<Activity> activities = new ArrayList();

    public abstract static class InstanceHolder {
        public static final ActivityStack instance = new ActivityStack(null);

        public static ActivityStack getInstance() {
            return instance;
        }
    }

    public ActivityStack(ConstructorMarkerA marker) {
        this();
    }

    public ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return InstanceHolder.getInstance();
    }

    public void addActivity(Activity activity) {
        this.activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        this.activities.remove(activity);
    }

    public void finishAll() {
        for (Activity activity : this.activities) {
            activity.finish();
        }
    }

    public void recreateAll() {
        for (Activity activity : this.activities) {
            activity.recreate();
        }
    }
}

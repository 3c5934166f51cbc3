package bluetooth;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Process-wide lifecycle owner for statistics observers: start (from App.onCreate) moves it to
 * RESUMED, so observers registered on it receive events for the life of the process.
 */
public final class StatisticsOwner implements LifecycleOwner {

    private static final StatisticsOwner INSTANCE = new StatisticsOwner();
    private LifecycleRegistry registry;

    public static StatisticsOwner getInstance() {
        return INSTANCE;
    }

    @NonNull
    @Override
    public synchronized Lifecycle getLifecycle() {
        if (registry == null) registry = new LifecycleRegistry(this);
        return registry;
    }

    public synchronized void start() {
        ((LifecycleRegistry) getLifecycle()).setCurrentState(Lifecycle.State.RESUMED);
    }
}

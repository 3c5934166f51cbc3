/*
 * Holds a final reference to its LocationManager; it implements EventListener but declares no
 * callbacks of its own.
 */
package app.bluetooth;

import java.util.EventListener;

public final class LocationBridge implements EventListener {
    public final LocationManager manager;

    public LocationBridge(LocationManager manager) {
        this.manager = manager;
    }
}

package app.bluetooth;

import util.Listener;

/**
 * Keeps the manager passed in, so callbacks can reach that instance.
 */
public final class LocationBridge implements Listener {
    public final LocationManager manager;

    public LocationBridge(LocationManager manager) {
        this.manager = manager;
    }
}

package app.device;

/**
 * Source of the connection pop-up of a headset (DevicePopInfo built from connection and battery
 * broadcasts). It works from its own RCSP listener, so callers only hold it.
 */
public interface DevicePopModel {
}

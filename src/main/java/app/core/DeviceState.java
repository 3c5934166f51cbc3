package app.core;

/**
 * Whether the phone's audio path is taken by the AI module right now: a session marked busy
 * (setBusy) or speech being played by TtsManager. The wake-word engine ignores audio meanwhile,
 * so it neither wakes on its own speech nor cuts into a running session.
 */
public final class DeviceState {

    private static final DeviceState INSTANCE = new DeviceState();

    private volatile boolean busy;

    private DeviceState() {
    }

    public static DeviceState getInstance() {
        return INSTANCE;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public boolean isBusy() {
        return busy || TtsManager.getInstance().isPlaying();
    }
}

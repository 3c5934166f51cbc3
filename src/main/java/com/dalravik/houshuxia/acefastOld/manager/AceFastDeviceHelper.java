/*
 * An eagerly created singleton registers itself with ObserverManager and runs a repeating
 * auto-connect retry. The retry fires only while an A2DP proxy is held and AceFastCMDManager
 * tracks no current device. stopTimer cancels whatever startTimer last stored, so each start
 * should be paired with a stop.
 */
package com.dalravik.houshuxia.acefastOld.manager;

import com.dalravik.houshuxia.acefastOld.observer.ObserverManager;

import java.util.Timer;
import java.util.TimerTask;

import app.util.Logger;

public class AceFastDeviceHelper extends BaseListenerHelper {


    /**
     * Built at class load, so the constructor's observer registration happens once.
     */
    private static AceFastDeviceHelper helper = new AceFastDeviceHelper();

    public static AceFastDeviceHelper getInstance() {
        return helper;
    }

    private AceFastDeviceHelper() {
        ObserverManager.getInstance().addObserver(this);
    }

    Timer mTimer;

    TimerTask mTimerTask;

    public void startTimer() {

        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            // Runs on the Timer's own background thread, not the main thread.
            public void run() {
                Logger.e("startTimer mTimerTask a2dp=" + (bluetoothA2dp != null) + " currEmpty=" + AceFastCMDManager.getInstance().getCurrentDeviceMap().isEmpty());
                if (bluetoothA2dp != null && AceFastCMDManager.getInstance().getCurrentDeviceMap().isEmpty()) {
                    checkPermissionAndAutoConnect(false);
                }
            }
        };

        // The first run is immediate (delay 0), and later runs repeat every 3000 ms.
        mTimer.schedule(mTimerTask, 0, 3000);
    }

    public void stopTimer() {
        Logger.e("onPause");
        if (mTimerTask != null) {
            mTimerTask.cancel();
            // Nulling both fields makes repeated stopTimer calls harmless.
            mTimerTask = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

}

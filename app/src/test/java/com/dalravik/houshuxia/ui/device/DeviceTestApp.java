package com.dalravik.houshuxia.ui.device;

import android.app.Application;

import com.dalravik.houshuxia.acefastOld.manager.AceFastDeviceHelper;
import com.jieli.bluetooth.bean.BluetoothOption;
import com.jieli.bluetooth.impl.rcsp.RCSPController;

import app.bluetooth.ActivityCallbacks;
import app.bluetooth.BluetoothManager2;
import app.util.AppContext;

/**
 * The device half of com.dalravik.houshuxia.App.onCreate, in the same order. The AI module's
 * init is left out: it loads a native key library that does not exist on the JVM.
 */
public class DeviceTestApp extends Application {
    private static boolean following;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        registerActivityLifecycleCallbacks(ActivityCallbacks.getInstance());
        BluetoothManager2.getInstance().register(this);
        AceFastDeviceHelper.getInstance().startWork(this, null);
        if (!RCSPController.isInit()) {
            RCSPController.init(this, BluetoothOption.createDefaultOption().setPriority(1).setUseDeviceAuth(true));
        }
        if (!following) {       // the singletons outlive one test's application
            following = true;
            app.bluetooth.DeviceManager.getInstance().followRcspLinks();
        }
    }
}

/*
 * Runs once when the app process starts and sets up shared services in a fixed order: the app
 * context and activity lifecycle callbacks first, then the Bluetooth managers and the RCSP
 * controller, then session and logging, then the AI feature module, and statistics last. Each call
 * finishes before the next one starts, so a step that relies on an earlier one must stay below it.
 */
package com.dalravik.houshuxia;

import android.app.Application;

import com.dalravik.houshuxia.acefastOld.manager.AceFastDeviceHelper;
import com.jieli.bluetooth.bean.BluetoothOption;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.selviro.ai.FeatureAi;

import app.bluetooth.ActivityCallbacks;
import app.bluetooth.BluetoothManager2;
import app.bluetooth.DeviceManager;
import bluetooth.StatisticsOwner;

import app.util.AppContext;

import session.Session;

import app.util.Logger;

import stats.StatsReporter;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        registerActivityLifecycleCallbacks(ActivityCallbacks.getInstance());

        // 蓝牙
        BluetoothManager2.getInstance().register(this);

        AceFastDeviceHelper.getInstance().startWork(this, null);

        // 杰里
        if (!RCSPController.isInit()) {
            // The controller is set up only when isInit reports false, using priority 1 and device
            // auth on. getInstance is called right after, before followRcspLinks.
            RCSPController.init(this, BluetoothOption.createDefaultOption()
                    .setPriority(1)
                    .setUseDeviceAuth(true));
            RCSPController.getInstance();
        }
        DeviceManager.getInstance().followRcspLinks();

        //初始化session和log
        Session.getInstance(this).init();
        Logger.init(null, null, this);

        // The setters configure the module, and init comes last in the chain so their values are
        // in place when init runs.
        FeatureAi.getInstance()
                .setAuthType(1)
                .enableUserModule(false)
                .setShowDeepSeek(false)
                .setEnableVoiceAssistant(false)
                .setEnableCallTranslation(false)
                .setShowRecordSummary(false)
                .setShowHomeBack(true)
                .init(this);

        StatsReporter.init(this);
        StatisticsOwner.getInstance().start();
    }

}

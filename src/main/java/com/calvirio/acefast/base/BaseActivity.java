/*
 * Common base for the app's activities. Before onCreate, it swaps in a language-wrapped context.
 * In onCreate it styles the status bar, registers the activity as a BLE observer and with
 * AppManager, runs the subclass init, and then builds the swipe-back helper. Swipe-back is
 * disabled by default. onDestroy undoes both registrations. Subclasses get two dispatchers:
 * jumpToDeviceDetail opens the detail screen that matches the device type, and sendCMD writes the
 * type-specific detail query command.
 */
package com.calvirio.acefast.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.calvirio.acefast.AppConfig;
import com.calvirio.acefast.R;
import com.calvirio.acefast.bean.MyBluetoothDevice;
import com.calvirio.acefast.impl.AcefastCMDTypeImpl;
import com.calvirio.acefast.impl.AcefastDeviceTypeImpl;
import com.calvirio.acefast.interf.AcefastCMDTypeInterface;
import com.calvirio.acefast.interf.AcefastDeviceTypeInterface;
import com.calvirio.acefast.observer.BleObserver;
import com.calvirio.acefast.observer.ObserverManager;
import com.calvirio.acefast.utils.LanguageUtils;
import com.calvirio.acefast.utils.UIHelper;
import com.calvirio.acefast.widget.swipe.SwipeBackLayout;
import com.calvirio.acefast.widget.swipe.SwipeUtils;
import com.calvirio.acefast.widget.swipe.app.SwipeBackActivityBase;
import com.calvirio.acefast.widget.swipe.app.SwipeBackActivityHelper;

public abstract class BaseActivity extends AppCompatActivity implements SwipeBackActivityBase, BleObserver {

    protected SwipeBackActivityHelper mHelper;
    /**
     * Assigned to this in onCreate. The jumpImpl callbacks pass it to UIHelper, so they work only
     * after onCreate has run.
     */
    protected ComponentActivity activity;

    /**
     * 跳转对应设备详情页面
     */
    AcefastDeviceTypeInterface<Object> jumpImpl = new AcefastDeviceTypeImpl<Object>() {
        @Override
        protected void actionT10(MyBluetoothDevice bleDevice, Object extra) {
            UIHelper.showT10DetailActivity(activity, bleDevice);
        }

        @Override
        protected void actionNeo(MyBluetoothDevice bleDevice, Object extra) {
            UIHelper.showNeoDetailActivity(activity, bleDevice);
        }

        @Override
        protected void actionH7(MyBluetoothDevice bleDevice, Object extra) {
            UIHelper.showH7DetailActivity(activity, bleDevice);
        }

        @Override
        protected void actionAir(MyBluetoothDevice bleDevice, Object extra) {
            UIHelper.showAirDetailActivity(activity, bleDevice);
        }

    };
    /**
     * 按设备类型发送详情指令
     */
    AcefastCMDTypeInterface sendCMDImpl = new AcefastCMDTypeImpl() {

        @Override
        protected void sendT10CMD_detail(MyBluetoothDevice device) {
            // T10 detail query: one fixed hex command written to the given device.
            BaseApplication.getInstance().writeBleCommand("FC010101010101", device);
        }

        @Override
        protected void sendNeoCMD_detail(MyBluetoothDevice device) {
            // Neo detail query: one longer fixed hex frame written to the given device.
            BaseApplication.getInstance().writeBleCommand("D0D2C5C2001C0003040000C9232306000000080000000000000040401D7326DB", device);
        }

        @Override
        protected void sendH7CMD_detail(MyBluetoothDevice device) {
            // The H7 query writes five fixed commands one after another, in this order. Unlike the
            // T10 and Neo paths, writeH7Command receives no device argument.
            BaseApplication.getInstance().writeH7Command("535703FA010001");
            BaseApplication.getInstance().writeH7Command("535703FA01000C");
            BaseApplication.getInstance().writeH7Command("535703FA010004");
            BaseApplication.getInstance().writeH7Command("535703FA010006");
            BaseApplication.getInstance().writeH7Command("535703FA01000A");
        }

    };

    @Override
    public boolean isSwipeBackEnable() {
        // The value is read once, in onCreate, through setEnable. A subclass must override this to
        // enable swiping; changing it later has no effect.
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping before super means every resource and string lookup in this activity goes
        // through LanguageUtils' context.
        super.attachBaseContext(LanguageUtils.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        ObserverManager.getInstance().addObserver(this);
        AppManager.getAppManager().addActivity(this);
        activity = this;
        // Subclass init runs before mHelper exists. Inside init, findViewById searches only the
        // activity's own views, and getSwipeBackLayout must not be called yet.
        init(savedInstanceState);
        //添加滑动/手势返回页面
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
        mHelper.setEnable(isSwipeBackEnable());
    }

    /**
     * 沉浸式状态栏
     */
    protected void setStatusBar() {
        ImmersionBar
                .with(this)
                .transparentStatusBar()
                .statusBarColor(R.color.colorPrimary)
                .navigationBarColor(R.color.colorPrimary)
                .fitsSystemWindows(true)
                .init();
    }

    protected abstract void init(Bundle savedInstanceState);

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The helper's post-create step runs after onCreate and the subclass init have finished
        // setting up the views.
        mHelper.onPostCreate();
    }


    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // Ids not found in the activity's own content are looked up through the swipe-back helper.
        // Before mHelper is set, the plain result, possibly null, is returned.
        if (v == null && mHelper != null)
            return mHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void scrollToFinishActivity() {
        // The activity is made translucent before the scroll starts, so whatever lies beneath
        // shows while the page slides away.
        SwipeUtils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistering from ObserverManager mirrors the addObserver call in onCreate, so the
        // manager stops referencing this activity once it is destroyed.
        ObserverManager.getInstance().deleteObserver(this);
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
    }

    ///////////////////////////////////////////////////////////////////////////
    // BaseActivity - 给子类提供的方法
    ///////////////////////////////////////////////////////////////////////////

    protected void jumpToDeviceDetail(MyBluetoothDevice bleDevice, Object extra) {
        // The device type chooses the matching action (T10, Neo, H7 or Air) in jumpImpl; extra is
        // passed through unchanged.
        jumpImpl.actionByDevice(bleDevice, extra);
    }

    protected void sendCMD(AppConfig.CMD_TYPE cmdType, MyBluetoothDevice device) {
        // Hands the device and command type to sendCMDImpl, which picks the per-device detail
        // command above.
        sendCMDImpl.actionByCMD(device, cmdType);
    }
}

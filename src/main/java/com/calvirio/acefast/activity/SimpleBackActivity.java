/*
 * Generic host that shows one fragment, chosen by a page value, under a shared title bar. init
 * takes the page from BUNDLE_KEY_PAGE (default 0) unless a subclass has already set mPageValue,
 * then styles the title bar. initFromIntent looks up the UIHelper.SimpleBackPage, sets its title,
 * creates its fragment class through the no-argument constructor, hands it the BUNDLE_KEY_ARGS
 * bundle and places it in R.id.container. An unknown page value closes the activity.
 */
package com.calvirio.acefast.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.polidea.rxandroidble2.RxBleConnection;
import com.calvirio.acefast.R;
import com.calvirio.acefast.base.BaseActivity;
import com.calvirio.acefast.bean.MyBluetoothDevice;
import com.calvirio.acefast.databinding.ActivitySimpleBackBindingImpl;
import com.calvirio.acefast.observer.BleObserver;
import com.calvirio.acefast.utils.UIHelper;

import java.lang.ref.WeakReference;

public class SimpleBackActivity extends BaseActivity implements BleObserver {

    /**
     * Used as the fragment tag in the container transaction, not for logging.
     */
    private static final String TAG = "FLAG_TAG";
    public static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";
    public static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";

    //fragment与activity相互引用时，使用弱引用，避免内存泄漏
    protected WeakReference<Fragment> mFragment;

    /**
     * -1 means unset; a subclass that assigns a value before init skips the intent lookup.
     */
    protected int  mPageValue = -1;
    ActivitySimpleBackBindingImpl databind;
    @Override
    // 收起键盘
    public void startActivity(Intent intent) {
        // Hides the soft keyboard for whichever view has focus before any activity is started from
        // here.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.startActivity(intent);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        databind = DataBindingUtil.setContentView(this, R.layout.activity_simple_back);
        Intent intent = getIntent();
        //如果mPageValue为-1，就从intent中去找
        if (mPageValue == -1) {
            mPageValue = intent.getIntExtra(BUNDLE_KEY_PAGE, 0);
        }
        databind.llActivityRoot.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg_white));
        Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.ic_title_back);
        if (drawable != null) {
            // setCompoundDrawables uses the drawable's bounds, so without them the back icon would
            // have zero size and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        databind.tvTitleLeft.setCompoundDrawables(drawable, null, null, null);
        databind.tvTitle.setTextColor(ContextCompat.getColor(activity, R.color.text_black));
        initFromIntent(mPageValue, getIntent());
    }

    public void setTitleName(String name) {
        databind.tvTitle.setText(name);
    }


    protected void initFromIntent(int pageValue, Intent intent) {
        if (intent == null) {
            finish();
        }

        UIHelper.SimpleBackPage page = UIHelper.SimpleBackPage.getPageByValue(pageValue);

        if (page == null) {
            finish();
            return;
        }
        // A title of 0 means the page has no string resource, so the text is cleared instead of
        // calling setText with resource id 0.
        if (page.getTitle() == 0) {
            databind.tvTitle.setText("");
        } else {
            databind.tvTitle.setText(page.getTitle());
        }
        Fragment fragment;
        try {
            // This needs the page class to have an accessible no-argument constructor; any failure
            // is only printed and leaves the container empty.
            fragment = (Fragment) page.getClz().newInstance();
            Bundle args = intent != null ? intent.getBundleExtra(BUNDLE_KEY_ARGS) : null;
            if (args != null) {
                fragment.setArguments(args);
            }

            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.replace(R.id.container, fragment, TAG);
            // Allows the replace to go through even after the activity's state has been saved.
            trans.commitAllowingStateLoss();
            // Held weakly so this activity does not keep the fragment alive on its own.
            mFragment = new WeakReference<>(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isSwipeBackEnable() {
        return true;
    }

    /**
     * The Bluetooth callbacks are left empty; the hosted fragment is not notified of device events
     * from here.
     */
    @Override
    public void onRxBleClientStateChanged(boolean isBluetoothReady) {

    }

    @Override
    public void onBleConnectStateChanged(MyBluetoothDevice device, RxBleConnection.RxBleConnectionState state) {

    }

    @Override
    public void onCharacteristicChanged(MyBluetoothDevice device, byte[] value) {

    }
}

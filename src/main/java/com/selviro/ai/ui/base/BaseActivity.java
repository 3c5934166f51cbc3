/*
 * Base for the app's screens. It applies the saved locale to the context and registers each
 * instance with ActivityStack from onCreate until onDestroy. It then fixes portrait orientation,
 * sets the subclass's view binding as content, and styles the status bar. Last it calls initView,
 * initData and initListener in that order.
 */
package com.selviro.ai.ui.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import app.core.ActivityStack;
import util.LocaleHelper;
import app.util.Logger;
import util.ThemeUtils;

public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {

    public final String tag = getClass().getSimpleName();

    public T binding;
    // 界面是否处于前台
    public boolean resumed;

    @Override
    public void attachBaseContext(Context newBase) {
        //自定义语言
        super.attachBaseContext(LocaleHelper.withSavedLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);

        try {
            // The platform can reject a fixed orientation with IllegalStateException, so the
            // failure is only logged and creation goes on.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException e) {
            Logger.e(tag, "setRequestedOrientation exception");
        }
        // The binding must be created and set as content before the init hooks run, since they
        // work on its views.
        binding = createBinding();
        setContentView(binding.getRoot());

        ThemeUtils.setTransparentStatusBar(getWindow());
        // The status bar gets light mode (dark icons) only when the app is not in dark mode.
        ThemeUtils.setLightStatusBar(getWindow(), !ThemeUtils.isDarkMode(this));

        initView();
        initData();
        initListener();
    }

    public abstract T createBinding();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();
    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

}

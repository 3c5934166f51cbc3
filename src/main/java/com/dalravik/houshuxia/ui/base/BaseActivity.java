/*
 * Base for the app's view-binding activities. attachBaseContext wraps the context with
 * LocaleHelper. onCreate locks portrait, builds the binding through createBinding, sets it as
 * content, then calls initView, initData and bindListeners in that order. The class also tracks
 * whether the activity is resumed and offers two confirm-dialog helpers that share one dialog
 * field.
 */
package com.dalravik.houshuxia.ui.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalravik.houshuxia.R;

import app.ui.dialog.ConfirmDialog;

import androidx.viewbinding.ViewBinding;

import util.LocaleHelper;
import app.util.Logger;

/**
 * @Description: Base Activity for all Activities
 */
public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {
    /**
     * Null until onCreate assigns it, which happens before any of the init hooks run.
     */
    public T binding;
    /**
     * Taken from the runtime class, so each subclass logs and tags its dialogs with its own name.
     */
    public final String tag = this.getClass().getSimpleName();
    public boolean resumed;//Whether in RESUMED state
    public ConfirmDialog dialog = null;

    public abstract void initView();

    public abstract void initData();

    public abstract T createBinding();

    public abstract void bindListeners();

    public void showDetailedDialog(String message, String confirmText, String cancelText, ConfirmDialog.ConfirmCallback callback) {
        // Each call builds a new dialog. While the existing dialog's isAdded() holds, the call does
        // nothing and the previous dialog stays.
        if (dialog != null && dialog.isAdded()) return;
        dialog = new ConfirmDialog();
        dialog.setTitle(getString(R.string.dialog_title));
        dialog.setMessage(message);
        dialog.setConfirmText(confirmText);
        dialog.setCancelText(cancelText);
        dialog.setCallback(callback);
        dialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Follows the same reuse rule as showDetailedDialog but sets no button texts.
     */
    public void showConfirmDialog(String message, ConfirmDialog.ConfirmCallback callback) {
        if (dialog != null && dialog.isAdded()) return;
        dialog = new ConfirmDialog();
        dialog.setTitle(getString(R.string.dialog_title));
        dialog.setMessage(message);
        dialog.setCallback(callback);
        dialog.show(getSupportFragmentManager(), tag);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the orientation request throws IllegalStateException, it is logged and onCreate
        // continues, so the layout and hooks still run.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException exception) {
            Logger.error(tag, "setRequestedOrientation exception");
        }

        binding = createBinding();
        setContentView(binding.getRoot());

        // initData runs before bindListeners, so listeners can rely on fields set there, such as
        // OTAT10Activity's view models.
        initView();
        initData();
        bindListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }
}

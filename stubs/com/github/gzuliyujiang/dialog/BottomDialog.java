// Stand-in for AndroidPicker (com.github.gzuliyujiang, not served): a dialog shown at the bottom of the screen.
package com.github.gzuliyujiang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class BottomDialog extends Dialog {
    protected Activity activity;
    /** The content view made by {@link #createContentView()}. */
    protected View contentView;
    private boolean dataInitialized;

    public BottomDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /** Makes the content view. */
    protected abstract View createContentView();

    /** Loads data once, when first shown. */
    protected void initData() {
    }

    /** Finds and sets up views after the content view is made. */
    protected void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = createContentView();
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!dataInitialized) {
            dataInitialized = true;
            initData();
        }
    }
}

// Stand-in for AndroidPicker (com.github.gzuliyujiang, not served): a dialog shown at the bottom of the screen (obfuscated hooks e/h/i and fields a/b kept as the code uses them).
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
    /** The owning activity (real name: activity). */
    protected Activity a;
    /** The content view made by {@link #e()} (real name: contentView). */
    protected View b;
    private boolean dataInitialized;

    public BottomDialog(Activity activity) {
        super(activity);
        this.a = activity;
    }

    /** Makes the content view (real name: createContentView). */
    protected abstract View e();

    /** Loads data once, when first shown (real name: initData). */
    protected void h() {
    }

    /** Finds and sets up views after the content view is made (real name: initView). */
    protected void i() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        b = e();
        setContentView(b);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);
        i();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!dataInitialized) {
            dataInitialized = true;
            h();
        }
    }
}

/*
 * Wires the connect-tip screen's back text and its two buttons to a ConnectTipActivity.ClickProxy.
 * Construction maps the inflated tree into a six-slot array, hands five views to the superclass,
 * creates three click listeners with source ids 1 to 3, and schedules a full rebind. The first
 * executeBindings attaches the listeners, and each tap returns through _internalCallbackOnClick to
 * the proxy stored by setClick. mDirtyFlags, guarded by synchronized(this), records what the next
 * binding pass must do.
 */
package com.calvirio.acefast.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvirio.acefast.R;

public class ActivityConnectTipBindingImpl extends ActivityConnectTipBinding implements com.calvirio.acefast.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The title bar and the tip image are located by resource id into slots 4 and 5; slots 0
        // to 3 come from view tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 4);
        sViewsWithIds.put(R.id.iv_tip_container, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback69;
    private final android.view.View.OnClickListener mCallback68;
    private final android.view.View.OnClickListener mCallback70;

    public ActivityConnectTipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are six slots: 0 is the root, 1 is the back text, 2 and 3 are the two buttons, and
        // 4 and 5 are the views located by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityConnectTipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: btnToGuide is slot 3 and btnToPair is slot 2.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Tags are cleared only on the four views found by tag. ivTipContainer and rlTitle were
        // found by id and keep theirs.
        this.btnToGuide.setTag(null);
        this.btnToPair.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLanguageLeft.setTag(null);
        setRootTag(root);
        // listeners
        mCallback69 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 2);
        mCallback68 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 1);
        mCallback70 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them, so the next pass is a full one that
                // reattaches every listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one this layout accepts; any other id returns false and leaves
        // state untouched.
        if (1 == variableId) {
            setClick((com.calvirio.acefast.activity.ConnectTipActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.calvirio.acefast.activity.ConnectTipActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Sets only bit 0x1, which executeBindings ignores, because the listeners read mClick
            // at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvirio.acefast.activity.ConnectTipActivity.ClickProxy click = mClick;
        // This runs only when bit 0x2 is set, so listeners are attached after construction or
        // invalidateAll, not after setClick.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnToGuide.setOnClickListener(mCallback70);
            this.btnToPair.setOnClickListener(mCallback69);
            this.tvLanguageLeft.setOnClickListener(mCallback68);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // For example, a tap on btnToPair arrives with sourceId 2 and calls toSystemPair(). A
        // sourceId outside 1 to 3 matches no case and does nothing. Each case drops the tap when
        // no proxy is set.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.ConnectTipActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.onBackClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.ConnectTipActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.toSystemPair();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.ConnectTipActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.toGuide();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Ties the title bar's left text to a WebViewActivity.ClickProxy, so a tap on it calls the proxy's
 * onBackClick. The constructor maps six views: the root at slot 0, the left title text at 1 and
 * the rest from sViewsWithIds. It then builds one click listener with source id 1 and requests a
 * first pass. setClick and invalidateAll set bits in mDirtyFlags and ask for a rebind;
 * executeBindings takes and clears the bits and attaches the listener only when bit 0x2 is set.
 * The listener reads mClick at tap time, so a later setClick takes effect without re-attaching it.
 */
package com.calvirio.acefast.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvirio.acefast.R;

/**
 * Binds a WebViewActivity.ClickProxy to the back text of the title bar.
 */
public class ActivityWebviewBindingImpl extends ActivityWebviewBinding implements com.calvirio.acefast.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Covers slots 2 to 5 only. Slots 0 and 1 hold the root and the left title text, which the
        // constructor casts directly.
        sViewsWithIds.put(R.id.rl_title, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.webview, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public ActivityWebviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indexes 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityWebviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.webkit.WebView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags on the root and on the left title text, the two views not placed through
        // sViewsWithIds.
        this.mboundView0.setTag(null);
        this.tvTitleLeft.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 1);
        // Leaves only bit 0x2 pending, so the first executeBindings attaches mCallback1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing; 0x2 is the bit executeBindings checks before
                // attaching the listener.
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
        // Variable id 1 is routed to setClick and any other id returns false. A non-null value of
        // another type throws ClassCastException at the cast.
        if (1 == variableId) {
            setClick((com.calvirio.acefast.activity.WebViewActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.calvirio.acefast.activity.WebViewActivity.ClickProxy click) {
        this.mClick = click;
        synchronized(this) {
            // Bit 0x1 marks the click as changed. executeBindings does not test this bit, because
            // the listener reads mClick only when tapped.
            mDirtyFlags |= 0x1L;
        }
        // Reports property 1 as changed to registered callbacks before the rebind is scheduled.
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
        // Only the 0x2 bit set by invalidateAll attaches the listener; a setClick alone (bit 0x1)
        // leaves the view untouched.
        if ((dirtyFlags & 0x2L) != 0) {
            this.tvTitleLeft.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.calvirio.acefast.activity.WebViewActivity.ClickProxy click = mClick;
        // With no proxy set, a tap does nothing.
        if (click == null) {
            return;
        }
        // Source id 1 is the id given to mCallback1 in the constructor; any other id falls through
        // without action.
        switch(sourceId) {
            case 1: {
                click.onBackClick();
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

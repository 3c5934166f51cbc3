/*
 * Wires the activity_guide layout to a ConnectGuideActivity.ClickProxy. The constructor maps five
 * slots and builds two listener wrappers with ids 1 and 2. invalidateAll sets bit 0x2 so the first
 * executeBindings attaches them to tvSettingLeft and btnToPair. _internalCallbackOnClick turns
 * those ids into onBackClick or toPair on the proxy mClick holds at that moment, and does nothing
 * while it is null.
 */
package com.calvirio.acefast.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvirio.acefast.R;

public class ActivityGuideBindingImpl extends ActivityGuideBinding implements com.calvirio.acefast.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // rlTitle and tvSettingTitle get no listener, so they are found by resource id into slots
        // 3 and 4.
        sViewsWithIds.put(R.id.rl_title, 3);
        sViewsWithIds.put(R.id.tv_setting_title, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 covers slots 0 to 4: the root, tvSettingLeft, btnToPair and the two views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, so onFieldChange never has a change to
        // report.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.btnToPair.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSettingLeft.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones initial flags with 0x2 and requests a rebind. The wrappers must
        // exist first, because that pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x1 from setClick, counts as pending until executeBindings
            // clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only accepted variable. A non-proxy object throws ClassCastException, while
        // null clears the proxy.
        if (1 == variableId) {
            setClick((com.calvirio.acefast.activity.ConnectGuideActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.calvirio.acefast.activity.ConnectGuideActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Only the flag update is locked; the field was assigned just before.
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
            // Flags are copied and cleared together under the lock, so a concurrent setClick's bit
            // is kept for the next pass.
            mDirtyFlags = 0;
        }
        com.calvirio.acefast.activity.ConnectGuideActivity.ClickProxy click = mClick;
        // Only the 0x2 bit attaches listeners. A later proxy set via setClick still takes effect,
        // since each click reads mClick.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnToPair.setOnClickListener(mCallback2);
            this.tvSettingLeft.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.calvirio.acefast.activity.ConnectGuideActivity.ClickProxy click = mClick;
        // Works on the local copy of mClick, so the null check and the call use the same object.
        // Ids other than 1 and 2 do nothing.
        switch(sourceId) {
        case 1: {
            // click != null
            boolean clickJavaLangObjectNull = false;



            clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {




                // Id 1 comes from tvSettingLeft.
                click.onBackClick();
            }
            break;
        }
        case 2: {
            // click != null
            boolean clickJavaLangObjectNull = false;



            clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {




                // Id 2 comes from btnToPair.
                click.toPair();
            }
            break;
        }
        }
    }
}

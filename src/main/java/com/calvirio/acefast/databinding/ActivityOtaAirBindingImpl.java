/*
 * Binds the activity_ota_air views to a DeviceOtaAirActivity.ClickProxy using the same dirty-flag
 * scheme as the language binding. The constructor maps 17 view slots, clears the tags of the root,
 * tvOtaLeft and btnOta, and creates two click listeners. The first pass, scheduled by
 * invalidateAll, attaches them. Clicks then go through _internalCallbackOnClick to onBackClick for
 * tvOtaLeft or onOtaClick for btnOta on whichever proxy is current. Flag 0x1 marks a new proxy and
 * 0x2 a full rebind, both guarded by synchronizing on this.
 */
package com.calvirio.acefast.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvirio.acefast.R;
import com.calvirio.acefast.generated.callback.OnClickListener;

public class ActivityOtaAirBindingImpl extends ActivityOtaAirBinding implements com.calvirio.acefast.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Fills slots 3–16 from view ids. Slots 0–2 (the root, tvOtaLeft and btnOta) are found by
     * their layout tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 3);
        sViewsWithIds.put(R.id.tv_ota_title, 4);
        sViewsWithIds.put(R.id.msl_ota, 5);
        sViewsWithIds.put(R.id.mcp_ota_progress, 6);
        sViewsWithIds.put(R.id.tv_ota_tip_1, 7);
        sViewsWithIds.put(R.id.ll_ota_tip_2, 8);
        sViewsWithIds.put(R.id.tv_ota_tip_2_title, 9);
        sViewsWithIds.put(R.id.tv_ota_tip_2, 10);
        sViewsWithIds.put(R.id.ll_ota_tip_3, 11);
        sViewsWithIds.put(R.id.tv_ota_tip_3, 12);
        sViewsWithIds.put(R.id.ll_ota_tip_4, 13);
        sViewsWithIds.put(R.id.tv_ota_tip_4, 14);
        sViewsWithIds.put(R.id.tv_ota_tip_5, 15);
        sViewsWithIds.put(R.id.tv_ota_tip_6, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback49;
    /**
     * mCallback49 carries source id 2 and mCallback48 id 1; the id selects the branch in
     * _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback48;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Fills 17 slots, indices 0–16; the highest is R.id.tv_ota_tip_6 at 16.
     */
    public ActivityOtaAirBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Indices and casts must match the parent constructor's parameter order; for example, slot 2
     * is the Button and slot 1 is tvOtaLeft.
     */
    private ActivityOtaAirBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (com.calvirio.acefast.widget.MyCircleProgressBar) bindings[6]
            , (com.calvirio.acefast.widget.MySquareLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags mapBindings used to find the views in slots 0–2.
        this.btnOta.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvOtaLeft.setTag(null);
        setRootTag(root);
        // listeners
        mCallback49 = new OnClickListener(this, 2);
        mCallback48 = new OnClickListener(this, 1);
        // Called last so both listener fields exist before the first pass attaches them.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2. Any pending 0x1 is dropped, which is harmless because
     * executeBindings acts only on 0x2.
     */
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 1 is accepted, and it goes through setClick; any other id returns false. A
     * non-ClickProxy object throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setClick((com.calvirio.acefast.activity.devices.ota.DeviceOtaAirActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets flag 0x1 and schedules a pass, but no view changes for it. The listeners read mClick
     * when clicked, so the new proxy applies on the next click.
     */
    @Override
    public void setClick(@Nullable com.calvirio.acefast.activity.devices.ota.DeviceOtaAirActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Snapshots and zeroes the flags under the lock, so a concurrent setClick gets its own pass.
     * Only 0x2 attaches the two listeners.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvirio.acefast.activity.devices.ota.DeviceOtaAirActivity.ClickProxy click = mClick;
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnOta.setOnClickListener(mCallback49);
            this.tvOtaLeft.setOnClickListener(mCallback48);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.calvirio.acefast.activity.devices.ota.DeviceOtaAirActivity.ClickProxy click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;

        // With a null mClick, both clicks are ignored. Id 2 (btnOta) calls onOtaClick and id 1
        // (tvOtaLeft) calls onBackClick.
        switch(sourceId) {
            case 2: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.onOtaClick();
                }
                break;
            }
            case 1: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.onBackClick();
                }
                break;
            }
        }
    }

    /**
     * Returns false because the constructor registers no observable fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}

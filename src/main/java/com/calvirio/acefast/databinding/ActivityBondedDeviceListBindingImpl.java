/*
 * Concrete binding for the bonded-device list screen: it maps the layout into nine slots, gives
 * six clickable views their own generated listener, and routes each tap through a switch on source
 * id to a method of the click proxy. invalidateAll sets dirty bit 0x2, and executeBindings then
 * attaches all six listeners in one pass. setClick sets bit 0x1, which causes no view work because
 * listeners read mClick only when a tap arrives. Source ids 3 and 4 both call onCheckAllClick, and
 * the RecyclerView and bottom RelativeLayout receive no listener.
 */
package com.calvirio.acefast.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvirio.acefast.R;

public class ActivityBondedDeviceListBindingImpl extends ActivityBondedDeviceListBinding implements com.calvirio.acefast.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_bonded_device, 7);
        // These two slots are found by view id; the other seven are mapped without an id entry.
        sViewsWithIds.put(R.id.rl_check_bottom, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback117;
    @Nullable
    private final android.view.View.OnClickListener mCallback118;
    @Nullable
    private final android.view.View.OnClickListener mCallback115;
    @Nullable
    private final android.view.View.OnClickListener mCallback116;
    @Nullable
    private final android.view.View.OnClickListener mCallback120;
    @Nullable
    private final android.view.View.OnClickListener mCallback119;

    public ActivityBondedDeviceListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 root LinearLayout, 1 edit text, 2 right image, 3 all-check image, 4 and 5
        // text views, 6 add button, 7 RecyclerView, 8 bottom layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityBondedDeviceListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        // Tags are cleared only on views mapped without an id entry; slots 7 and 8 are left as
        // they are.
        this.btnAddDevice.setTag(null);
        this.ivBondedRight.setTag(null);
        this.ivDeviceAllcheck.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvBondedEdit.setTag(null);
        setRootTag(root);
        // listeners
        mCallback117 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 3);
        mCallback118 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 4);
        mCallback115 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 1);
        mCallback116 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 2);
        mCallback120 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 6);
        mCallback119 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 5);
        // Sets bit 0x2 so the first pass attaches every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x2 instead of adding to them.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the click variable, as passed to notifyPropertyChanged in setClick; any other id
        // returns false.
        if (1 == variableId) {
            setClick((com.calvirio.acefast.activity.BondedDeviceListActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.calvirio.acefast.activity.BondedDeviceListActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // No branch in executeBindings tests 0x1, so this only keeps hasPendingBindings true
            // until the next pass.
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
            // Copy-and-clear under the lock lets bits set mid-pass schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvirio.acefast.activity.BondedDeviceListActivity.ClickProxy click = mClick;
        if ((dirtyFlags & 0x2L) != 0) {

            // Listener to source id: btnAddDevice 6, ivBondedRight 2, ivDeviceAllcheck 3, slot 4
            // text 4, slot 5 text 5, tvBondedEdit 1.
            this.btnAddDevice.setOnClickListener(mCallback120);
            this.ivBondedRight.setOnClickListener(mCallback116);
            this.ivDeviceAllcheck.setOnClickListener(mCallback117);
            this.mboundView4.setOnClickListener(mCallback118);
            this.mboundView5.setOnClickListener(mCallback119);
            this.tvBondedEdit.setOnClickListener(mCallback115);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Example: tapping btnAddDevice fires mCallback120, whose source id 6 reaches the last
        // case and calls onAddDeviceClick; an id outside 1 to 6 matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                // click
                com.calvirio.acefast.activity.BondedDeviceListActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = (click) != (null);
                // In every case, a tap before setClick or after setClick(null) is ignored.
                if (clickJavaLangObjectNull) {
                    click.onEditClick();
                }
                break;
            }
            case 2: {
                // click
                com.calvirio.acefast.activity.BondedDeviceListActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.onSettingsClick();
                }
                break;
            }
            case 3: {
                // click
                com.calvirio.acefast.activity.BondedDeviceListActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.onCheckAllClick();
                }
                break;
            }
            // Same target as case 3, so the slot 4 text view and the all-check image trigger the
            // same action.
            case 4: {
                // click
                com.calvirio.acefast.activity.BondedDeviceListActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.onCheckAllClick();
                }
                break;
            }
            case 5: {
                // click
                com.calvirio.acefast.activity.BondedDeviceListActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.onDeleteClick();
                }
                break;
            }
            case 6: {
                // click
                com.calvirio.acefast.activity.BondedDeviceListActivity.ClickProxy click = mClick;
                // click != null
                boolean clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.onAddDeviceClick();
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

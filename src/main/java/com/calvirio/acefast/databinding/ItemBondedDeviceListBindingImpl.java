/*
 * Connects a bound MyBluetoothDevice to the row's name text and fills the base binding's seventeen
 * view fields. mapBindings builds an eighteen-slot array: the root RelativeLayout at 0,
 * tv_device_name at 1, and sixteen ids from sViewsWithIds at 2 to 17. The private constructor
 * casts each slot into the base constructor's alphabetical parameter list. setItem and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * those bits under the lock and, when either bit is set, writes item.getName(), or null, into
 * tvDeviceName.
 */
package com.calvirio.acefast.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvirio.acefast.R;

/**
 * Binds the item's name to tv_device_name; the adapter sets the icon, state and battery views.
 */
public class ItemBondedDeviceListBindingImpl extends ItemBondedDeviceListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers must agree with the casts in the private constructor. For example,
        // iv_device_check at 3 is cast into the first parameter, ivDeviceCheck, while
        // iv_device_icon at 2 goes fourth.
        sViewsWithIds.put(R.id.iv_device_icon, 2);
        sViewsWithIds.put(R.id.iv_device_check, 3);
        sViewsWithIds.put(R.id.tv_device_connect, 4);
        sViewsWithIds.put(R.id.rl_device_connecting, 5);
        sViewsWithIds.put(R.id.iv_device_connected, 6);
        sViewsWithIds.put(R.id.ll_device_battery, 7);
        sViewsWithIds.put(R.id.ll_device_battery_tws, 8);
        sViewsWithIds.put(R.id.iv_device_left, 9);
        sViewsWithIds.put(R.id.iv_device_left_battery, 10);
        sViewsWithIds.put(R.id.tv_device_left_battery, 11);
        sViewsWithIds.put(R.id.iv_device_right, 12);
        sViewsWithIds.put(R.id.iv_device_right_battery, 13);
        sViewsWithIds.put(R.id.tv_device_right_battery, 14);
        sViewsWithIds.put(R.id.ll_device_battery_h7, 15);
        sViewsWithIds.put(R.id.iv_device_h7_battery, 16);
        sViewsWithIds.put(R.id.tv_device_h7_battery, 17);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemBondedDeviceListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 = root slot 0, name text slot 1, and sixteen mapped ids at slots 2 to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ItemBondedDeviceListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags on the root and the name text, the two views not placed through
        // sViewsWithIds.
        this.tvDeviceName.setTag(null);
        setRootTag(root);
        // Leaves bit 0x2 pending, which executeBindings treats like an item change, so the first
        // pass writes the name even before any setItem.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2 alone; 0x2 lies inside the 0x3 mask, so this
                // forces the name to be rewritten.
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
        // Variable id 3 goes to setItem and other ids return false. A non-null value of another
        // type throws ClassCastException at the cast.
        if (3 == variableId) {
            setItem((com.calvirio.acefast.bean.MyBluetoothDevice) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.calvirio.acefast.bean.MyBluetoothDevice item) {
        this.mItem = item;
        synchronized(this) {
            // ORing keeps a pending 0x2 from invalidateAll, so both reasons survive until the next
            // pass.
            mDirtyFlags |= 0x1L;
        }
        // Reports property 3 as changed to registered callbacks before the rebind is scheduled.
        notifyPropertyChanged(3);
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
        // Copied once so that the null check and getName use the same object.
        com.calvirio.acefast.bean.MyBluetoothDevice item = mItem;
        java.lang.String itemText = null;

        // Mask 0x3 covers both the item bit (0x1) and the full-refresh bit (0x2). For example,
        // flags of 0x2 right after construction still read the name.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null item leaves itemText null, so the name is cleared rather than kept from
                // an earlier item.
                if (item != null) {
                    itemText = item.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Also called with null, so the text view shows no name when the item is null or has
            // no name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceName, itemText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}

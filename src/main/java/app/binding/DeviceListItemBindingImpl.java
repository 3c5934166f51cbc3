/*
 * Concrete data binding for the device row that copies the image resource, MAC and product name
 * from a DeviceListItem into its views. setItem stores the item, sets dirty bit 0x1 and requests a
 * rebind, while invalidateAll sets bit 0x2. executeBindings takes and clears the flags under the
 * object lock and, if either bit is set, reads the item and pushes its values to all three views.
 * Every flag read and write goes through synchronized(this), so a rebind on one thread and a
 * setItem on another do not lose bits.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dalravik.houshuxia.data.DeviceListItem;

public class DeviceListItemBindingImpl extends DeviceListItemBinding  {

    /**
     * Left null, so mapBindings receives no id-to-index table for this layout.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Starts at -1, with all bits set, so hasPendingBindings reports true even before the
     * constructor's invalidateAll runs.
     */
    public long mDirtyFlags = -1L;
    public DeviceListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array. Slot 0 is the root LinearLayout, 1 the image, 2 the
        // product name and 3 the MAC text, matching the casts in the other constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    public DeviceListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the super constructor (image, mac, productName), which is why
        // slot 3 comes before slot 2.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // Each captured view's tag is reset to null once it has been assigned to its field.
        this.productImage.setTag(null);
        // initialize rootLayout
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mac.setTag(null);
        this.productName.setTag(null);
        // Associates this binding with the root view, so it can later be found from that view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes values, even when no item has
        // been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs, which drops a pending 0x1 bit. Nothing is lost, because
            // both bits trigger the same full refresh.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any change is pending, including the state before the first
            // executeBindings().
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItem(@Nullable DeviceListItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORs in bit 0x1 so that a pending 0x2 bit from invalidateAll survives.
            mDirtyFlags |= 0x1L;
        }
        // Property listeners are notified before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable 1 is item, the id passed to notifyPropertyChanged in setItem.
        if (variableId == 1) {
            setItem((DeviceListItem) variable);
            return true;
        }
        return false;
    }

    /**
     * Returns false because the super constructor was given a local field count of 0. With no
     * observable fields tracked, field changes never mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Example: after only setItem, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so all three views
     * are updated. With a null item, the defaults (resource 0 and null strings) are pushed
     * instead.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int itemProductImageResId = 0;
        String itemMac = null;
        String itemProductName = null;
        synchronized(this) {
            // Flags are copied and cleared together. A setItem arriving after this point sets
            // fresh bits and requests its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mItem is read once into a local variable, so all three values come from the same item
        // even if setItem runs concurrently.
        DeviceListItem item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read <resource item.getProductImageResId()>
                    itemProductImageResId = item.getProductImageResId();
                    // read <bindingData item.getMac()>
                    itemMac = item.getMac();
                    // read <bindingData item.getProductName()>
                    itemProductName = item.getProductName();
                }
        }
        // apply changes
        // item.getProductImageResId()
        if ((dirtyFlags & 0x3L) != 0) {
            this.productImage.setImageResource(itemProductImageResId);
        }
        // item.getMac()
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mac, itemMac);
        }
        // item.getProductName()
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productName, itemProductName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}

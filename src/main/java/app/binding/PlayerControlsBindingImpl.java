/*
 * Concrete PlayerControlsBinding with no variables or observed fields, so its only runtime work is
 * tracking whether a rebind is pending. The first constructor collects the views by id into a
 * 13-slot array through viewIdMap, and the second casts those slots into the parent's fields.
 * invalidateAll marks the binding dirty and requests a rebind, and executeBindings only clears the
 * flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.dalravik.houshuxia.R;

public class PlayerControlsBindingImpl extends PlayerControlsBinding {
    public static final SparseIntArray viewIdMap;
    /**
     * Any nonzero value makes hasPendingBindings() report pending work. The field starts at -1, and
     * the constructor then sets it to 2.
     */
    public long dirtyFlags = -1;
    public final ConstraintLayout rootLayout;

    // Maps each child view id to its index in the bound views array
    static {
        SparseIntArray array = new SparseIntArray();
        viewIdMap = array;
        array.put(R.id.B0, 1);
        viewIdMap.put(R.id.I0, 2);
        viewIdMap.put(R.id.r5, 3);
        viewIdMap.put(R.id.I4, 4);
        viewIdMap.put(R.id.T1, 5);
        viewIdMap.put(R.id.b5, 6);
        viewIdMap.put(R.id.G1, 7);
        viewIdMap.put(R.id.L, 8);
        viewIdMap.put(R.id.M, 9);
        viewIdMap.put(R.id.y4, 10);
        viewIdMap.put(R.id.N, 11);
        viewIdMap.put(R.id.z4, 12);
    }

    public PlayerControlsBindingImpl(DataBindingComponent component, View view) {
        // 13 slots: index 0 holds the root and indices 1 to 12 are filled from viewIdMap.
        this(component, view, ViewDataBinding.mapBindings(component, view, 13, null, viewIdMap));
    }

    public PlayerControlsBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        // Slots are matched to parameters by index, not by their order in the map. For example,
        // R.id.L maps to 8, so objects[8] becomes prevIcon, while objects[1], from R.id.B0,
        // becomes shuffleIcon. The 0 tells the parent that no observable fields are tracked.
        super(component, view, 0, (ImageView) objects[8], (ImageView) objects[9], (ImageView) objects[11], (ImageView) objects[1], (ImageView) objects[2], (LinearLayout) objects[7], (LinearLayout) objects[5], (TextView) objects[10], (TextView) objects[12], (TextView) objects[6], (TextView) objects[3], (TextView) objects[4]);
        this.rootLayout = (ConstraintLayout) objects[0];
        // The root's tag is cleared, then setRootTag associates this binding with the view, and
        // invalidateAll makes the first executeBindings pending.
        this.rootLayout.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of dirtyFlags holds this lock, so hasPendingBindings() and
        // executeBindings() see a consistent value.
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No binding variable exists, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so clearing the flag is the whole rebind.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }
}

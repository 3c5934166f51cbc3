/*
 * Connects a gesture-settings layout to a GestureSettingT10Activity.ClickProxy. The constructor
 * maps the root's views into a 19-slot array and hands them to the parent binding. It then builds
 * fifteen listener wrappers, each with an id from 1 to 15, and calls invalidateAll so the first
 * executeBindings attaches those wrappers to their views. The switch in _internalCallbackOnClick
 * turns each id into a handler call on whatever proxy mClick holds at that moment. The methods
 * read and write mDirtyFlags only under the object's lock.
 */
package com.calvirio.acefast.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvirio.acefast.R;

/**
 * Implements the callback Listener interface so the wrappers built with this object can route
 * clicks back through _internalCallbackOnClick.
 */
public class ActivityGestureSettingT10BindingImpl extends ActivityGestureSettingT10Binding implements com.calvirio.acefast.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so no slots are reserved for them.
        sIncludes = null;
        // Views that get no listener here are found by resource id. Each value is that view's slot
        // in the bindings array, above slot 0 for the root and slots 1 to 15 for the clickable
        // views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_gesture_title, 16);
        sViewsWithIds.put(R.id.mi_gesture_indicator, 17);
        sViewsWithIds.put(R.id.ll_gesture_checkbox, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback39;
    /**
     * The number in each field name is 32 more than the id its wrapper is built with. For example,
     * mCallback47 carries id 15 and is attached to btnGestureReset.
     */
    private final android.view.View.OnClickListener mCallback47;
    private final android.view.View.OnClickListener mCallback37;
    private final android.view.View.OnClickListener mCallback45;
    private final android.view.View.OnClickListener mCallback35;
    private final android.view.View.OnClickListener mCallback43;
    private final android.view.View.OnClickListener mCallback33;
    private final android.view.View.OnClickListener mCallback42;
    private final android.view.View.OnClickListener mCallback40;
    private final android.view.View.OnClickListener mCallback38;
    private final android.view.View.OnClickListener mCallback36;
    private final android.view.View.OnClickListener mCallback34;
    private final android.view.View.OnClickListener mCallback46;
    private final android.view.View.OnClickListener mCallback44;
    private final android.view.View.OnClickListener mCallback41;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityGestureSettingT10BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 sizes the array to cover slots 0 through 18, the highest being llGestureCheckbox at
        // 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityGestureSettingT10BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange has nothing to
        // report. Each cast must match the view type at its slot, or the constructor throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[15]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[18]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[17]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The root and every view that later gets a listener have their tags reset to null once
        // their slots are filled.
        this.btnGestureReset.setTag(null);
        this.ivGestureEarLeft.setTag(null);
        this.ivGestureEarRight.setTag(null);
        this.ivGestureEarpodLeft.setTag(null);
        this.ivGestureEarpodRight.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlGestureAssistant.setTag(null);
        this.rlGestureGame.setTag(null);
        this.rlGestureMinus.setTag(null);
        this.rlGestureNext.setTag(null);
        this.rlGestureNothing.setTag(null);
        this.rlGesturePlay.setTag(null);
        this.rlGesturePlus.setTag(null);
        this.rlGesturePrevious.setTag(null);
        this.tvGestureLeft.setTag(null);
        this.tvGestureRight.setTag(null);
        // Records this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback39 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 7);
        mCallback47 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 15);
        mCallback37 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 5);
        mCallback45 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 13);
        mCallback35 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 3);
        mCallback43 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 11);
        mCallback33 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 1);
        mCallback42 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 10);
        mCallback40 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 8);
        mCallback38 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 6);
        mCallback36 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 4);
        mCallback34 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 2);
        mCallback46 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 14);
        mCallback44 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 12);
        mCallback41 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 9);
        // Narrows the all-ones initial flags to 0x2 and requests a rebind, so the first
        // executeBindings takes the branch that attaches all fifteen wrappers. This runs after the
        // wrappers are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier 0x1 bit is dropped and only the
                // listener-attaching bit remains.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1 from setClick, until executeBindings
            // clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable accepted. The cast throws ClassCastException for any other
        // object type, while null passes and clears the proxy.
        if (1 == variableId) {
            setClick((com.calvirio.acefast.activity.devices.gesture.GestureSettingT10Activity.ClickProxy) variable);
        }
        else {
            // Other ids store nothing and make the method return false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.calvirio.acefast.activity.devices.gesture.GestureSettingT10Activity.ClickProxy Click) {
        // The field is written before the lock is taken; only the dirty bit is guarded.
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x1 marks the proxy as changed. executeBindings tests only 0x2, so the listeners
            // stay as they are and the new proxy is used because each click reads mClick when it
            // happens.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 1 before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. Bits set by a later setClick survive for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvirio.acefast.activity.devices.gesture.GestureSettingT10Activity.ClickProxy click = mClick;
        // Only the 0x2 bit from invalidateAll attaches listeners; a pass with just 0x1 makes no
        // view changes.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnGestureReset.setOnClickListener(mCallback47);
            this.ivGestureEarLeft.setOnClickListener(mCallback37);
            this.ivGestureEarRight.setOnClickListener(mCallback38);
            this.ivGestureEarpodLeft.setOnClickListener(mCallback35);
            this.ivGestureEarpodRight.setOnClickListener(mCallback36);
            // Each rl row gets an id from 7 to 14. Its handler calls onRadioClick with the id
            // minus 6, so rlGestureAssistant (id 12) sends 6.
            this.rlGestureAssistant.setOnClickListener(mCallback44);
            this.rlGestureGame.setOnClickListener(mCallback45);
            this.rlGestureMinus.setOnClickListener(mCallback43);
            this.rlGestureNext.setOnClickListener(mCallback41);
            this.rlGestureNothing.setOnClickListener(mCallback46);
            this.rlGesturePlay.setOnClickListener(mCallback39);
            this.rlGesturePlus.setOnClickListener(mCallback42);
            this.rlGesturePrevious.setOnClickListener(mCallback40);
            this.tvGestureLeft.setOnClickListener(mCallback33);
            this.tvGestureRight.setOnClickListener(mCallback34);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.calvirio.acefast.activity.devices.gesture.GestureSettingT10Activity.ClickProxy click = mClick;
        // mClick was copied once above, so a setClick to null between the check and the call
        // cannot cause a NullPointerException. A null proxy makes each click a no-op, and an id
        // outside 1 to 15 matches no case.
        switch(sourceId) {
        // Id 1 comes from tvGestureLeft.
        case 1: {
            // click != null
            boolean clickJavaLangObjectNull = false;



            clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {




                click.onBackClick();
            }
            break;
        }
        // Id 2 comes from tvGestureRight.
        case 2: {
            // click != null
            boolean clickJavaLangObjectNull = false;



            clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {




                click.onSaveClick();
            }
            break;
        }
        // Ids 3 and 5 come from the left earpod and ear images and both pass false; ids 4 and 6 on
        // the right pass true.
        case 3: {
            // click != null
            boolean clickJavaLangObjectNull = false;



            clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {




                click.onEarpodClick(false);
            }
            break;
        }
        case 4: {
            // click != null
            boolean clickJavaLangObjectNull = false;



            clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {




                click.onEarpodClick(true);
            }
            break;
        }
        case 5: {
            // click != null
            boolean clickJavaLangObjectNull = false;



            clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {




                click.onEarpodClick(false);
            }
            break;
        }
        case 6: {
            // click != null
            boolean clickJavaLangObjectNull = false;



            clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {




                click.onEarpodClick(true);
            }
            break;
        }
        // Id 7 comes from rlGesturePlay and sends 1; id 14 from rlGestureNothing sends 8.
        case 7: {
            // click != null
            boolean clickJavaLangObjectNull = false;



            clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {




                click.onRadioClick(1);
            }
            break;
        }
        case 8: {
            // click != null
            boolean clickJavaLangObjectNull = false;



            clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {




                click.onRadioClick(2);
            }
            break;
        }
        case 9: {
            // click != null
            boolean clickJavaLangObjectNull = false;



            clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {




                click.onRadioClick(3);
            }
            break;
        }
        case 10: {
            // click != null
            boolean clickJavaLangObjectNull = false;



            clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {




                click.onRadioClick(4);
            }
            break;
        }
        case 11: {
            // click != null
            boolean clickJavaLangObjectNull = false;



            clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {




                click.onRadioClick(5);
            }
            break;
        }
        case 12: {
            // click != null
            boolean clickJavaLangObjectNull = false;



            clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {




                click.onRadioClick(6);
            }
            break;
        }
        case 13: {
            // click != null
            boolean clickJavaLangObjectNull = false;



            clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {




                click.onRadioClick(7);
            }
            break;
        }
        case 14: {
            // click != null
            boolean clickJavaLangObjectNull = false;



            clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {




                click.onRadioClick(8);
            }
            break;
        }
        // Id 15 comes from btnGestureReset.
        case 15: {
            // click != null
            boolean clickJavaLangObjectNull = false;



            clickJavaLangObjectNull = (click) != (null);
            if (clickJavaLangObjectNull) {




                click.onResetClick();
            }
            break;
        }
        }
    }
}

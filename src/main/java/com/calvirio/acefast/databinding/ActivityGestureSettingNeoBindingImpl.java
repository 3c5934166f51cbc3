/*
 * Binds the gesture settings screen for the Neo layout. It takes the 19 views that mapBindings
 * finds under the root, hands them to the base binding class, and wires fifteen of them to click
 * listeners. Each listener is a callback OnClickListener that carries a fixed source id and calls
 * back into _internalCallbackOnClick, which reads the current ClickProxy and calls the matching
 * handler. The only bound variable is that proxy, set through setVariable or setClick, and
 * mDirtyFlags, guarded by synchronizing on this, records what has to be rebound. Listeners are
 * attached once, on the first executeBindings after invalidateAll, and they read mClick only when
 * a view is tapped.
 */
package com.calvirio.acefast.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvirio.acefast.R;

public class ActivityGestureSettingNeoBindingImpl extends ActivityGestureSettingNeoBinding implements com.calvirio.acefast.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so sIncludes stays null and mapBindings places views only by
     * their binding tags or by the ids listed below.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression go by id into slots 16 to 18 of the bindings
        // array. The count of 19 passed to mapBindings must cover the highest slot, 18.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_gesture_title, 16);
        sViewsWithIds.put(R.id.mi_gesture_indicator, 17);
        sViewsWithIds.put(R.id.ll_gesture_checkbox, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    /**
     * Each listener field holds one listener built in the constructor. The number in a field's
     * name is not the source id it carries, so look up the id passed to its constructor; for
     * example, mCallback32 carries 13.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    @Nullable
    private final android.view.View.OnClickListener mCallback38;
    @Nullable
    private final android.view.View.OnClickListener mCallback44;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback34;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    /**
     * mapBindings walks root and fills a 19-slot array before the private constructor unpacks it,
     * and slot 0 is the root LinearLayout.
     */
    public ActivityGestureSettingNeoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Unpacks the mapped views by slot position. The 0 given to super means this binding observes
     * no observable fields, which is why onFieldChange has nothing to handle.
     */
    private ActivityGestureSettingNeoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clears the tag each view carried so mapBindings could place it; setRootTag then links
        // the root view to this binding so the binding can be found from the view later.
        this.btnGestureReset.setTag(null);
        this.ivGestureEarLeft.setTag(null);
        this.ivGestureEarRight.setTag(null);
        this.ivGestureEarpodLeft.setTag(null);
        this.ivGestureEarpodRight.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        setRootTag(root);
        // listeners
        mCallback26 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 15);
        // Each listener pairs this binding with a source id from 1 to 15. A tap on the view that
        // holds it calls _internalCallbackOnClick with that id, so the id, not the field, picks
        // the handler.
        mCallback32 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 13);
        mCallback38 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 11);
        mCallback44 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 9);
        mCallback18 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 6);
        mCallback24 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 2);
        mCallback12 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 14);
        mCallback34 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 12);
        mCallback40 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 10);
        mCallback10 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 8);
        mCallback16 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 7);
        mCallback22 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 5);
        mCallback28 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 1);
        // Runs after the all-ones initializer of mDirtyFlags and replaces it with 0x2, so the
        // first executeBindings attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending click bit 0x1 is dropped. No work is lost,
                // because executeBindings acts only on bit 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, whether it is 0x1 from setClick or 0x2 from
        // invalidateAll; executeBindings clears them all at once.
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
        // Variable id 1 is the click proxy: setVariable(1, proxy) stores it and returns true. Any
        // other id leaves state unchanged and returns false. A non-proxy object passed with id 1
        // fails the cast with a ClassCastException.
        if (1 == variableId) {
            setClick((com.calvirio.acefast.activity.devices.gesture.GestureSettingNeoActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.calvirio.acefast.activity.devices.gesture.GestureSettingNeoActivity.ClickProxy Click) {
        // Stores the proxy, which may be null, then raises bit 0x1 and notifies property 1 so
        // observers see the new value. The rebind this requests does not reattach listeners, since
        // that needs bit 0x2, and a null proxy makes every tap do nothing.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because with no observed fields no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setClick that arrives mid-binding sets
        // a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvirio.acefast.activity.devices.gesture.GestureSettingNeoActivity.ClickProxy click = mClick;
        // Only the invalidateAll bit attaches listeners. The listeners are fixed objects that read
        // mClick at tap time, so changing the proxy needs no reattachment.
        if ((dirtyFlags & 0x2L) != 0) {

            // Each view gets one source id: btnGestureReset 15, ivGestureEarLeft 5,
            // ivGestureEarRight 6, ivGestureEarpodLeft 3, ivGestureEarpodRight 4,
            // rlGestureAssistant 12, rlGestureGame 13, rlGestureMinus 11, rlGestureNext 9,
            // rlGestureNothing 14, rlGesturePlay 7, rlGesturePlus 10, rlGesturePrevious 8,
            // tvGestureLeft 1, tvGestureRight 2.
            this.btnGestureReset.setOnClickListener(mCallback26);
            this.ivGestureEarLeft.setOnClickListener(mCallback22);
            this.ivGestureEarRight.setOnClickListener(mCallback18);
            this.ivGestureEarpodLeft.setOnClickListener(mCallback28);
            this.ivGestureEarpodRight.setOnClickListener(mCallback24);
            this.rlGestureAssistant.setOnClickListener(mCallback34);
            this.rlGestureGame.setOnClickListener(mCallback32);
            this.rlGestureMinus.setOnClickListener(mCallback38);
            this.rlGestureNext.setOnClickListener(mCallback44);
            this.rlGestureNothing.setOnClickListener(mCallback12);
            this.rlGesturePlay.setOnClickListener(mCallback16);
            this.rlGesturePlus.setOnClickListener(mCallback40);
            this.rlGesturePrevious.setOnClickListener(mCallback10);
            this.tvGestureLeft.setOnClickListener(mCallback4);
            this.tvGestureRight.setOnClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches on the id the listener was built with, and an id with no case does nothing.
        // Every case copies mClick into a local once and skips the call when it is null, so a tap
        // before setClick, or after setClick(null), is ignored.
        switch(sourceId) {
            // Id 15 comes from btnGestureReset.
            case 15: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.devices.gesture.GestureSettingNeoActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.onResetClick();
                }
                break;
            }
            // Id 13 comes from rlGestureGame. Radio choices are numbered 1 to 8 in id order, so id
            // n from 7 to 14 calls onRadioClick(n - 6); here 13 gives 7.
            case 13: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.devices.gesture.GestureSettingNeoActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.onRadioClick(7);
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.devices.gesture.GestureSettingNeoActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.onRadioClick(5);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.devices.gesture.GestureSettingNeoActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.onRadioClick(3);
                }
                break;
            }
            // Id 6 (ivGestureEarRight) and id 4 (ivGestureEarpodRight) both call
            // onEarpodClick(true), while ids 5 and 3, the left-side views, both pass false. The
            // handler therefore learns only the side, not which of the two views was tapped.
            case 6: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.devices.gesture.GestureSettingNeoActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.onEarpodClick(true);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.devices.gesture.GestureSettingNeoActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.onEarpodClick(true);
                }
                break;
            }
            // Id 2 comes from tvGestureRight and calls onSaveClick.
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.devices.gesture.GestureSettingNeoActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.onSaveClick();
                }
                break;
            }
            case 14: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.devices.gesture.GestureSettingNeoActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 14 comes from rlGestureNothing, the last radio choice, and calls
                    // onRadioClick(8).
                    click.onRadioClick(8);
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.devices.gesture.GestureSettingNeoActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.onRadioClick(6);
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.devices.gesture.GestureSettingNeoActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.onRadioClick(4);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.devices.gesture.GestureSettingNeoActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 8 comes from rlGesturePrevious: 8 - 6 gives radio choice 2.
                    click.onRadioClick(2);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.devices.gesture.GestureSettingNeoActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.onRadioClick(1);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.devices.gesture.GestureSettingNeoActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.onEarpodClick(false);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.devices.gesture.GestureSettingNeoActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.onEarpodClick(false);
                }
                break;
            }
            // Id 1 comes from tvGestureLeft and calls onBackClick.
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.devices.gesture.GestureSettingNeoActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.onBackClick();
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

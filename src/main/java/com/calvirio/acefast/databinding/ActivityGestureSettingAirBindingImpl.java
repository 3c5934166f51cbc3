/*
 * Wires click handling for the air gesture settings screen. The constructor gathers the layout's
 * views into a 19-slot array and hands them to the parent binding, then creates fifteen listeners
 * that carry source ids 1 to 15. A rebind with flag 0x2 set attaches each listener to its view. A
 * tap then goes through _internalCallbackOnClick, which maps the id to a ClickProxy method.
 * setClick only stores the proxy and marks flag 0x1, because listeners look the proxy up when
 * tapped, so the proxy can be set or replaced after the views are wired.
 */
package com.calvirio.acefast.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvirio.acefast.R;
import com.calvirio.acefast.generated.callback.OnClickListener;

public class ActivityGestureSettingAirBindingImpl extends ActivityGestureSettingAirBinding implements com.calvirio.acefast.generated.callback.OnClickListener.Listener {

    /**
     * There are no included sub-layouts, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives the bindings-array slot for views that are found by their view id: the title row goes
     * to slot 16, the indicator to 17 and the checkbox row to 18.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_gesture_title, 16);
        sViewsWithIds.put(R.id.mi_gesture_indicator, 17);
        sViewsWithIds.put(R.id.ll_gesture_checkbox, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback106;
    /**
     * One listener per clickable view. The number in each name is its source id plus 93, so
     * mCallback108 carries id 15, which the reset button uses.
     */
    private final View.OnClickListener mCallback104;
    private final View.OnClickListener mCallback102;
    private final View.OnClickListener mCallback100;
    private final View.OnClickListener mCallback99;
    private final View.OnClickListener mCallback96;
    private final View.OnClickListener mCallback94;
    private final View.OnClickListener mCallback108;
    private final View.OnClickListener mCallback107;
    private final View.OnClickListener mCallback105;
    private final View.OnClickListener mCallback103;
    private final View.OnClickListener mCallback98;
    private final View.OnClickListener mCallback101;
    private final View.OnClickListener mCallback97;
    private final View.OnClickListener mCallback95;

    public ActivityGestureSettingAirBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 19 covers slots 0 to 18. Slot 0 is the root LinearLayout, slots 1 to 15 are the
        // fifteen clickable views, and 16 to 18 are the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityGestureSettingAirBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each view is cast from its slot and passed in the parent constructor's order, which
        // differs from slot order. The 0 is the count of observable fields, which fits
        // onFieldChange never reporting a change.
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
        // Clears the tags the data binding layout placed on these views for mapBindings to find
        // them, which frees the tags for other use.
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
        // Records this binding on the root view so the library can find the binding again from
        // that view.
        setRootTag(root);
        // listeners
        mCallback106 = new OnClickListener(this, 13);
        // Each listener passes its id to _internalCallbackOnClick. These ids must match the case
        // labels there, or a tap reaches the wrong handler.
        mCallback104 = new OnClickListener(this, 11);
        mCallback102 = new OnClickListener(this, 9);
        mCallback100 = new OnClickListener(this, 7);
        mCallback99 = new OnClickListener(this, 6);
        mCallback96 = new OnClickListener(this, 3);
        mCallback94 = new OnClickListener(this, 1);
        mCallback108 = new OnClickListener(this, 15);
        mCallback107 = new OnClickListener(this, 14);
        mCallback105 = new OnClickListener(this, 12);
        mCallback103 = new OnClickListener(this, 10);
        mCallback98 = new OnClickListener(this, 5);
        mCallback101 = new OnClickListener(this, 8);
        mCallback97 = new OnClickListener(this, 4);
        mCallback95 = new OnClickListener(this, 2);
        // Runs last so the rebind it schedules finds every listener field already assigned.
        invalidateAll();
    }

    /**
     * Replaces the pending flags with 0x2 rather than OR-ing them in, which drops any pending 0x1.
     * Nothing is lost, because executeBindings only acts on 0x2, and 0x2 attaches all listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Work is pending whenever any dirty flag is set. With no included layouts, there are no child
     * bindings to ask.
     */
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
     * Variable id 1 is the click proxy. Any other id returns false so the caller knows the
     * variable does not belong to this layout. A value of the wrong type fails the cast with a
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setClick((com.calvirio.acefast.activity.devices.gesture.GestureSettingAirActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * No listener has to be re-attached here: executeBindings acts only on 0x2, and each listener
     * reads mClick at tap time. notifyPropertyChanged(1) tells observers of this binding that
     * property 1 changed.
     */
    public void setClick(@Nullable com.calvirio.acefast.activity.devices.gesture.GestureSettingAirActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so there is never a field change to act on.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so a flag set by another thread during
        // this pass is kept for the next rebind instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvirio.acefast.activity.devices.gesture.GestureSettingAirActivity.ClickProxy Click = mClick;
        // Only the 0x2 flag from invalidateAll attaches the listeners. A rebind caused only by
        // setClick (0x1) does nothing here.
        if ((dirtyFlags & 0x2L) != 0) {

            // Attaching the same listener objects again is harmless, since each one forwards only
            // its fixed id.
            this.btnGestureReset.setOnClickListener(mCallback108);
            this.ivGestureEarLeft.setOnClickListener(mCallback98);
            this.ivGestureEarRight.setOnClickListener(mCallback99);
            this.ivGestureEarpodLeft.setOnClickListener(mCallback96);
            this.ivGestureEarpodRight.setOnClickListener(mCallback97);
            this.rlGestureAssistant.setOnClickListener(mCallback105);
            this.rlGestureGame.setOnClickListener(mCallback106);
            this.rlGestureMinus.setOnClickListener(mCallback104);
            this.rlGestureNext.setOnClickListener(mCallback102);
            this.rlGestureNothing.setOnClickListener(mCallback107);
            this.rlGesturePlay.setOnClickListener(mCallback100);
            this.rlGesturePlus.setOnClickListener(mCallback103);
            this.rlGesturePrevious.setOnClickListener(mCallback101);
            // The two title TextViews act as buttons: the left one sends id 1 (onBackClick) and
            // the right one sends id 2 (onSaveClick).
            this.tvGestureLeft.setOnClickListener(mCallback94);
            this.tvGestureRight.setOnClickListener(mCallback95);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Maps a listener id to a ClickProxy call. 1 is back and 2 is save. 3 to 6 call
        // onEarpodClick, with false for left-side views and true for right-side views. 7 to 14
        // call onRadioClick with the id minus 6; for example, id 9 from rlGestureNext sends 3. 15
        // is reset. Any other id matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.devices.gesture.GestureSettingAirActivity.ClickProxy click = mClick;



                // If no proxy has been set, the tap is dropped. The local copy keeps the null
                // check and the call on the same object even if setClick runs in between.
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
                com.calvirio.acefast.activity.devices.gesture.GestureSettingAirActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.onSaveClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.devices.gesture.GestureSettingAirActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // The left earpod image passes false, the same value the left ear image passes
                    // in case 5. Cases 4 and 6, for the right-side images, pass true.
                    click.onEarpodClick(false);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.devices.gesture.GestureSettingAirActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.onEarpodClick(true);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.devices.gesture.GestureSettingAirActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.onEarpodClick(false);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.devices.gesture.GestureSettingAirActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.onEarpodClick(true);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.devices.gesture.GestureSettingAirActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // The eight rows send 1 to 8 in this order: play, previous, next, plus, minus,
                    // assistant, game, nothing, following the wiring in executeBindings.
                    click.onRadioClick(1);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.devices.gesture.GestureSettingAirActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.onRadioClick(2);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.devices.gesture.GestureSettingAirActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.onRadioClick(3);
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.devices.gesture.GestureSettingAirActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.onRadioClick(4);
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.devices.gesture.GestureSettingAirActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.onRadioClick(5);
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.devices.gesture.GestureSettingAirActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.onRadioClick(6);
                }
                break;
            }
            case 13: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.devices.gesture.GestureSettingAirActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.onRadioClick(7);
                }
                break;
            }
            case 14: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.devices.gesture.GestureSettingAirActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.onRadioClick(8);
                }
                break;
            }
            case 15: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.calvirio.acefast.activity.devices.gesture.GestureSettingAirActivity.ClickProxy click = mClick;



                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    // Reached only from btnGestureReset, which is wired to mCallback108 with id
                    // 15.
                    click.onResetClick();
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

/*
 * Binds the H7 device-detail layout to its views and routes each of twelve clickable views to a
 * method on the activity's ClickProxy. The constructor receives the views that mapBindings found,
 * clears their tags, and creates one numbered click listener per clickable view. invalidateAll
 * then schedules a pass in which executeBindings attaches those listeners. A click arrives in
 * _internalCallbackOnClick with the listener's number, and that method calls the matching
 * ClickProxy method on whatever handler is stored at that moment. mDirtyFlags is shared between
 * the setters and executeBindings and is read and written only inside synchronized(this).
 */
package com.calvirio.acefast.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvirio.acefast.R;

public class ActivityDeviceDetailH7BindingImpl extends ActivityDeviceDetailH7Binding implements com.calvirio.acefast.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout pulls in no sub-layouts through include tags, so mapBindings has no
     * included bindings to build.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 13 to 24 of the bindings array, so views with no click binding can
     * still be found and handed to the base class. Slots 0 to 12 are filled from tagged views
     * instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 13);
        sViewsWithIds.put(R.id.iv_title_title, 14);
        sViewsWithIds.put(R.id.vp_device_detail, 15);
        sViewsWithIds.put(R.id.iv_battery_icon, 16);
        sViewsWithIds.put(R.id.iv_battery_box, 17);
        sViewsWithIds.put(R.id.tv_battery_box, 18);
        sViewsWithIds.put(R.id.rl_bottom_sheet_earpod, 19);
        sViewsWithIds.put(R.id.v_topline_earpod, 20);
        sViewsWithIds.put(R.id.ll_btn_container, 21);
        sViewsWithIds.put(R.id.v_bottomline_earpod, 22);
        sViewsWithIds.put(R.id.rl_bottom_sound_container, 23);
        sViewsWithIds.put(R.id.rl_bottom_anc_container, 24);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback27;
    /**
     * The number in each field name minus 17 is the id the listener reports, so mCallback18
     * reports 1 and mCallback29 reports 12.
     */
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback23;
    private final android.view.View.OnClickListener mCallback21;
    private final android.view.View.OnClickListener mCallback29;
    private final android.view.View.OnClickListener mCallback19;
    private final android.view.View.OnClickListener mCallback20;
    private final android.view.View.OnClickListener mCallback28;
    private final android.view.View.OnClickListener mCallback26;
    private final android.view.View.OnClickListener mCallback24;
    private final android.view.View.OnClickListener mCallback22;
    private final android.view.View.OnClickListener mCallback18;

    public ActivityDeviceDetailH7BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 25 slots because the highest index used, 24 for rl_bottom_anc_container, needs
        // an array of length 25.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceDetailH7BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed in the base constructor's parameter order, not in slot order; for
        // example the first argument is slot 17, which the static table assigns to iv_battery_box.
        // The 0 means no observable fields are watched, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[20]
            , (androidx.viewpager.widget.ViewPager) bindings[15]
            );
        // Clears the tags that mapBindings used to find slots 1 to 12, so those views carry no
        // leftover tag once binding is done.
        this.ivTitleLeft.setTag(null);
        this.ivTitleRight.setTag(null);
        this.llBottomAnc.setTag(null);
        this.llBottomChild.setTag(null);
        this.llBottomGame.setTag(null);
        this.llBottomSound.setTag(null);
        // Slot 0 is the root CoordinatorLayout; it is tagged like the clickable views and is
        // cleared the same way.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBottomAncClose.setTag(null);
        this.tvBottomAncOpen.setTag(null);
        this.tvBottomAncTrans.setTag(null);
        this.tvBottomSoundBass.setTag(null);
        this.tvBottomSoundOrigin.setTag(null);
        this.tvBottomSoundVocal.setTag(null);
        // Records this binding on the root view so that a later bind call on the same root can
        // find it.
        setRootTag(root);
        // listeners
        mCallback27 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 10);
        // Each listener holds this binding and a fixed id; a click calls back into
        // _internalCallbackOnClick with that id as sourceId. For example, mCallback27 reports 10,
        // which becomes onBottomAncClick(0).
        mCallback25 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 8);
        mCallback23 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 6);
        mCallback21 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 4);
        mCallback29 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 12);
        mCallback19 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 2);
        mCallback20 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 3);
        mCallback28 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 11);
        mCallback26 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 9);
        mCallback24 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 7);
        mCallback22 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 5);
        mCallback18 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 1);
        // Runs last, after every listener field is assigned, so the pass it schedules has all
        // twelve listeners to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the whole word to 0x2, which overwrites the all-ones starting value. Only
                // flag 1 is set, and flag 1 is the one that makes executeBindings attach the
                // listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, whether it is the clickEvent bit 0x1 or the listener bit
        // 0x2.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 2 is accepted. It is cast straight to ClickProxy, so passing an object
        // of another type under id 2 throws ClassCastException. Any other id returns false and
        // changes nothing.
        boolean variableSet = true;
        if (2 == variableId) {
            setClickEvent((com.calvirio.acefast.activity.devices.detail.DeviceDetailH7Activity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickEvent(@Nullable com.calvirio.acefast.activity.devices.detail.DeviceDetailH7Activity.ClickProxy ClickEvent) {
        // The listeners read this field at click time, so a new handler, or null, takes effect on
        // the next click. No rebinding is needed for that.
        this.mClickEvent = ClickEvent;
        synchronized(this) {
            // Sets only bit 0x1. executeBindings acts on 0x2 alone, so a pass started by this
            // setter attaches nothing. For example, dirtyFlags 0x1 & 0x2 is 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable objects are registered (the local field count passed
        // to the base class is 0).
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setter that runs during this pass
        // sets fresh bits and triggers its own pass; those bits are not wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvirio.acefast.activity.devices.detail.DeviceDetailH7Activity.ClickProxy clickEvent = mClickEvent;
        // The listeners are final and never change, so they only need attaching when flag 1 is
        // set: on the first pass and after each invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            // Wiring, from view to id to call: ivTitleLeft is id 1 (back), ivTitleRight is id 2
            // (more), llBottomSound, llBottomAnc, llBottomChild and llBottomGame are ids 3 to 6
            // (sheet 0 to 3), Origin, Vocal and Bass are ids 7 to 9 (sound 0 to 2), and AncOpen,
            // AncClose and AncTrans are ids 10 to 12 (ANC 0 to 2).
            this.ivTitleLeft.setOnClickListener(mCallback18);
            this.ivTitleRight.setOnClickListener(mCallback19);
            this.llBottomAnc.setOnClickListener(mCallback21);
            this.llBottomChild.setOnClickListener(mCallback22);
            this.llBottomGame.setOnClickListener(mCallback23);
            this.llBottomSound.setOnClickListener(mCallback20);
            this.tvBottomAncClose.setOnClickListener(mCallback28);
            this.tvBottomAncOpen.setOnClickListener(mCallback27);
            this.tvBottomAncTrans.setOnClickListener(mCallback29);
            this.tvBottomSoundBass.setOnClickListener(mCallback26);
            this.tvBottomSoundOrigin.setOnClickListener(mCallback24);
            this.tvBottomSoundVocal.setOnClickListener(mCallback25);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids 1 to 12 each have a case. Any other sourceId matches no case, and the click is
        // dropped.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // clickEvent
                com.calvirio.acefast.activity.devices.detail.DeviceDetailH7Activity.ClickProxy clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                // mClickEvent is read once into a local, so the null check and the call use the
                // same object even if the setter runs in between. While no handler is set, the
                // click is silently ignored.
                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {



                    clickEvent.onTitleBackClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // clickEvent
                com.calvirio.acefast.activity.devices.detail.DeviceDetailH7Activity.ClickProxy clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {



                    clickEvent.onTitleMoreClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // clickEvent
                com.calvirio.acefast.activity.devices.detail.DeviceDetailH7Activity.ClickProxy clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {




                    // Ids 3 to 6 all call onBottomSheetClick; the argument is sourceId minus 3, so
                    // llBottomSound gives 0 and llBottomGame gives 3.
                    clickEvent.onBottomSheetClick(0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // clickEvent
                com.calvirio.acefast.activity.devices.detail.DeviceDetailH7Activity.ClickProxy clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {




                    clickEvent.onBottomSheetClick(1);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // clickEvent
                com.calvirio.acefast.activity.devices.detail.DeviceDetailH7Activity.ClickProxy clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {




                    clickEvent.onBottomSheetClick(2);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // clickEvent
                com.calvirio.acefast.activity.devices.detail.DeviceDetailH7Activity.ClickProxy clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {




                    clickEvent.onBottomSheetClick(3);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // clickEvent
                com.calvirio.acefast.activity.devices.detail.DeviceDetailH7Activity.ClickProxy clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {




                    // Ids 7 to 9 call onBottomSoundClick with sourceId minus 7: Origin gives 0,
                    // Vocal gives 1 and Bass gives 2.
                    clickEvent.onBottomSoundClick(0);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // clickEvent
                com.calvirio.acefast.activity.devices.detail.DeviceDetailH7Activity.ClickProxy clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {




                    clickEvent.onBottomSoundClick(1);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // clickEvent
                com.calvirio.acefast.activity.devices.detail.DeviceDetailH7Activity.ClickProxy clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {




                    clickEvent.onBottomSoundClick(2);
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // clickEvent
                com.calvirio.acefast.activity.devices.detail.DeviceDetailH7Activity.ClickProxy clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {




                    // Ids 10 to 12 call onBottomAncClick with sourceId minus 10: Open gives 0,
                    // Close gives 1 and Trans gives 2.
                    clickEvent.onBottomAncClick(0);
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                // clickEvent
                com.calvirio.acefast.activity.devices.detail.DeviceDetailH7Activity.ClickProxy clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {




                    clickEvent.onBottomAncClick(1);
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                // clickEvent
                com.calvirio.acefast.activity.devices.detail.DeviceDetailH7Activity.ClickProxy clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {




                    clickEvent.onBottomAncClick(2);
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickEvent
        flag 1 (0x2L): null
    flag mapping end*/
}

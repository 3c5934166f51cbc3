/*
 * Binds the air-device detail layout: it finds the views, hands them to the parent binding's
 * fields, and routes clicks on eight title and bottom-sheet views to the ClickProxy stored by
 * setClickEvent. The constructor creates one click listener per source id, 1 to 8, and ends with
 * invalidateAll. That call makes the next executeBindings attach all eight listeners in one pass.
 * Each listener calls back into _internalCallbackOnClick, which reads mClickEvent at click time,
 * so replacing the proxy later needs no new listeners. mDirtyFlags is shared with the rebind pass
 * and is changed under the object's lock.
 */
package com.calvirio.acefast.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvirio.acefast.R;

public class ActivityDeviceDetailAirBindingImpl extends ActivityDeviceDetailAirBinding implements com.calvirio.acefast.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions take array slots 9 to 28. Slots 0 to 8
        // belong to the tagged views that the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 9);
        sViewsWithIds.put(R.id.iv_title_title, 10);
        sViewsWithIds.put(R.id.vp_device_detail, 11);
        sViewsWithIds.put(R.id.ll_battery_left, 12);
        sViewsWithIds.put(R.id.iv_battery_left_icon, 13);
        sViewsWithIds.put(R.id.iv_battery_left, 14);
        sViewsWithIds.put(R.id.tv_battery_left, 15);
        sViewsWithIds.put(R.id.ll_battery_right, 16);
        sViewsWithIds.put(R.id.iv_battery_right_icon, 17);
        sViewsWithIds.put(R.id.iv_battery_right, 18);
        sViewsWithIds.put(R.id.tv_battery_right, 19);
        sViewsWithIds.put(R.id.ll_battery_box, 20);
        sViewsWithIds.put(R.id.iv_battery_box_icon, 21);
        sViewsWithIds.put(R.id.iv_battery_box, 22);
        sViewsWithIds.put(R.id.tv_battery_box, 23);
        sViewsWithIds.put(R.id.rl_bottom_sheet_earpod, 24);
        sViewsWithIds.put(R.id.v_topline_earpod, 25);
        sViewsWithIds.put(R.id.ll_btn_container, 26);
        sViewsWithIds.put(R.id.v_bottomline_earpod, 27);
        sViewsWithIds.put(R.id.rl_bottom_sound_container, 28);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Each callback wraps this binding with a fixed source id. For example, mCallback85 has id 1,
     * sits on ivTitleLeft, and ends in onTitleBackClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback89;
    @Nullable
    private final android.view.View.OnClickListener mCallback87;
    @Nullable
    private final android.view.View.OnClickListener mCallback86;
    @Nullable
    private final android.view.View.OnClickListener mCallback92;
    @Nullable
    private final android.view.View.OnClickListener mCallback90;
    @Nullable
    private final android.view.View.OnClickListener mCallback88;
    @Nullable
    private final android.view.View.OnClickListener mCallback85;
    @Nullable
    private final android.view.View.OnClickListener mCallback91;

    public ActivityDeviceDetailAirBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 29 must be one more than the highest index used, 28, or mapping the
        // views fails.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceDetailAirBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parent constructor's parameter order exactly. The 0 is the
        // local field count, which matches onFieldChange never handling a field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[25]
            , (androidx.viewpager.widget.ViewPager) bindings[11]
            );
        // Clearing the tags after mapping leaves the views untagged. setRootTag then records this
        // binding on the root view.
        this.ivTitleLeft.setTag(null);
        this.ivTitleRight.setTag(null);
        this.llBottomGesture.setTag(null);
        this.llBottomSound.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBottomSoundBass.setTag(null);
        this.tvBottomSoundCustom.setTag(null);
        this.tvBottomSoundOrigin.setTag(null);
        this.tvBottomSoundVocal.setTag(null);
        setRootTag(root);
        // listeners
        mCallback89 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 5);
        mCallback87 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 3);
        mCallback86 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 2);
        mCallback92 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 8);
        mCallback90 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 6);
        mCallback88 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 4);
        mCallback85 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 1);
        mCallback91 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 7);
        // This sets flag 0x2, so the first executeBindings attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned, not ORed, so any pending 0x1 is dropped. executeBindings
                // does nothing for 0x1 alone, so nothing is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This returns true for any set bit, including the all-ones starting value before the
            // first bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the clickEvent variable, the same id that setClickEvent reports to
        // notifyPropertyChanged. Any other id returns false.
        if (2 == variableId) {
            // A value of another type throws ClassCastException from this cast.
            setClickEvent((com.calvirio.acefast.activity.devices.detail.DeviceDetailAirActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickEvent(@Nullable com.calvirio.acefast.activity.devices.detail.DeviceDetailAirActivity.ClickProxy ClickEvent) {
        this.mClickEvent = ClickEvent;
        synchronized(this) {
            // This only marks the proxy dirty. No view work depends on flag 0x1, because listeners
            // read mClickEvent when a click happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        // Property observers are notified before the rebind is requested.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step. A flag set while bindings run then
        // starts another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvirio.acefast.activity.devices.detail.DeviceDetailAirActivity.ClickProxy clickEvent = mClickEvent;

        // Only flag 0x2 attaches the listeners. It is set by invalidateAll and by the all-ones
        // initial value, so listeners are attached once and not again when only the proxy changes.
        if ((dirtyFlags & 0x2L) != 0) {
            this.ivTitleLeft.setOnClickListener(mCallback85);
            this.ivTitleRight.setOnClickListener(mCallback86);
            this.llBottomGesture.setOnClickListener(mCallback88);
            this.llBottomSound.setOnClickListener(mCallback87);
            this.tvBottomSoundBass.setOnClickListener(mCallback91);
            this.tvBottomSoundCustom.setOnClickListener(mCallback92);
            this.tvBottomSoundOrigin.setOnClickListener(mCallback89);
            this.tvBottomSoundVocal.setOnClickListener(mCallback90);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // clickEvent != null
        boolean clickEventJavaLangObjectNull = false;
        // clickEvent
        com.calvirio.acefast.activity.devices.detail.DeviceDetailAirActivity.ClickProxy clickEvent = mClickEvent;



        // If the proxy is null, every click is ignored. Checking it once covers all cases.
        clickEventJavaLangObjectNull = (clickEvent) != (null);
        // Example: a click on llBottomSound carries source id 3 and calls onBottomSheetClick(2). A
        // click on llBottomGesture carries id 4 and calls onBottomSheetClick(3). Ids outside 1 to
        // 8 fall through doing nothing.
        switch(sourceId) {
            case 1: {
                if (clickEventJavaLangObjectNull) {
                    clickEvent.onTitleBackClick();
                }
                break;
            }
            case 5: {
                if (clickEventJavaLangObjectNull) {
                    clickEvent.onBottomSoundClick(1);
                }
                break;
            }
            case 6: {
                if (clickEventJavaLangObjectNull) {
                    clickEvent.onBottomSoundClick(2);
                }
                break;
            }
            case 3: {
                if (clickEventJavaLangObjectNull) {
                    clickEvent.onBottomSheetClick(2);
                }
                break;
            }
            case 7: {
                if (clickEventJavaLangObjectNull) {
                    clickEvent.onBottomSoundClick(4);
                }
                break;
            }
            case 8: {
                if (clickEventJavaLangObjectNull) {
                    clickEvent.onBottomSoundClick(5);
                }
                break;
            }
            case 4: {
                if (clickEventJavaLangObjectNull) {
                    clickEvent.onBottomSheetClick(3);
                }
                break;
            }
            case 2: {
                if (clickEventJavaLangObjectNull) {
                    clickEvent.onTitleMoreClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickEvent
        flag 1 (0x2L): null
    flag mapping end*/
}

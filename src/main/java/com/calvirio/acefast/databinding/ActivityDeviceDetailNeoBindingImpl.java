/*
 * Binds the Neo device-detail screen's layout to a click proxy supplied by the hosting screen. The
 * constructor resolves every view from a 28-slot array filled by mapBindings, creates seven click
 * listeners numbered 1 to 7, and marks the bindings dirty; executeBindings later attaches those
 * listeners to seven views. Each click comes back through _internalCallbackOnClick, which reads
 * mClickEvent at that moment and forwards to the matching proxy method, so replacing the proxy
 * needs no listener reattachment. mDirtyFlags is shared between the setters and executeBindings
 * and is read or changed only under a lock on this object.
 */
package com.calvirio.acefast.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvirio.acefast.R;

public class ActivityDeviceDetailNeoBindingImpl extends ActivityDeviceDetailNeoBinding implements com.calvirio.acefast.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps resource ids of views that carry no binding expression to their slot in the
        // bindings array, 8 through 27; slots 0 to 7 hold the root and the views found through
        // their layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 8);
        sViewsWithIds.put(R.id.iv_title_title, 9);
        sViewsWithIds.put(R.id.vp_device_detail, 10);
        sViewsWithIds.put(R.id.ll_battery_left, 11);
        sViewsWithIds.put(R.id.iv_battery_left_icon, 12);
        sViewsWithIds.put(R.id.iv_battery_left, 13);
        sViewsWithIds.put(R.id.tv_battery_left, 14);
        sViewsWithIds.put(R.id.ll_battery_right, 15);
        sViewsWithIds.put(R.id.iv_battery_right_icon, 16);
        sViewsWithIds.put(R.id.iv_battery_right, 17);
        sViewsWithIds.put(R.id.tv_battery_right, 18);
        sViewsWithIds.put(R.id.ll_battery_box, 19);
        sViewsWithIds.put(R.id.iv_battery_box_icon, 20);
        sViewsWithIds.put(R.id.iv_battery_box, 21);
        sViewsWithIds.put(R.id.tv_battery_box, 22);
        sViewsWithIds.put(R.id.rl_bottom_sheet_earpod, 23);
        sViewsWithIds.put(R.id.v_topline_earpod, 24);
        sViewsWithIds.put(R.id.ll_btn_container, 25);
        sViewsWithIds.put(R.id.v_bottomline_earpod, 26);
        sViewsWithIds.put(R.id.rl_bottom_sound_container, 27);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback77;
    @Nullable
    private final android.view.View.OnClickListener mCallback74;
    @Nullable
    private final android.view.View.OnClickListener mCallback72;
    @Nullable
    private final android.view.View.OnClickListener mCallback78;
    @Nullable
    private final android.view.View.OnClickListener mCallback76;
    @Nullable
    private final android.view.View.OnClickListener mCallback75;
    @Nullable
    private final android.view.View.OnClickListener mCallback73;

    public ActivityDeviceDetailNeoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the array size: slots 0 through 27, matching the highest index put in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceDetailNeoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local observable fields, which is why onFieldChange has nothing to track; each
        // cast must match the view type at that slot in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[24]
            , (androidx.viewpager.widget.ViewPager) bindings[10]
            );
        // These are the tagged views that get listeners; their binding tags have served their
        // purpose once mapBindings has found them, so they are cleared.
        this.ivTitleLeft.setTag(null);
        this.ivTitleRight.setTag(null);
        this.llBottomGesture.setTag(null);
        this.llBottomSound.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBottomSoundBass.setTag(null);
        this.tvBottomSoundOrigin.setTag(null);
        this.tvBottomSoundVocal.setTag(null);
        // Stores this binding on the root view so a later bind call on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback77 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 6);
        // Each listener carries an id that comes back to _internalCallbackOnClick; the id, not the
        // field name, decides what runs, e.g. mCallback74 has id 3 and ends in
        // onBottomSheetClick(2).
        mCallback74 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 3);
        mCallback72 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 1);
        mCallback78 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 7);
        mCallback76 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 5);
        mCallback75 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 4);
        mCallback73 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 2);
        // Sets flag 0x2 so the first executeBindings pass attaches all seven listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones starting value of mDirtyFlags
                // and any pending 0x1 with 0x2, the only bit executeBindings acts on.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1 from setClickEvent alone, even though
            // executeBindings then changes nothing for it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the property id for clickEvent, the same id given to notifyPropertyChanged below;
        // any other id is reported as not handled by returning false.
        if (2 == variableId) {
            setClickEvent((com.calvirio.acefast.activity.devices.detail.DeviceDetailNeoActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickEvent(@Nullable com.calvirio.acefast.activity.devices.detail.DeviceDetailNeoActivity.ClickProxy ClickEvent) {
        // Clicks read this field directly, so the new proxy, or null, takes effect on the next
        // click even before any rebind runs.
        this.mClickEvent = ClickEvent;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a setter running during this pass sets
        // bits for the next pass instead of having them wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvirio.acefast.activity.devices.detail.DeviceDetailNeoActivity.ClickProxy clickEvent = mClickEvent;
        // Only flag 0x2, set by invalidateAll, attaches listeners; a setClickEvent call alone
        // leaves them as they are, since they look up mClickEvent at click time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.ivTitleLeft.setOnClickListener(mCallback72);
            this.ivTitleRight.setOnClickListener(mCallback73);
            this.llBottomGesture.setOnClickListener(mCallback75);
            this.llBottomSound.setOnClickListener(mCallback74);
            this.tvBottomSoundBass.setOnClickListener(mCallback78);
            this.tvBottomSoundOrigin.setOnClickListener(mCallback76);
            this.tvBottomSoundVocal.setOnClickListener(mCallback77);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickEvent != null
        boolean clickEventJavaLangObjectNull = false;
        // clickEvent
        com.calvirio.acefast.activity.devices.detail.DeviceDetailNeoActivity.ClickProxy clickEvent = mClickEvent;



        clickEventJavaLangObjectNull = (clickEvent) != (null);
        // With a null proxy, for example before setClickEvent has been called, every click is
        // silently ignored.
        if (clickEventJavaLangObjectNull) {

            // Ids 1 and 2 are the title icons, 3 and 4 open bottom sheet 2 and 3, and 5 to 7 pick
            // sound 1 to 3; for example tapping tvBottomSoundVocal fires mCallback77, id 6, which
            // calls onBottomSoundClick(2).
            switch(sourceId) {
                case 1: {

                    clickEvent.onTitleBackClick();
                    break;
                }
                case 2: {

                    clickEvent.onTitleMoreClick();
                    break;
                }
                case 3: {

                    clickEvent.onBottomSheetClick(2);
                    break;
                }
                case 4: {

                    clickEvent.onBottomSheetClick(3);
                    break;
                }
                case 5: {

                    clickEvent.onBottomSoundClick(1);
                    break;
                }
                case 6: {

                    clickEvent.onBottomSoundClick(2);
                    break;
                }
                case 7: {

                    clickEvent.onBottomSoundClick(3);
                    break;
                }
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

/*
 * Connects the clickable views of the T10 device detail layout to a
 * DeviceDetailT10Activity.ClickProxy. The constructor gets all 46 views from mapBindings and
 * passes them to the parent binding. It also creates 18 callback OnClickListener objects, each
 * with a source id from 1 to 18. On a full rebind, executeBindings attaches those listeners to
 * their views. Every click comes back through _internalCallbackOnClick, which turns the source id
 * into one ClickProxy call with a fixed argument. The handler is read when the click happens, not
 * when binding runs, and mDirtyFlags, guarded by synchronized(this), tracks whether a binding pass
 * is still pending.
 */
package com.calvirio.acefast.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvirio.acefast.R;

public class ActivityDeviceDetailT10BindingImpl extends ActivityDeviceDetailT10Binding implements com.calvirio.acefast.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so sIncludes stays null. sViewsWithIds maps a layout view ID
     * to that view's slot in the array that mapBindings fills.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The slots in this map run from 19 to 45. Slots 0 to 18 are not listed, so mapBindings
        // finds those views without this map. The 46 passed to mapBindings is the array length
        // that covers slots 0 to 45.
        sViewsWithIds.put(R.id.rl_title, 19);
        sViewsWithIds.put(R.id.iv_title_title, 20);
        sViewsWithIds.put(R.id.vp_device_detail, 21);
        sViewsWithIds.put(R.id.ll_battery_left, 22);
        sViewsWithIds.put(R.id.iv_battery_left_icon, 23);
        sViewsWithIds.put(R.id.iv_battery_left, 24);
        sViewsWithIds.put(R.id.tv_battery_left, 25);
        sViewsWithIds.put(R.id.ll_battery_right, 26);
        sViewsWithIds.put(R.id.iv_battery_right_icon, 27);
        sViewsWithIds.put(R.id.iv_battery_right, 28);
        sViewsWithIds.put(R.id.tv_battery_right, 29);
        sViewsWithIds.put(R.id.ll_battery_box, 30);
        sViewsWithIds.put(R.id.iv_battery_box_icon, 31);
        sViewsWithIds.put(R.id.iv_battery_box, 32);
        sViewsWithIds.put(R.id.tv_battery_box, 33);
        sViewsWithIds.put(R.id.rl_bottom_sheet_earpod, 34);
        sViewsWithIds.put(R.id.v_topline_earpod, 35);
        sViewsWithIds.put(R.id.ll_btn_container, 36);
        sViewsWithIds.put(R.id.v_bottomline_earpod, 37);
        sViewsWithIds.put(R.id.rl_bottom_sound_container, 38);
        sViewsWithIds.put(R.id.rl_bottom_lowlatency_container, 39);
        sViewsWithIds.put(R.id.rl_bottom_sheet_earbox, 40);
        sViewsWithIds.put(R.id.v_topline_earbox, 41);
        sViewsWithIds.put(R.id.v_bottomline_box, 42);
        sViewsWithIds.put(R.id.rl_bottom_light_container_box, 43);
        sViewsWithIds.put(R.id.mi_bottom_light_box, 44);
        sViewsWithIds.put(R.id.vp_bottom_light_box, 45);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback59;
    /**
     * Each of these listeners is built in the constructor with source id N minus 49, where N is
     * the number in its field name. For example, mCallback50 gets 1, mCallback59 gets 10 and
     * mCallback67 gets 18. That id is what _internalCallbackOnClick switches on.
     */
    private final View.OnClickListener mCallback67;
    private final View.OnClickListener mCallback55;
    private final View.OnClickListener mCallback50;
    private final View.OnClickListener mCallback62;
    private final View.OnClickListener mCallback56;
    private final View.OnClickListener mCallback63;
    private final View.OnClickListener mCallback51;
    private final View.OnClickListener mCallback57;
    private final View.OnClickListener mCallback65;
    private final View.OnClickListener mCallback52;
    private final View.OnClickListener mCallback64;
    private final View.OnClickListener mCallback60;
    private final View.OnClickListener mCallback58;
    private final View.OnClickListener mCallback54;
    private final View.OnClickListener mCallback66;
    private final View.OnClickListener mCallback53;
    private final View.OnClickListener mCallback61;
    // control flags
    private long mDirtyFlags = -1L;

    /**
     * Public entry point. mapBindings walks root and fills the 46-slot array, using sViewsWithIds
     * for the views found by ID, and the private constructor then unpacks that array.
     */
    public ActivityDeviceDetailT10BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    /**
     * The casts in the super call must follow the parent binding's constructor parameter order.
     * The 0 is the number of observable local fields, which is why onFieldChange has nothing to
     * handle.
     */
    private ActivityDeviceDetailT10BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[36]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[44]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[42]
            , (android.view.View) bindings[37]
            , (android.view.View) bindings[41]
            , (android.view.View) bindings[35]
            , (com.calvirio.acefast.widget.MyViewPager) bindings[45]
            , (androidx.viewpager.widget.ViewPager) bindings[21]
            );
        // Tags on the root and on the clickable views are cleared once mapBindings has located
        // them, so the lookup tags do not stay on the views.
        this.ivBottomLowlatencyLeft.setTag(null);
        this.ivBottomLowlatencyRight.setTag(null);
        this.ivTitleLeft.setTag(null);
        this.ivTitleRight.setTag(null);
        this.ivToLeft.setTag(null);
        this.ivToRight.setTag(null);
        this.llBottomGesture.setTag(null);
        this.llBottomLight.setTag(null);
        this.llBottomLightBox.setTag(null);
        this.llBottomLowlatency.setTag(null);
        this.llBottomSound.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBottomLowlatencyLeft.setTag(null);
        this.tvBottomLowlatencyRight.setTag(null);
        this.tvBottomSoundBass.setTag(null);
        this.tvBottomSoundCustom.setTag(null);
        this.tvBottomSoundLive.setTag(null);
        this.tvBottomSoundOrigin.setTag(null);
        this.tvBottomSoundVocal.setTag(null);
        // setRootTag stores this binding on the root view, so a later lookup of the binding for
        // that view finds this instance instead of building a new one.
        setRootTag(root);
        // listeners
        mCallback59 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 10);
        mCallback67 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 18);
        mCallback55 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 6);
        mCallback50 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 1);
        mCallback62 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 13);
        mCallback56 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 7);
        mCallback63 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 14);
        mCallback51 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 2);
        mCallback57 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 8);
        mCallback65 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 16);
        mCallback52 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 3);
        mCallback64 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 15);
        mCallback60 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 11);
        mCallback58 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 9);
        mCallback54 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 5);
        mCallback66 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 17);
        mCallback53 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 4);
        mCallback61 = new com.calvirio.acefast.generated.callback.OnClickListener(this, 12);
        // This schedules the first executeBindings pass, which is what attaches the listeners.
        // Until that pass runs, clicks on these views do nothing.
        invalidateAll();
    }

    /**
     * Bit 0x2 means a full rebind and bit 0x1 means a new ClickProxy. Assigning 0x2 here discards
     * a pending 0x1, which loses nothing because executeBindings acts only on 0x2.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is set. The field starts at -1L, meaning every bit is set, so
     * this is already true before the constructor's invalidateAll runs.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the only id accepted, and it is the same id notified in setClickEvent.
        // For any other id, nothing is stored and false is returned. A non-null object of another
        // type fails the cast with ClassCastException.
        if (2 == variableId) {
            setClickEvent((com.calvirio.acefast.activity.devices.detail.DeviceDetailT10Activity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The handler is stored before bit 0x1 is raised and observers of id 2 are notified. No
     * listener is reattached, because each click reads mClickEvent at that moment, so a new
     * handler takes effect on the next tap. Passing null turns every click into a no-op.
     */
    @Override
    public void setClickEvent(@Nullable com.calvirio.acefast.activity.devices.detail.DeviceDetailT10Activity.ClickProxy ClickEvent) {
        this.mClickEvent = ClickEvent;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        // Returning false means no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared together under the lock. A bit set by another thread
        // while the views are being updated is therefore kept for the next pass instead of being
        // wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvirio.acefast.activity.devices.detail.DeviceDetailT10Activity.ClickProxy clickEvent = mClickEvent;
        // Listeners are attached only when the full-rebind bit 0x2 is set. Two pairs of views
        // share a target: ivBottomLowlatencyLeft (id 14) and tvBottomLowlatencyLeft (id 16) both
        // end in onBottomLowLatencyClick(1). The Right pair, ids 15 and 17, both end in
        // onBottomLowLatencyClick(2).
        if ((dirtyFlags & 0x2L) != 0) {

            this.ivBottomLowlatencyLeft.setOnClickListener(mCallback63);
            this.ivBottomLowlatencyRight.setOnClickListener(mCallback64);
            this.ivTitleLeft.setOnClickListener(mCallback50);
            this.ivTitleRight.setOnClickListener(mCallback51);
            // ivToLeft gets mCallback53, which is id 4 and selects page 0. ivToRight gets
            // mCallback52, which is id 3 and selects page 1. The ids are therefore in reverse
            // order to the pages.
            this.ivToLeft.setOnClickListener(mCallback53);
            this.ivToRight.setOnClickListener(mCallback52);
            this.llBottomGesture.setOnClickListener(mCallback56);
            this.llBottomLight.setOnClickListener(mCallback54);
            this.llBottomLightBox.setOnClickListener(mCallback67);
            this.llBottomLowlatency.setOnClickListener(mCallback57);
            this.llBottomSound.setOnClickListener(mCallback55);
            this.tvBottomLowlatencyLeft.setOnClickListener(mCallback65);
            this.tvBottomLowlatencyRight.setOnClickListener(mCallback66);
            this.tvBottomSoundBass.setOnClickListener(mCallback61);
            this.tvBottomSoundCustom.setOnClickListener(mCallback62);
            this.tvBottomSoundLive.setOnClickListener(mCallback60);
            this.tvBottomSoundOrigin.setOnClickListener(mCallback58);
            this.tvBottomSoundVocal.setOnClickListener(mCallback59);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mClickEvent into a local, checks it for null, then calls one ClickProxy
        // method. An id outside 1 to 18 matches no case and is ignored. Example: a tap on
        // tvBottomSoundLive arrives from mCallback60 as id 11 and calls onBottomSoundClick(3).
        switch(sourceId) {
            case 1: {
                com.calvirio.acefast.activity.devices.detail.DeviceDetailT10Activity.ClickProxy clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {


                    // Id 1 comes from ivTitleLeft and id 2 from ivTitleRight.
                    clickEvent.onTitleBackClick();
                }
                break;
            }
            case 2: {
                com.calvirio.acefast.activity.devices.detail.DeviceDetailT10Activity.ClickProxy clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {


                    clickEvent.onTitleMoreClick();
                }
                break;
            }
            case 3: {
                com.calvirio.acefast.activity.devices.detail.DeviceDetailT10Activity.ClickProxy clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {




                    clickEvent.onVpPagerSelectedClick(1);
                }
                break;
            }
            case 4: {
                com.calvirio.acefast.activity.devices.detail.DeviceDetailT10Activity.ClickProxy clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {




                    clickEvent.onVpPagerSelectedClick(0);
                }
                break;
            }
            case 5: {
                com.calvirio.acefast.activity.devices.detail.DeviceDetailT10Activity.ClickProxy clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {




                    // Ids 5 to 8 pass 1 to 4 to onBottomSheetClick, for llBottomLight,
                    // llBottomSound, llBottomGesture and llBottomLowlatency in that order. The
                    // last case, id 18 from llBottomLightBox, passes 5.
                    clickEvent.onBottomSheetClick(1);
                }
                break;
            }
            case 6: {
                com.calvirio.acefast.activity.devices.detail.DeviceDetailT10Activity.ClickProxy clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {




                    clickEvent.onBottomSheetClick(2);
                }
                break;
            }
            case 7: {
                com.calvirio.acefast.activity.devices.detail.DeviceDetailT10Activity.ClickProxy clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {




                    clickEvent.onBottomSheetClick(3);
                }
                break;
            }
            case 8: {
                com.calvirio.acefast.activity.devices.detail.DeviceDetailT10Activity.ClickProxy clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {




                    clickEvent.onBottomSheetClick(4);
                }
                break;
            }
            case 9: {
                com.calvirio.acefast.activity.devices.detail.DeviceDetailT10Activity.ClickProxy clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {




                    // Ids 9 to 13 pass 1 to 5 to onBottomSoundClick, for the Origin, Vocal, Live,
                    // Bass and Custom text views in that order.
                    clickEvent.onBottomSoundClick(1);
                }
                break;
            }
            case 10: {
                com.calvirio.acefast.activity.devices.detail.DeviceDetailT10Activity.ClickProxy clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {




                    clickEvent.onBottomSoundClick(2);
                }
                break;
            }
            case 11: {
                com.calvirio.acefast.activity.devices.detail.DeviceDetailT10Activity.ClickProxy clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {




                    clickEvent.onBottomSoundClick(3);
                }
                break;
            }
            case 12: {
                com.calvirio.acefast.activity.devices.detail.DeviceDetailT10Activity.ClickProxy clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {




                    clickEvent.onBottomSoundClick(4);
                }
                break;
            }
            case 13: {
                com.calvirio.acefast.activity.devices.detail.DeviceDetailT10Activity.ClickProxy clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {




                    clickEvent.onBottomSoundClick(5);
                }
                break;
            }
            case 14: {
                com.calvirio.acefast.activity.devices.detail.DeviceDetailT10Activity.ClickProxy clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {




                    // Ids 14 and 15 come from the low-latency image views. Ids 16 and 17 further
                    // down come from the matching text views and repeat the arguments 1 and 2.
                    clickEvent.onBottomLowLatencyClick(1);
                }
                break;
            }
            case 15: {
                com.calvirio.acefast.activity.devices.detail.DeviceDetailT10Activity.ClickProxy clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {




                    clickEvent.onBottomLowLatencyClick(2);
                }
                break;
            }
            case 16: {
                com.calvirio.acefast.activity.devices.detail.DeviceDetailT10Activity.ClickProxy clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {




                    clickEvent.onBottomLowLatencyClick(1);
                }
                break;
            }
            case 17: {
                com.calvirio.acefast.activity.devices.detail.DeviceDetailT10Activity.ClickProxy clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {




                    clickEvent.onBottomLowLatencyClick(2);
                }
                break;
            }
            case 18: {
                com.calvirio.acefast.activity.devices.detail.DeviceDetailT10Activity.ClickProxy clickEvent = mClickEvent;
                // clickEvent != null
                boolean clickEventJavaLangObjectNull = false;



                clickEventJavaLangObjectNull = (clickEvent) != (null);
                if (clickEventJavaLangObjectNull) {




                    clickEvent.onBottomSheetClick(5);
                }
                break;
            }
        }
    }
}

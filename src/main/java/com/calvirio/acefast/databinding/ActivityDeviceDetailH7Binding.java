/*
 * Declares the abstract binding for the H7 device detail layout. It holds fixed references to the
 * title bar, battery views, ViewPager and bottom-sheet controls, plus a bindable ClickProxy whose
 * setter a concrete subclass must supply. The static inflate overloads inflate
 * activity_device_detail_h7, and the bind overloads attach to a view already inflated from it.
 * Both go through ViewDataBinding, using the default DataBindingComponent unless a component is
 * passed in.
 */
package com.calvirio.acefast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.calvirio.acefast.R;
import com.calvirio.acefast.activity.devices.detail.DeviceDetailH7Activity;

public abstract class ActivityDeviceDetailH7Binding extends ViewDataBinding {

    /**
     * Every view field is set once by the constructor from views found in the layout, and none is
     * reassigned.
     */
    @NonNull
    public final ImageView ivBatteryBox;
    @NonNull
    public final ImageView ivBatteryIcon;
    @NonNull
    public final ImageView ivTitleLeft;
    @NonNull
    public final ImageView ivTitleRight;
    @NonNull
    public final ImageView ivTitleTitle;
    @NonNull
    public final LinearLayout llBottomAnc;
    @NonNull
    public final LinearLayout llBottomChild;
    @NonNull
    public final LinearLayout llBottomGame;
    @NonNull
    public final LinearLayout llBottomSound;
    @NonNull
    public final LinearLayout llBtnContainer;
    @NonNull
    public final LinearLayout rlBottomAncContainer;
    @NonNull
    public final RelativeLayout rlBottomSheetEarpod;
    @NonNull
    public final LinearLayout rlBottomSoundContainer;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final TextView tvBatteryBox;
    @NonNull
    public final TextView tvBottomAncClose;
    @NonNull
    public final TextView tvBottomAncOpen;
    @NonNull
    public final TextView tvBottomAncTrans;
    @NonNull
    public final TextView tvBottomSoundBass;
    @NonNull
    public final TextView tvBottomSoundOrigin;
    @NonNull
    public final TextView tvBottomSoundVocal;
    @NonNull
    public final View vBottomlineEarpod;
    @NonNull
    public final View vToplineEarpod;
    @NonNull
    public final ViewPager vpDeviceDetail;
    @Bindable
    protected DeviceDetailH7Activity.ClickProxy mClickEvent;

    /**
     * A subclass must pass the views in exactly this parameter order, because several share a type
     * and a swap would still compile. _localFieldCount goes to ViewDataBinding as the number of
     * observed fields.
     */
    protected ActivityDeviceDetailH7Binding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivBatteryBox, ImageView ivBatteryIcon, ImageView ivTitleLeft,
        ImageView ivTitleRight, ImageView ivTitleTitle, LinearLayout llBottomAnc,
        LinearLayout llBottomChild, LinearLayout llBottomGame, LinearLayout llBottomSound,
        LinearLayout llBtnContainer, LinearLayout rlBottomAncContainer,
        RelativeLayout rlBottomSheetEarpod, LinearLayout rlBottomSoundContainer,
        RelativeLayout rlTitle, TextView tvBatteryBox, TextView tvBottomAncClose,
        TextView tvBottomAncOpen, TextView tvBottomAncTrans, TextView tvBottomSoundBass,
        TextView tvBottomSoundOrigin, TextView tvBottomSoundVocal, View vBottomlineEarpod,
        View vToplineEarpod, ViewPager vpDeviceDetail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBatteryBox = ivBatteryBox;
        this.ivBatteryIcon = ivBatteryIcon;
        this.ivTitleLeft = ivTitleLeft;
        this.ivTitleRight = ivTitleRight;
        this.ivTitleTitle = ivTitleTitle;
        this.llBottomAnc = llBottomAnc;
        this.llBottomChild = llBottomChild;
        this.llBottomGame = llBottomGame;
        this.llBottomSound = llBottomSound;
        this.llBtnContainer = llBtnContainer;
        this.rlBottomAncContainer = rlBottomAncContainer;
        this.rlBottomSheetEarpod = rlBottomSheetEarpod;
        this.rlBottomSoundContainer = rlBottomSoundContainer;
        this.rlTitle = rlTitle;
        this.tvBatteryBox = tvBatteryBox;
        this.tvBottomAncClose = tvBottomAncClose;
        this.tvBottomAncOpen = tvBottomAncOpen;
        this.tvBottomAncTrans = tvBottomAncTrans;
        this.tvBottomSoundBass = tvBottomSoundBass;
        this.tvBottomSoundOrigin = tvBottomSoundOrigin;
        this.tvBottomSoundVocal = tvBottomSoundVocal;
        this.vBottomlineEarpod = vBottomlineEarpod;
        this.vToplineEarpod = vToplineEarpod;
        this.vpDeviceDetail = vpDeviceDetail;
    }

    /**
     * An implementation must store the proxy, mark it dirty and request a rebind, as the air
     * binding's setClickEvent does.
     */
    public abstract void setClickEvent(@Nullable DeviceDetailH7Activity.ClickProxy clickEvent);

    @Nullable
    public DeviceDetailH7Activity.ClickProxy getClickEvent() {
        return mClickEvent;
    }

    @NonNull
    public static ActivityDeviceDetailH7Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // This delegates with DataBindingUtil's default component. With attachToRoot true, the
        // inflated tree is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeviceDetailH7Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id is fixed, so this always inflates activity_device_detail_h7 whatever the
        // caller intends.
        return ViewDataBinding.<ActivityDeviceDetailH7Binding>inflateInternal(inflater, R.layout.activity_device_detail_h7, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDeviceDetailH7Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the result is not attached, and the root's layout_ attributes are not
        // applied by the inflater.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeviceDetailH7Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // This passes a null parent and false, the same path as the three-argument overload
        // without a container.
        return ViewDataBinding.<ActivityDeviceDetailH7Binding>inflateInternal(inflater, R.layout.activity_device_detail_h7, null, false, component);
    }

    public static ActivityDeviceDetailH7Binding bind(@NonNull View view) {
        // The view must be the root of an inflated activity_device_detail_h7 layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDeviceDetailH7Binding bind(@NonNull View view,
        @Nullable Object component) {
        // The layout id passed here checks that the view matches this layout before the result is
        // cast.
        return (ActivityDeviceDetailH7Binding)bind(component, view, R.layout.activity_device_detail_h7);
    }
}

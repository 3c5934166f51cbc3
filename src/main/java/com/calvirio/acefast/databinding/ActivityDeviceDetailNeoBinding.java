/*
 * Declares the Neo device-detail binding: public final references to the views of
 * R.layout.activity_device_detail_neo, the bindable ClickProxy handler, and static factories. The
 * inflate methods build the layout and return its binding through ViewDataBinding.inflateInternal.
 * The bind methods attach a binding to a root view that already exists. The protected constructor
 * only stores the view references its subclass passes in. setClickEvent is abstract, so the object
 * the factories return is a subclass that supplies it.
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
import com.calvirio.acefast.activity.devices.detail.DeviceDetailNeoActivity;

/**
 * Callers use the typed view fields and setClickEvent. Reading the handler goes through
 * getClickEvent, because the field itself is protected.
 */
public abstract class ActivityDeviceDetailNeoBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivBatteryBox;

    @NonNull
    public final ImageView ivBatteryBoxIcon;

    @NonNull
    public final ImageView ivBatteryLeft;

    @NonNull
    public final ImageView ivBatteryLeftIcon;

    @NonNull
    public final ImageView ivBatteryRight;

    @NonNull
    public final ImageView ivBatteryRightIcon;

    @NonNull
    public final ImageView ivTitleLeft;

    @NonNull
    public final ImageView ivTitleRight;

    @NonNull
    public final ImageView ivTitleTitle;

    @NonNull
    public final LinearLayout llBatteryBox;

    @NonNull
    public final LinearLayout llBatteryLeft;

    @NonNull
    public final LinearLayout llBatteryRight;

    @NonNull
    public final LinearLayout llBottomGesture;

    @NonNull
    public final LinearLayout llBottomSound;

    @NonNull
    public final LinearLayout llBtnContainer;

    @NonNull
    public final RelativeLayout rlBottomSheetEarpod;

    @NonNull
    public final LinearLayout rlBottomSoundContainer;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final TextView tvBatteryBox;

    @NonNull
    public final TextView tvBatteryLeft;

    @NonNull
    public final TextView tvBatteryRight;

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

    /**
     * Written only by the subclass's setClickEvent. It stays null until that setter runs, and
     * getClickEvent returns whatever it holds.
     */
    @Bindable
    protected DeviceDetailNeoActivity.ClickProxy mClickEvent;

    /**
     * The views arrive already found in the inflated hierarchy. _localFieldCount tells the base
     * class how many observable fields to track.
     */
    protected ActivityDeviceDetailNeoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivBatteryBox, ImageView ivBatteryBoxIcon, ImageView ivBatteryLeft,
        ImageView ivBatteryLeftIcon, ImageView ivBatteryRight, ImageView ivBatteryRightIcon,
        ImageView ivTitleLeft, ImageView ivTitleRight, ImageView ivTitleTitle,
        LinearLayout llBatteryBox, LinearLayout llBatteryLeft, LinearLayout llBatteryRight,
        LinearLayout llBottomGesture, LinearLayout llBottomSound, LinearLayout llBtnContainer,
        RelativeLayout rlBottomSheetEarpod, LinearLayout rlBottomSoundContainer,
        RelativeLayout rlTitle, TextView tvBatteryBox, TextView tvBatteryLeft,
        TextView tvBatteryRight, TextView tvBottomSoundBass, TextView tvBottomSoundOrigin,
        TextView tvBottomSoundVocal, View vBottomlineEarpod, View vToplineEarpod,
        ViewPager vpDeviceDetail) {
        // The base constructor must run first; the view fields are then assigned once and never
        // change afterwards.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBatteryBox = ivBatteryBox;
        this.ivBatteryBoxIcon = ivBatteryBoxIcon;
        this.ivBatteryLeft = ivBatteryLeft;
        this.ivBatteryLeftIcon = ivBatteryLeftIcon;
        this.ivBatteryRight = ivBatteryRight;
        this.ivBatteryRightIcon = ivBatteryRightIcon;
        this.ivTitleLeft = ivTitleLeft;
        this.ivTitleRight = ivTitleRight;
        this.ivTitleTitle = ivTitleTitle;
        this.llBatteryBox = llBatteryBox;
        this.llBatteryLeft = llBatteryLeft;
        this.llBatteryRight = llBatteryRight;
        this.llBottomGesture = llBottomGesture;
        this.llBottomSound = llBottomSound;
        this.llBtnContainer = llBtnContainer;
        this.rlBottomSheetEarpod = rlBottomSheetEarpod;
        this.rlBottomSoundContainer = rlBottomSoundContainer;
        this.rlTitle = rlTitle;
        this.tvBatteryBox = tvBatteryBox;
        this.tvBatteryLeft = tvBatteryLeft;
        this.tvBatteryRight = tvBatteryRight;
        this.tvBottomSoundBass = tvBottomSoundBass;
        this.tvBottomSoundOrigin = tvBottomSoundOrigin;
        this.tvBottomSoundVocal = tvBottomSoundVocal;
        this.vBottomlineEarpod = vBottomlineEarpod;
        this.vToplineEarpod = vToplineEarpod;
        this.vpDeviceDetail = vpDeviceDetail;
    }

    /**
     * Abstract so that the subclass can store the handler and also mark its bindings dirty; a
     * plain field write here could not do that.
     */
    public abstract void setClickEvent(@Nullable DeviceDetailNeoActivity.ClickProxy clickEvent);

    @Nullable
    public DeviceDetailNeoActivity.ClickProxy getClickEvent() {
        return mClickEvent;
    }

    @NonNull
    public static ActivityDeviceDetailNeoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the library's default DataBindingComponent to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDeviceDetailNeoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // If attachToRoot is true, the inflated layout is added to root. If it is false, root only
        // supplies layout parameters.
        return ViewDataBinding.<ActivityDeviceDetailNeoBinding>inflateInternal(inflater, R.layout.activity_device_detail_neo, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityDeviceDetailNeoBinding inflate(@NonNull LayoutInflater inflater) {
        // Has no parent, so inflation runs with root null and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDeviceDetailNeoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With root null, the inflated views get no layout parameters from a parent; the caller
        // must attach the root view.
        return ViewDataBinding.<ActivityDeviceDetailNeoBinding>inflateInternal(inflater, R.layout.activity_device_detail_neo, null, false, component);
    }
    public static ActivityDeviceDetailNeoBinding bind(@NonNull View view) {
        // Binds a view that was inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityDeviceDetailNeoBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes the layout id, so the library builds the binding for this particular layout; the
        // result is cast to this type.
        return (ActivityDeviceDetailNeoBinding)bind(component, view, R.layout.activity_device_detail_neo);
    }
}

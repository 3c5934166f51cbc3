/*
 * Declares the typed view holder for the T10 device-detail layout and the ways to create one.
 * Every static inflate and bind method ends in data binding's inflateInternal or bind with
 * R.layout.activity_device_detail_t10, and the subclass instance those return fills the
 * constructor with the layout's views. Views are exposed as final public fields set once in the
 * constructor, while the click proxy lives in the bindable mClickEvent, written through the
 * abstract setClickEvent and read back through getClickEvent. Overloads without a component
 * argument pass DataBindingUtil's default component to the deprecated overloads that take one.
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
import com.calvirio.acefast.activity.devices.detail.DeviceDetailT10Activity;
import com.calvirio.acefast.widget.MyViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Abstract with a protected constructor, so instances come from inflate or bind rather than new,
 * and a subclass must supply setClickEvent.
 */
public abstract class ActivityDeviceDetailT10Binding extends ViewDataBinding {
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
  public final ImageView ivBottomLowlatencyLeft;

  @NonNull
  public final ImageView ivBottomLowlatencyRight;

  @NonNull
  public final ImageView ivTitleLeft;

  @NonNull
  public final ImageView ivTitleRight;

  @NonNull
  public final ImageView ivTitleTitle;

  @NonNull
  public final ImageView ivToLeft;

  @NonNull
  public final ImageView ivToRight;

  @NonNull
  public final LinearLayout llBatteryBox;

  @NonNull
  public final LinearLayout llBatteryLeft;

  @NonNull
  public final LinearLayout llBatteryRight;

  @NonNull
  public final LinearLayout llBottomGesture;

  @NonNull
  public final LinearLayout llBottomLight;

  @NonNull
  public final LinearLayout llBottomLightBox;

  @NonNull
  public final LinearLayout llBottomLowlatency;

  @NonNull
  public final LinearLayout llBottomSound;

  @NonNull
  public final LinearLayout llBtnContainer;

  /**
   * Typed with the MagicIndicator library's view class, so the layout must declare that class at
   * this id for the subclass cast to succeed.
   */
  @NonNull
  public final MagicIndicator miBottomLightBox;

  /**
   * Field types follow the layout, not the name prefix: this rl-named field, like
   * rlBottomLowlatencyContainer and rlBottomSoundContainer, is a LinearLayout.
   */
  @NonNull
  public final LinearLayout rlBottomLightContainerBox;

  @NonNull
  public final LinearLayout rlBottomLowlatencyContainer;

  @NonNull
  public final RelativeLayout rlBottomSheetEarbox;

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
  public final TextView tvBottomLowlatencyLeft;

  @NonNull
  public final TextView tvBottomLowlatencyRight;

  @NonNull
  public final TextView tvBottomSoundBass;

  @NonNull
  public final TextView tvBottomSoundCustom;

  @NonNull
  public final TextView tvBottomSoundLive;

  @NonNull
  public final TextView tvBottomSoundOrigin;

  @NonNull
  public final TextView tvBottomSoundVocal;

  @NonNull
  public final View vBottomlineBox;

  @NonNull
  public final View vBottomlineEarpod;

  @NonNull
  public final View vToplineEarbox;

  @NonNull
  public final View vToplineEarpod;

  /**
   * Uses the app's own MyViewPager type, while vpDeviceDetail below is a plain androidx ViewPager;
   * each must match its layout view.
   */
  @NonNull
  public final MyViewPager vpBottomLightBox;

  @NonNull
  public final ViewPager vpDeviceDetail;

  /**
   * Marked bindable so changes can be announced by property id; protected so the subclass setter
   * can write it. It stays null until a proxy is set.
   */
  @Bindable
  protected DeviceDetailT10Activity.ClickProxy mClickEvent;

  /**
   * Parameter order must match the argument order the subclass passes; many neighbours share a
   * type, so swapping two ImageViews or TextViews would compile yet bind the wrong views.
   */
  protected ActivityDeviceDetailT10Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBatteryBox, ImageView ivBatteryBoxIcon, ImageView ivBatteryLeft,
      ImageView ivBatteryLeftIcon, ImageView ivBatteryRight, ImageView ivBatteryRightIcon,
      ImageView ivBottomLowlatencyLeft, ImageView ivBottomLowlatencyRight, ImageView ivTitleLeft,
      ImageView ivTitleRight, ImageView ivTitleTitle, ImageView ivToLeft, ImageView ivToRight,
      LinearLayout llBatteryBox, LinearLayout llBatteryLeft, LinearLayout llBatteryRight,
      LinearLayout llBottomGesture, LinearLayout llBottomLight, LinearLayout llBottomLightBox,
      LinearLayout llBottomLowlatency, LinearLayout llBottomSound, LinearLayout llBtnContainer,
      MagicIndicator miBottomLightBox, LinearLayout rlBottomLightContainerBox,
      LinearLayout rlBottomLowlatencyContainer, RelativeLayout rlBottomSheetEarbox,
      RelativeLayout rlBottomSheetEarpod, LinearLayout rlBottomSoundContainer,
      RelativeLayout rlTitle, TextView tvBatteryBox, TextView tvBatteryLeft,
      TextView tvBatteryRight, TextView tvBottomLowlatencyLeft, TextView tvBottomLowlatencyRight,
      TextView tvBottomSoundBass, TextView tvBottomSoundCustom, TextView tvBottomSoundLive,
      TextView tvBottomSoundOrigin, TextView tvBottomSoundVocal, View vBottomlineBox,
      View vBottomlineEarpod, View vToplineEarbox, View vToplineEarpod,
      MyViewPager vpBottomLightBox, ViewPager vpDeviceDetail) {
    // _localFieldCount is the number of observable fields the subclass tracks; the rest of the
    // constructor only stores the views it receives.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBatteryBox = ivBatteryBox;
    this.ivBatteryBoxIcon = ivBatteryBoxIcon;
    this.ivBatteryLeft = ivBatteryLeft;
    this.ivBatteryLeftIcon = ivBatteryLeftIcon;
    this.ivBatteryRight = ivBatteryRight;
    this.ivBatteryRightIcon = ivBatteryRightIcon;
    this.ivBottomLowlatencyLeft = ivBottomLowlatencyLeft;
    this.ivBottomLowlatencyRight = ivBottomLowlatencyRight;
    this.ivTitleLeft = ivTitleLeft;
    this.ivTitleRight = ivTitleRight;
    this.ivTitleTitle = ivTitleTitle;
    this.ivToLeft = ivToLeft;
    this.ivToRight = ivToRight;
    this.llBatteryBox = llBatteryBox;
    this.llBatteryLeft = llBatteryLeft;
    this.llBatteryRight = llBatteryRight;
    this.llBottomGesture = llBottomGesture;
    this.llBottomLight = llBottomLight;
    this.llBottomLightBox = llBottomLightBox;
    this.llBottomLowlatency = llBottomLowlatency;
    this.llBottomSound = llBottomSound;
    this.llBtnContainer = llBtnContainer;
    this.miBottomLightBox = miBottomLightBox;
    this.rlBottomLightContainerBox = rlBottomLightContainerBox;
    this.rlBottomLowlatencyContainer = rlBottomLowlatencyContainer;
    this.rlBottomSheetEarbox = rlBottomSheetEarbox;
    this.rlBottomSheetEarpod = rlBottomSheetEarpod;
    this.rlBottomSoundContainer = rlBottomSoundContainer;
    this.rlTitle = rlTitle;
    this.tvBatteryBox = tvBatteryBox;
    this.tvBatteryLeft = tvBatteryLeft;
    this.tvBatteryRight = tvBatteryRight;
    this.tvBottomLowlatencyLeft = tvBottomLowlatencyLeft;
    this.tvBottomLowlatencyRight = tvBottomLowlatencyRight;
    this.tvBottomSoundBass = tvBottomSoundBass;
    this.tvBottomSoundCustom = tvBottomSoundCustom;
    this.tvBottomSoundLive = tvBottomSoundLive;
    this.tvBottomSoundOrigin = tvBottomSoundOrigin;
    this.tvBottomSoundVocal = tvBottomSoundVocal;
    this.vBottomlineBox = vBottomlineBox;
    this.vBottomlineEarpod = vBottomlineEarpod;
    this.vToplineEarbox = vToplineEarbox;
    this.vToplineEarpod = vToplineEarpod;
    this.vpBottomLightBox = vpBottomLightBox;
    this.vpDeviceDetail = vpDeviceDetail;
  }

  /**
   * Accepts null, after which getClickEvent returns null.
   */
  public abstract void setClickEvent(
      @Nullable DeviceDetailT10Activity.ClickProxy clickEvent);

  @Nullable
  public DeviceDetailT10Activity.ClickProxy getClickEvent() {
    // Returns the last stored proxy, or null if none was ever set.
    return mClickEvent;
  }

  @NonNull
  public static ActivityDeviceDetailT10Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument form with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceDetailT10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root view is returned unattached and
    // no parent layout params are applied.
    return ViewDataBinding.<ActivityDeviceDetailT10Binding>inflateInternal(inflater, R.layout.activity_device_detail_t10, null, false, component);
  }

  @NonNull
  public static ActivityDeviceDetailT10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceDetailT10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated view is also added to root.
    return ViewDataBinding.<ActivityDeviceDetailT10Binding>inflateInternal(inflater, R.layout.activity_device_detail_t10, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceDetailT10Binding bind(@NonNull View view) {
    // Wraps an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceDetailT10Binding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an activity_device_detail_t10 layout; bind returns a general
    // binding that is cast to this type.
    return (ActivityDeviceDetailT10Binding)bind(component, view, R.layout.activity_device_detail_t10);
  }
}

/*
 * Holds typed references to the views of the air-device detail layout. These cover battery
 * readouts for the left bud, the right bud and the case, a title bar, a bottom sheet with sound
 * and gesture sections, and a ViewPager. A subclass supplies setClickEvent and any listener
 * wiring. This class stores the views it is given and the ClickEvent proxy, and offers static
 * inflate and bind factories for that layout. Every view field is final and set once in the
 * constructor, so callers can read them as soon as a factory returns.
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
import com.calvirio.acefast.activity.devices.detail.DeviceDetailAirActivity;

public abstract class ActivityDeviceDetailAirBinding extends ViewDataBinding {
  /**
   * Each battery readout is made of a LinearLayout container, two ImageViews and a TextView, and
   * the same shape repeats for the case (Box), the left bud and the right bud.
   */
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

  /**
   * These are the bottom sheet and its sound options. rlBottomSoundContainer is typed as a
   * LinearLayout, not a RelativeLayout. The bass, custom, origin and vocal choices are separate
   * TextViews.
   */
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
  public final TextView tvBottomSoundCustom;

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
   * getClickEvent exposes this nullable proxy. It stays null until a subclass's setClickEvent
   * stores one.
   */
  @Bindable
  protected DeviceDetailAirActivity.ClickProxy mClickEvent;

  /**
   * Arguments are stored one-to-one into the same-named fields. Many share the type ImageView,
   * LinearLayout or TextView, so a caller that passes them in a different order mixes up views
   * without any cast failing.
   */
  protected ActivityDeviceDetailAirBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBatteryBox, ImageView ivBatteryBoxIcon,
      ImageView ivBatteryLeft, ImageView ivBatteryLeftIcon, ImageView ivBatteryRight,
      ImageView ivBatteryRightIcon, ImageView ivTitleLeft, ImageView ivTitleRight,
      ImageView ivTitleTitle, LinearLayout llBatteryBox, LinearLayout llBatteryLeft,
      LinearLayout llBatteryRight, LinearLayout llBottomGesture, LinearLayout llBottomSound,
      LinearLayout llBtnContainer, RelativeLayout rlBottomSheetEarpod,
      LinearLayout rlBottomSoundContainer, RelativeLayout rlTitle, TextView tvBatteryBox,
      TextView tvBatteryLeft, TextView tvBatteryRight, TextView tvBottomSoundBass,
      TextView tvBottomSoundCustom, TextView tvBottomSoundOrigin, TextView tvBottomSoundVocal,
      View vBottomlineEarpod, View vToplineEarpod, ViewPager vpDeviceDetail) {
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
    this.tvBottomSoundCustom = tvBottomSoundCustom;
    this.tvBottomSoundOrigin = tvBottomSoundOrigin;
    this.tvBottomSoundVocal = tvBottomSoundVocal;
    this.vBottomlineEarpod = vBottomlineEarpod;
    this.vToplineEarpod = vToplineEarpod;
    this.vpDeviceDetail = vpDeviceDetail;
  }

  /**
   * getClickEvent only reflects what an implementation writes to mClickEvent, and the parameter
   * may be null.
   */
  public abstract void setClickEvent(@Nullable DeviceDetailAirActivity.ClickProxy ClickEvent);

  @Nullable
  public DeviceDetailAirActivity.ClickProxy getClickEvent() {
    return mClickEvent;
  }

  @NonNull
  public static ActivityDeviceDetailAirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceDetailAirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_device_detail_air, attaching it to root only when attachToRoot is true,
    // and returns the binding for the new view tree.
    return ViewDataBinding.<ActivityDeviceDetailAirBinding>inflateInternal(inflater, R.layout.activity_device_detail_air, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceDetailAirBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceDetailAirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceDetailAirBinding>inflateInternal(inflater, R.layout.activity_device_detail_air, null, false, component);
  }

  /**
   * Use this for a view already inflated from activity_device_detail_air; it applies the default
   * component.
   */
  public static ActivityDeviceDetailAirBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceDetailAirBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned binding is cast to this type, so the view must come from this layout.
    return (ActivityDeviceDetailAirBinding)bind(component, view, R.layout.activity_device_detail_air);
  }
}

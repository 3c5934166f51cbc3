/*
 * Declares the binding for the T10 gesture settings layout. It holds the eighteen views the layout
 * exposes and the bindable click proxy, and leaves setClick to a concrete subclass. The static
 * inflate and bind methods pass R.layout.activity_gesture_setting_t10 to ViewDataBinding, which
 * returns the binding for that layout. The variants without a component argument use the default
 * component from DataBindingUtil.
 */
package com.calvirio.acefast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvirio.acefast.R;
import com.calvirio.acefast.activity.devices.gesture.GestureSettingT10Activity;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityGestureSettingT10Binding extends ViewDataBinding {
  @NonNull
  public final Button btnGestureReset;

  @NonNull
  public final ImageView ivGestureEarLeft;

  @NonNull
  public final ImageView ivGestureEarRight;

  @NonNull
  public final ImageView ivGestureEarpodLeft;

  @NonNull
  public final ImageView ivGestureEarpodRight;

  @NonNull
  public final LinearLayout llGestureCheckbox;

  @NonNull
  public final MagicIndicator miGestureIndicator;

  @NonNull
  public final RelativeLayout rlGestureAssistant;

  @NonNull
  public final RelativeLayout rlGestureGame;

  @NonNull
  public final RelativeLayout rlGestureMinus;

  @NonNull
  public final RelativeLayout rlGestureNext;

  @NonNull
  public final RelativeLayout rlGestureNothing;

  @NonNull
  public final RelativeLayout rlGesturePlay;

  @NonNull
  public final RelativeLayout rlGesturePlus;

  @NonNull
  public final RelativeLayout rlGesturePrevious;

  @NonNull
  public final RelativeLayout rlGestureTitle;

  @NonNull
  public final TextView tvGestureLeft;

  @NonNull
  public final TextView tvGestureRight;

  /**
   * Read through getClick and expected to be written by the subclass's setClick; it stays null
   * until a proxy is set.
   */
  @Bindable
  protected GestureSettingT10Activity.ClickProxy mClick;

  /**
   * Receives the views by position, in field order. Views of the same type, such as the eight
   * RelativeLayouts, are not checked for order, so a caller that swaps two of them binds the wrong
   * fields without any error.
   */
  protected ActivityGestureSettingT10Binding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnGestureReset, ImageView ivGestureEarLeft,
      ImageView ivGestureEarRight, ImageView ivGestureEarpodLeft, ImageView ivGestureEarpodRight,
      LinearLayout llGestureCheckbox, MagicIndicator miGestureIndicator,
      RelativeLayout rlGestureAssistant, RelativeLayout rlGestureGame, RelativeLayout rlGestureMinus,
      RelativeLayout rlGestureNext, RelativeLayout rlGestureNothing, RelativeLayout rlGesturePlay,
      RelativeLayout rlGesturePlus, RelativeLayout rlGesturePrevious, RelativeLayout rlGestureTitle,
      TextView tvGestureLeft, TextView tvGestureRight) {
    // _localFieldCount tells the base class how many observable fields the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGestureReset = btnGestureReset;
    this.ivGestureEarLeft = ivGestureEarLeft;
    this.ivGestureEarRight = ivGestureEarRight;
    this.ivGestureEarpodLeft = ivGestureEarpodLeft;
    this.ivGestureEarpodRight = ivGestureEarpodRight;
    this.llGestureCheckbox = llGestureCheckbox;
    this.miGestureIndicator = miGestureIndicator;
    this.rlGestureAssistant = rlGestureAssistant;
    this.rlGestureGame = rlGestureGame;
    this.rlGestureMinus = rlGestureMinus;
    this.rlGestureNext = rlGestureNext;
    this.rlGestureNothing = rlGestureNothing;
    this.rlGesturePlay = rlGesturePlay;
    this.rlGesturePlus = rlGesturePlus;
    this.rlGesturePrevious = rlGesturePrevious;
    this.rlGestureTitle = rlGestureTitle;
    this.tvGestureLeft = tvGestureLeft;
    this.tvGestureRight = tvGestureRight;
  }

  /**
   * The concrete class decides how a new proxy is stored and how the change triggers a rebind.
   */
  public abstract void setClick(@Nullable GestureSettingT10Activity.ClickProxy Click);

  @Nullable
  public GestureSettingT10Activity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityGestureSettingT10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates into root, attaching only when attachToRoot is true, with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGestureSettingT10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same as the overload above, but with a caller-supplied component.
    return ViewDataBinding.<ActivityGestureSettingT10Binding>inflateInternal(inflater, R.layout.activity_gesture_setting_t10, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGestureSettingT10Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches, so the caller must add the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGestureSettingT10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGestureSettingT10Binding>inflateInternal(inflater, R.layout.activity_gesture_setting_t10, null, false, component);
  }

  @NonNull
  public static ActivityGestureSettingT10Binding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGestureSettingT10Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes the T10 layout id so the view is bound as that layout, then casts the result to this
    // type.
    return (ActivityGestureSettingT10Binding)bind(component, view, R.layout.activity_gesture_setting_t10);
  }
}

/*
 * Holds the views of the activity_gesture_setting_air layout and a
 * GestureSettingAirActivity.ClickProxy, and leaves setClick to a concrete subclass. The subclass
 * extracts the views and passes them to the constructor, which stores each one in its public final
 * field. Every inflate and bind factory routes to ViewDataBinding with
 * R.layout.activity_gesture_setting_air. When no component is given, the factories use
 * DataBindingUtil's default component.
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
import com.calvirio.acefast.activity.devices.gesture.GestureSettingAirActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityGestureSettingAirBinding extends ViewDataBinding {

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
  public final net.lucode.hackware.magicindicator.MagicIndicator miGestureIndicator;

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
   * Marked Bindable so a concrete setClick can notify observers. It stays null until setClick
   * stores a value.
   */
  @Bindable
  protected GestureSettingAirActivity.ClickProxy mClick;

  /**
   * The view parameters come in the same order as the fields, and _localFieldCount goes straight
   * to ViewDataBinding. Swapping two arguments of the same type would still compile but would
   * store the wrong view in a field.
   */
  protected ActivityGestureSettingAirBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnGestureReset, ImageView ivGestureEarLeft,
      ImageView ivGestureEarRight, ImageView ivGestureEarpodLeft, ImageView ivGestureEarpodRight,
      LinearLayout llGestureCheckbox, MagicIndicator miGestureIndicator,
      RelativeLayout rlGestureAssistant, RelativeLayout rlGestureGame,
      RelativeLayout rlGestureMinus, RelativeLayout rlGestureNext, RelativeLayout rlGestureNothing,
      RelativeLayout rlGesturePlay, RelativeLayout rlGesturePlus,
      RelativeLayout rlGesturePrevious, RelativeLayout rlGestureTitle, TextView tvGestureLeft,
      TextView tvGestureRight) {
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
   * getClick only reads mClick, so an implementation must store the handler in that field for
   * getClick to return it.
   */
  public abstract void setClick(@Nullable GestureSettingAirActivity.ClickProxy click);

  @Nullable
  public GestureSettingAirActivity.ClickProxy getClick() {
    return mClick;
  }

  /**
   * Follows LayoutInflater rules: root supplies layout parameters, and attachToRoot decides
   * whether the inflated view is added to root.
   */
  @NonNull
  public static ActivityGestureSettingAirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGestureSettingAirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_gesture_setting_air, root, attachToRoot, component);
  }

  /**
   * Inflates with a null root and attachToRoot false, so the caller must add the returned
   * binding's root view to a parent itself.
   */
  @NonNull
  public static ActivityGestureSettingAirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGestureSettingAirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGestureSettingAirBinding>inflateInternal(inflater, R.layout.activity_gesture_setting_air, null, false, component);
  }

  /**
   * Binds a view that is already inflated instead of inflating a new one. The cast assumes the
   * view came from activity_gesture_setting_air.
   */
  @NonNull
  public static ActivityGestureSettingAirBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGestureSettingAirBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityGestureSettingAirBinding)bind(component, view, R.layout.activity_gesture_setting_air);
  }
}

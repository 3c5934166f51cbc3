/*
 * Holds typed references to the views of the activity_gesture_setting_neo layout and to its
 * ClickProxy variable, plus static factories that either inflate that layout or bind a view
 * already inflated from it. Every factory ends in ViewDataBinding.inflateInternal or bind with the
 * layout id. The data binding library then builds the concrete subclass, which fills these fields
 * through the protected constructor and supplies setClick.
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
import com.calvirio.acefast.activity.devices.gesture.GestureSettingNeoActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityGestureSettingNeoBinding extends ViewDataBinding {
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

  @Bindable
  protected GestureSettingNeoActivity.ClickProxy mClick;

  /**
   * Takes the views in declared field order, after the subclass has located them. _localFieldCount
   * is the number of observable fields the subclass tracks.
   */
  protected ActivityGestureSettingNeoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnGestureReset, ImageView ivGestureEarLeft,
      ImageView ivGestureEarRight, ImageView ivGestureEarpodLeft, ImageView ivGestureEarpodRight,
      LinearLayout llGestureCheckbox, MagicIndicator miGestureIndicator,
      RelativeLayout rlGestureAssistant, RelativeLayout rlGestureGame, RelativeLayout rlGestureMinus,
      RelativeLayout rlGestureNext, RelativeLayout rlGestureNothing, RelativeLayout rlGesturePlay,
      RelativeLayout rlGesturePlus, RelativeLayout rlGesturePrevious,
      RelativeLayout rlGestureTitle, TextView tvGestureLeft, TextView tvGestureRight) {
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

  public abstract void setClick(@Nullable GestureSettingNeoActivity.ClickProxy Click);

  @Nullable
  public GestureSettingNeoActivity.ClickProxy getClick() {
    return mClick;
  }

  /**
   * Uses the default component from DataBindingUtil, which is null when none has been set. With
   * attachToRoot true, the inflated layout is added to root.
   */
  public static ActivityGestureSettingNeoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing the layout id lets the library inflate activity_gesture_setting_neo and return the
   * binding created for it, using the given component.
   */
  @NonNull
  @Deprecated
  public static ActivityGestureSettingNeoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGestureSettingNeoBinding>inflateInternal(inflater, R.layout.activity_gesture_setting_neo, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * itself.
   */
  public static ActivityGestureSettingNeoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGestureSettingNeoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGestureSettingNeoBinding>inflateInternal(inflater, R.layout.activity_gesture_setting_neo, null, false, component);
  }

  /**
   * For a view already inflated from this layout; uses the default component, like the inflate
   * overloads.
   */
  public static ActivityGestureSettingNeoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGestureSettingNeoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the library returning the binding registered for this layout id.
    return (ActivityGestureSettingNeoBinding)bind(component, view, R.layout.activity_gesture_setting_neo);
  }
}

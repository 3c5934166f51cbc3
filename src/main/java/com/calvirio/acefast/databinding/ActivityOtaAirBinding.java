/*
 * Declares the binding for layout R.layout.activity_ota_air. It holds final references to that
 * layout's button, tip rows, progress bar, square layout and text views, plus a bindable
 * DeviceOtaAirActivity.ClickProxy. Its static inflate and bind factories all obtain their instance
 * from ViewDataBinding for that layout, while setClick is left to a subclass.
 */
package com.calvirio.acefast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvirio.acefast.R;
import com.calvirio.acefast.activity.devices.ota.DeviceOtaAirActivity;
import com.calvirio.acefast.widget.MyCircleProgressBar;
import com.calvirio.acefast.widget.MySquareLayout;

public abstract class ActivityOtaAirBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOta;

  @NonNull
  public final LinearLayout llOtaTip2;

  @NonNull
  public final LinearLayout llOtaTip3;

  @NonNull
  public final LinearLayout llOtaTip4;

  @NonNull
  public final MyCircleProgressBar mcpOtaProgress;

  @NonNull
  public final MySquareLayout mslOta;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvOtaLeft;

  @NonNull
  public final TextView tvOtaTip1;

  @NonNull
  public final TextView tvOtaTip2;

  @NonNull
  public final TextView tvOtaTip2Title;

  @NonNull
  public final TextView tvOtaTip3;

  @NonNull
  public final TextView tvOtaTip4;

  @NonNull
  public final TextView tvOtaTip5;

  @NonNull
  public final TextView tvOtaTip6;

  @NonNull
  public final TextView tvOtaTitle;

  /**
   * Protected so a subclass's setClick can write it; getClick returns it, and it stays null until
   * set.
   */
  @Bindable
  protected DeviceOtaAirActivity.ClickProxy mClick;

  /**
   * Stores each view exactly as passed, so callers must supply views in this parameter order.
   * _localFieldCount tells the parent how many observable fields to track.
   */
  protected ActivityOtaAirBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOta, LinearLayout llOtaTip2, LinearLayout llOtaTip3, LinearLayout llOtaTip4,
      MyCircleProgressBar mcpOtaProgress, MySquareLayout mslOta, RelativeLayout rlTitle,
      TextView tvOtaLeft, TextView tvOtaTip1, TextView tvOtaTip2, TextView tvOtaTip2Title,
      TextView tvOtaTip3, TextView tvOtaTip4, TextView tvOtaTip5, TextView tvOtaTip6,
      TextView tvOtaTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOta = btnOta;
    this.llOtaTip2 = llOtaTip2;
    this.llOtaTip3 = llOtaTip3;
    this.llOtaTip4 = llOtaTip4;
    this.mcpOtaProgress = mcpOtaProgress;
    this.mslOta = mslOta;
    this.rlTitle = rlTitle;
    this.tvOtaLeft = tvOtaLeft;
    this.tvOtaTip1 = tvOtaTip1;
    this.tvOtaTip2 = tvOtaTip2;
    this.tvOtaTip2Title = tvOtaTip2Title;
    this.tvOtaTip3 = tvOtaTip3;
    this.tvOtaTip4 = tvOtaTip4;
    this.tvOtaTip5 = tvOtaTip5;
    this.tvOtaTip6 = tvOtaTip6;
    this.tvOtaTitle = tvOtaTitle;
  }

  /**
   * An implementation is expected to store the proxy in mClick and schedule a rebind.
   */
  public abstract void setClick(@Nullable DeviceOtaAirActivity.ClickProxy Click);

  @Nullable
  public DeviceOtaAirActivity.ClickProxy getClick() {
    return mClick;
  }

  /**
   * Uses DataBindingUtil's default component. When attachToRoot is true, the inflated layout is
   * added to root.
   */
  @NonNull
  public static ActivityOtaAirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets the caller supply the binding component explicitly instead of the default.
   */
  @NonNull
  @Deprecated
  public static ActivityOtaAirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOtaAirBinding>inflateInternal(inflater, R.layout.activity_ota_air, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, the same as passing a null root and false for attachToRoot.
   */
  @NonNull
  public static ActivityOtaAirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOtaAirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOtaAirBinding>inflateInternal(inflater, R.layout.activity_ota_air, null, false, component);
  }

  /**
   * Binds an existing view that was inflated from activity_ota_air, instead of inflating a new
   * one.
   */
  public static ActivityOtaAirBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the parent's result to this type for the activity_ota_air layout.
   */
  @Deprecated
  public static ActivityOtaAirBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityOtaAirBinding)bind(component, view, R.layout.activity_ota_air);
  }
}

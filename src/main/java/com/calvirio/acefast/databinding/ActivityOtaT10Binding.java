/*
 * Holds typed references to the views of the activity_ota_t10 layout, plus the nullable ClickProxy
 * bindable that supplies the screen's click handlers. Every static inflate and bind overload ends
 * in ViewDataBinding.inflateInternal or bind with R.layout.activity_ota_t10. The library then
 * returns the concrete subclass, which fills these fields through the protected constructor.
 * Callers read views from the fields and hand over a ClickProxy through setClick, whose body lives
 * in the subclass.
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
import com.calvirio.acefast.activity.devices.ota.DeviceOtaT10Activity;
import com.calvirio.acefast.widget.MyCircleProgressBar;
import com.calvirio.acefast.widget.MySquareLayout;

public abstract class ActivityOtaT10Binding extends ViewDataBinding {
  // Bindable data
  @Bindable
  protected DeviceOtaT10Activity.ClickProxy mClick;

  // Views
  public final Button btnOta;

  public final LinearLayout llOtaTip2;

  public final LinearLayout llOtaTip3;

  public final LinearLayout llOtaTip4;

  public final MyCircleProgressBar mcpOtaProgress;

  public final MySquareLayout mslOta;

  public final RelativeLayout rlTitle;

  public final TextView tvOtaLeft;

  public final TextView tvOtaTip1;

  public final TextView tvOtaTip2;

  public final TextView tvOtaTip2Title;

  public final TextView tvOtaTip3;

  public final TextView tvOtaTip4;

  public final TextView tvOtaTip5;

  public final TextView tvOtaTip6;

  public final TextView tvOtaTitle;

  /**
   * The subclass passes each view already cast, and the argument order must match its call
   * exactly. Many parameters share the TextView type, so a swapped pair would compile and bind the
   * wrong view. localFieldCount goes straight to ViewDataBinding, which sizes its observable-field
   * tracking from it.
   */
  protected ActivityOtaT10Binding(Object component, View root, int localFieldCount, Button btnOta,
      LinearLayout llOtaTip2, LinearLayout llOtaTip3, LinearLayout llOtaTip4,
      MyCircleProgressBar mcpOtaProgress, MySquareLayout mslOta, RelativeLayout rlTitle,
      TextView tvOtaLeft, TextView tvOtaTip1, TextView tvOtaTip2, TextView tvOtaTip2Title,
      TextView tvOtaTip3, TextView tvOtaTip4, TextView tvOtaTip5, TextView tvOtaTip6,
      TextView tvOtaTitle) {
    super(component, root, localFieldCount);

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
   * Implemented by the subclass, which stores the proxy, sets a dirty bit and requests a rebind.
   * Null is accepted and turns both click handlers into no-ops.
   */
  public abstract void setClick(@Nullable DeviceOtaT10Activity.ClickProxy Click);

  @Nullable
  public DeviceOtaT10Activity.ClickProxy getClick() {
    // Returns whatever setClick last stored, or null before the first call.
    return mClick;
  }

  @NonNull
  public static ActivityOtaT10Binding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    // The default component is null unless DataBindingUtil.setDefaultComponent was called, so most
    // callers end up passing null below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOtaT10Binding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout params, and the returned binding's
    // getRoot is the layout's own root view.
    return ViewDataBinding.<ActivityOtaT10Binding>inflateInternal(inflater, R.layout.activity_ota_t10, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOtaT10Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOtaT10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attach, so the caller must place getRoot() itself, for
    // example through setContentView.
    return ViewDataBinding.<ActivityOtaT10Binding>inflateInternal(inflater, R.layout.activity_ota_t10, null, false, component);
  }

  @NonNull
  public static ActivityOtaT10Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOtaT10Binding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a tree that was already inflated from activity_ota_t10. The cast relies on the
    // library choosing this class for that layout id.
    return (ActivityOtaT10Binding)bind(component, view, R.layout.activity_ota_t10);
  }
}

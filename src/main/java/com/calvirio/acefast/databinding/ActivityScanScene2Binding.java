/*
 * Holds typed references to the views of the activity_scan_scene2 layout, including the extra
 * rlScanTop container, plus the nullable ScanActivity.ClickProxy bindable. Every inflate and bind
 * overload goes through the library with R.layout.activity_scan_scene2. The library creates the
 * concrete subclass, which populates these fields through the protected constructor and implements
 * setClick.
 */
package com.calvirio.acefast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvirio.acefast.R;
import com.calvirio.acefast.activity.ScanActivity;
import com.calvirio.acefast.widget.MyRippleView;

public abstract class ActivityScanScene2Binding extends ViewDataBinding {
  // Bindable data
  @Bindable
  protected ScanActivity.ClickProxy mClick;

  // Views
  public final MyRippleView mrvScanRipple;

  public final ImageView pbScanProgress;

  public final RelativeLayout rlScanTop;

  public final RelativeLayout rlTitle;

  public final RecyclerView rvScanResult;

  public final TextView tvChooseTip;

  public final TextView tvScanLeft;

  public final TextView tvScanTitle;

  public final TextView tvScanning;

  public final TextView tvScanningTip;

  /**
   * Parameter order must match the subclass's call. rlScanTop and rlTitle are both RelativeLayout,
   * and five TextViews share a type, so a swap would compile yet bind the wrong view.
   * localFieldCount is forwarded unchanged to ViewDataBinding.
   */
  protected ActivityScanScene2Binding(Object component, View root, int localFieldCount,
      MyRippleView mrvScanRipple, ImageView pbScanProgress, RelativeLayout rlScanTop,
      RelativeLayout rlTitle, RecyclerView rvScanResult, TextView tvChooseTip, TextView tvScanLeft,
      TextView tvScanTitle, TextView tvScanning, TextView tvScanningTip) {
    super(component, root, localFieldCount);

    this.mrvScanRipple = mrvScanRipple;
    this.pbScanProgress = pbScanProgress;
    this.rlScanTop = rlScanTop;
    this.rlTitle = rlTitle;
    this.rvScanResult = rvScanResult;
    this.tvChooseTip = tvChooseTip;
    this.tvScanLeft = tvScanLeft;
    this.tvScanTitle = tvScanTitle;
    this.tvScanning = tvScanning;
    this.tvScanningTip = tvScanningTip;
  }

  /**
   * The subclass records the proxy and requests a rebind. A null proxy makes taps on tvScanLeft do
   * nothing.
   */
  public abstract void setClick(@Nullable ScanActivity.ClickProxy Click);

  @Nullable
  public ScanActivity.ClickProxy getClick() {
    // Null until a proxy has been set.
    return mClick;
  }

  @NonNull
  public static ActivityScanScene2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component stays null unless DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScanScene2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the parent contributes only layout params to the inflated root.
    return ViewDataBinding.<ActivityScanScene2Binding>inflateInternal(inflater, R.layout.activity_scan_scene2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScanScene2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScanScene2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add getRoot() to its window or
    // container.
    return ViewDataBinding.<ActivityScanScene2Binding>inflateInternal(inflater, R.layout.activity_scan_scene2, null, false, component);
  }

  @NonNull
  public static ActivityScanScene2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScanScene2Binding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing tree inflated from activity_scan_scene2. The cast relies on the library
    // mapping that layout to this class.
    return (ActivityScanScene2Binding)bind(component, view, R.layout.activity_scan_scene2);
  }
}

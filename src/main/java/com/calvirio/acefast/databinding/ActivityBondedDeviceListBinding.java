/*
 * Declares the typed binding for the activity_bonded_device_list layout, exposing six views (add
 * button, two image views, the bottom RelativeLayout, the RecyclerView and the edit text view)
 * plus a bindable click proxy whose setter a subclass supplies. The static inflate and bind
 * overloads resolve that layout id through ViewDataBinding. When no component is passed,
 * DataBindingUtil.getDefaultComponent() fills it in.
 */
package com.calvirio.acefast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.calvirio.acefast.activity.BondedDeviceListActivity;

public abstract class ActivityBondedDeviceListBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddDevice;

  @NonNull
  public final ImageView ivBondedRight;

  @NonNull
  public final ImageView ivDeviceAllcheck;

  @NonNull
  public final RelativeLayout rlCheckBottom;

  @NonNull
  public final RecyclerView rvBondedDevice;

  @NonNull
  public final TextView tvBondedEdit;

  /**
   * Null until setClick runs; getClick returns null before then.
   */
  @Bindable
  protected BondedDeviceListActivity.ClickProxy mClick;

  /**
   * Views are taken by position, so this argument order must match the subclass's super call; each
   * final field is set once here.
   */
  protected ActivityBondedDeviceListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnAddDevice, ImageView ivBondedRight, ImageView ivDeviceAllcheck,
      RelativeLayout rlCheckBottom, RecyclerView rvBondedDevice, TextView tvBondedEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddDevice = btnAddDevice;
    this.ivBondedRight = ivBondedRight;
    this.ivDeviceAllcheck = ivDeviceAllcheck;
    this.rlCheckBottom = rlCheckBottom;
    this.rvBondedDevice = rvBondedDevice;
    this.tvBondedEdit = tvBondedEdit;
  }

  /**
   * Abstract; the concrete subclass stores the proxy, sets a dirty bit and requests a rebind.
   */
  public abstract void setClick(@Nullable BondedDeviceListActivity.ClickProxy click);

  @Nullable
  public BondedDeviceListActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityBondedDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters for the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBondedDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBondedDeviceListBinding>inflateInternal(inflater, R.layout.activity_bonded_device_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBondedDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBondedDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and not attached, so the caller must place the returned root view itself.
    return ViewDataBinding.<ActivityBondedDeviceListBinding>inflateInternal(inflater, R.layout.activity_bonded_device_list, null, false, component);
  }

  public static ActivityBondedDeviceListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBondedDeviceListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding that bind finds for R.layout.activity_bonded_device_list.
    return (ActivityBondedDeviceListBinding)bind(component, view, R.layout.activity_bonded_device_list);
  }
}

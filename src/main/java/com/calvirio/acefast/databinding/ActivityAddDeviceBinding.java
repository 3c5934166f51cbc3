/*
 * Declares the typed binding for the activity_add_device layout: it exposes the ivAddDevice image
 * view and a bindable click proxy, and leaves setClick to a concrete subclass. Each static inflate
 * overload ends in ViewDataBinding.inflateInternal with that layout id, and bind wraps a view that
 * is already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.calvirio.acefast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvirio.acefast.R;
import com.calvirio.acefast.activity.AddDeviceActivity;
import com.calvirio.acefast.widget.MatrixBottomImageView;

public abstract class ActivityAddDeviceBinding extends ViewDataBinding {
  @NonNull
  public final MatrixBottomImageView ivAddDevice;

  /**
   * Null until setClick runs, so getClick returns null before then.
   */
  @Bindable
  protected AddDeviceActivity.ClickProxy mClick;

  protected ActivityAddDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MatrixBottomImageView ivAddDevice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAddDevice = ivAddDevice;
  }

  /**
   * Abstract; the concrete subclass stores the proxy, marks it dirty and schedules a rebind.
   */
  public abstract void setClick(@Nullable AddDeviceActivity.ClickProxy click);

  @Nullable
  public AddDeviceActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddDeviceBinding>inflateInternal(inflater, R.layout.activity_add_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the inflated view is unattached and gets no parent layout
    // parameters.
    return ViewDataBinding.<ActivityAddDeviceBinding>inflateInternal(inflater, R.layout.activity_add_device, null, false, component);
  }

  public static ActivityAddDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for R.layout.activity_add_device and casts it to this type.
    return (ActivityAddDeviceBinding)bind(component, view, R.layout.activity_add_device);
  }
}

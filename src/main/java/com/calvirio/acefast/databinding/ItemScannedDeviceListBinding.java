/*
 * Declares the binding for one row of the scanned-device list: it holds the row's icon,
 * connect-text and name views plus the bound device. Every inflate and bind overload ends in the
 * ViewDataBinding helper with the item_scanned_device_list layout, and the overloads without a
 * component pass the default binding component. The subclass supplies setItem and decides which
 * views the item actually updates.
 */
package com.calvirio.acefast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvirio.acefast.R;

/**
 * The base binding for item_scanned_device_list: one found device with its icon and connect state; the bound item gives the name.
 */
public abstract class ItemScannedDeviceListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final TextView tvDeviceConnect;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Written only through the subclass's setItem; getItem returns null until a device has been set.
   */
  @Bindable
  protected com.calvirio.acefast.bean.MyBluetoothDevice mItem;

  /**
   * The views arrive already resolved from the inflated row, and _localFieldCount is the number of
   * observed fields, which the subclass passes as 0 because nothing in the row is observed.
   */
  protected ItemScannedDeviceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDeviceIcon,
      TextView tvDeviceConnect,
      TextView tvDeviceName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDeviceIcon = ivDeviceIcon;
    this.tvDeviceConnect = tvDeviceConnect;
    this.tvDeviceName = tvDeviceName;
  }

  /**
   * Implementations store the device and schedule a rebind instead of writing the views at once,
   * so the text changes on the next binding pass.
   */
  public abstract void setItem(@Nullable com.calvirio.acefast.bean.MyBluetoothDevice item);

  @Nullable
  public com.calvirio.acefast.bean.MyBluetoothDevice getItem() {
    return mItem;
  }

  @NonNull
  public static ItemScannedDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScannedDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemScannedDeviceListBinding>inflateInternal(inflater, R.layout.item_scanned_device_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemScannedDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScannedDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row's layout params are not resolved against a container and the row is
    // not attached anywhere; the caller must add it.
    return ViewDataBinding.<ItemScannedDeviceListBinding>inflateInternal(inflater, R.layout.item_scanned_device_list, null, false, component);
  }

  public static ItemScannedDeviceListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemScannedDeviceListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_scanned_device_list; bind only
    // wraps an existing view and inflates nothing.
    return (ItemScannedDeviceListBinding)bind(component, view, R.layout.item_scanned_device_list);
  }
}

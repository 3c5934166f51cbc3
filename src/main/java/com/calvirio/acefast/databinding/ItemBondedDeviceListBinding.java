/*
 * Abstract holder for the item_bonded_device_list row, with final references to seventeen views
 * and a bindable MyBluetoothDevice item. The views cover the device icon, check and connected
 * images, connect text, connecting layout, and the battery layouts with their left, right and H7
 * images and texts. Subclasses store the item through setItem, and getItem reads it back. The
 * static inflate and bind overloads all resolve to ViewDataBinding's inflateInternal or bind with
 * R.layout.item_bonded_device_list, supplying DataBindingUtil's default component when none is
 * given. The constructor assigns every view field exactly once.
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
import com.calvirio.acefast.R;

/**
 * The base binding for item_bonded_device_list: one saved device with its state and battery views; the bound item gives the name.
 */
public abstract class ItemBondedDeviceListBinding extends ViewDataBinding {
  /**
   * The eight ImageViews, three LinearLayouts, one RelativeLayout and five TextViews below are all
   * assigned once in the constructor and are never reassigned.
   */
  @NonNull
  public final ImageView ivDeviceCheck;

  @NonNull
  public final ImageView ivDeviceConnected;

  @NonNull
  public final ImageView ivDeviceH7Battery;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final ImageView ivDeviceLeft;

  @NonNull
  public final ImageView ivDeviceLeftBattery;

  @NonNull
  public final ImageView ivDeviceRight;

  @NonNull
  public final ImageView ivDeviceRightBattery;

  @NonNull
  public final LinearLayout llDeviceBattery;

  @NonNull
  public final LinearLayout llDeviceBatteryH7;

  @NonNull
  public final LinearLayout llDeviceBatteryTws;

  @NonNull
  public final RelativeLayout rlDeviceConnecting;

  @NonNull
  public final TextView tvDeviceConnect;

  @NonNull
  public final TextView tvDeviceH7Battery;

  @NonNull
  public final TextView tvDeviceLeftBattery;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceRightBattery;

  /**
   * Device shown by this row; it is null until setItem is called. ItemBondedDeviceListBindingImpl
   * reads only its name.
   */
  @Bindable
  protected com.calvirio.acefast.bean.MyBluetoothDevice mItem;

  /**
   * Parameters are in alphabetical order of field name, not layout order. A subclass must pass the
   * views in exactly this sequence, because many share a type and a swapped pair would still
   * compile.
   */
  protected ItemBondedDeviceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDeviceCheck,
      ImageView ivDeviceConnected,
      ImageView ivDeviceH7Battery,
      ImageView ivDeviceIcon,
      ImageView ivDeviceLeft,
      ImageView ivDeviceLeftBattery,
      ImageView ivDeviceRight,
      ImageView ivDeviceRightBattery,
      LinearLayout llDeviceBattery,
      LinearLayout llDeviceBatteryH7,
      LinearLayout llDeviceBatteryTws,
      RelativeLayout rlDeviceConnecting,
      TextView tvDeviceConnect,
      TextView tvDeviceH7Battery,
      TextView tvDeviceLeftBattery,
      TextView tvDeviceName,
      TextView tvDeviceRightBattery) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDeviceCheck = ivDeviceCheck;
    this.ivDeviceConnected = ivDeviceConnected;
    this.ivDeviceH7Battery = ivDeviceH7Battery;
    this.ivDeviceIcon = ivDeviceIcon;
    this.ivDeviceLeft = ivDeviceLeft;
    this.ivDeviceLeftBattery = ivDeviceLeftBattery;
    this.ivDeviceRight = ivDeviceRight;
    this.ivDeviceRightBattery = ivDeviceRightBattery;
    this.llDeviceBattery = llDeviceBattery;
    this.llDeviceBatteryH7 = llDeviceBatteryH7;
    this.llDeviceBatteryTws = llDeviceBatteryTws;
    this.rlDeviceConnecting = rlDeviceConnecting;
    this.tvDeviceConnect = tvDeviceConnect;
    this.tvDeviceH7Battery = tvDeviceH7Battery;
    this.tvDeviceLeftBattery = tvDeviceLeftBattery;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceRightBattery = tvDeviceRightBattery;
  }

  /**
   * ItemBondedDeviceListBindingImpl stores the item, sets bit 0x1 and schedules a rebind that
   * rewrites tvDeviceName.
   */
  public abstract void setItem(@Nullable com.calvirio.acefast.bean.MyBluetoothDevice item);

  @Nullable
  public com.calvirio.acefast.bean.MyBluetoothDevice getItem() {
    // Returns the last value passed to setItem, or null.
    return mItem;
  }

  @NonNull
  public static ItemBondedDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, keeping the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBondedDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates against root and attaches only when attachToRoot is true, as a list adapter passing
    // false would need.
    return ViewDataBinding.<ItemBondedDeviceListBinding>inflateInternal(inflater, R.layout.item_bonded_device_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBondedDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBondedDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false attach, so the row view comes back detached.
    return ViewDataBinding.<ItemBondedDeviceListBinding>inflateInternal(inflater, R.layout.item_bonded_device_list, null, false, component);
  }

  public static ItemBondedDeviceListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBondedDeviceListBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding built for an already inflated row. A different binding type throws
    // ClassCastException.
    return (ItemBondedDeviceListBinding)bind(component, view, R.layout.item_bonded_device_list);
  }
}

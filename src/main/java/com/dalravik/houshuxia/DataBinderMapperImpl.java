/*
 * Maps this module's two data-binding layouts to their binding classes. layoutIds turns an
 * R.layout id into a local code, and getDataBinder checks the root view's tag against the expected
 * layout/<name>_0 text before it builds the binding. getLayoutId does the reverse lookup from a
 * tag. collectDependencies returns the base adapters mapper and the com.selviro.ai mapper.
 */
package com.dalravik.houshuxia;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.PlayerControlsBindingImpl;
import app.binding.DeviceListItemBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for an id it does not hold, so the codes start at 1 and 0 means
   * the layout is not one of these two.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(R.layout.item_device, 1);
    layoutIds.put(R.layout.item_device_scanned, 2);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.selviro.ai.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, R.layout.item_device gives 1, and a view tagged layout/item_device_0 then
    // yields PlayerControlsBindingImpl. A layout id that is not in layoutIds gives 0, and the
    // method returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose view has no tag throws RuntimeException, and one with any other tag
      // throws IllegalArgumentException naming that tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/item_device_0".equals(tag)) {
            return new PlayerControlsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_device is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/item_device_scanned_0".equals(tag)) {
            return new DeviceListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_device_scanned is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null. Otherwise only views[0] is checked for a tag, and every
    // path after that check returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Inverse of the tag check above: "layout/<name>_0" gives that layout's id, anything else 0.
    if ("layout/item_device_0".equals(tag)) {
      return R.layout.item_device;
    }
    if ("layout/item_device_scanned_0".equals(tag)) {
      return R.layout.item_device_scanned;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // BR ids of this module: 0 is "_all", 1 the item variable of item_device_scanned.
    return localId == 0 ? "_all" : localId == 1 ? "item" : null;
  }
}

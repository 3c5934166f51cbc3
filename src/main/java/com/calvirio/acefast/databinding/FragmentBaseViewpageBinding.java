/*
 * Abstract holder for fragment_base_viewpage, keeping final references to a MyViewPager and a
 * MagicIndicator with no bindable variables. The static inflate and bind overloads all go through
 * ViewDataBinding's inflateInternal or bind with R.layout.fragment_base_viewpage. They supply
 * DataBindingUtil's default component when none is given. Both fields are set once in the
 * constructor.
 */
package com.calvirio.acefast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvirio.acefast.R;
import com.calvirio.acefast.widget.MyViewPager;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The base binding for fragment_base_viewpage: the tab indicator above the page pager.
 */
public abstract class FragmentBaseViewpageBinding extends ViewDataBinding {
  /**
   * Filled from the layout's fragment_viewpager view by FragmentBaseViewpageBindingImpl.
   */
  @NonNull
  public final MyViewPager fragmentViewpager;

  @NonNull
  public final MagicIndicator viewpagerIndicator;

  protected FragmentBaseViewpageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyViewPager fragmentViewpager,
      MagicIndicator viewpagerIndicator) {
    // _localFieldCount is passed to ViewDataBinding as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentViewpager = fragmentViewpager;
    this.viewpagerIndicator = viewpagerIndicator;
  }

  @NonNull
  public static FragmentBaseViewpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, keeping the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBaseViewpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates against root and attaches only when attachToRoot is true.
    return ViewDataBinding.<FragmentBaseViewpageBinding>inflateInternal(inflater, R.layout.fragment_base_viewpage, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBaseViewpageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBaseViewpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false attach, so the returned root is detached.
    return ViewDataBinding.<FragmentBaseViewpageBinding>inflateInternal(inflater, R.layout.fragment_base_viewpage, null, false, component);
  }

  public static FragmentBaseViewpageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBaseViewpageBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding built for an already inflated view. A different binding type throws
    // ClassCastException.
    return (FragmentBaseViewpageBinding)bind(component, view, R.layout.fragment_base_viewpage);
  }
}

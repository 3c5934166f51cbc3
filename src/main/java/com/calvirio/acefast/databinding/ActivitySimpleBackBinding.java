/*
 * Declares five views of activity_simple_back, among them llActivityRoot and the FrameLayout
 * container. It has no bindable variables, so its inflate and bind methods only create or look up
 * the binding through the data binding library, with R.layout.activity_simple_back fixed, and
 * return the subclass the library picks.
 */
package com.calvirio.acefast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvirio.acefast.R;

/**
 * The base binding for activity_simple_back: title bar and the container that hosts the page fragment.
 */
public abstract class ActivitySimpleBackBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout llActivityRoot;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleLeft;

  protected ActivitySimpleBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container,
      LinearLayout llActivityRoot,
      RelativeLayout rlTitle,
      TextView tvTitle,
      TextView tvTitleLeft) {
    // _localFieldCount is the number of observable fields the subclass watches; the views are
    // found before this constructor runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.llActivityRoot = llActivityRoot;
    this.rlTitle = rlTitle;
    this.tvTitle = tvTitle;
    this.tvTitleLeft = tvTitleLeft;
  }

  @NonNull
  public static ActivitySimpleBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySimpleBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root provides layout params, and the tree is added to root only when attachToRoot is true.
    return ViewDataBinding.<ActivitySimpleBackBinding>inflateInternal(inflater, R.layout.activity_simple_back, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySimpleBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySimpleBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no root, the tree is left detached and without parent layout params.
    return ViewDataBinding.<ActivitySimpleBackBinding>inflateInternal(inflater, R.layout.activity_simple_back, null, false, component);
  }

  public static ActivitySimpleBackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySimpleBackBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_simple_back tree, or the cast to this type fails.
    return (ActivitySimpleBackBinding)bind(component, view, R.layout.activity_simple_back);
  }
}

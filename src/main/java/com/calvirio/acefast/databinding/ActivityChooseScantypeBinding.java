/*
 * Declares the typed binding for the activity_choose_scantype layout, exposing the rlTitle layout
 * and a bindable ChooseScanTypeActivity click proxy whose setter a subclass implements. The
 * inflate and bind overloads turn the layout id into a binding through ViewDataBinding. When no
 * component is given, they pass DataBindingUtil.getDefaultComponent().
 */
package com.calvirio.acefast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvirio.acefast.R;
import com.calvirio.acefast.activity.ChooseScanTypeActivity;

public abstract class ActivityChooseScantypeBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlTitle;

  /**
   * Null until a subclass stores a proxy, and getClick returns it as is.
   */
  @Bindable
  protected ChooseScanTypeActivity.ClickProxy mClick;

  /**
   * The field is final, so the subclass must hand over rlTitle here.
   */
  protected ActivityChooseScantypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout rlTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlTitle = rlTitle;
  }

  /**
   * Abstract, so only a concrete subclass decides how the proxy is stored and applied.
   */
  public abstract void setClick(@Nullable ChooseScanTypeActivity.ClickProxy click);

  @Nullable
  public ChooseScanTypeActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityChooseScantypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters for the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseScantypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChooseScantypeBinding>inflateInternal(inflater, R.layout.activity_choose_scantype, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChooseScantypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseScantypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, leaving the view unattached for the caller to place.
    return ViewDataBinding.<ActivityChooseScantypeBinding>inflateInternal(inflater, R.layout.activity_choose_scantype, null, false, component);
  }

  public static ActivityChooseScantypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseScantypeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding that bind resolves for R.layout.activity_choose_scantype.
    return (ActivityChooseScantypeBinding)bind(component, view, R.layout.activity_choose_scantype);
  }
}

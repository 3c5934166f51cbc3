/*
 * Declares the typed view handles and the ClickProxy slot for the connect-tip layout, plus static
 * factories that inflate or bind that layout. A concrete subclass supplies setClick and the
 * listener wiring. The constructor only stores the view references it is handed, in the order the
 * subclass passes them.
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

import com.calvirio.acefast.R;
import com.calvirio.acefast.activity.ConnectTipActivity;

public abstract class ActivityConnectTipBinding extends ViewDataBinding {
  @NonNull
  public final Button btnToGuide;

  @NonNull
  public final Button btnToPair;

  @NonNull
  public final ImageView ivTipContainer;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvLanguageLeft;

  /**
   * getClick returns this field. The subclass's setClick writes it, and it stays null until that
   * call.
   */
  @Bindable
  protected ConnectTipActivity.ClickProxy mClick;

  protected ActivityConnectTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnToGuide, Button btnToPair, ImageView ivTipContainer, RelativeLayout rlTitle,
      TextView tvLanguageLeft) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnToGuide = btnToGuide;
    this.btnToPair = btnToPair;
    this.ivTipContainer = ivTipContainer;
    this.rlTitle = rlTitle;
    this.tvLanguageLeft = tvLanguageLeft;
  }

  /**
   * In ActivityConnectTipBindingImpl this stores the proxy, sets the click dirty bit and requests
   * a rebind. Null is accepted.
   */
  public abstract void setClick(@Nullable ConnectTipActivity.ClickProxy Click);

  @Nullable
  public ConnectTipActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityConnectTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default DataBindingComponent and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConnectTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityConnectTipBinding>inflateInternal(inflater, R.layout.activity_connect_tip, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConnectTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConnectTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the returned root is detached and takes no
    // layout params from a parent.
    return ViewDataBinding.<ActivityConnectTipBinding>inflateInternal(inflater, R.layout.activity_connect_tip, null, false, component);
  }

  public static ActivityConnectTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConnectTipBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view already inflated from activity_connect_tip, and the result is cast to this
    // type, so the view must come from that layout.
    return (ActivityConnectTipBinding)bind(component, view, R.layout.activity_connect_tip);
  }
}

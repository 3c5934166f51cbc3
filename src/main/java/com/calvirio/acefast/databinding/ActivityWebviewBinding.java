/*
 * Abstract holder for the activity_webview layout. It keeps final references to the progress bar,
 * title bar, two title texts and the web view, plus a bindable click proxy that subclasses set
 * through setClick. The static inflate and bind overloads all funnel into ViewDataBinding's
 * inflateInternal or bind with R.layout.activity_webview, and use DataBindingUtil's default
 * component when the caller gives none. The view fields are assigned once by the constructor and
 * never change afterwards.
 */
package com.calvirio.acefast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvirio.acefast.R;

/**
 * The base binding for activity_webview: title bar, page progress bar and the web view, with a bindable click proxy.
 */
public abstract class ActivityWebviewBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleLeft;

  @NonNull
  public final WebView webview;

  /**
   * Handler stored by setClick and returned by getClick; it is null until setClick is called.
   */
  @Bindable
  protected com.calvirio.acefast.activity.WebViewActivity.ClickProxy mClick;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged; ActivityWebviewBindingImpl passes 0.
   */
  protected ActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar,
      RelativeLayout rlTitle,
      TextView tvTitle,
      TextView tvTitleLeft,
      WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.rlTitle = rlTitle;
    this.tvTitle = tvTitle;
    this.tvTitleLeft = tvTitleLeft;
    this.webview = webview;
  }

  /**
   * ActivityWebviewBindingImpl stores the proxy, marks it dirty, notifies property 1 and schedules
   * a rebind.
   */
  public abstract void setClick(@Nullable com.calvirio.acefast.activity.WebViewActivity.ClickProxy click);

  @Nullable
  public com.calvirio.acefast.activity.WebViewActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the caller still picks the parent and whether to
    // attach to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout against root, attaches the view only if attachToRoot is
    // true, and returns the typed binding.
    return ViewDataBinding.<ActivityWebviewBinding>inflateInternal(inflater, R.layout.activity_webview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the four-argument form but with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root view comes back detached.
    return ViewDataBinding.<ActivityWebviewBinding>inflateInternal(inflater, R.layout.activity_webview, null, false, component);
  }

  public static ActivityWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for an already inflated view of this layout. If the result is a different
    // binding type, the cast throws ClassCastException.
    return (ActivityWebviewBinding)bind(component, view, R.layout.activity_webview);
  }
}

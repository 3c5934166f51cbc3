/*
 * Declares the views of the activity_settings layout that callers use, plus a click proxy
 * variable, and leaves the wiring of clicks to a subclass that implements setClick. Every static
 * inflate and bind method goes through the data binding library with the layout id fixed, so the
 * object returned is the subclass the library picks for that layout. Callers inflate, then call
 * setClick with a proxy, whose methods run when the back text or a setting row is tapped.
 */
package com.calvirio.acefast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calvirio.acefast.R;

/**
 * The base binding for activity_settings: the setting rows, the version label and its red dot, and a bindable click proxy.
 */
public abstract class ActivitySettingsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSettingVersionReddot;

  @NonNull
  public final RelativeLayout rlSettingAbout;

  @NonNull
  public final RelativeLayout rlSettingContact;

  @NonNull
  public final RelativeLayout rlSettingLanguage;

  @NonNull
  public final RelativeLayout rlSettingPrivacy;

  @NonNull
  public final RelativeLayout rlSettingVersion;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvSettingVersion;

  @NonNull
  public final TextView tvTitleLeft;

  /**
   * Kept here so that getClick can read it; only the subclass's setClick writes it.
   */
  @Bindable
  protected com.calvirio.acefast.activity.SettingsActivity.ClickProxy mClick;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the views arrive
   * already found by the caller.
   */
  protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSettingVersionReddot,
      RelativeLayout rlSettingAbout,
      RelativeLayout rlSettingContact,
      RelativeLayout rlSettingLanguage,
      RelativeLayout rlSettingPrivacy,
      RelativeLayout rlSettingVersion,
      RelativeLayout rlTitle,
      TextView tvSettingVersion,
      TextView tvTitleLeft) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSettingVersionReddot = ivSettingVersionReddot;
    this.rlSettingAbout = rlSettingAbout;
    this.rlSettingContact = rlSettingContact;
    this.rlSettingLanguage = rlSettingLanguage;
    this.rlSettingPrivacy = rlSettingPrivacy;
    this.rlSettingVersion = rlSettingVersion;
    this.rlTitle = rlTitle;
    this.tvSettingVersion = tvSettingVersion;
    this.tvTitleLeft = tvTitleLeft;
  }

  /**
   * Abstract, so the concrete binding decides how the proxy reaches the views.
   */
  public abstract void setClick(@Nullable com.calvirio.acefast.activity.SettingsActivity.ClickProxy click);

  @Nullable
  public com.calvirio.acefast.activity.SettingsActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers do not have to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_settings and returns the matching binding. root
    // provides layout params, and attachToRoot decides whether the tree is added to it.
    return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no root, the tree is left detached and without parent layout params.
    return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, null, false, component);
  }

  public static ActivitySettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of an activity_settings tree, because the binding is
    // looked up by this layout id.
    return (ActivitySettingsBinding)bind(component, view, R.layout.activity_settings);
  }
}

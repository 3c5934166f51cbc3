/*
 * Declares the binding type for the activity_guide layout. It holds the pairing button, the title
 * row and two text views, plus a nullable ConnectGuideActivity.ClickProxy that a subclass stores
 * through setClick. Callers obtain instances through the static inflate and bind methods. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * variants, which resolve R.layout.activity_guide through ViewDataBinding.
 */
package com.calvirio.acefast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calvirio.acefast.R;
import com.calvirio.acefast.activity.ConnectGuideActivity;

public abstract class ActivityGuideBinding extends ViewDataBinding {
    @NonNull
    public final Button btnToPair;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final TextView tvSettingLeft;
    @NonNull
    public final TextView tvSettingTitle;
    /**
     * Bindable property written only by the subclass's setClick. It is null until one is set.
     */
    @Bindable
    protected ConnectGuideActivity.ClickProxy mClick;

    protected ActivityGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnToPair, RelativeLayout rlTitle, TextView tvSettingLeft, TextView tvSettingTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnToPair = btnToPair;
        this.rlTitle = rlTitle;
        this.tvSettingLeft = tvSettingLeft;
        this.tvSettingTitle = tvSettingTitle;
    }

    /**
     * Storing the proxy and scheduling a rebind are left to the subclass.
     */
    public abstract void setClick(@Nullable ConnectGuideActivity.ClickProxy Click);

    @Nullable
    public ConnectGuideActivity.ClickProxy getClick() {
        return mClick;
    }

    public static ActivityGuideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component is looked up on each call, not cached here.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGuideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ActivityGuideBinding>inflateInternal(inflater, R.layout.activity_guide, root, attachToRoot, component);
    }

    public static ActivityGuideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGuideBinding inflate(LayoutInflater inflater, Object component) {
        // With a null parent and attachToRoot false, the inflated view is not added to any parent.
        return ViewDataBinding.<ActivityGuideBinding>inflateInternal(inflater, R.layout.activity_guide, null, false, component);
    }

    public static ActivityGuideBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGuideBinding bind(View view, Object component) {
        // Binds an already inflated view against the activity_guide layout id and casts the result
        // to this type.
        return (ActivityGuideBinding)bind(component, view, R.layout.activity_guide);
    }
}

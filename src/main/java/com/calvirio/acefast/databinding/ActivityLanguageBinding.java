/*
 * Declares the binding type for the activity_language layout. For each of sixteen entries (fifteen
 * coded suffixes plus System) it keeps an ImageView and a RelativeLayout with the same suffix,
 * alongside the title row and three text views. It also carries a nullable
 * LanguageActivity.ClickProxy. The protected constructor only copies the views a subclass passes
 * in, and setClick is abstract, so storing the proxy and reacting to it are the subclass's job.
 * Instances come from the static inflate and bind methods, which resolve
 * R.layout.activity_language through ViewDataBinding.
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
import com.calvirio.acefast.activity.LanguageActivity;

public abstract class ActivityLanguageBinding extends ViewDataBinding {
    /**
     * The iv fields share one suffix set with the rl fields below, forming one image and row pair
     * per entry.
     */
    @NonNull
    public final ImageView ivLanguageAr;
    @NonNull
    public final ImageView ivLanguageDe;
    @NonNull
    public final ImageView ivLanguageEn;
    @NonNull
    public final ImageView ivLanguageEs;
    @NonNull
    public final ImageView ivLanguageFr;
    @NonNull
    public final ImageView ivLanguageIt;
    @NonNull
    public final ImageView ivLanguageJa;
    @NonNull
    public final ImageView ivLanguageKo;
    @NonNull
    public final ImageView ivLanguagePl;
    @NonNull
    public final ImageView ivLanguagePt;
    @NonNull
    public final ImageView ivLanguageRu;
    @NonNull
    public final ImageView ivLanguageSystem;
    @NonNull
    public final ImageView ivLanguageTw;
    @NonNull
    public final ImageView ivLanguageUk;
    @NonNull
    public final ImageView ivLanguageVi;
    @NonNull
    public final ImageView ivLanguageZh;
    @NonNull
    public final RelativeLayout rlLanguageAr;
    @NonNull
    public final RelativeLayout rlLanguageDe;
    @NonNull
    public final RelativeLayout rlLanguageEn;
    @NonNull
    public final RelativeLayout rlLanguageEs;
    @NonNull
    public final RelativeLayout rlLanguageFr;
    @NonNull
    public final RelativeLayout rlLanguageIt;
    @NonNull
    public final RelativeLayout rlLanguageJa;
    @NonNull
    public final RelativeLayout rlLanguageKo;
    @NonNull
    public final RelativeLayout rlLanguagePl;
    @NonNull
    public final RelativeLayout rlLanguagePt;
    @NonNull
    public final RelativeLayout rlLanguageRu;
    @NonNull
    public final RelativeLayout rlLanguageSystem;
    @NonNull
    public final RelativeLayout rlLanguageTw;
    @NonNull
    public final RelativeLayout rlLanguageUk;
    @NonNull
    public final RelativeLayout rlLanguageVi;
    @NonNull
    public final RelativeLayout rlLanguageZh;
    /**
     * Title row, kept apart from the sixteen entry rows.
     */
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final TextView tvLanguageLeft;
    @NonNull
    public final TextView tvLanguageRight;
    @NonNull
    public final TextView tvLanguageTitle;
    /**
     * Bindable property written by the subclass's setClick and returned by getClick. It stays null
     * until a proxy is set.
     */
    @Bindable
    protected LanguageActivity.ClickProxy mClick;

    /**
     * Arguments are positional and many share a type. Swapping two ImageViews or two
     * RelativeLayouts still compiles but binds the wrong view to a field. A subclass must
     * therefore pass views in exactly this parameter order.
     */
    protected ActivityLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivLanguageAr, ImageView ivLanguageDe, ImageView ivLanguageEn, ImageView ivLanguageEs, ImageView ivLanguageFr, ImageView ivLanguageIt, ImageView ivLanguageJa, ImageView ivLanguageKo, ImageView ivLanguagePl, ImageView ivLanguagePt, ImageView ivLanguageRu, ImageView ivLanguageSystem, ImageView ivLanguageTw, ImageView ivLanguageUk, ImageView ivLanguageVi, ImageView ivLanguageZh, RelativeLayout rlLanguageAr, RelativeLayout rlLanguageDe, RelativeLayout rlLanguageEn, RelativeLayout rlLanguageEs, RelativeLayout rlLanguageFr, RelativeLayout rlLanguageIt, RelativeLayout rlLanguageJa, RelativeLayout rlLanguageKo, RelativeLayout rlLanguagePl, RelativeLayout rlLanguagePt, RelativeLayout rlLanguageRu, RelativeLayout rlLanguageSystem, RelativeLayout rlLanguageTw, RelativeLayout rlLanguageUk, RelativeLayout rlLanguageVi, RelativeLayout rlLanguageZh, RelativeLayout rlTitle, TextView tvLanguageLeft, TextView tvLanguageRight, TextView tvLanguageTitle) {
        // The local field count goes to ViewDataBinding unchanged; this class observes nothing
        // itself.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLanguageAr = ivLanguageAr;
        this.ivLanguageDe = ivLanguageDe;
        this.ivLanguageEn = ivLanguageEn;
        this.ivLanguageEs = ivLanguageEs;
        this.ivLanguageFr = ivLanguageFr;
        this.ivLanguageIt = ivLanguageIt;
        this.ivLanguageJa = ivLanguageJa;
        this.ivLanguageKo = ivLanguageKo;
        this.ivLanguagePl = ivLanguagePl;
        this.ivLanguagePt = ivLanguagePt;
        this.ivLanguageRu = ivLanguageRu;
        this.ivLanguageSystem = ivLanguageSystem;
        this.ivLanguageTw = ivLanguageTw;
        this.ivLanguageUk = ivLanguageUk;
        this.ivLanguageVi = ivLanguageVi;
        this.ivLanguageZh = ivLanguageZh;
        this.rlLanguageAr = rlLanguageAr;
        this.rlLanguageDe = rlLanguageDe;
        this.rlLanguageEn = rlLanguageEn;
        this.rlLanguageEs = rlLanguageEs;
        this.rlLanguageFr = rlLanguageFr;
        this.rlLanguageIt = rlLanguageIt;
        this.rlLanguageJa = rlLanguageJa;
        this.rlLanguageKo = rlLanguageKo;
        this.rlLanguagePl = rlLanguagePl;
        this.rlLanguagePt = rlLanguagePt;
        this.rlLanguageRu = rlLanguageRu;
        this.rlLanguageSystem = rlLanguageSystem;
        this.rlLanguageTw = rlLanguageTw;
        this.rlLanguageUk = rlLanguageUk;
        this.rlLanguageVi = rlLanguageVi;
        this.rlLanguageZh = rlLanguageZh;
        this.rlTitle = rlTitle;
        this.tvLanguageLeft = tvLanguageLeft;
        this.tvLanguageRight = tvLanguageRight;
        this.tvLanguageTitle = tvLanguageTitle;
    }

    /**
     * Each subclass decides how a new proxy is stored and when views are rebound.
     */
    public abstract void setClick(@Nullable LanguageActivity.ClickProxy Click);

    @Nullable
    public LanguageActivity.ClickProxy getClick() {
        // Returns whatever the subclass last stored, which may be null.
        return mClick;
    }

    public static ActivityLanguageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and delegates to the deprecated four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLanguageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflation goes through ViewDataBinding with the activity_language layout id. Whether the
        // result is attached follows attachToRoot.
        return ViewDataBinding.<ActivityLanguageBinding>inflateInternal(inflater, R.layout.activity_language, root, attachToRoot, component);
    }

    public static ActivityLanguageBinding inflate(LayoutInflater inflater) {
        // The single-argument form uses the default component and no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLanguageBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent with attachToRoot false leaves the new view detached.
        return ViewDataBinding.<ActivityLanguageBinding>inflateInternal(inflater, R.layout.activity_language, null, false, component);
    }

    public static ActivityLanguageBinding bind(View view) {
        // Binds an already inflated view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLanguageBinding bind(View view, Object component) {
        // The result of binding against the activity_language id is cast to this type before it is
        // returned.
        return (ActivityLanguageBinding)bind(component, view, R.layout.activity_language);
    }
}

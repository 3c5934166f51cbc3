/*
 * Binds the splash layout, whose views are reached only through its root LinearLayout; both
 * inflate overloads end in bind, which only casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;

/**
 * View binding of layout splash: holds the views its callers use, found once by id.
 */
public final class SplashBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public SplashBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root; a non-null parent is needed
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout splash, a LinearLayout.
     */
    @NonNull
    public static SplashBinding bind(@NonNull View rootView) {
        // No children are looked up, so bind never throws the missing-view exception; its only
        // failure is a ClassCastException if rootView is not a LinearLayout.
        return new SplashBinding((LinearLayout) rootView);
    }
}

/*
 * Wraps the inflated banner_dialog tree and keeps its two TextViews in final fields. The inflate
 * overloads create the tree and pass its root to bind, which finds both children and only then
 * calls the constructor.
 */
package app.ui.binding;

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
 * View binding of layout banner_dialog: holds the views its callers use, found once by id.
 */
public final class BannerDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.TextView primaryTextView;

    @NonNull
    public final android.widget.TextView secondaryTextView;

    public BannerDialogBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.TextView primaryTextView,
            @NonNull android.widget.TextView secondaryTextView) {
        this.rootView = rootView;
        this.primaryTextView = primaryTextView;
        this.secondaryTextView = secondaryTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null. Inflation itself never attaches, so
     * bind always gets the banner_dialog root rather than parent.
     */
    @NonNull
    public static BannerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.banner_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout banner_dialog, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static BannerDialogBinding bind(@NonNull View rootView) {
        // Keeps the id of the lookup in progress, so after a break it names the child that was not
        // found.
        int id;
        // primaryTextView is tried first, so if both are absent the message names primaryTextView.
        // If only secondaryTextView is absent, id has already moved on and that one is named.
        missingId: {
            id = R.id.primaryTextView;
            android.widget.TextView primaryTextView = ViewBindings.findChildViewById(rootView, id);
            if (primaryTextView == null) {
                break missingId;
            }

            id = R.id.secondaryTextView;
            android.widget.TextView secondaryTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondaryTextView == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout, but only after both
            // children were found.
            return new BannerDialogBinding((LinearLayout) rootView, primaryTextView, secondaryTextView);
        }
        // The message gives the full package:type/entry name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the item_highlight layout: a root LinearLayout with a plain view, divider, an image view,
 * iconView, and the text views textLabel and textIndex. inflate builds the tree and calls bind.
 * bind finds the four children by id in order and returns the binding, or throws a
 * NullPointerException naming the first one it cannot find.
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
 * View binding of layout item_highlight: holds the views its callers use, found once by id.
 */
public final class ItemHighlightBinding implements ViewBinding {
    /**
     * Returned by getRoot; filled by bind's cast to LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Typed only as View, so any view class with this id is accepted.
     */
    @NonNull
    public final android.view.View divider;

    /**
     * A view with this id that is not an ImageView makes the assignment in bind throw
     * ClassCastException.
     */
    @NonNull
    public final android.widget.ImageView iconView;

    @NonNull
    public final android.widget.TextView textLabel;

    @NonNull
    public final android.widget.TextView textIndex;

    public ItemHighlightBinding(@NonNull LinearLayout rootView,
            @NonNull android.view.View divider,
            @NonNull android.widget.ImageView iconView,
            @NonNull android.widget.TextView textLabel,
            @NonNull android.widget.TextView textIndex) {
        this.rootView = rootView;
        this.divider = divider;
        this.iconView = iconView;
        this.textLabel = textLabel;
        this.textIndex = textIndex;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHighlightBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach: the caller must add the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHighlightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params here. addView below runs when attachToParent is true,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_highlight, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout item_highlight, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static ItemHighlightBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run divider, iconView, textLabel, textIndex. If iconView were missing, divider
        // would be found, the break would leave id at R.id.iconView, and the error would name
        // iconView.
        missingId: {
            id = R.id.divider;
            android.view.View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.iconView;
            android.widget.ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.textLabel;
            android.widget.TextView textLabel = ViewBindings.findChildViewById(rootView, id);
            if (textLabel == null) {
                break missingId;
            }

            id = R.id.textIndex;
            android.widget.TextView textIndex = ViewBindings.findChildViewById(rootView, id);
            if (textIndex == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a LinearLayout.
            return new ItemHighlightBinding((LinearLayout) rootView, divider, iconView, textLabel, textIndex);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break, so no partial binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

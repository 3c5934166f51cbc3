/*
 * Wraps the item_icon_option layout, whether inflated here or passed in, and resolves its icon,
 * label and selection-mark children into final fields once. Both inflate overloads end in bind,
 * which looks up the three children in a fixed order. It either builds the binding or throws for
 * the first child it cannot find.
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
 * View binding of layout item_icon_option: holds the views its callers use, found once by id.
 */
public final class ItemIconOptionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.ImageView iconView;

    @NonNull
    public final android.widget.TextView textLabel;

    @NonNull
    public final android.view.View selectedMark;

    public ItemIconOptionBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.ImageView iconView,
            @NonNull android.widget.TextView textLabel,
            @NonNull android.view.View selectedMark) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.textLabel = textLabel;
        this.selectedMark = selectedMark;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIconOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemIconOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with false so it can still supply layout params, while attaching is
        // done explicitly below. Asking to attach with a null parent makes addView throw
        // NullPointerException.
        View root = inflater.inflate(R.layout.item_icon_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout item_icon_option, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static ItemIconOptionBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so breaking out leaves id at the first
        // missing child. For example, a root lacking only textLabel exits with id equal to
        // R.id.textLabel, and selectedMark is never searched.
        missingId: {
            id = R.id.iconView;
            // findChildViewById skips rootView itself and returns null when rootView is not a
            // ViewGroup, which also ends in the error below.
            android.widget.ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.textLabel;
            android.widget.TextView textLabel = ViewBindings.findChildViewById(rootView, id);
            if (textLabel == null) {
                break missingId;
            }

            id = R.id.selectedMark;
            android.view.View selectedMark = ViewBindings.findChildViewById(rootView, id);
            if (selectedMark == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed; the cast throws ClassCastException for
            // a root of another type.
            return new ItemIconOptionBinding((LinearLayout) rootView, iconView, textLabel, selectedMark);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the item_label layout and resolves its single text child, textLabel, into a final field.
 * Both inflate overloads delegate to bind, which either returns the binding or throws naming the
 * missing id.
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
 * View binding of layout item_label: holds the views its callers use, found once by id.
 */
public final class ItemLabelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.TextView textLabel;

    public ItemLabelBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.TextView textLabel) {
        this.rootView = rootView;
        this.textLabel = textLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLabelBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no parent layout params and is left detached; the caller
        // adds it where it is needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_label, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true; parent must then be non-null or addView
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout item_label, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static ItemLabelBinding bind(@NonNull View rootView) {
        int id;
        // With one lookup, the labeled block has a single exit: a found textLabel returns from
        // inside, and anything else falls through to the error with id already set.
        missingId: {
            id = R.id.textLabel;
            android.widget.TextView textLabel = ViewBindings.findChildViewById(rootView, id);
            if (textLabel == null) {
                break missingId;
            }

            return new ItemLabelBinding((LinearLayout) rootView, textLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

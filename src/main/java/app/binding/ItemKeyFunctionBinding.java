/*
 * Binds the views of one item_key_function tree: a TextView, two LinearLayouts and a plain View,
 * found under ids label, root, divider and layout. Each inflate call produces a new tree and a new
 * binding. bind checks the four children in that order and throws, naming the first one it misses.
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
 * View binding of layout item_key_function: holds the views its callers use, found once by id.
 */
public final class ItemKeyFunctionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.TextView label;

    /**
     * A descendant found under R.id.root, separate from rootView; findChildViewById does not match
     * rootView itself, so giving the outer LinearLayout this id would not satisfy the lookup.
     */
    @NonNull
    public final android.widget.LinearLayout root;

    /**
     * Typed only as View, so any widget class under R.id.divider is accepted.
     */
    @NonNull
    public final android.view.View divider;

    @NonNull
    public final android.widget.LinearLayout layout;

    public ItemKeyFunctionBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.TextView label,
            @NonNull android.widget.LinearLayout root,
            @NonNull android.view.View divider,
            @NonNull android.widget.LinearLayout layout) {
        this.rootView = rootView;
        this.label = label;
        this.root = root;
        this.divider = divider;
        this.layout = layout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemKeyFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated detached and added to parent afterwards only when attachToParent is
     * true; passing parent still lets the inflater read layout params from it.
     */
    @NonNull
    public static ItemKeyFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_key_function, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout item_key_function, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static ItemKeyFunctionBinding bind(@NonNull View rootView) {
        int id;
        // On a miss, break carries id to the throw; a tree lacking layout but holding the other
        // three reaches the throw with id equal to R.id.layout.
        missingId: {
            id = R.id.label;
            android.widget.TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.root;
            android.widget.LinearLayout root = ViewBindings.findChildViewById(rootView, id);
            if (root == null) {
                break missingId;
            }

            id = R.id.divider;
            android.view.View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.layout;
            android.widget.LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            return new ItemKeyFunctionBinding((LinearLayout) rootView, label, root, divider, layout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

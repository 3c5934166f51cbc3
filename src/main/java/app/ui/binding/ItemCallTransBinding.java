/*
 * Wraps the item_call_trans layout: a root LinearLayout with the text views tvTitle, tvDuration
 * and tvAddTime. The inflate overloads build the tree and hand it to bind. bind finds the three
 * text views by id in order and returns the binding, or throws a NullPointerException naming the
 * first one it cannot find.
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
 * View binding of layout item_call_trans: holds the views its callers use, found once by id.
 */
public final class ItemCallTransBinding implements ViewBinding {
    /**
     * Returned by getRoot; it must be a LinearLayout for bind's cast.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.TextView tvTitle;

    @NonNull
    public final android.widget.TextView tvDuration;

    @NonNull
    public final android.widget.TextView tvAddTime;

    public ItemCallTransBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.TextView tvTitle,
            @NonNull android.widget.TextView tvDuration,
            @NonNull android.widget.TextView tvAddTime) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvDuration = tvDuration;
        this.tvAddTime = tvAddTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCallTransBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCallTransBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent, if given, only supplies layout params here. The tree joins it via addView only
        // when attachToParent is true, which fails if parent is null.
        View root = inflater.inflate(R.layout.item_call_trans, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout item_call_trans, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static ItemCallTransBinding bind(@NonNull View rootView) {
        // After a break, this holds the id of the lookup that returned null.
        int id;
        missingId: {
            id = R.id.tvTitle;
            android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvDuration;
            android.widget.TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            // If tvAddTime alone were missing, the two lookups above would succeed and the error
            // would name tvAddTime.
            id = R.id.tvAddTime;
            android.widget.TextView tvAddTime = ViewBindings.findChildViewById(rootView, id);
            if (tvAddTime == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a LinearLayout.
            return new ItemCallTransBinding((LinearLayout) rootView, tvTitle, tvDuration, tvAddTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break; no binding is returned when a child is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

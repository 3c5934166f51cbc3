/*
 * Wraps the inflated call_trans_float_window tree and holds its single RecyclerView in a final
 * field. inflate creates the tree and passes the root to bind, which finds the RecyclerView by id
 * before building the binding.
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
 * View binding of layout call_trans_float_window: holds the views its callers use, found once by id.
 */
public final class CallTransFloatWindowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public CallTransFloatWindowBinding(@NonNull LinearLayout rootView,
            @NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CallTransFloatWindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CallTransFloatWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so the layout root comes back. parent.addView then needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.call_trans_float_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout call_trans_float_window, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static CallTransFloatWindowBinding bind(@NonNull View rootView) {
        // With only one lookup, the failure path always reports R.id.recyclerView.
        int id;
        missingId: {
            id = R.id.recyclerView;
            // Only descendants are searched, so the root itself is never matched even if it
            // carries this id. A view with this id that is not a RecyclerView throws
            // ClassCastException.
            androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new CallTransFloatWindowBinding((LinearLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

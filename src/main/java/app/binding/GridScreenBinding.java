/*
 * Gives callers direct access to the RecyclerView and the gridLayout LinearLayout inside an
 * inflated grid_screen tree. inflate builds the tree and bind looks both children up in order,
 * returning a binding only if each is found.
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
 * View binding of layout grid_screen: holds the views its callers use, found once by id.
 */
public final class GridScreenBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Found as a descendant of rootView by id; bind fails before construction if it is absent.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.LinearLayout gridLayout;

    public GridScreenBinding(@NonNull LinearLayout rootView,
            @NonNull androidx.recyclerview.widget.RecyclerView recyclerView,
            @NonNull android.widget.LinearLayout gridLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.gridLayout = gridLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GridScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since addView is called on it
     * otherwise.
     */
    @NonNull
    public static GridScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.grid_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout grid_screen, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static GridScreenBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Looked up first, so when both children are missing the error names recyclerView.
            id = R.id.recyclerView;
            androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.gridLayout;
            android.widget.LinearLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
            if (gridLayout == null) {
                break missingId;
            }

            // Both lookups succeeded; a non-LinearLayout root throws ClassCastException at this
            // cast instead of the NullPointerException below.
            return new GridScreenBinding((LinearLayout) rootView, recyclerView, gridLayout);
        }
        // getResourceName runs only on the failure path, converting the int id into a readable
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

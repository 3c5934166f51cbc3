/*
 * Inflates layout activity_record_list and finds its five child views by id once, keeping them
 * with the root as final fields for callers. Both inflate overloads go through bind, which checks
 * the ids in field order inside a labeled block. It throws a NullPointerException naming the first
 * id that finds no view. No other state is kept, and each call builds a new instance.
 */
package binding;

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
 * View binding of layout activity_record_list: holds the views its callers use, found once by id.
 */
public final class ActivityRecordListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.view.View emptyView;

    @NonNull
    public final android.widget.Button backButton;

    @NonNull
    public final android.widget.Button importButton;

    @NonNull
    public final android.widget.Button newRecordButton;

    public ActivityRecordListBinding(@NonNull LinearLayout rootView,
            @NonNull androidx.recyclerview.widget.RecyclerView recyclerView,
            @NonNull android.view.View emptyView,
            @NonNull android.widget.Button backButton,
            @NonNull android.widget.Button importButton,
            @NonNull android.widget.Button newRecordButton) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.backButton = backButton;
        this.importButton = importButton;
        this.newRecordButton = newRecordButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRecordListBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root unattached, so the caller adds getRoot() to the screen itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRecordListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root, not the parent. Because of
        // that, a true attachToParent needs a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.activity_record_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout activity_record_list, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static ActivityRecordListBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup that returns null breaks out of this block with id still set to that
        // lookup's id. When several views are missing, only the first in this order is reported.
        missingId: {
            id = R.id.recyclerView;
            androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.emptyView;
            // Looked up as a plain View, so this id may sit on a view of any type in the layout.
            android.view.View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.backButton;
            android.widget.Button backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.importButton;
            android.widget.Button importButton = ViewBindings.findChildViewById(rootView, id);
            if (importButton == null) {
                break missingId;
            }

            id = R.id.newRecordButton;
            android.widget.Button newRecordButton = ViewBindings.findChildViewById(rootView, id);
            if (newRecordButton == null) {
                break missingId;
            }

            // Only reached when all five lookups found a view. The cast needs the given root to be
            // a LinearLayout and throws ClassCastException otherwise.
            return new ActivityRecordListBinding((LinearLayout) rootView, recyclerView, emptyView, backButton, importButton, newRecordButton);
        }
        // The message carries the resource name of the id, e.g. one ending in id/importButton,
        // rather than its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

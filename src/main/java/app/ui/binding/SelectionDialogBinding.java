/*
 * Binds the selection_dialog layout. The inflate overloads create the view tree and hand its root
 * to bind, which looks up five children by id in a fixed order. bind then returns a binding
 * holding them, or throws naming the first one not found. The binding keeps final references only
 * and exposes its LinearLayout root through getRoot.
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
 * View binding of layout selection_dialog: holds the views its callers use, found once by id.
 */
public final class SelectionDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.TextView titleView;

    @NonNull
    public final android.widget.Button confirmButton;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView gridList;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView templateList;

    public SelectionDialogBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.TextView titleView,
            @NonNull android.widget.Button confirmButton,
            @NonNull androidx.recyclerview.widget.RecyclerView gridList,
            @NonNull android.widget.TextView titleText,
            @NonNull androidx.recyclerview.widget.RecyclerView templateList) {
        // Assigned as given with no check, so a binding built through this constructor directly
        // skips the lookup test done in bind.
        this.rootView = rootView;
        this.titleView = titleView;
        this.confirmButton = confirmButton;
        this.gridList = gridList;
        this.titleText = titleText;
        this.templateList = templateList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached, so the root gets no LayoutParams
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false so that inflate returns the layout's own root, which bind needs;
        // parent still supplies LayoutParams, and attaching follows below.
        View root = inflater.inflate(R.layout.selection_dialog, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout selection_dialog, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static SelectionDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to the missing view's id;
        // only a full set of five children reaches the return.
        missingId: {
            id = R.id.titleView;
            android.widget.TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            android.widget.Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.gridList;
            androidx.recyclerview.widget.RecyclerView gridList = ViewBindings.findChildViewById(rootView, id);
            if (gridList == null) {
                break missingId;
            }

            id = R.id.titleText;
            android.widget.TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.templateList;
            androidx.recyclerview.widget.RecyclerView templateList = ViewBindings.findChildViewById(rootView, id);
            if (templateList == null) {
                break missingId;
            }

            // A root of any type other than LinearLayout fails this cast with ClassCastException,
            // after all lookups pass.
            return new SelectionDialogBinding((LinearLayout) rootView, titleView, confirmButton, gridList, titleText, templateList);
        }
        // For example, if gridList is absent, titleView and confirmButton are found, id stays
        // R.id.gridList, and its resource name goes into the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

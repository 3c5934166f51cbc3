/*
 * Wraps the inflated bottom_action_dialog tree and keeps its three Buttons in final fields.
 * inflate builds the tree and passes the root to bind, which checks each id and only then calls
 * the constructor. A binding never reassigns its fields.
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
 * View binding of layout bottom_action_dialog: holds the views its callers use, found once by id.
 */
public final class BottomActionDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.Button closeButton;

    @NonNull
    public final android.widget.Button firstActionButton;

    @NonNull
    public final android.widget.Button secondActionButton;

    public BottomActionDialogBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.Button closeButton,
            @NonNull android.widget.Button firstActionButton,
            @NonNull android.widget.Button secondActionButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.firstActionButton = firstActionButton;
        this.secondActionButton = secondActionButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Parentless inflation: no container exists to turn the root's layout_ attributes into layout
     * params.
     */
    @NonNull
    public static BottomActionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomActionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates without attaching, so the root is returned and not parent. The addView
        // below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.bottom_action_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout bottom_action_dialog, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static BottomActionDialogBinding bind(@NonNull View rootView) {
        // Updated before every lookup so the failure path can name the id that was not found.
        int id;
        // Lookups go closeButton, firstActionButton, secondActionButton. With closeButton present
        // and firstActionButton absent, the break leaves id at R.id.firstActionButton, and
        // secondActionButton is never looked for.
        missingId: {
            id = R.id.closeButton;
            // Searches rootView's descendants only; a view with this id that is not a Button
            // throws ClassCastException here.
            android.widget.Button closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.firstActionButton;
            android.widget.Button firstActionButton = ViewBindings.findChildViewById(rootView, id);
            if (firstActionButton == null) {
                break missingId;
            }

            id = R.id.secondActionButton;
            android.widget.Button secondActionButton = ViewBindings.findChildViewById(rootView, id);
            if (secondActionButton == null) {
                break missingId;
            }

            // The LinearLayout cast runs last, after all three children were found.
            return new BottomActionDialogBinding((LinearLayout) rootView, closeButton, firstActionButton, secondActionButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

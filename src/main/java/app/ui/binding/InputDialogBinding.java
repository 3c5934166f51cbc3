/*
 * Wraps the input_dialog layout: a root LinearLayout holding inputField, confirmButton and
 * cancelButton. The inflate overloads create the tree and call bind, which finds the three
 * children by id in that order. It returns the binding, or throws a NullPointerException naming
 * the first child not found.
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
 * View binding of layout input_dialog: holds the views its callers use, found once by id.
 */
public final class InputDialogBinding implements ViewBinding {
    /**
     * Returned by getRoot; the layout's root must be a LinearLayout for the cast in bind to
     * succeed.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.EditText inputField;

    @NonNull
    public final android.widget.Button confirmButton;

    @NonNull
    public final android.widget.Button cancelButton;

    public InputDialogBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.EditText inputField,
            @NonNull android.widget.Button confirmButton,
            @NonNull android.widget.Button cancelButton) {
        this.rootView = rootView;
        this.inputField = inputField;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InputDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent layout params and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater uses parent only for layout params and never attaches. Attaching happens
        // through addView and only on request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.input_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout input_dialog, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static InputDialogBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run inputField, confirmButton, cancelButton, and a null at any step breaks out
        // with id set to that child. For example, if only cancelButton is missing, the message
        // names cancelButton.
        missingId: {
            id = R.id.inputField;
            android.widget.EditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            android.widget.Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            android.widget.Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a LinearLayout.
            return new InputDialogBinding((LinearLayout) rootView, inputField, confirmButton, cancelButton);
        }
        // Reached only after a break, with id still naming the child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the progress_dialog layout and exposes its messageView TextView. bind resolves that one
 * child under the root and either returns the binding or throws naming the missing id; both
 * inflate overloads end in bind.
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
 * View binding of layout progress_dialog: holds the views its callers use, found once by id.
 */
public final class ProgressDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Found among the root's descendants only, because findChildViewById never matches the root
     * itself.
     */
    @NonNull
    public final android.widget.TextView messageView;

    public ProgressDialogBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.TextView messageView) {
        this.rootView = rootView;
        this.messageView = messageView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the root is returned detached and without parent
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.progress_dialog, parent, false);
        // Attaching after inflation adds the root to parent once; a null parent here throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout progress_dialog, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static ProgressDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.messageView;
            // A view with this id that is not a TextView throws ClassCastException on assignment
            // instead of reaching the missing-id error.
            android.widget.TextView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }

            return new ProgressDialogBinding((LinearLayout) rootView, messageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Finds and holds the four children of the log_file layout, a RecyclerView, a TextView and two
 * buttons, all under a LinearLayout root. Callers get a binding from inflate or bind. bind looks
 * up each child by id in a fixed order and throws, naming the first missing view, unless all four
 * are found. The fields are final, so a binding always refers to the same views.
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
 * View binding of layout log_file: holds the views its callers use, found once by id.
 */
public final class LogFileBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView fileList;

    @NonNull
    public final android.widget.TextView dirText;

    @NonNull
    public final android.widget.Button closeButton;

    @NonNull
    public final android.widget.Button clearButton;

    public LogFileBinding(@NonNull LinearLayout rootView,
            @NonNull androidx.recyclerview.widget.RecyclerView fileList,
            @NonNull android.widget.TextView dirText,
            @NonNull android.widget.Button closeButton,
            @NonNull android.widget.Button clearButton) {
        this.rootView = rootView;
        this.fileList = fileList;
        this.dirText = dirText;
        this.closeButton = closeButton;
        this.clearButton = clearButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LogFileBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without parent layout params and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LogFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is never left to attach the tree, so bind always receives the layout's own
        // root. If attachToParent is true and parent is null, addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.log_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout log_file, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static LogFileBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup so that the error path after the block can name the view
        // that was missing.
        missingId: {
            id = R.id.fileList;
            androidx.recyclerview.widget.RecyclerView fileList = ViewBindings.findChildViewById(rootView, id);
            if (fileList == null) {
                break missingId;
            }

            id = R.id.dirText;
            android.widget.TextView dirText = ViewBindings.findChildViewById(rootView, id);
            if (dirText == null) {
                break missingId;
            }

            id = R.id.closeButton;
            android.widget.Button closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.clearButton;
            android.widget.Button clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            // This is reached only when all four lookups succeeded, and the cast requires the root
            // to be a LinearLayout.
            return new LogFileBinding((LinearLayout) rootView, fileList, dirText, closeButton, clearButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never get a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

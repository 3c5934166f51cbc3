/*
 * Wraps item_chat_text: a root LinearLayout holding the single text view tvText. inflate builds
 * the tree and bind finds tvText by id, throwing a NullPointerException with its name if it is
 * absent.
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
 * View binding of layout item_chat_text: holds the views its callers use, found once by id.
 */
public final class ItemChatTextBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind fills it by casting the root to LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.TextView tvText;

    public ItemChatTextBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.TextView tvText) {
        this.rootView = rootView;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller attaches the root and it gets no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only lends layout params here. The tree is added to it only when attachToParent
        // is true, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_chat_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout item_chat_text, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static ItemChatTextBinding bind(@NonNull View rootView) {
        int id;
        // With one child the block has two exits: if tvText is found it returns, otherwise id is
        // R.id.tvText and the error names it.
        missingId: {
            id = R.id.tvText;
            android.widget.TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a LinearLayout.
            return new ItemChatTextBinding((LinearLayout) rootView, tvText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only when tvText was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Finds and holds the three children of the image_browse layout, an ImageView and two buttons,
 * under a LinearLayout root. inflate builds the tree and passes it to bind. bind looks up each
 * child by id and either returns a complete binding or throws an exception that names the first
 * missing view.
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
 * View binding of layout image_browse: holds the views its callers use, found once by id.
 */
public final class ImageBrowseBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.ImageView imageView;

    @NonNull
    public final android.widget.Button closeButton;

    @NonNull
    public final android.widget.Button saveButton;

    public ImageBrowseBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.ImageView imageView,
            @NonNull android.widget.Button closeButton,
            @NonNull android.widget.Button saveButton) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.closeButton = closeButton;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageBrowseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageBrowseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The tree is inflated against parent so it gets that parent's layout params, but the
        // inflater never attaches it. When attachToParent is true, the next lines attach it, and
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.image_browse, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout image_browse, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static ImageBrowseBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so a break leaves id on the missing view;
        // lookups stop at the first gap.
        missingId: {
            id = R.id.imageView;
            android.widget.ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.closeButton;
            android.widget.Button closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.saveButton;
            android.widget.Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            // This is reached only when all three lookups succeeded, and the cast fails with
            // ClassCastException if the layout's root is not a LinearLayout.
            return new ImageBrowseBinding((LinearLayout) rootView, imageView, closeButton, saveButton);
        }
        // The missing view is reported by its resource name, in the form package:id/name, so a
        // binding returned above never holds a null view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

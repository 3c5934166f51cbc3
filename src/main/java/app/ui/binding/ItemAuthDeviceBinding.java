/*
 * Binds the item_auth_device layout to fields: a root LinearLayout and four text views, tvName,
 * tvMac, tvStatus and tvValidity. Callers either inflate, which builds the tree and passes it to
 * bind, or call bind on a tree they already have. bind finds each text view by id and constructs
 * the binding, or throws naming the first missing one.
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
 * View binding of layout item_auth_device: holds the views its callers use, found once by id.
 */
public final class ItemAuthDeviceBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind fills it by casting the tree's root to LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.TextView tvName;

    @NonNull
    public final android.widget.TextView tvMac;

    @NonNull
    public final android.widget.TextView tvStatus;

    @NonNull
    public final android.widget.TextView tvValidity;

    /**
     * Keeps the given views without checking them against null; bind passes only views it found.
     */
    public ItemAuthDeviceBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.TextView tvName,
            @NonNull android.widget.TextView tvMac,
            @NonNull android.widget.TextView tvStatus,
            @NonNull android.widget.TextView tvValidity) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.tvMac = tvMac;
        this.tvStatus = tvStatus;
        this.tvValidity = tvValidity;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAuthDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither given parent layout params nor attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAuthDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches; the root is added by hand only on request, so with
        // attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.item_auth_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout item_auth_device, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static ItemAuthDeviceBinding bind(@NonNull View rootView) {
        int id;
        // Four lookups run in order: tvName, tvMac, tvStatus, tvValidity. The first null breaks
        // out with id still set, so a missing tvStatus stops the search before tvValidity is tried
        // and is named in the error.
        missingId: {
            id = R.id.tvName;
            android.widget.TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvMac;
            android.widget.TextView tvMac = ViewBindings.findChildViewById(rootView, id);
            if (tvMac == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            android.widget.TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tvValidity;
            android.widget.TextView tvValidity = ViewBindings.findChildViewById(rootView, id);
            if (tvValidity == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new ItemAuthDeviceBinding((LinearLayout) rootView, tvName, tvMac, tvStatus, tvValidity);
        }
        // getResourceName gives the readable name of the id left by the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds the title text, back button and model RecyclerView of an inflated device_model_list tree
 * as final fields, found once when the binding is built. inflate creates the tree and passes it to
 * bind. bind looks the three views up in a fixed order and constructs the binding only when every
 * one is present.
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
 * View binding of layout device_model_list: holds the views its callers use, found once by id.
 */
public final class DeviceModelListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.Button backButton;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView modelRecyclerView;

    public DeviceModelListBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.TextView titleText,
            @NonNull android.widget.Button backButton,
            @NonNull androidx.recyclerview.widget.RecyclerView modelRecyclerView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.backButton = backButton;
        this.modelRecyclerView = modelRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Single-argument form: with no parent the root element's layout params have no container to
     * apply to, and the view is left unattached.
     */
    @NonNull
    public static DeviceModelListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceModelListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.device_model_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout device_model_list, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static DeviceModelListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.titleText;
            // findChildViewById searches rootView's descendants, not rootView itself, and returns
            // null when rootView is not a ViewGroup, which sends control to the throw below.
            android.widget.TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.backButton;
            android.widget.Button backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.modelRecyclerView;
            androidx.recyclerview.widget.RecyclerView modelRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (modelRecyclerView == null) {
                break missingId;
            }

            // Reached only when all three lookups returned non-null.
            return new DeviceModelListBinding((LinearLayout) rootView, titleText, backButton, modelRecyclerView);
        }
        // getResourceName turns the int id into a package:type/name string, so the message ends in
        // id/modelRecyclerView when only the list is absent; an id unknown to these resources
        // would throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

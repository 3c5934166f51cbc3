/*
 * Wraps an inflated device_list view tree so callers reach its back and add buttons, the device
 * RecyclerView and the header LinearLayout through final fields instead of repeated id lookups.
 * Both inflate overloads build the tree and hand it to bind. bind resolves each required child in
 * turn and either builds the binding or throws, naming the first child it could not find. The
 * binding keeps no state beyond these references.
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
 * View binding of layout device_list: holds the views its callers use, found once by id.
 */
public final class DeviceListBinding implements ViewBinding {
    /**
     * Same view that bind received, cast to LinearLayout; getRoot returns it.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.Button backButton;

    @NonNull
    public final android.widget.Button addButton;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView deviceRecyclerView;

    @NonNull
    public final android.widget.LinearLayout deviceListHeader;

    public DeviceListBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.Button backButton,
            @NonNull android.widget.Button addButton,
            @NonNull androidx.recyclerview.widget.RecyclerView deviceRecyclerView,
            @NonNull android.widget.LinearLayout deviceListHeader) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.addButton = addButton;
        this.deviceRecyclerView = deviceRecyclerView;
        this.deviceListHeader = deviceListHeader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the inflater can use parent's layout params without
     * attaching the view, then adds the view itself when asked; attachToParent true with a null
     * parent fails at addView.
     */
    @NonNull
    public static DeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.device_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout device_list, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static DeviceListBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id still holding the id just searched, so lookups
        // stop at the first missing view; with both buttons absent, id is R.id.backButton and only
        // that name is reported.
        missingId: {
            id = R.id.backButton;
            android.widget.Button backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.addButton;
            android.widget.Button addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.deviceRecyclerView;
            androidx.recyclerview.widget.RecyclerView deviceRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (deviceRecyclerView == null) {
                break missingId;
            }

            id = R.id.deviceListHeader;
            android.widget.LinearLayout deviceListHeader = ViewBindings.findChildViewById(rootView, id);
            if (deviceListHeader == null) {
                break missingId;
            }

            // The cast runs only after all four lookups succeed; a root that is not a LinearLayout
            // throws ClassCastException here.
            return new DeviceListBinding((LinearLayout) rootView, backButton, addButton, deviceRecyclerView, deviceListHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

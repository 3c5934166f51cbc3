/*
 * Wraps the view tree of layout activity_auth_device_list. inflate builds the tree and bind finds
 * three required children by id; if any is absent it throws with that child's resource name, and
 * otherwise the constructor stores them in final fields.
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
 * View binding of layout activity_auth_device_list: holds the views its callers use, found once by id.
 */
public final class ActivityAuthDeviceListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.LinearLayout layoutEmpty;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvDevices;

    /**
     * Stores the four views as given, with no lookup or null check; bind supplies them in the
     * order of the fields.
     */
    public ActivityAuthDeviceListBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.LinearLayout layoutEmpty,
            @NonNull android.widget.ImageView ivBack,
            @NonNull androidx.recyclerview.widget.RecyclerView rvDevices) {
        this.rootView = rootView;
        this.layoutEmpty = layoutEmpty;
        this.ivBack = ivBack;
        this.rvDevices = rvDevices;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAuthDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAuthDeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here. The view is attached by addView below only
        // when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_auth_device_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout activity_auth_device_list, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static ActivityAuthDeviceListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookups run in a fixed order and id is updated before each one, so the first
            // absent child is the one named.
            id = R.id.layoutEmpty;
            android.widget.LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty == null) {
                break missingId;
            }

            id = R.id.ivBack;
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.rvDevices;
            androidx.recyclerview.widget.RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
            if (rvDevices == null) {
                break missingId;
            }

            // Reached only after all three lookups found their view.
            return new ActivityAuthDeviceListBinding((LinearLayout) rootView, layoutEmpty, ivBack, rvDevices);
        }
        // For example, if layoutEmpty is present but ivBack is missing, the break happens with id
        // equal to R.id.ivBack, and rvDevices is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

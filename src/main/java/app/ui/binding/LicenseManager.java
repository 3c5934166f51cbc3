/*
 * Wraps the item_simul_interp_history layout and exposes its tvEndTime TextView. inflate creates
 * the views, and bind looks up tvEndTime under the root, returning the binding or throwing with
 * the id's resource name.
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
 * View binding of layout item_simul_interp_history: holds the views its callers use, found once by id.
 */
public final class LicenseManager implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.TextView tvEndTime;

    /**
     * Stores both references as passed; only bind checks that tvEndTime exists.
     */
    public LicenseManager(@NonNull LinearLayout rootView,
            @NonNull android.widget.TextView tvEndTime) {
        this.rootView = rootView;
        this.tvEndTime = tvEndTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LicenseManager inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LicenseManager inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with false so the returned view is the layout root even when a parent is given;
        // the parent then supplies only layout params.
        View root = inflater.inflate(R.layout.item_simul_interp_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout item_simul_interp_history, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static LicenseManager bind(@NonNull View rootView) {
        int id;
        missingId: {
            // A lone lookup: finding tvEndTime returns from inside the block, and a null result
            // breaks to the error with id already set.
            id = R.id.tvEndTime;
            android.widget.TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
            if (tvEndTime == null) {
                break missingId;
            }

            return new LicenseManager((LinearLayout) rootView, tvEndTime);
        }
        // Reached only by the break; the message carries the resource name, not the numeric id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

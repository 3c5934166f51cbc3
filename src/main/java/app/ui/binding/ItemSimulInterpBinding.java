/*
 * Wraps the item_simul_interp layout and exposes three TextViews: tvDuration, tvSrc and tvTran.
 * bind resolves them in that order and throws at the first one missing; both inflate overloads end
 * in bind.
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
 * View binding of layout item_simul_interp: holds the views its callers use, found once by id.
 */
public final class ItemSimulInterpBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.TextView tvDuration;

    @NonNull
    public final android.widget.TextView tvSrc;

    @NonNull
    public final android.widget.TextView tvTran;

    /**
     * Fields are final and set only here, so a binding points at the same views for its whole
     * lifetime.
     */
    public ItemSimulInterpBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.TextView tvDuration,
            @NonNull android.widget.TextView tvSrc,
            @NonNull android.widget.TextView tvTran) {
        this.rootView = rootView;
        this.tvDuration = tvDuration;
        this.tvSrc = tvSrc;
        this.tvTran = tvTran;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSimulInterpBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent: the root gets no parent layout params and
        // stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSimulInterpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_simul_interp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout item_simul_interp, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static ItemSimulInterpBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If the root has no tvDuration, the break leaves id at R.id.tvDuration, and neither
            // tvSrc nor tvTran is searched.
            id = R.id.tvDuration;
            android.widget.TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tvSrc;
            android.widget.TextView tvSrc = ViewBindings.findChildViewById(rootView, id);
            if (tvSrc == null) {
                break missingId;
            }

            id = R.id.tvTran;
            // Each result is cast at assignment, so a view of another class with this id throws
            // ClassCastException instead of reaching the missing-id error.
            android.widget.TextView tvTran = ViewBindings.findChildViewById(rootView, id);
            if (tvTran == null) {
                break missingId;
            }

            // The root cast happens last, after all lookups, so a non-LinearLayout root holding
            // every child still fails here with ClassCastException.
            return new ItemSimulInterpBinding((LinearLayout) rootView, tvDuration, tvSrc, tvTran);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the simul_interp_show layout, keeping its root and three children in final fields. The
 * inflate overloads build the view tree and pass its root to bind. bind looks up the two
 * ImageViews and the RecyclerView in declaration order, then either constructs the binding or
 * throws, naming the first missing id.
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
 * View binding of layout simul_interp_show: holds the views its callers use, found once by id.
 */
public final class SimulInterpShowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.ImageView ivSimulDetailBack;

    @NonNull
    public final android.widget.ImageView ivSimulDetailDel;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvShowList;

    public SimulInterpShowBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.ImageView ivSimulDetailBack,
            @NonNull android.widget.ImageView ivSimulDetailDel,
            @NonNull androidx.recyclerview.widget.RecyclerView rvShowList) {
        this.rootView = rootView;
        this.ivSimulDetailBack = ivSimulDetailBack;
        this.ivSimulDetailDel = ivSimulDetailDel;
        this.rvShowList = rvShowList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SimulInterpShowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimulInterpShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false so the inflater returns the layout's own root; parent, if given,
        // only shapes the root's LayoutParams until addView below.
        View root = inflater.inflate(R.layout.simul_interp_show, parent, false);
        // attachToParent true requires a non-null parent; otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout simul_interp_show, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static SimulInterpShowBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: any miss breaks past the return to the throw with id still holding the
        // missing view's id, so only the first miss is reported.
        missingId: {
            id = R.id.ivSimulDetailBack;
            android.widget.ImageView ivSimulDetailBack = ViewBindings.findChildViewById(rootView, id);
            if (ivSimulDetailBack == null) {
                break missingId;
            }

            id = R.id.ivSimulDetailDel;
            android.widget.ImageView ivSimulDetailDel = ViewBindings.findChildViewById(rootView, id);
            if (ivSimulDetailDel == null) {
                break missingId;
            }

            id = R.id.rvShowList;
            androidx.recyclerview.widget.RecyclerView rvShowList = ViewBindings.findChildViewById(rootView, id);
            if (rvShowList == null) {
                break missingId;
            }

            // The root is cast only after all three lookups succeed; a root of another type throws
            // ClassCastException here.
            return new SimulInterpShowBinding((LinearLayout) rootView, ivSimulDetailBack, ivSimulDetailDel, rvShowList);
        }
        // For example, if rvShowList is missing, both ImageViews are found first, and the message
        // carries the package:type/entry name of R.id.rvShowList.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

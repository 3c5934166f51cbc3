/*
 * Binds the simul_interp_list layout: its two children, a Button and a RecyclerView, are found
 * once by id under the root and kept in final fields. The inflate overloads create the view tree
 * and pass it to bind. bind either builds the binding or throws, naming the first child it could
 * not find.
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
 * View binding of layout simul_interp_list: holds the views its callers use, found once by id.
 */
public final class SimulInterpListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.Button btnBack;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvTranslateRecord;

    public SimulInterpListBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.Button btnBack,
            @NonNull androidx.recyclerview.widget.RecyclerView rvTranslateRecord) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.rvTranslateRecord = rvTranslateRecord;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SimulInterpListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached, so the root gets no LayoutParams
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimulInterpListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false so that inflate returns the layout root for bind; a null parent
        // with attachToParent true fails at addView below.
        View root = inflater.inflate(R.layout.simul_interp_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout simul_interp_list, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static SimulInterpListBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still set to the missing view's id. For example, if
        // rvTranslateRecord is absent, btnBack is found and the message names rvTranslateRecord.
        missingId: {
            id = R.id.btnBack;
            android.widget.Button btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.rvTranslateRecord;
            androidx.recyclerview.widget.RecyclerView rvTranslateRecord = ViewBindings.findChildViewById(rootView, id);
            if (rvTranslateRecord == null) {
                break missingId;
            }

            // Reached only when both children exist; a root that is not a LinearLayout throws
            // ClassCastException at this cast.
            return new SimulInterpListBinding((LinearLayout) rootView, btnBack, rvTranslateRecord);
        }
        // getResourceName converts the id to its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds layout Q, a ConstraintLayout holding a RecyclerView and an HSXTitleBar, to public final
 * fields. inflate creates the tree and passes it to bind, which requires both children. If one is
 * missing, bind throws a NullPointerException naming the one it failed to find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.widget.HSXTitleBar;

public final class RecyclerTitleBinding2 implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final RecyclerView recyclerView;
    public final HSXTitleBar titleBar;

    public RecyclerTitleBinding2(ConstraintLayout root, RecyclerView recyclerView, HSXTitleBar titleBar) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static RecyclerTitleBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerTitleBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. The view is attached by the addView below, which
        // needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.Q, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static RecyclerTitleBinding2 bind(View rootView) {
        // Q3 is checked first, so if both children are missing the message names Q3.
        int id = R.id.Q3;
        RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = R.id.q4;
            HSXTitleBar titleBar = (HSXTitleBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleBar != null) {
                return new RecyclerTitleBinding2((ConstraintLayout) rootView, recyclerView, titleBar);
            }
        }
        // id is Q3 or q4, whichever lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

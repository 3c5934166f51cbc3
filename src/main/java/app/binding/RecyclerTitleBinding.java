/*
 * Binds a ConstraintLayout root from R.layout.J to its RecyclerView and HSXTitleBar children.
 * inflate or inflateDefault creates the tree and passes it to bind. bind looks up the RecyclerView
 * first and the title bar second, and throws a NullPointerException naming whichever one is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.widget.HSXTitleBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// R.layout.J
public final class RecyclerTitleBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView recyclerView; // RecyclerView
    public final HSXTitleBar titleBar; // HSXTitleBar

    public RecyclerTitleBinding(ConstraintLayout rootView, RecyclerView recyclerView, HSXTitleBar titleBar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static RecyclerTitleBinding bind(View rootView) {
        int id;
        id = R.id.L3; // RecyclerView ID
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);

        if (recyclerView != null) {
            id = R.id.q4; // HSXTitleBar ID
            // SubsamplingImageBinding uses the same id, R.id.q4, for its title bar. If the view
            // found here is another type, the cast throws ClassCastException.
            HSXTitleBar titleBar = (HSXTitleBar) ViewBindings.findChildViewById(rootView, id);

            if (titleBar != null) {
                return new RecyclerTitleBinding((ConstraintLayout) rootView, recyclerView, titleBar);
            }
        }

        // If the RecyclerView is missing, id is still R.id.L3 and the title bar is never searched
        // for.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static RecyclerTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View rootView = inflater.inflate(R.layout.J, parent, false);
        if (attachToRoot) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static RecyclerTitleBinding inflateDefault(LayoutInflater inflater) {
        // With no parent, the root gets no container layout parameters and stays unattached.
        return inflate(inflater, null, false);
    }
}

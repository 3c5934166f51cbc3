/*
 * Binds a LinearLayout root from R.layout.j0 to three ImageViews, two RecyclerViews and a title
 * TextView. inflate creates the tree, attaches it to root when asked, and calls bind. bind looks
 * up the six children in a fixed nested order and builds the binding only if all are found. A
 * missing child raises a NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.houshuxia.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding 类，适用于 R.layout.j0。
 */
public final class TwoRecyclerBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final RecyclerView recyclerOne;
    public final RecyclerView recyclerTwo;
    public final TextView titleView;

    public TwoRecyclerBinding(LinearLayout rootView, ImageView imageOne, ImageView imageTwo, ImageView imageThree, RecyclerView recyclerOne, RecyclerView recyclerTwo, TextView titleView) {
        this.rootView = rootView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.recyclerOne = recyclerOne;
        this.recyclerTwo = recyclerTwo;
        this.titleView = titleView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * ConstraintBinding also uses R.id.Z0 and R.id.q1, and RecyclerLayoutBinding uses R.id.W5.
     * Each binding searches only its own view tree, so the shared ids do not clash.
     */
    public static TwoRecyclerBinding bind(View view) {
        int id;
        id = R.id.Z0;
        ImageView imageOne = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageOne != null) {
            id = R.id.q1;
            ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageTwo != null) {
                id = R.id.s1;
                ImageView imageThree = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageThree != null) {
                    id = R.id.O3;
                    // Both RecyclerViews are checked only after all three images are found.
                    RecyclerView recyclerOne = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (recyclerOne != null) {
                        id = R.id.P3;
                        RecyclerView recyclerTwo = (RecyclerView) ViewBindings.findChildViewById(view, id);
                        if (recyclerTwo != null) {
                            id = R.id.W5;
                            TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
                            if (titleView != null) {
                                // The root is cast to LinearLayout only after every child is
                                // found; a root of another type throws ClassCastException here.
                                return new TwoRecyclerBinding((LinearLayout) view, imageOne, imageTwo, imageThree, recyclerOne, recyclerTwo, titleView);
                            }
                        }
                    }
                }
            }
        }
        // Example: if R.id.P3 is absent, id holds R.id.P3 and the four views found before it are
        // dropped.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static TwoRecyclerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With false, the inflater does not attach the view and root only supplies layout
        // parameters. root must be non-null if attachToRoot is true, since addView is called on
        // it.
        View view = inflater.inflate(R.layout.j0, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }
}

/*
 * Wraps a LinearLayout root together with its LinearLayout container, RecyclerView and title
 * TextView. inflate builds the tree from R.layout.i0 without attaching it, adds it to root if
 * asked, and then calls bind. bind looks up the three children in order and throws a
 * NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.houshuxia.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding 类，适用于 R.layout.i0。
 */
public final class RecyclerLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout container;
    public final RecyclerView recyclerView;
    public final TextView titleView;

    public RecyclerLayoutBinding(LinearLayout rootView, LinearLayout container, RecyclerView recyclerView, TextView titleView) {
        this.rootView = rootView;
        this.container = container;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RecyclerLayoutBinding bind(View view) {
        int id;
        id = R.id.F1;
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (container != null) {
            id = R.id.F3;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                // This is the same id that TwoRecyclerBinding binds for its title view.
                id = R.id.W5;
                TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
                if (titleView != null) {
                    return new RecyclerLayoutBinding((LinearLayout) view, container, recyclerView, titleView);
                }
            }
        }
        // Example: if R.id.F3 finds nothing, id still holds R.id.F3, the message ends with its
        // resource name, and the container found before it is discarded.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static RecyclerLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // false keeps the inflater from attaching the view, so bind always receives the layout's
        // own root.
        View view = inflater.inflate(R.layout.i0, root, false);
        if (attachToRoot) {
            // root must be non-null when attachToRoot is true.
            root.addView(view);
        }
        return bind(view);
    }
}

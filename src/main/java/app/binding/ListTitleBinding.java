/*
 * Binds layout p to public final fields: a ConstraintLayout holding a RecyclerView, a
 * ShadowLayout, an HSXTitleBar and a title TextView. The inflate overloads create the view tree
 * and pass it to bind, which resolves the children in a fixed order. A binding is built only after
 * every lookup succeeds; otherwise a NullPointerException names the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.widget.HSXTitleBar;
import com.dd.ShadowLayout;

public final class ListTitleBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final RecyclerView recyclerView;
    public final ShadowLayout shadowLayout;
    public final HSXTitleBar titleBar;
    public final TextView titleText;

    public ListTitleBinding(ConstraintLayout root, RecyclerView recyclerView, ShadowLayout shadowLayout, HSXTitleBar titleBar, TextView titleText) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.shadowLayout = shadowLayout;
        this.titleBar = titleBar;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Creates the tree with no parent, so it is neither attached nor given container layout
     * params.
     */
    public static ListTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params; attaching happens in the addView below.
        View view = inflater.inflate(R.layout.p, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ListTitleBinding bind(View rootView) {
        // Checks run D3, Z3, q4, W4, and the root must be a ConstraintLayout for the final cast.
        int id = R.id.D3;
        RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = R.id.Z3;
            ShadowLayout shadowLayout = (ShadowLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (shadowLayout != null) {
                id = R.id.q4;
                HSXTitleBar titleBar = (HSXTitleBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (titleBar != null) {
                    id = R.id.W4;
                    TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        return new ListTitleBinding((ConstraintLayout) rootView, recyclerView, shadowLayout, titleBar, titleText);
                    }
                }
            }
        }
        // id is the value set just before the failing lookup, so the message names that one view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

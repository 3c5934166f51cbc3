/*
 * Binds layout r to public final fields: a ConstraintLayout root holding four LinearLayout rows,
 * an HSXTitleBar and three text labels. Either inflate overload builds the tree and passes it to
 * bind. bind looks up the eight children in a fixed order and constructs the binding only when all
 * are found; otherwise it throws, naming the first absent id. The fields are final, so they keep
 * the views given to the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.widget.HSXTitleBar;

public final class FilterPanelBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final LinearLayout row1;
    public final LinearLayout row2;
    public final LinearLayout row3;
    public final LinearLayout row4;
    public final HSXTitleBar titleBar;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;

    public FilterPanelBinding(ConstraintLayout root, LinearLayout row1, LinearLayout row2, LinearLayout row3, LinearLayout row4, HSXTitleBar titleBar, TextView label1, TextView label2, TextView label3) {
        this.root = root;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.titleBar = titleBar;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Without a parent the view is created detached and gets no layout params from a container, so
     * the caller attaches getRoot() itself.
     */
    public static FilterPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FilterPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for parent
        // without adding the view. The addView below does the attaching and needs a non-null
        // parent when attachToParent is true.
        View view = inflater.inflate(R.layout.r, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookups run k2, q2, r2, S2, q4, G4, r5, I5, and each runs only after the one before
     * succeeds. The root is cast to ConstraintLayout only after all are found, so a layout with
     * another root type fails with ClassCastException.
     */
    public static FilterPanelBinding bind(View rootView) {
        int id = R.id.k2;
        LinearLayout row1 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (row1 != null) {
            id = R.id.q2;
            LinearLayout row2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (row2 != null) {
                id = R.id.r2;
                LinearLayout row3 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (row3 != null) {
                    id = R.id.S2;
                    LinearLayout row4 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (row4 != null) {
                        id = R.id.q4;
                        HSXTitleBar titleBar = (HSXTitleBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (titleBar != null) {
                            id = R.id.G4;
                            TextView label1 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (label1 != null) {
                                id = R.id.r5;
                                TextView label2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (label2 != null) {
                                    id = R.id.I5;
                                    TextView label3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (label3 != null) {
                                        return new FilterPanelBinding((ConstraintLayout) rootView, row1, row2, row3, row4, titleBar, label1, label2, label3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. Since id is reassigned just before each
        // lookup, a missing q4 gives q4's resource name even though G4, r5 and I5 were never
        // checked.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

/*
 * Gives typed access to a title bar and a search EditText inside a ConstraintLayout root. inflate
 * builds the tree and calls bind. bind requires both children by id and throws a
 * NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.widget.HSXTitleBar;

/**
 * Holds the views of layout o, and getRoot() returns its root.
 */
public final class TitleSearchBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final HSXTitleBar titleBar;
    public final EditText searchInput;

    public TitleSearchBinding(ConstraintLayout root, HSXTitleBar titleBar, EditText searchInput) {
        this.root = root;
        this.titleBar = titleBar;
        this.searchInput = searchInput;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static TitleSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TitleSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout params only. The addView below attaches it and needs
        // a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.o, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static TitleSearchBinding bind(View rootView) {
        int id = R.id.q4;
        HSXTitleBar titleBar = (HSXTitleBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (titleBar != null) {
            id = R.id.r5;
            // r5 must be an EditText here; a plain TextView with that id would fail this cast with
            // ClassCastException.
            EditText searchInput = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (searchInput != null) {
                return new TitleSearchBinding((ConstraintLayout) rootView, titleBar, searchInput);
            }
        }
        // id is q4 or r5, whichever lookup returned null first.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

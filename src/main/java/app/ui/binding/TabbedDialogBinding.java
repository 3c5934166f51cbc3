/*
 * Binds the tabbed_dialog layout: two Buttons, a ViewPager2 and a TabLayout are found once under
 * the root and kept in final fields. The inflate overloads build the view tree and pass its root
 * to bind. bind checks each child in declaration order and either builds the binding or throws,
 * naming the first id that did not resolve. The binding stores only these view references.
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
 * View binding of layout tabbed_dialog: holds the views its callers use, found once by id.
 */
public final class TabbedDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.Button confirmButton;

    @NonNull
    public final android.widget.Button cancelButton;

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 pager;

    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;

    /**
     * Stores the given references as they are; only bind checks that each one was found.
     */
    public TabbedDialogBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.Button confirmButton,
            @NonNull android.widget.Button cancelButton,
            @NonNull androidx.viewpager2.widget.ViewPager2 pager,
            @NonNull com.google.android.material.tabs.TabLayout tabLayout) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.pager = pager;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabbedDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabbedDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false so that inflate returns the layout root instead of parent; parent
        // still supplies LayoutParams, and attaching is done below.
        View root = inflater.inflate(R.layout.tabbed_dialog, parent, false);
        // With attachToParent true and no parent, addView throws NullPointerException before bind
        // runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout tabbed_dialog, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static TabbedDialogBinding bind(@NonNull View rootView) {
        int id;
        // A miss breaks out with id left on the failing lookup. For example, if pager is absent,
        // both Buttons are found, id stays R.id.pager, and tabLayout is never looked up.
        missingId: {
            id = R.id.confirmButton;
            android.widget.Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            android.widget.Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.pager;
            androidx.viewpager2.widget.ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            // The assignment casts the found view to TabLayout, so a view with this id of another
            // class throws ClassCastException instead of breaking out.
            com.google.android.material.tabs.TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            // Reached only when all four children were found; a root that is not a LinearLayout
            // fails this cast at run time.
            return new TabbedDialogBinding((LinearLayout) rootView, confirmButton, cancelButton, pager, tabLayout);
        }
        // getResourceName gives the id's package:type/entry name, which is appended to the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

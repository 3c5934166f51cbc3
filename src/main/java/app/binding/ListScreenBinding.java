/*
 * Binds the twelve required child views of an inflated list_screen tree: labels, icons, two row
 * LinearLayouts, an HSXTitleBar and a RecyclerView. inflate creates the tree and passes it to
 * bind. bind checks each child in a fixed sequence and either builds the binding or throws with
 * the first absent id. Fields are final and set once, so callers read them directly without
 * further lookups.
 */
package app.binding;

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
 * View binding of layout list_screen: holds the views its callers use, found once by id.
 */
public final class ListScreenBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.TextView firstLabel;

    @NonNull
    public final android.widget.TextView secondLabel;

    @NonNull
    public final android.widget.TextView thirdLabel;

    @NonNull
    public final android.widget.TextView fourthLabel;

    @NonNull
    public final android.widget.LinearLayout secondRow;

    @NonNull
    public final android.widget.LinearLayout thirdRow;

    /**
     * Declared with the HSXTitleBar class, so the view under R.id.titleBar must be that class or a
     * subclass, or bind throws ClassCastException at the lookup.
     */
    @NonNull
    public final com.dalravik.houshuxia.widget.HSXTitleBar titleBar;

    @NonNull
    public final android.widget.ImageView thirdIcon;

    @NonNull
    public final android.widget.ImageView fourthIcon;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.ImageView firstIcon;

    @NonNull
    public final android.widget.ImageView secondIcon;

    /**
     * Many arguments share a type, so the compiler cannot catch a swapped pair such as thirdIcon
     * and firstIcon; the order here matches the lookup order in bind.
     */
    public ListScreenBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.TextView firstLabel,
            @NonNull android.widget.TextView secondLabel,
            @NonNull android.widget.TextView thirdLabel,
            @NonNull android.widget.TextView fourthLabel,
            @NonNull android.widget.LinearLayout secondRow,
            @NonNull android.widget.LinearLayout thirdRow,
            @NonNull com.dalravik.houshuxia.widget.HSXTitleBar titleBar,
            @NonNull android.widget.ImageView thirdIcon,
            @NonNull android.widget.ImageView fourthIcon,
            @NonNull androidx.recyclerview.widget.RecyclerView recyclerView,
            @NonNull android.widget.ImageView firstIcon,
            @NonNull android.widget.ImageView secondIcon) {
        this.rootView = rootView;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.titleBar = titleBar;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.recyclerView = recyclerView;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent: the view is inflated unattached and bound at once.
     */
    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is kept false during inflation so that adding to parent happens exactly once,
     * in the branch below, and only when attachToParent is true.
     */
    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout list_screen, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block: a failed lookup jumps to the throw with id naming it, skipping every
        // later lookup; if firstIcon and secondIcon are both missing, the lookup at firstIcon
        // breaks first and secondIcon is never searched.
        missingId: {
            id = R.id.firstLabel;
            android.widget.TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = R.id.secondLabel;
            android.widget.TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = R.id.thirdLabel;
            android.widget.TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
            if (thirdLabel == null) {
                break missingId;
            }

            id = R.id.fourthLabel;
            android.widget.TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
            if (fourthLabel == null) {
                break missingId;
            }

            id = R.id.secondRow;
            android.widget.LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
            if (secondRow == null) {
                break missingId;
            }

            id = R.id.thirdRow;
            android.widget.LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
            if (thirdRow == null) {
                break missingId;
            }

            id = R.id.titleBar;
            // The generic result is cast to HSXTitleBar on assignment; a wrong view class here
            // throws ClassCastException, not the missing-view exception.
            com.dalravik.houshuxia.widget.HSXTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.thirdIcon;
            android.widget.ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }

            id = R.id.fourthIcon;
            android.widget.ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
            if (fourthIcon == null) {
                break missingId;
            }

            // Other bindings in this package look up the same id name; each binding searches only
            // inside its own rootView, so the shared name does not clash.
            id = R.id.recyclerView;
            androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.firstIcon;
            android.widget.ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = R.id.secondIcon;
            android.widget.ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeed; the LinearLayout cast of rootView is
            // the final check.
            return new ListScreenBinding((LinearLayout) rootView, firstLabel, secondLabel, thirdLabel, fourthLabel, secondRow, thirdRow, titleBar, thirdIcon, fourthIcon, recyclerView, firstIcon, secondIcon);
        }
        // The failing id becomes a readable name, such as one ending in id/secondRow, which names
        // the first view absent in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

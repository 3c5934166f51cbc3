/*
 * Binds a status panel rooted in a ConstraintLayout with an icon, an inner panel, four text views
 * and two dividers. inflate inflates detached and attaches only when asked, then delegates to
 * bind. bind resolves the eight children in declaration order and throws a NullPointerException
 * for the first missing one. For example, if the icon is found but the inner panel is absent, the
 * message names the panel's id and the icon reference is discarded. The ids j3 through X6 match
 * those of EditFormBinding, and lookups stay within the given view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;

/**
 * Immutable holder; each field is assigned exactly once in the constructor.
 */
public final class StatusPanelBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;

    @NonNull public final ImageView icon;
    @NonNull public final ConstraintLayout panel;
    /**
     * All four texts are typed as TextView, so a view under one of these ids may be any TextView
     * subclass.
     */
    @NonNull public final TextView textOne;
    @NonNull public final TextView textTwo;
    @NonNull public final TextView textThree;
    @NonNull public final TextView textFour;
    @NonNull public final View dividerOne;
    @NonNull public final View dividerTwo;

    public StatusPanelBinding(@NonNull ConstraintLayout root,
                              @NonNull ImageView icon,
                              @NonNull ConstraintLayout panel,
                              @NonNull TextView textOne,
                              @NonNull TextView textTwo,
                              @NonNull TextView textThree,
                              @NonNull TextView textFour,
                              @NonNull View dividerOne,
                              @NonNull View dividerTwo) {
        this.root = root;
        this.icon = icon;
        this.panel = panel;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Parent-less shortcut: nothing is attached and the root's layout params are not resolved
     * against a container.
     */
    @NonNull
    public static StatusPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent works only with attachToParent false, since addView is called on it directly.
     */
    @NonNull
    public static StatusPanelBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The inflater never attaches, so it returns the panel's own root for bind to cast.
        View view = inflater.inflate(R.layout.V, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The passed view must be a ConstraintLayout whose subtree contains all eight ids.
     */
    @NonNull
    public static StatusPanelBinding bind(@NonNull View view) {
        // The icon is looked up first, so a layout missing both the icon and the inner panel
        // reports only the icon.
        int id = R.id.j1;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (icon == null) {
            throw missingId(view, id);
        }
        id = R.id.j3;
        ConstraintLayout panel = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (panel == null) {
            throw missingId(view, id);
        }
        id = R.id.X4;
        TextView textOne = (TextView) ViewBindings.findChildViewById(view, id);
        if (textOne == null) {
            throw missingId(view, id);
        }
        id = R.id.U5;
        // The same id is cast to EditText by EditFormBinding; here it only needs to be a TextView.
        TextView textTwo = (TextView) ViewBindings.findChildViewById(view, id);
        if (textTwo == null) {
            throw missingId(view, id);
        }
        id = R.id.V5;
        TextView textThree = (TextView) ViewBindings.findChildViewById(view, id);
        if (textThree == null) {
            throw missingId(view, id);
        }
        id = R.id.a6;
        TextView textFour = (TextView) ViewBindings.findChildViewById(view, id);
        if (textFour == null) {
            throw missingId(view, id);
        }
        id = R.id.L6;
        // The dividers are untyped Views, so only their presence is checked.
        View dividerOne = ViewBindings.findChildViewById(view, id);
        if (dividerOne == null) {
            throw missingId(view, id);
        }
        id = R.id.X6;
        View dividerTwo = ViewBindings.findChildViewById(view, id);
        if (dividerTwo == null) {
            throw missingId(view, id);
        }
        // textOne through textFour all share the TextView type, so their order here must match the
        // constructor parameters or the fields point at the wrong views.
        return new StatusPanelBinding((ConstraintLayout) view, icon, panel, textOne, textTwo, textThree, textFour, dividerOne, dividerTwo);
    }

    /**
     * Builds the exception with the readable resource name of the failing id; bind throws it.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}

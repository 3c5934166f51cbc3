/*
 * Binds a form layout rooted in a ConstraintLayout with an inner panel, a label, one EditText, two
 * value texts and two divider views. inflate produces the layout detached, attaches it only on
 * request, and then calls bind. bind looks up the seven children by id in declaration order and
 * throws a NullPointerException at the first one not found. The same ids, from j3 through X6, are
 * also resolved by StatusPanelBinding against a different layout constant, and each lookup is
 * scoped to the view passed in.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;

/**
 * Immutable holder; the constructor is the only writer of its fields.
 */
public final class EditFormBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;

    @NonNull public final ConstraintLayout panel;
    @NonNull public final TextView labelOne;
    @NonNull public final EditText input;
    @NonNull public final TextView valueOne;
    @NonNull public final TextView valueTwo;
    @NonNull public final View dividerOne;
    @NonNull public final View dividerTwo;

    public EditFormBinding(@NonNull ConstraintLayout root,
                           @NonNull ConstraintLayout panel,
                           @NonNull TextView labelOne,
                           @NonNull EditText input,
                           @NonNull TextView valueOne,
                           @NonNull TextView valueTwo,
                           @NonNull View dividerOne,
                           @NonNull View dividerTwo) {
        this.root = root;
        this.panel = panel;
        this.labelOne = labelOne;
        this.input = input;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Uses no parent and does not attach, so the root's layout params stay unresolved until a
     * container adds it.
     */
    @NonNull
    public static EditFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only together with attachToParent false, because addView is called on it
     * unchecked.
     */
    @NonNull
    public static EditFormBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // attachToRoot is always false here so the inflater returns the form's root, which bind
        // then casts.
        View view = inflater.inflate(R.layout.W, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The passed view must be a ConstraintLayout whose subtree contains every listed id.
     */
    @NonNull
    public static EditFormBinding bind(@NonNull View view) {
        int id = R.id.j3;
        ConstraintLayout panel = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (panel == null) {
            throw missingId(view, id);
        }
        id = R.id.X4;
        TextView labelOne = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelOne == null) {
            throw missingId(view, id);
        }
        id = R.id.U5;
        // This id is cast to EditText here, while StatusPanelBinding reads the same id as a plain
        // TextView. Each class expects its own layout's view type.
        EditText input = (EditText) ViewBindings.findChildViewById(view, id);
        if (input == null) {
            throw missingId(view, id);
        }
        id = R.id.V5;
        TextView valueOne = (TextView) ViewBindings.findChildViewById(view, id);
        if (valueOne == null) {
            throw missingId(view, id);
        }
        id = R.id.a6;
        TextView valueTwo = (TextView) ViewBindings.findChildViewById(view, id);
        if (valueTwo == null) {
            throw missingId(view, id);
        }
        id = R.id.L6;
        // The dividers are checked for presence only and are never cast.
        View dividerOne = ViewBindings.findChildViewById(view, id);
        if (dividerOne == null) {
            throw missingId(view, id);
        }
        id = R.id.X6;
        View dividerTwo = ViewBindings.findChildViewById(view, id);
        if (dividerTwo == null) {
            throw missingId(view, id);
        }
        // labelOne, valueOne and valueTwo share the TextView type, so swapping them here would
        // compile but bind the wrong views.
        return new EditFormBinding((ConstraintLayout) view, panel, labelOne, input, valueOne, valueTwo, dividerOne, dividerTwo);
    }

    /**
     * Returns the exception with the readable resource name of the missing id, for bind to throw.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}

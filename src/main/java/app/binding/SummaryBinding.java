/*
 * Binds a summary layout rooted in a ConstraintLayout with title, subtitle and value text views
 * and a divider. inflate inflates the layout detached, optionally adds it to a parent, and passes
 * it to bind. bind resolves the four children in that order and throws a NullPointerException
 * naming the first id that is missing. The binding only holds references and leaves the texts
 * unchanged.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;

/**
 * Immutable holder; all fields are set once by the constructor from bind's results.
 */
public final class SummaryBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;

    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;
    @NonNull public final TextView valueText;
    /**
     * Kept as a plain View and never cast, so any view type under this id is accepted.
     */
    @NonNull public final View divider;

    public SummaryBinding(@NonNull ConstraintLayout root,
                          @NonNull TextView titleText,
                          @NonNull TextView subtitleText,
                          @NonNull TextView valueText,
                          @NonNull View divider) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Parent-less shortcut, with no attaching and no container-derived layout params.
     */
    @NonNull
    public static SummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * without a check.
     */
    @NonNull
    public static SummaryBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // attachToRoot false makes the inflater return the summary root, which bind casts to
        // ConstraintLayout.
        View view = inflater.inflate(R.layout.U, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Works on any already inflated view that is a ConstraintLayout containing the four ids.
     */
    @NonNull
    public static SummaryBinding bind(@NonNull View view) {
        // The title is checked first, so a layout with no texts at all reports the title's id.
        int id = R.id.X4;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw missingId(view, id);
        }
        id = R.id.a5;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            throw missingId(view, id);
        }
        id = R.id.g6;
        TextView valueText = (TextView) ViewBindings.findChildViewById(view, id);
        if (valueText == null) {
            throw missingId(view, id);
        }
        id = R.id.M6;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider == null) {
            throw missingId(view, id);
        }
        // The three TextView arguments share a type, so their order must follow the constructor
        // parameters.
        return new SummaryBinding((ConstraintLayout) view, titleText, subtitleText, valueText, divider);
    }

    /**
     * Returns the exception with the full resource name of the missing id for bind to throw.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}

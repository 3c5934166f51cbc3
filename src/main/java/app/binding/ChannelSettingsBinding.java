/*
 * Holds typed references to a settings layout rooted in a ConstraintLayout: two check boxes, two
 * nested constraint panels, an image, a label, two text inputs, two value texts and two plain
 * divider views. Callers get an instance from one of the two inflate overloads or by calling bind
 * on a view that is already inflated. bind resolves all twelve children by id in declaration order
 * and stops with a NullPointerException at the first one missing. Because of this, a broken layout
 * fails at once instead of leaving a null field. The binding keeps references only and never
 * changes view state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;

/**
 * All views are exposed as public final fields. The root is available both as root and through
 * getRoot.
 */
public final class ChannelSettingsBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;

    @NonNull public final CheckBox checkBoxOne;
    @NonNull public final CheckBox checkBoxTwo;
    @NonNull public final ConstraintLayout layoutOne;
    @NonNull public final ConstraintLayout layoutTwo;
    @NonNull public final ImageView image;
    @NonNull public final TextView label;
    @NonNull public final EditText inputOne;
    @NonNull public final EditText inputTwo;
    @NonNull public final TextView valueOne;
    @NonNull public final TextView valueTwo;
    @NonNull public final View dividerOne;
    @NonNull public final View dividerTwo;

    public ChannelSettingsBinding(@NonNull ConstraintLayout root,
                                  @NonNull CheckBox checkBoxOne,
                                  @NonNull CheckBox checkBoxTwo,
                                  @NonNull ConstraintLayout layoutOne,
                                  @NonNull ConstraintLayout layoutTwo,
                                  @NonNull ImageView image,
                                  @NonNull TextView label,
                                  @NonNull EditText inputOne,
                                  @NonNull EditText inputTwo,
                                  @NonNull TextView valueOne,
                                  @NonNull TextView valueTwo,
                                  @NonNull View dividerOne,
                                  @NonNull View dividerTwo) {
        this.root = root;
        this.checkBoxOne = checkBoxOne;
        this.checkBoxTwo = checkBoxTwo;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.image = image;
        this.label = label;
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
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
     * Shortcut with no parent and no attaching. With a null parent the inflater cannot build
     * layout params for the root from a container, so the root's layout attributes are not applied
     * until it is added somewhere.
     */
    @NonNull
    public static ChannelSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    @NonNull
    public static ChannelSettingsBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflates with attachToRoot false so that the returned view is the layout root itself,
        // which bind needs. When attachToParent is true, the explicit addView below does the
        // attaching instead.
        View view = inflater.inflate(R.layout.s, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Accepts any view whose subtree holds the expected ids, so it also works for a layout
     * inflated elsewhere, as long as the view itself is a ConstraintLayout for the final cast.
     */
    @NonNull
    public static ChannelSettingsBinding bind(@NonNull View view) {
        // One id variable is reused for every lookup, so the shared missingId call reports exactly
        // the id that failed.
        int id = R.id.f;
        CheckBox checkBoxOne = (CheckBox) ViewBindings.findChildViewById(view, id);
        if (checkBoxOne == null) {
            throw missingId(view, id);
        }
        id = R.id.g;
        CheckBox checkBoxTwo = (CheckBox) ViewBindings.findChildViewById(view, id);
        if (checkBoxTwo == null) {
            throw missingId(view, id);
        }
        id = R.id.r;
        ConstraintLayout layoutOne = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (layoutOne == null) {
            throw missingId(view, id);
        }
        id = R.id.s;
        ConstraintLayout layoutTwo = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (layoutTwo == null) {
            throw missingId(view, id);
        }
        id = R.id.u0;
        ImageView image = (ImageView) ViewBindings.findChildViewById(view, id);
        if (image == null) {
            throw missingId(view, id);
        }
        id = R.id.Y4;
        TextView label = (TextView) ViewBindings.findChildViewById(view, id);
        if (label == null) {
            throw missingId(view, id);
        }
        id = R.id.Y5;
        EditText inputOne = (EditText) ViewBindings.findChildViewById(view, id);
        if (inputOne == null) {
            throw missingId(view, id);
        }
        id = R.id.b6;
        EditText inputTwo = (EditText) ViewBindings.findChildViewById(view, id);
        if (inputTwo == null) {
            throw missingId(view, id);
        }
        id = R.id.d6;
        TextView valueOne = (TextView) ViewBindings.findChildViewById(view, id);
        if (valueOne == null) {
            throw missingId(view, id);
        }
        id = R.id.y6;
        TextView valueTwo = (TextView) ViewBindings.findChildViewById(view, id);
        if (valueTwo == null) {
            throw missingId(view, id);
        }
        id = R.id.N6;
        // The dividers are fetched as plain View with no cast, so a view of any type with this id
        // satisfies the lookup.
        View dividerOne = ViewBindings.findChildViewById(view, id);
        if (dividerOne == null) {
            throw missingId(view, id);
        }
        id = R.id.P6;
        View dividerTwo = ViewBindings.findChildViewById(view, id);
        if (dividerTwo == null) {
            throw missingId(view, id);
        }
        // Several arguments share a type, for example inputOne and inputTwo, or valueOne and
        // valueTwo. Swapping two of them would still compile but would bind the wrong views, so
        // the order must follow the constructor's parameter list.
        return new ChannelSettingsBinding((ConstraintLayout) view, checkBoxOne, checkBoxTwo, layoutOne, layoutTwo, image, label, inputOne, inputTwo, valueOne, valueTwo, dividerOne, dividerTwo);
    }

    /**
     * Builds the exception for a failed lookup; the caller throws it, so bind stops at the first
     * missing child.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}

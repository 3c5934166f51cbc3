/*
 * Binds a detail layout rooted in a ConstraintLayout and exposes two inner panels, an image, four
 * labels, two text inputs and three divider views. Instances come from inflate, which always
 * inflates detached and then delegates, or from bind directly. bind resolves the twelve children
 * by id in declaration order and throws a NullPointerException naming the first missing one. No
 * lookup writes to the views, so binding the same view twice just yields a second holder of the
 * same references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * The class is final and immutable, and each child reference comes from a single bind call.
 */
public final class DeviceDetailBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;

    /**
     * panelOne and panelTwo are nested ConstraintLayouts, and bind casts them to that type. A
     * layout change to another container class would fail with ClassCastException rather than with
     * the missing-id error.
     */
    @NonNull public final ConstraintLayout panelOne;
    @NonNull public final ConstraintLayout panelTwo;
    @NonNull public final ImageView image;
    @NonNull public final TextView labelOne;
    @NonNull public final TextView labelTwo;
    @NonNull public final TextView labelThree;
    @NonNull public final TextView labelFour;
    @NonNull public final EditText inputOne;
    @NonNull public final EditText inputTwo;
    @NonNull public final View dividerOne;
    @NonNull public final View dividerTwo;
    @NonNull public final View dividerThree;

    public DeviceDetailBinding(@NonNull ConstraintLayout root,
                               @NonNull ConstraintLayout panelOne,
                               @NonNull ConstraintLayout panelTwo,
                               @NonNull ImageView image,
                               @NonNull TextView labelOne,
                               @NonNull TextView labelTwo,
                               @NonNull TextView labelThree,
                               @NonNull TextView labelFour,
                               @NonNull EditText inputOne,
                               @NonNull EditText inputTwo,
                               @NonNull View dividerOne,
                               @NonNull View dividerTwo,
                               @NonNull View dividerThree) {
        this.root = root;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.image = image;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so nothing is attached and root layout params from the layout file
     * are not resolved against a container.
     */
    @NonNull
    public static DeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since addView is invoked on it without
     * a check.
     */
    @NonNull
    public static DeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // The inflater is never asked to attach. This keeps the returned view equal to the layout
        // root so bind can cast it, whatever attachToParent says.
        View view = inflater.inflate(R.layout.t, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookups go through ViewBindings.findChildViewById, which searches the children of the given
     * view. The ids u0, y6, N6 and P6 are also used by ChannelSettingsBinding, and that overlap
     * matters only within one subtree.
     */
    @NonNull
    public static DeviceDetailBinding bind(@NonNull View view) {
        // The order here fixes which error a caller sees. With both panels missing, only the first
        // panel's id is reported.
        int id = R.id.u;
        ConstraintLayout panelOne = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (panelOne == null) {
            throw missingId(view, id);
        }
        id = R.id.z;
        ConstraintLayout panelTwo = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (panelTwo == null) {
            throw missingId(view, id);
        }
        id = R.id.u0;
        ImageView image = (ImageView) ViewBindings.findChildViewById(view, id);
        if (image == null) {
            throw missingId(view, id);
        }
        id = R.id.U4;
        TextView labelOne = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelOne == null) {
            throw missingId(view, id);
        }
        id = R.id.Z4;
        TextView labelTwo = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelTwo == null) {
            throw missingId(view, id);
        }
        id = R.id.L5;
        TextView labelThree = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelThree == null) {
            throw missingId(view, id);
        }
        // This id is bound as a TextView here, and bind casts the found view to that type.
        id = R.id.y6;
        TextView labelFour = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelFour == null) {
            throw missingId(view, id);
        }
        id = R.id.E6;
        EditText inputOne = (EditText) ViewBindings.findChildViewById(view, id);
        if (inputOne == null) {
            throw missingId(view, id);
        }
        id = R.id.F6;
        EditText inputTwo = (EditText) ViewBindings.findChildViewById(view, id);
        if (inputTwo == null) {
            throw missingId(view, id);
        }
        // Like the other dividers, this one is kept as an untyped View, so only its presence is
        // checked.
        id = R.id.N6;
        View dividerOne = ViewBindings.findChildViewById(view, id);
        if (dividerOne == null) {
            throw missingId(view, id);
        }
        id = R.id.P6;
        View dividerTwo = ViewBindings.findChildViewById(view, id);
        if (dividerTwo == null) {
            throw missingId(view, id);
        }
        id = R.id.W6;
        View dividerThree = ViewBindings.findChildViewById(view, id);
        if (dividerThree == null) {
            throw missingId(view, id);
        }
        // The root is cast last, after every child succeeded, so a wrong root type surfaces only
        // on an otherwise complete layout.
        return new DeviceDetailBinding((ConstraintLayout) view, panelOne, panelTwo, image, labelOne, labelTwo, labelThree, labelFour, inputOne, inputTwo, dividerOne, dividerTwo, dividerThree);
    }

    /**
     * Formats the failing id through the view's resources, so view must be attached to a valid
     * Resources object. That holds for any inflated view.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}

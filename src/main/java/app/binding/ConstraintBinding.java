/*
 * Holds typed references to the twelve child views of one inflated layout and to its LinearLayout
 * root, so callers reach them through fields instead of repeated lookups. inflate or
 * inflateDefault creates the view tree from R.layout.i and hands it to bind. bind looks up every
 * child by id in a fixed order and builds the binding only when all of them are present. The first
 * absent child stops the chain with a NullPointerException naming its id, and the fields never
 * change after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalravik.houshuxia.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// R.layout.i
public final class ConstraintBinding implements ViewBinding {
    /**
     * The same object that bind received; getRoot returns it so a host can add it to a parent or
     * show it as content.
     */
    public final LinearLayout rootView;
    public final ConstraintLayout contentLayout;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final ImageView imageFour;
    public final LinearLayout rowOne;
    public final LinearLayout rowTwo;
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    public final TextView textFour;
    public final TextView textFive;

    /**
     * Only bind calls this, and only with views it has already checked for null; the constructor
     * itself checks nothing, so a direct caller must pass a matching set.
     */
    public ConstraintBinding(LinearLayout rootView, ConstraintLayout contentLayout, ImageView imageOne, ImageView imageTwo, ImageView imageThree, ImageView imageFour, LinearLayout rowOne, LinearLayout rowTwo, TextView textOne, TextView textTwo, TextView textThree, TextView textFour, TextView textFive) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ConstraintBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so after any failed check it still names the
        // missing view when the exception is built.
        int id;
        id = R.id.l;
        // The lookup searches below the root, not the root itself; a view with this id of another
        // type makes the cast throw ClassCastException instead of the missing-view error.
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
            id = R.id.Z0;
            ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageOne != null) {
                id = R.id.o0;
                ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageTwo != null) {
                    id = R.id.p0;
                    ImageView imageThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imageThree != null) {
                        id = R.id.q1;
                        ImageView imageFour = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (imageFour != null) {
                            id = R.id.F2;
                            LinearLayout rowOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (rowOne != null) {
                                id = R.id.G2;
                                LinearLayout rowTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (rowTwo != null) {
                                    id = R.id.o5;
                                    TextView textOne = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (textOne != null) {
                                        id = R.id.p5;
                                        TextView textTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (textTwo != null) {
                                            id = R.id.q5;
                                            TextView textThree = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (textThree != null) {
                                                id = R.id.P5;
                                                TextView textFour = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (textFour != null) {
                                                    id = R.id.h6;
                                                    TextView textFive = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (textFive != null) {
                                                        // The root is cast to LinearLayout only here, after
                                                        // all twelve children are found, so a root of
                                                        // another type fails at this point.
                                                        return new ConstraintBinding((LinearLayout) rootView, contentLayout, imageOne, imageTwo, imageThree, imageFour, rowOne, rowTwo, textOne, textTwo, textThree, textFour, textFive);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a check fails. Example: if R.id.F2 finds nothing, id still holds
        // R.id.F2, the five views found before it are dropped, and the message ends with that id's
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ConstraintBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Passing false makes the inflater use parent only for layout parameters and return the
        // layout's own root rather than the parent, which is the view bind must receive.
        View rootView = inflater.inflate(R.layout.i, parent, false);
        if (attachToRoot) {
            // Attaching happens before bind, so if a child is missing the exception is thrown with
            // the view already added; parent must be non-null whenever attachToRoot is true.
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static ConstraintBinding inflateDefault(LayoutInflater inflater) {
        // A null parent means no layout parameters from a container and no attaching.
        return inflate(inflater, null, false);
    }
}

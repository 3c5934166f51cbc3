/*
 * Binds a RelativeLayout root from R.layout.I to twelve descendants: five ImageViews, one
 * LinearLayout container and six TextViews. inflate and inflateDefault build the tree and pass its
 * root to bind. bind checks each id in a fixed nested order and constructs the binding only when
 * every child is present. The first absent view ends the chain with a NullPointerException
 * carrying its resource name, and any views already found are discarded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalravik.houshuxia.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding 类，适用于 R.layout.I。
 */
public final class RelativeLayoutBinding implements ViewBinding {
    /**
     * The view passed to bind, narrowed to RelativeLayout and returned by getRoot.
     */
    public final RelativeLayout rootView;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final ImageView imageFour;
    public final ImageView imageFive;
    public final LinearLayout container;
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    public final TextView textFour;
    public final TextView textFive;
    public final TextView textSix;

    /**
     * Parameters follow the field order, and bind passes them in that same order. Several share a
     * type, so a swap would compile and bind the wrong views.
     */
    public RelativeLayoutBinding(
            RelativeLayout rootView,
            ImageView imageOne,
            ImageView imageTwo,
            ImageView imageThree,
            ImageView imageFour,
            ImageView imageFive,
            LinearLayout container,
            TextView textOne,
            TextView textTwo,
            TextView textThree,
            TextView textFour,
            TextView textFive,
            TextView textSix
    ) {
        this.rootView = rootView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.container = container;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static RelativeLayoutBinding bind(View view) {
        // Holds the id being checked, so the throw after the chain can name the view that failed.
        int id;
        id = R.id.I;
        // Images are checked first, imageOne to imageFive; no container or text id is searched
        // until all five are found.
        ImageView imageOne = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageOne != null) {
            id = R.id.n1;
            ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageTwo != null) {
                id = R.id.t1;
                ImageView imageThree = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageThree != null) {
                    id = R.id.v1;
                    ImageView imageFour = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageFour != null) {
                        id = R.id.D1;
                        ImageView imageFive = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (imageFive != null) {
                            id = R.id.r4;
                            // If a view with this id is not a LinearLayout, the cast throws
                            // ClassCastException here and escapes bind without the missing-view
                            // message.
                            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (container != null) {
                                id = R.id.o6;
                                // The six texts are checked last, textOne through textSix, each
                                // one only if all earlier lookups succeeded.
                                TextView textOne = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textOne != null) {
                                    id = R.id.O4;
                                    TextView textTwo = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (textTwo != null) {
                                        id = R.id.w6;
                                        TextView textThree = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textThree != null) {
                                            id = R.id.x6;
                                            TextView textFour = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (textFour != null) {
                                                id = R.id.I6;
                                                TextView textFive = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (textFive != null) {
                                                    id = R.id.K6;
                                                    TextView textSix = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (textSix != null) {
                                                        // The root is cast only after all twelve children
                                                        // are found, so a root that is not a RelativeLayout
                                                        // throws ClassCastException here rather than
                                                        // earlier.
                                                        return new RelativeLayoutBinding(
                                                                (RelativeLayout) view,
                                                                imageOne,
                                                                imageTwo,
                                                                imageThree,
                                                                imageFour,
                                                                imageFive,
                                                                container,
                                                                textOne,
                                                                textTwo,
                                                                textThree,
                                                                textFour,
                                                                textFive,
                                                                textSix
                                                        );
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

        // The message is built with + here, which gives the same text as concat. Example: if
        // R.id.x6 is absent, id holds R.id.x6, the nine views found before it are dropped, and the
        // message names that resource.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static RelativeLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The inflater does not attach the view, so the returned view is the layout's own root;
        // root, when given, supplies only layout parameters.
        View view = inflater.inflate(R.layout.I, root, false);
        if (attachToRoot) {
            // The view is added before bind runs, so a missing child is reported after it is
            // already in root; root must be non-null if attachToRoot is true.
            root.addView(view);
        }
        return bind(view);
    }

    public static RelativeLayoutBinding inflateDefault(LayoutInflater inflater) {
        // A null root gives no layout parameters from a parent and no attaching.
        return inflate(inflater, null, false);
    }

}

/*
 * Wraps a row layout whose root is a ConstraintLayout and holds typed references to three of its
 * children: a panel, an image and a text view. inflate always inflates the layout detached, adds
 * it to the parent only when asked, and then hands it to bind. bind looks up each child by id in a
 * fixed order and throws on the first one it cannot find. The binding only stores these references
 * and never reads or sets view content.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;

/**
 * Every field is final and set once by the constructor, so an instance never changes which views
 * it points at.
 */
public final class CardRowBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;

    @NonNull public final ConstraintLayout panel;
    @NonNull public final ImageView image;
    @NonNull public final TextView text;

    public CardRowBinding(@NonNull ConstraintLayout root,
                          @NonNull ConstraintLayout panel,
                          @NonNull ImageView image,
                          @NonNull TextView text) {
        this.root = root;
        this.panel = panel;
        this.image = image;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * There is no overload without a parent, and parent must be non-null because it is always
     * passed to the inflater and may be used by addView. Passing false to the inflater makes it
     * return the layout's own root rather than parent.
     */
    @NonNull
    public static CardRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.t0, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Children are checked in the order panel, image, text. The first lookup that returns null
     * ends binding with a NullPointerException. The final cast requires the passed view itself to
     * be a ConstraintLayout, or a ClassCastException follows even after all three children were
     * found.
     */
    @NonNull
    public static CardRowBinding bind(@NonNull View view) {
        int id = R.id.v;
        ConstraintLayout panel = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (panel == null) {
            throw missingId(view, id);
        }
        id = R.id.I0;
        ImageView image = (ImageView) ViewBindings.findChildViewById(view, id);
        if (image == null) {
            throw missingId(view, id);
        }
        id = R.id.r5;
        TextView text = (TextView) ViewBindings.findChildViewById(view, id);
        if (text == null) {
            throw missingId(view, id);
        }
        return new CardRowBinding((ConstraintLayout) view, panel, image, text);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}

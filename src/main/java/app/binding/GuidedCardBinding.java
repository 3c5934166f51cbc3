/*
 * Binds a card layout whose root is a CardView and gives typed access to a Guideline, an image and
 * a text view. inflate always inflates detached and attaches only when asked, then passes the view
 * to bind. bind finds the three children in that order and throws a NullPointerException for the
 * first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;

public final class GuidedCardBinding implements ViewBinding {
    @NonNull public final CardView root;

    /**
     * A Guideline draws nothing, but bind still requires it, so removing it from the layout makes
     * bind throw.
     */
    @NonNull public final Guideline guideline;
    @NonNull public final ImageView image;
    @NonNull public final TextView text;

    public GuidedCardBinding(@NonNull CardView root,
                             @NonNull Guideline guideline,
                             @NonNull ImageView image,
                             @NonNull TextView text) {
        this.root = root;
        this.guideline = guideline;
        this.image = image;
        this.text = text;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    /**
     * parent is required to be non-null: it is passed to the inflater and used by addView when
     * attachToParent is true.
     */
    @NonNull
    public static GuidedCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view equal to the CardView root that bind casts.
        View view = inflater.inflate(R.layout.u0, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The view must be a CardView containing the three ids, or bind fails with a missing-id or
     * cast exception.
     */
    @NonNull
    public static GuidedCardBinding bind(@NonNull View view) {
        int id = R.id.H;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, id);
        if (guideline == null) {
            throw missingId(view, id);
        }
        id = R.id.w1;
        ImageView image = (ImageView) ViewBindings.findChildViewById(view, id);
        if (image == null) {
            throw missingId(view, id);
        }
        id = R.id.B6;
        TextView text = (TextView) ViewBindings.findChildViewById(view, id);
        if (text == null) {
            throw missingId(view, id);
        }
        // The root is cast only after every child lookup has succeeded.
        return new GuidedCardBinding((CardView) view, guideline, image, text);
    }

    /**
     * Returns, rather than throws, the exception carrying the resource name of the missing id.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}

/*
 * Binds layout r0, a LinearLayout holding an image, a text view and a divider view, to typed
 * fields. inflate creates the view tree and hands it to bind. bind looks up each child by id and
 * stops at the first one it cannot find, so a binding that bind returns holds no null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalravik.houshuxia.R;

public final class CardItemBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;
    public final ImageView iconImage;
    public final TextView titleText;
    public final View divider;

    public CardItemBinding(LinearLayout root, ImageView iconImage, TextView titleText, View divider) {
        this.root = root;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.divider = divider;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets the parent supply layout params. The view
        // is attached by hand below, so parent must be non-null whenever attachToParent is true.
        View view = inflater.inflate(R.layout.r0, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static CardItemBinding bind(View rootView) {
        int id = R.id.K0;
        ImageView iconImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
            id = R.id.r5;
            TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = R.id.M6;
                View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (divider != null) {
                    return new CardItemBinding((LinearLayout) rootView, iconImage, titleText, divider);
                }
            }
        }
        // id holds the last id looked up, so the message names the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

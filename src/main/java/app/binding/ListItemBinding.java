/*
 * Binds layout q0, a LinearLayout row with two images, a title text and a divider, to typed
 * fields. inflate builds the tree and hands it to bind. bind fetches the four children by id in
 * order and throws on the first one not found, naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalravik.houshuxia.R;

public final class ListItemBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;
    public final ImageView thumbImage;
    public final ImageView iconImage;
    public final TextView titleText;
    public final View divider;

    public ListItemBinding(LinearLayout root, ImageView thumbImage, ImageView iconImage, TextView titleText, View divider) {
        this.root = root;
        this.thumbImage = thumbImage;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.divider = divider;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params, but the view is not attached here; attachToParent
        // true with a null parent throws at addView.
        View view = inflater.inflate(R.layout.q0, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ListItemBinding bind(View rootView) {
        // K0 goes to thumbImage here, while L0 is the second image. Both must be ImageView
        // instances or the casts fail.
        int id = R.id.K0;
        ImageView thumbImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (thumbImage != null) {
            id = R.id.L0;
            ImageView iconImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                id = R.id.r5;
                TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = R.id.M6;
                    View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (divider != null) {
                        return new ListItemBinding((LinearLayout) rootView, thumbImage, iconImage, titleText, divider);
                    }
                }
            }
        }
        // id still holds the id that failed. For example, with K0 and L0 present but r5 absent,
        // the message carries the resource name of r5.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

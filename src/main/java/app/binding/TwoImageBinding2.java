/*
 * Binds a LinearLayout root from R.layout.G0 to two ImageViews. inflate creates the tree, attaches
 * it to root only on request, and calls bind. bind requires both images and throws a
 * NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalravik.houshuxia.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding 类，适用于 R.layout.G0。
 */
public final class TwoImageBinding2 implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView imageOne;
    public final ImageView imageTwo;

    public TwoImageBinding2(LinearLayout rootView, ImageView imageOne, ImageView imageTwo) {
        this.rootView = rootView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Checks R.id.K0 before R.id.e1. If both are missing, only R.id.K0 is reported, because the
     * second lookup never runs.
     */
    public static TwoImageBinding2 bind(View view) {
        int id;
        id = R.id.K0;
        ImageView imageOne = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageOne != null) {
            id = R.id.e1;
            ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageTwo != null) {
                // The root is cast to LinearLayout only after both images are found.
                return new TwoImageBinding2((LinearLayout) view, imageOne, imageTwo);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static TwoImageBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.G0, root, false);
        if (attachToRoot) {
            // This runs before bind, so the view stays attached even if bind then throws.
            root.addView(view);
        }
        return bind(view);
    }

    public static TwoImageBinding2 inflateDefault(LayoutInflater inflater) {
        // A null root means no attaching.
        return inflate(inflater, null, false);
    }
}

/*
 * Binds a LinearLayout root from R.layout.h to a SubsamplingScaleImageView and an HSXTitleBar.
 * inflate builds the tree without attaching it, adds it to root if asked, and calls bind. bind
 * looks up the image view, then the title bar, and throws a NullPointerException naming the first
 * one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.widget.HSXTitleBar;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding 类，适用于 R.layout.h。
 */
public final class SubsamplingImageBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final SubsamplingScaleImageView imageView;
    public final HSXTitleBar titleBar;

    public SubsamplingImageBinding(LinearLayout rootView, SubsamplingScaleImageView imageView, HSXTitleBar titleBar) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleBar = titleBar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SubsamplingImageBinding bind(View view) {
        int id;
        id = R.id.J0;
        // The cast expects the view with R.id.J0 to be a SubsamplingScaleImageView; a view of
        // another type throws ClassCastException.
        SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.q4;
            HSXTitleBar titleBar = (HSXTitleBar) ViewBindings.findChildViewById(view, id);
            if (titleBar != null) {
                return new SubsamplingImageBinding((LinearLayout) view, imageView, titleBar);
            }
        }
        // If the image view is found but R.id.q4 is not, id holds R.id.q4 and the message names
        // it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static SubsamplingImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.h, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static SubsamplingImageBinding inflateDefault(LayoutInflater inflater) {
        // Passes a null root and false, so nothing is attached.
        return inflate(inflater, null, false);
    }
}

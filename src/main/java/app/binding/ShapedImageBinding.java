/*
 * Binds a ConstraintLayout root to an inner ConstraintLayout, a ShapeableImageView and a TextView,
 * each found by id in bind. inflateWithParent is the inflation entry point here and inflates the
 * layout unattached before binding it. Any id that resolves to nothing stops bind with a
 * NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ShapedImageBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout parentContainer;

  public final ShapeableImageView shapedImage;

  public final TextView textView;

  /**
   * The titleTextView argument is stored in the field textView.
   */
  public ShapedImageBinding(ConstraintLayout rootView,
      ConstraintLayout parentContainer, ShapeableImageView shapedImage,
      TextView titleTextView) {
    this.rootView = rootView;
    this.parentContainer = parentContainer;
    this.shapedImage = shapedImage;
    this.textView = titleTextView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ShapedImageBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.v;
      ConstraintLayout parentContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (parentContainer != null) {
        id = R.id.I0;
        // The view at I0 must be a ShapeableImageView or a subclass; a plain ImageView there fails
        // this cast.
        ShapeableImageView shapedImage = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
        if (shapedImage != null) {
          id = R.id.r5;
          TextView titleTextView = (TextView) ViewBindings.findChildViewById(view, id);
          if (titleTextView != null) {
            return new ShapedImageBinding((ConstraintLayout) view, parentContainer, shapedImage,
                titleTextView);
          }
        }
      }
      break missingId;
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ShapedImageBinding inflateWithParent(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent without adding it. addView is called only when attachToParent is true.
    View root = inflater.inflate(R.layout.C0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ShapedImageBinding.bind(root);
  }
}

/*
 * Binds a ConstraintLayout root to two ImageViews found by id, m1 first and then y1, and keeps
 * them in final fields. inflateWithParent inflates the layout unattached, adds it to parent only
 * on request and hands the root to bind. bind throws a NullPointerException naming the first id
 * that resolved to nothing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;

public final class TwoImageBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView coverShapedImageView;

  public final ImageView imageShapedImageView;

  public TwoImageBinding(ConstraintLayout rootView,
      ImageView coverShapedImageView, ImageView imageShapedImageView) {
    this.rootView = rootView;
    this.coverShapedImageView = coverShapedImageView;
    this.imageShapedImageView = imageShapedImageView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TwoImageBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.m1;
      // The lookups are typed as plain ImageView, so any ImageView subclass placed at m1 or y1 is
      // accepted.
      ImageView coverShapedImageView = (ImageView) ViewBindings.findChildViewById(view, id);
      if (coverShapedImageView != null) {
        id = R.id.y1;
        ImageView imageShapedImageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageShapedImageView != null) {
          return new TwoImageBinding((ConstraintLayout) view, coverShapedImageView,
              imageShapedImageView);
        }
      }
      break missingId;
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static TwoImageBinding inflateWithParent(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // A non-null parent with attachToParent false still lets the inflater derive the root's layout
    // params from it.
    View root = inflater.inflate(R.layout.D0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return TwoImageBinding.bind(root);
  }
}

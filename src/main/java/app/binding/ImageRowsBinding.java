/*
 * Binds one inflated layout to typed fields: seven child views are found by id under a
 * ConstraintLayout root and kept in final fields for callers. Both inflate methods inflate the
 * layout and pass the root to bind, which is where ids are resolved. As a result, every binding
 * returned by bind or the inflate methods has all fields non-null. A missing id stops binding with
 * a NullPointerException naming that id, while a view of the wrong type at an id, or a root that
 * is not a ConstraintLayout, fails with a ClassCastException instead.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;

public final class ImageRowsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout contentRow;

  public final ImageView iconView;

  public final LinearLayout secondLayout;

  public final LinearLayout thirdLayout;

  public final LinearLayout fourthLayout;

  public final TextView subtitleTextView;

  public final TextView firstText;

  /**
   * Arguments are positional and stored under different names: img becomes iconView, leftRow
   * becomes secondLayout, mainRow becomes thirdLayout, rightRow becomes fourthLayout and
   * titleTextView becomes firstText. Reordering parameters here therefore requires changing the
   * call in bind to match.
   */
  public ImageRowsBinding(ConstraintLayout rootView,
      ConstraintLayout contentRow, ImageView img, LinearLayout leftRow,
      LinearLayout mainRow, LinearLayout rightRow,
      TextView subtitleTextView, TextView titleTextView) {
    this.rootView = rootView;
    this.contentRow = contentRow;
    this.iconView = img;
    this.secondLayout = leftRow;
    this.thirdLayout = mainRow;
    this.fourthLayout = rightRow;
    this.subtitleTextView = subtitleTextView;
    this.firstText = titleTextView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ImageRowsBinding bind(View view) {
    int id;
    // Each id is assigned before its lookup, so when a lookup returns null the labeled block is
    // left with id still holding the one that failed. For example, if x and w0 resolve but j2 does
    // not, the exception names j2 and the later ids are never checked.
    missingId: {
      id = R.id.x;
      ConstraintLayout contentRow = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (contentRow != null) {
        id = R.id.w0;
        ImageView img = (ImageView) ViewBindings.findChildViewById(view, id);
        if (img != null) {
          id = R.id.j2;
          LinearLayout leftRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
          if (leftRow != null) {
            id = R.id.O2;
            LinearLayout mainRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (mainRow != null) {
              id = R.id.U2;
              LinearLayout rightRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
              if (rightRow != null) {
                id = R.id.f6;
                TextView subtitleTextView = (TextView) ViewBindings.findChildViewById(view, id);
                if (subtitleTextView != null) {
                  id = R.id.y6;
                  TextView titleTextView = (TextView) ViewBindings.findChildViewById(view, id);
                  if (titleTextView != null) {
                    return new ImageRowsBinding((ConstraintLayout) view, contentRow, img, leftRow,
                        mainRow, rightRow, subtitleTextView, titleTextView);
                  }
                }
              }
            }
          }
        }
      }
      break missingId;
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ImageRowsBinding inflate(LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  public static ImageRowsBinding inflateWithParent(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ImageRowsBinding.bind(root);
  }
}

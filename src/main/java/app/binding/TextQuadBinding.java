package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;

/**
 * The root must be a ConstraintLayout holding four TextViews under ids b, t5, i6 and j6; a view of
 * another type at any of these ids fails its cast.
 */
public final class TextQuadBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView bylineTextView;

  public final TextView summaryTextView;

  public final TextView tagsTextView;

  public final TextView titleTextView;

  public TextQuadBinding(ConstraintLayout rootView, TextView bylineTextView,
      TextView summaryTextView, TextView tagsTextView,
      TextView titleTextView) {
    this.rootView = rootView;
    this.bylineTextView = bylineTextView;
    this.summaryTextView = summaryTextView;
    this.tagsTextView = tagsTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TextQuadBinding bind(View view) {
    int id;
    // A break out of this labeled block is the only way to reach the throw; every success path
    // returns from inside.
    missingId: {
      id = R.id.b;
      TextView bylineTextView = (TextView) ViewBindings.findChildViewById(view, id);
      if (bylineTextView != null) {
        id = R.id.t5;
        TextView summaryTextView = (TextView) ViewBindings.findChildViewById(view, id);
        if (summaryTextView != null) {
          id = R.id.i6;
          TextView tagsTextView = (TextView) ViewBindings.findChildViewById(view, id);
          if (tagsTextView != null) {
            id = R.id.j6;
            TextView titleTextView = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleTextView != null) {
              return new TextQuadBinding((ConstraintLayout) view, bylineTextView, summaryTextView,
                  tagsTextView, titleTextView);
            }
          }
        }
      }
      break missingId;
    }
    // getResourceName gives the package:type/entry form, so the message names the entry rather
    // than a raw integer.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static TextQuadBinding inflate(LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  public static TextQuadBinding inflateWithParent(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.e0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return TextQuadBinding.bind(root);
  }
}

/*
 * Binds a ConstraintLayout root holding four TextViews, which bind resolves one id at a time and
 * keeps in final fields numbered by lookup order. inflate and inflateWithParent both pass the
 * freshly inflated root to bind, so every binding they return has all four views set. When an id
 * resolves to nothing, bind throws a NullPointerException naming the first such id.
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

/**
 * Privacy prompt (layout e0): title b, confirm t5, cancel i6, agreement text j6. The root must be a
 * ConstraintLayout holding these four TextViews; a view of
 * another type at any of these ids fails its cast.
 */
public final class TextQuadBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView titleView;

  public final TextView textView1;

  public final TextView textView2;

  public final TextView textView3;

  public TextQuadBinding(ConstraintLayout rootView, TextView titleView,
      TextView textView1, TextView textView2,
      TextView textView3) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TextQuadBinding bind(View view) {
    int id;
    // id is updated before each lookup so that after the labeled break it names the view that was
    // null. For instance, with b and t5 present but i6 absent, the message names i6 and j6 is
    // never checked.
    missingId: {
      id = R.id.b;
      TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
      if (titleView != null) {
        id = R.id.t5;
        TextView textView1 = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView1 != null) {
          id = R.id.i6;
          TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
          if (textView2 != null) {
            id = R.id.j6;
            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView3 != null) {
              return new TextQuadBinding((ConstraintLayout) view, titleView, textView1,
                  textView2, textView3);
            }
          }
        }
      }
      break missingId;
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static TextQuadBinding inflate(LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  public static TextQuadBinding inflateWithParent(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the method returns this layout's root. When attachToParent is
    // true, the root is added to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.e0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return TextQuadBinding.bind(root);
  }
}

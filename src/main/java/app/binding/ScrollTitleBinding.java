/*
 * Binds a ConstraintLayout root to three children, found by id in this order: a LinearLayout, a
 * ScrollView and an HSXTitleBar. inflate and inflateWithParent both end in bind, which either
 * returns a binding with every field set or throws. The thrown NullPointerException carries the
 * resource name of the first id that found nothing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.widget.HSXTitleBar;

public final class ScrollTitleBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final LinearLayout layout;

  public final ScrollView scrollViews;

  public final HSXTitleBar hsxTitleBar;

  /**
   * The contentLayout argument is stored in the field layout; the other parameter names match
   * their fields.
   */
  public ScrollTitleBinding(ConstraintLayout rootView,
      LinearLayout contentLayout, ScrollView scrollViews,
      HSXTitleBar hsxTitleBar) {
    this.rootView = rootView;
    this.layout = contentLayout;
    this.scrollViews = scrollViews;
    this.hsxTitleBar = hsxTitleBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ScrollTitleBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.K2;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (contentLayout != null) {
        id = R.id.d4;
        ScrollView scrollViews = (ScrollView) ViewBindings.findChildViewById(view, id);
        if (scrollViews != null) {
          // R.id.q4 is the same id that SettingsBinding and TitleBarBinding read as their
          // HSXTitleBar, so changing that id's name or view type affects all three bindings.
          id = R.id.q4;
          HSXTitleBar hsxTitleBar = (HSXTitleBar) ViewBindings.findChildViewById(view, id);
          if (hsxTitleBar != null) {
            return new ScrollTitleBinding((ConstraintLayout) view, contentLayout, scrollViews,
                hsxTitleBar);
          }
        }
      }
      break missingId;
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ScrollTitleBinding inflate(LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  public static ScrollTitleBinding inflateWithParent(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.E, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ScrollTitleBinding.bind(root);
  }
}

/*
 * Binds a layout whose ConstraintLayout root holds a BottomNavigationView and a ViewPager2,
 * looking both up by id in bind and keeping them as final fields. Inflation goes through
 * inflateWithParent, which inflates unattached and then hands the root to bind. A missing id
 * raises a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalravik.houshuxia.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainPagerBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final BottomNavigationView navigationView;

  public final ViewPager2 pager;

  public MainPagerBinding(ConstraintLayout rootView,
      BottomNavigationView navigationView, ViewPager2 pager) {
    this.rootView = rootView;
    this.navigationView = navigationView;
    this.pager = pager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MainPagerBinding bind(View view) {
    int id;
    // navigationView is checked first, so if both ids are absent the message names a rather than
    // Z6.
    missingId: {
      id = R.id.a;
      BottomNavigationView navigationView = (BottomNavigationView) ViewBindings.findChildViewById(view, id);
      if (navigationView != null) {
        id = R.id.Z6;
        ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, id);
        if (pager != null) {
          return new MainPagerBinding((ConstraintLayout) view, navigationView, pager);
        }
      }
      break missingId;
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static MainPagerBinding inflate(LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  public static MainPagerBinding inflateWithParent(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply layout params. The
    // view is added afterwards only on request, so passing true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.D, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return MainPagerBinding.bind(root);
  }
}

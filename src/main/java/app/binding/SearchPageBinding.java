/*
 * Binds a FrameLayout page containing an icon, a RecyclerView, an AppCompat SearchView, a
 * ConstraintLayout and a text view into final fields. Both inflate overloads create the view from
 * its layout and then call bind. Because bind is public, a caller holding an already inflated root
 * can use it directly. bind resolves the five children in a fixed order and stops at the first
 * missing one, reporting its resource name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;

public final class SearchPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  public SearchPageBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconImage,
      @NonNull RecyclerView listView, @NonNull SearchView searchView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.listView = listView;
    this.searchView = searchView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only provides layout parameters; the explicit
    // addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.Y, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPageBinding bind(@NonNull View rootView) {
    int id;
    // Order is icon, list, search view, content layout, text, and id tracks the current step. A
    // missing search view with everything else present yields a message naming only the search
    // view's id.
    missingId: {
      id = R.id.u0;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.E3;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.e4;
      // The generic lookup result is assigned to the androidx.appcompat SearchView. The layout
      // must therefore use that class rather than android.widget.SearchView, or this assignment
      // throws a ClassCastException.
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.t4;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.y6;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, the type getRoot returns.
      return new SearchPageBinding((FrameLayout) rootView, iconImage, listView, searchView,
          contentLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

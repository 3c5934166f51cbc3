/*
 * Binds a ConstraintLayout screen with a RecyclerView, a ShadowLayout and an HSXTitleBar. inflate
 * hands the inflated root to bind, which finds the three children in order. It throws a
 * NullPointerException naming the first id it cannot resolve. The title bar is looked up by the
 * same id EqAdjusterBinding uses for its HSXTitleBar.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.widget.HSXTitleBar;
import com.dd.ShadowLayout;

public final class ShadowListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final HSXTitleBar titleBar;

  public ShadowListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView listView,
      @NonNull ShadowLayout shadowLayout, @NonNull HSXTitleBar titleBar) {
    this.rootView = rootView;
    this.listView = listView;
    this.shadowLayout = shadowLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShadowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShadowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation; attaching is done by
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.y, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShadowListBinding bind(@NonNull View rootView) {
    int id;
    // With the list present and the shadow layout missing, the break leaves id at the shadow
    // layout's id, and the title bar is not searched.
    missingId: {
      id = R.id.H3;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.b4;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.q4;
      HSXTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all three children exist; the root must be a ConstraintLayout for the
      // cast.
      return new ShadowListBinding((ConstraintLayout) rootView, listView, shadowLayout, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

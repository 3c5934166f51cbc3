/*
 * Binds a LinearLayout screen made of an EqAdjusterView, an included header and an HSXTitleBar.
 * bind finds the adjuster first, then the header's root view. It wraps the header by calling
 * ConstraintSettingsBinding.bind, so the header's own children are reachable through
 * headerBinding, and finally looks up the title bar. Any child not found ends the labeled block,
 * and the last id tried becomes the name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.widget.EqAdjusterView;
import com.dalravik.houshuxia.widget.HSXTitleBar;

public final class EqAdjusterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EqAdjusterView adjusterView;

  @NonNull
  public final ConstraintSettingsBinding headerBinding;

  @NonNull
  public final HSXTitleBar titleBar;

  public EqAdjusterBinding(@NonNull LinearLayout rootView,
      @NonNull EqAdjusterView adjusterView, @NonNull ConstraintSettingsBinding headerBinding,
      @NonNull HSXTitleBar titleBar) {
    this.rootView = rootView;
    this.adjusterView = adjusterView;
    this.headerBinding = headerBinding;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EqAdjusterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EqAdjusterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.u, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EqAdjusterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.C;
      EqAdjusterView adjusterView = ViewBindings.findChildViewById(rootView, id);
      if (adjusterView == null) {
        break missingId;
      }

      id = R.id.J;
      // Only the included layout's root is looked up here; its inner views are left to
      // ConstraintSettingsBinding.bind on the next line.
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // This runs before the title bar lookup, so if the nested bind throws, the title bar is
      // never checked.
      ConstraintSettingsBinding binding_headerBinding = ConstraintSettingsBinding.bind(headerBinding);

      id = R.id.q4;
      HSXTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching the type getRoot returns.
      return new EqAdjusterBinding((LinearLayout) rootView, adjusterView, binding_headerBinding,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a LinearLayout root whose only required child is the HSXTitleBar at R.id.q4, the same id
 * that ScrollTitleBinding and SettingsBinding bind. inflate and inflateWithParent inflate the
 * layout unattached and hand it to bind, which throws a NullPointerException naming q4 when the
 * title bar is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.widget.HSXTitleBar;

public final class TitleBarBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final HSXTitleBar hsxTitleBar;

  public TitleBarBinding(LinearLayout rootView, HSXTitleBar hsxTitleBar) {
    this.rootView = rootView;
    this.hsxTitleBar = hsxTitleBar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static TitleBarBinding bind(View view) {
    int id;
    // With a single lookup, the id recorded for the error can only be q4.
    missingId: {
      id = R.id.q4;
      HSXTitleBar hsxTitleBar = (HSXTitleBar) ViewBindings.findChildViewById(view, id);
      if (hsxTitleBar != null) {
        return new TitleBarBinding((LinearLayout) view, hsxTitleBar);
      }
      break missingId;
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static TitleBarBinding inflate(LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  public static TitleBarBinding inflateWithParent(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root. If attachToParent is true
    // and parent is null, the call throws at addView.
    View root = inflater.inflate(R.layout.c, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return TitleBarBinding.bind(root);
  }
}

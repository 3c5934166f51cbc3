/*
 * Wraps a LinearLayout item with an icon, an inner LinearLayout, a RecyclerView and one text view
 * as a typed binding. Its first three ids and their order match ListPageBinding. The single text
 * it binds uses the id that ListPageBinding exposes as subtitleText, but here it is held as
 * titleText. inflate builds the view from its layout, and bind resolves the four children,
 * throwing a NullPointerException for the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;

public final class ListItemBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView titleText;

  public ListItemBinding2(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
      @NonNull LinearLayout contentLayout, @NonNull RecyclerView listView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.listView = listView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; addView attaches afterwards
    // when requested, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.w, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding2 bind(@NonNull View rootView) {
    int id;
    // Lookup order is icon, content layout, list, text. The block is left at the first null, so
    // once an earlier child is missing the later ones are never searched.
    missingId: {
      id = R.id.Q;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.K1;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.G3;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.H4;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root cast requires a LinearLayout root.
      return new ListItemBinding2((LinearLayout) rootView, iconImage, contentLayout, listView,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a ConstraintLayout row with a title, three icons and a subtitle. It looks up the same five
 * ids in the same order as ConstraintStatusRowBinding and differs only in the layout resource it
 * inflates, so code reading these fields works the same on either row. bind stops at the first
 * missing child and throws a NullPointerException carrying its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;

public final class StatusRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView centerIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView subtitleText;

  public StatusRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull ImageView leftIcon, @NonNull ImageView centerIcon, @NonNull ImageView rightIcon,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.leftIcon = leftIcon;
    this.centerIcon = centerIcon;
    this.rightIcon = rightIcon;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent, declared non-null, supplies layout parameters during inflation; attachment
    // happens only through the addView call below.
    View root = inflater.inflate(R.layout.w0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusRowBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup. If the title is present but the left icon is missing, the
    // message names the left icon's id and the remaining three views are not searched.
    missingId: {
      id = R.id.c;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.M0;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.N0;
      ImageView centerIcon = ViewBindings.findChildViewById(rootView, id);
      if (centerIcon == null) {
        break missingId;
      }

      id = R.id.O0;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.D5;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root must be a ConstraintLayout.
      return new StatusRowBinding((ConstraintLayout) rootView, titleText, leftIcon, centerIcon,
          rightIcon, subtitleText);
    }
    // getResourceName turns the stored id into its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a LinearLayout-rooted layout that mixes platform widgets with a Lottie animation view, a
 * PAG image view, a RecyclerView and the app's HSXTitleBar. inflate builds the tree and hands the
 * root to bind. bind resolves nine children in a fixed order and creates the binding only if every
 * one is found; otherwise it throws, naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.widget.HSXTitleBar;

import org.libpag.PAGImageView;

public final class PlayerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  /**
   * LottieAnimationView and PAGImageView come from external animation libraries; this class only
   * holds them and starts no playback.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout sectionLayout;

  @NonNull
  public final PAGImageView pagImageView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout overlayLayout;

  /**
   * The RecyclerView is stored as found, and this class sets neither an adapter nor a layout
   * manager, both of which it needs before it shows rows.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final HSXTitleBar titleBar;

  /**
   * Takes ten arguments, the root plus nine views, and assigns them directly with no null checks.
   */
  public PlayerBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton actionButton,
      @NonNull LottieAnimationView animationView, @NonNull LinearLayout sectionLayout,
      @NonNull PAGImageView pagImageView, @NonNull ImageView iconImage,
      @NonNull TextView titleText, @NonNull RelativeLayout overlayLayout,
      @NonNull RecyclerView listView, @NonNull HSXTitleBar titleBar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.animationView = animationView;
    this.sectionLayout = sectionLayout;
    this.pagImageView = pagImageView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.overlayLayout = overlayLayout;
    this.listView = listView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the returned root is detached and has no parent-generated
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root that bind casts; true here
    // would return parent instead.
    View root = inflater.inflate(R.layout.g, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true calls addView on null and throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.d;
      // The assignment casts to AppCompatButton, so a view under R.id.d of another class throws
      // ClassCastException before the null check.
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.r1;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.M1;
      LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      id = R.id.k3;
      PAGImageView pagImageView = ViewBindings.findChildViewById(rootView, id);
      if (pagImageView == null) {
        break missingId;
      }

      id = R.id.n3;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.o3;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.B3;
      RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.N3;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // HomeBinding uses this same R.id.q4 id for its title bar; each lookup only searches its own
      // layout's tree.
      id = R.id.q4;
      HSXTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Needs the inflated root to be a LinearLayout, or this cast throws ClassCastException.
      return new PlayerBinding((LinearLayout) rootView, actionButton, animationView, sectionLayout,
          pagImageView, iconImage, titleText, overlayLayout, listView, titleBar);
    }
    // Reached only by a break. For example, with R.id.r1 absent, the action button has already
    // been found, the message names r1, and M1 onward is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of one ConstraintLayout-rooted layout, so callers reach them
 * through fields instead of repeated lookups. Callers either call inflate, which inflates the
 * layout and optionally adds it to a parent, or call bind on a view that is already inflated. Both
 * paths end in bind, which looks up each of the twenty-five required children by ID in a fixed
 * order and passes them to the constructor. A binding is only produced when every child was found;
 * otherwise bind throws, and the object keeps no state beyond its final references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.widget.HSXTitleBar;
import com.dd.ShadowLayout;

/**
 * Implements ViewBinding so generic code can call getRoot; every field is public, final and set
 * once by the constructor.
 */
public final class AccountEditBinding implements ViewBinding {
  /**
   * The layout's top-level view, which getRoot returns already typed as ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout panelTop;

  @NonNull
  public final ConstraintLayout panelMiddle;

  @NonNull
  public final ConstraintLayout panelBottom;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText contentInput;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ImageView icon5;

  @NonNull
  public final ImageView icon6;

  @NonNull
  public final ImageView icon7;

  @NonNull
  public final ImageView icon8;

  @NonNull
  public final ImageView icon9;

  @NonNull
  public final LinearLayout labelOne;

  /**
   * Filled from the constructor parameter labelTwo, the LinearLayout that bind finds under
   * R.id.s2; the TextView field named labelTwo is a different view.
   */
  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final ShadowLayout cardOne;

  @NonNull
  public final ShadowLayout cardTwo;

  @NonNull
  public final ShadowLayout cardThree;

  @NonNull
  public final HSXTitleBar titleBar;

  @NonNull
  public final TextView textOne;

  /**
   * Despite the name, this is a TextView taken from the constructor parameter textTwo (R.id.s5),
   * not the LinearLayout parameter labelTwo.
   */
  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  /**
   * Stores the references without checking them, so only bind guarantees non-null values. The
   * parameter order must match the argument order in bind, because many neighbouring parameters
   * share a type and a swap would still compile.
   */
  public AccountEditBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout panelTop,
      @NonNull ConstraintLayout panelMiddle, @NonNull ConstraintLayout panelBottom,
      @NonNull EditText nameInput, @NonNull EditText contentInput, @NonNull ImageView icon1,
      @NonNull ImageView icon2, @NonNull ImageView icon3, @NonNull ImageView icon4,
      @NonNull ImageView icon5, @NonNull ImageView icon6, @NonNull ImageView icon7,
      @NonNull ImageView icon8, @NonNull ImageView icon9, @NonNull LinearLayout labelOne,
      @NonNull LinearLayout labelTwo, @NonNull LinearLayout labelThree,
      @NonNull ShadowLayout cardOne, @NonNull ShadowLayout cardTwo,
      @NonNull ShadowLayout cardThree, @NonNull HSXTitleBar titleBar, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull TextView textFour) {
    this.rootView = rootView;
    this.panelTop = panelTop;
    this.panelMiddle = panelMiddle;
    this.panelBottom = panelBottom;
    this.nameInput = nameInput;
    this.contentInput = contentInput;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.icon6 = icon6;
    this.icon7 = icon7;
    this.icon8 = icon8;
    this.icon9 = icon9;
    this.labelOne = labelOne;
    // From here the parameter and field names diverge: the LinearLayout parameters labelTwo and
    // labelThree fill rowTwo and rowThree, and the TextView parameters textTwo to textFour fill
    // labelTwo to labelFour.
    this.rowTwo = labelTwo;
    this.rowThree = labelThree;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.titleBar = titleBar;
    this.textOne = textOne;
    this.labelTwo = textTwo;
    this.labelThree = textThree;
    this.labelFour = textFour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from its XML attributes and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static AccountEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater uses parent only to build layout params.
    // Attachment is done by addView below, which means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountEditBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    // Each lookup writes its ID to id before searching, so a break leaves id holding the ID of the
    // child that was not found. For example, if panelTop and panelMiddle are found but R.id.o is
    // absent, the block exits with id equal to R.id.o and nothing after it is looked up.
    // findChildViewById searches only the root's children, and its result is cast to the declared
    // type, so a view of another class under that ID throws ClassCastException.
    missingId: {
      id = R.id.m;
      ConstraintLayout panelTop = ViewBindings.findChildViewById(rootView, id);
      if (panelTop == null) {
        break missingId;
      }

      id = R.id.n;
      ConstraintLayout panelMiddle = ViewBindings.findChildViewById(rootView, id);
      if (panelMiddle == null) {
        break missingId;
      }

      id = R.id.o;
      ConstraintLayout panelBottom = ViewBindings.findChildViewById(rootView, id);
      if (panelBottom == null) {
        break missingId;
      }

      id = R.id.D;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.E;
      EditText contentInput = ViewBindings.findChildViewById(rootView, id);
      if (contentInput == null) {
        break missingId;
      }

      id = R.id.r0;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.s0;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.t0;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.F0;
      ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.G0;
      ImageView icon5 = ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      id = R.id.H0;
      ImageView icon6 = ViewBindings.findChildViewById(rootView, id);
      if (icon6 == null) {
        break missingId;
      }

      id = R.id.U0;
      ImageView icon7 = ViewBindings.findChildViewById(rootView, id);
      if (icon7 == null) {
        break missingId;
      }

      id = R.id.V0;
      ImageView icon8 = ViewBindings.findChildViewById(rootView, id);
      if (icon8 == null) {
        break missingId;
      }

      id = R.id.W0;
      ImageView icon9 = ViewBindings.findChildViewById(rootView, id);
      if (icon9 == null) {
        break missingId;
      }

      id = R.id.l2;
      LinearLayout labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.s2;
      LinearLayout labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.E2;
      LinearLayout labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.a4;
      ShadowLayout cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = R.id.b4;
      ShadowLayout cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = R.id.c4;
      ShadowLayout cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      id = R.id.q4;
      HSXTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.S4;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.s5;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.H5;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.u6;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The unchecked cast here is where a
      // root that is not a ConstraintLayout fails.
      return new AccountEditBinding((ConstraintLayout) rootView, panelTop, panelMiddle,
          panelBottom, nameInput, contentInput, icon1, icon2, icon3, icon4, icon5, icon6, icon7,
          icon8, icon9, labelOne, labelTwo, labelThree, cardOne, cardTwo, cardThree, titleBar,
          textOne, textTwo, textThree, textFour);
    }
    // Turns the numeric ID into its resource name for the message; getResourceName throws
    // Resources.NotFoundException for an ID that is not a valid resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises an exception instead of returning null, so bind never yields a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

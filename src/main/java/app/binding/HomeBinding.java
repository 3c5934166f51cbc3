/*
 * Wraps the views of a LinearLayout-rooted layout: fourteen icons, four LinearLayout sections, ten
 * RelativeLayout items, a title bar, five text views and five plain dividers, each kept in a final
 * field. Either inflate overload produces the tree and passes it to bind. bind checks the
 * thirty-nine children one at a time, in the order the fields are declared, and constructs the
 * binding only once all are present. A failed lookup aborts the whole bind with an exception
 * naming the missing resource, so a partly filled binding is never returned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.widget.HSXTitleBar;

/**
 * Implementing ViewBinding requires getRoot. The other members are public final, so callers read
 * the views directly with no getters and cannot replace them after construction.
 */
public final class HomeBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the inflated root to that class. Changing the
   * layout's top element means changing this type, the cast and getRoot together.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * iconFirst through iconFourteenth hold fourteen ImageViews. They are resolved first in bind, so
   * a missing icon is reported before any section, item or text view.
   */
  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ImageView iconThird;

  @NonNull
  public final ImageView iconFourth;

  @NonNull
  public final ImageView iconFifth;

  @NonNull
  public final ImageView iconSixth;

  @NonNull
  public final ImageView iconSeventh;

  @NonNull
  public final ImageView iconEighth;

  @NonNull
  public final ImageView iconNinth;

  @NonNull
  public final ImageView iconTenth;

  @NonNull
  public final ImageView iconEleventh;

  @NonNull
  public final ImageView iconTwelfth;

  @NonNull
  public final ImageView iconThirteenth;

  @NonNull
  public final ImageView iconFourteenth;

  /**
   * The four sections are LinearLayouts. The lookup in bind assigns to this exact type, so
   * switching the layout to another container class would throw ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final LinearLayout sectionOne;

  @NonNull
  public final LinearLayout sectionTwo;

  @NonNull
  public final LinearLayout sectionThree;

  @NonNull
  public final LinearLayout sectionFour;

  /**
   * itemOne through itemTen are ten RelativeLayouts, looked up in bind with the ids q3 through z3
   * in sequence.
   */
  @NonNull
  public final RelativeLayout itemOne;

  @NonNull
  public final RelativeLayout itemTwo;

  @NonNull
  public final RelativeLayout itemThree;

  @NonNull
  public final RelativeLayout itemFour;

  @NonNull
  public final RelativeLayout itemFive;

  @NonNull
  public final RelativeLayout itemSix;

  @NonNull
  public final RelativeLayout itemSeven;

  @NonNull
  public final RelativeLayout itemEight;

  @NonNull
  public final RelativeLayout itemNine;

  @NonNull
  public final RelativeLayout itemTen;

  @NonNull
  public final HSXTitleBar titleBar;

  /**
   * captionText, detailText, valueText, labelText and noteText are five TextViews. bind only
   * checks that they exist, and this class never sets their text.
   */
  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView noteText;

  /**
   * The dividers are typed as plain View, so any widget class under these ids passes the cast;
   * only an absent view makes bind fail.
   */
  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerFour;

  @NonNull
  public final View dividerFive;

  /**
   * All forty arguments are assigned without checks. A direct caller passing null gets a binding
   * whose field throws NullPointerException when it is dereferenced.
   */
  public HomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconFirst,
      @NonNull ImageView iconSecond, @NonNull ImageView iconThird, @NonNull ImageView iconFourth,
      @NonNull ImageView iconFifth, @NonNull ImageView iconSixth, @NonNull ImageView iconSeventh,
      @NonNull ImageView iconEighth, @NonNull ImageView iconNinth, @NonNull ImageView iconTenth,
      @NonNull ImageView iconEleventh, @NonNull ImageView iconTwelfth,
      @NonNull ImageView iconThirteenth, @NonNull ImageView iconFourteenth,
      @NonNull LinearLayout sectionOne, @NonNull LinearLayout sectionTwo,
      @NonNull LinearLayout sectionThree, @NonNull LinearLayout sectionFour,
      @NonNull RelativeLayout itemOne, @NonNull RelativeLayout itemTwo,
      @NonNull RelativeLayout itemThree, @NonNull RelativeLayout itemFour,
      @NonNull RelativeLayout itemFive, @NonNull RelativeLayout itemSix,
      @NonNull RelativeLayout itemSeven, @NonNull RelativeLayout itemEight,
      @NonNull RelativeLayout itemNine, @NonNull RelativeLayout itemTen,
      @NonNull HSXTitleBar titleBar, @NonNull TextView captionText, @NonNull TextView detailText,
      @NonNull TextView valueText, @NonNull TextView labelText, @NonNull TextView noteText,
      @NonNull View dividerOne, @NonNull View dividerTwo, @NonNull View dividerThree,
      @NonNull View dividerFour, @NonNull View dividerFive) {
    this.rootView = rootView;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.iconFifth = iconFifth;
    this.iconSixth = iconSixth;
    this.iconSeventh = iconSeventh;
    this.iconEighth = iconEighth;
    this.iconNinth = iconNinth;
    this.iconTenth = iconTenth;
    this.iconEleventh = iconEleventh;
    this.iconTwelfth = iconTwelfth;
    this.iconThirteenth = iconThirteenth;
    this.iconFourteenth = iconFourteenth;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.sectionFour = sectionFour;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.itemFour = itemFour;
    this.itemFive = itemFive;
    this.itemSix = itemSix;
    this.itemSeven = itemSeven;
    this.itemEight = itemEight;
    this.itemNine = itemNine;
    this.itemTen = itemTen;
    this.titleBar = titleBar;
    this.captionText = captionText;
    this.detailText = detailText;
    this.valueText = valueText;
    this.labelText = labelText;
    this.noteText = noteText;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.dividerFour = dividerFour;
    this.dividerFive = dividerFive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root, the same LinearLayout that bind cast; it stays fixed for the
    // binding's lifetime.
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root gets no parent-derived layout params and
    // addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is hard-coded false so that bind always receives the inflated root itself. With
    // true, LayoutInflater would return the parent instead, and the cast in bind would apply to
    // the wrong view.
    View root = inflater.inflate(R.layout.F, parent, false);
    if (attachToParent) {
      // Attaching is done here instead. A true flag with a null parent calls addView on null and
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id kept for the error message.
    int id;
    // The labeled block is the single exit for every failed lookup. A break skips straight to the
    // exception, while success returns from inside the block, so the code after it runs only on
    // failure.
    missingId: {
      id = R.id.j;
      // findChildViewById searches below rootView. Its generic return type means this assignment
      // performs the ImageView cast.
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = R.id.k;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = R.id.R;
      ImageView iconThird = ViewBindings.findChildViewById(rootView, id);
      if (iconThird == null) {
        break missingId;
      }

      id = R.id.S;
      ImageView iconFourth = ViewBindings.findChildViewById(rootView, id);
      if (iconFourth == null) {
        break missingId;
      }

      id = R.id.T;
      ImageView iconFifth = ViewBindings.findChildViewById(rootView, id);
      if (iconFifth == null) {
        break missingId;
      }

      id = R.id.U;
      ImageView iconSixth = ViewBindings.findChildViewById(rootView, id);
      if (iconSixth == null) {
        break missingId;
      }

      id = R.id.V;
      ImageView iconSeventh = ViewBindings.findChildViewById(rootView, id);
      if (iconSeventh == null) {
        break missingId;
      }

      id = R.id.W;
      ImageView iconEighth = ViewBindings.findChildViewById(rootView, id);
      if (iconEighth == null) {
        break missingId;
      }

      id = R.id.X;
      ImageView iconNinth = ViewBindings.findChildViewById(rootView, id);
      if (iconNinth == null) {
        break missingId;
      }

      id = R.id.Y;
      ImageView iconTenth = ViewBindings.findChildViewById(rootView, id);
      if (iconTenth == null) {
        break missingId;
      }

      id = R.id.Z;
      ImageView iconEleventh = ViewBindings.findChildViewById(rootView, id);
      if (iconEleventh == null) {
        break missingId;
      }

      id = R.id.a0;
      ImageView iconTwelfth = ViewBindings.findChildViewById(rootView, id);
      if (iconTwelfth == null) {
        break missingId;
      }

      id = R.id.b0;
      ImageView iconThirteenth = ViewBindings.findChildViewById(rootView, id);
      if (iconThirteenth == null) {
        break missingId;
      }

      id = R.id.c0;
      ImageView iconFourteenth = ViewBindings.findChildViewById(rootView, id);
      if (iconFourteenth == null) {
        break missingId;
      }

      // The sections follow the icons, and this order only affects reporting. With, say, both C2
      // and q3 absent, the exception names C2 because it is checked first.
      id = R.id.C2;
      LinearLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = R.id.K2;
      LinearLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = R.id.P1;
      LinearLayout sectionThree = ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }

      id = R.id.S1;
      LinearLayout sectionFour = ViewBindings.findChildViewById(rootView, id);
      if (sectionFour == null) {
        break missingId;
      }

      id = R.id.q3;
      RelativeLayout itemOne = ViewBindings.findChildViewById(rootView, id);
      if (itemOne == null) {
        break missingId;
      }

      id = R.id.r3;
      RelativeLayout itemTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemTwo == null) {
        break missingId;
      }

      id = R.id.s3;
      RelativeLayout itemThree = ViewBindings.findChildViewById(rootView, id);
      if (itemThree == null) {
        break missingId;
      }

      id = R.id.t3;
      RelativeLayout itemFour = ViewBindings.findChildViewById(rootView, id);
      if (itemFour == null) {
        break missingId;
      }

      id = R.id.u3;
      RelativeLayout itemFive = ViewBindings.findChildViewById(rootView, id);
      if (itemFive == null) {
        break missingId;
      }

      id = R.id.v3;
      RelativeLayout itemSix = ViewBindings.findChildViewById(rootView, id);
      if (itemSix == null) {
        break missingId;
      }

      id = R.id.w3;
      RelativeLayout itemSeven = ViewBindings.findChildViewById(rootView, id);
      if (itemSeven == null) {
        break missingId;
      }

      id = R.id.x3;
      RelativeLayout itemEight = ViewBindings.findChildViewById(rootView, id);
      if (itemEight == null) {
        break missingId;
      }

      id = R.id.y3;
      RelativeLayout itemNine = ViewBindings.findChildViewById(rootView, id);
      if (itemNine == null) {
        break missingId;
      }

      id = R.id.z3;
      RelativeLayout itemTen = ViewBindings.findChildViewById(rootView, id);
      if (itemTen == null) {
        break missingId;
      }

      // PlayerBinding uses this same R.id.q4 id for its title bar. Each layout is inflated
      // separately, so this search covers only this tree.
      id = R.id.q4;
      HSXTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.A4;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.B4;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.C4;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.D4;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.T5;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // The five dividers are the last lookups, so they are searched only after all thirty-four
      // earlier views have been found.
      id = R.id.O6;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.R6;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.S6;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = R.id.T6;
      View dividerFour = ViewBindings.findChildViewById(rootView, id);
      if (dividerFour == null) {
        break missingId;
      }

      id = R.id.U6;
      View dividerFive = ViewBindings.findChildViewById(rootView, id);
      if (dividerFive == null) {
        break missingId;
      }

      // Reaching this line means all thirty-nine lookups succeeded. The LinearLayout cast is the
      // last check and throws ClassCastException if the layout's root is another type.
      return new HomeBinding((LinearLayout) rootView, iconFirst, iconSecond, iconThird, iconFourth,
          iconFifth, iconSixth, iconSeventh, iconEighth, iconNinth, iconTenth, iconEleventh,
          iconTwelfth, iconThirteenth, iconFourteenth, sectionOne, sectionTwo, sectionThree,
          sectionFour, itemOne, itemTwo, itemThree, itemFour, itemFive, itemSix, itemSeven,
          itemEight, itemNine, itemTen, titleBar, captionText, detailText, valueText, labelText,
          noteText, dividerOne, dividerTwo, dividerThree, dividerFour, dividerFive);
    }
    // Reached only through a break. getResourceName converts the numeric id into a readable
    // package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus that name; for example, a missing first icon yields the
    // prefix followed by the resource name of R.id.j.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

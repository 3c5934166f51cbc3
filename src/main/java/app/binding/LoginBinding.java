/*
 * Collects the views of a ConstraintLayout-rooted form layout: a CheckBox, an AgreementCheckBox,
 * two nested ConstraintLayouts, an image, five text views, two EditTexts and three dividers. Two
 * inflate overloads feed bind, which finds the fifteen children in declaration order. bind stops
 * at the first absent child with an exception; otherwise it builds a binding whose final fields
 * never change.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.ui.customview.AgreementCheckBox;

public final class LoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  /**
   * AgreementCheckBox is an app class, looked up right after the plain CheckBox. The assignment in
   * bind casts to it, so the layout must declare that class or a subclass.
   */
  @NonNull
  public final AgreementCheckBox agreementCheckBox;

  @NonNull
  public final ConstraintLayout sectionOne;

  @NonNull
  public final ConstraintLayout sectionTwo;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView labelText;

  /**
   * This field gets the constructor parameter phoneInput, which bind fills from the EditText found
   * under R.id.c6. When tracing which input this is, go by that id, not by the field or parameter
   * name.
   */
  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final TextView codeButtonText;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  /**
   * The arguments are stored without null checks. Besides the root, fifteen views are passed, in
   * the same order bind looks them up.
   */
  public LoginBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull AgreementCheckBox agreementCheckBox, @NonNull ConstraintLayout sectionOne,
      @NonNull ConstraintLayout sectionTwo, @NonNull ImageView iconImage,
      @NonNull TextView titleText, @NonNull TextView hintText, @NonNull TextView labelText,
      @NonNull EditText phoneInput, @NonNull TextView phoneLabel, @NonNull EditText codeInput,
      @NonNull TextView codeButtonText, @NonNull View dividerOne, @NonNull View dividerTwo,
      @NonNull View dividerThree) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.agreementCheckBox = agreementCheckBox;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.hintText = hintText;
    this.labelText = labelText;
    // This is the only assignment whose parameter and field names differ; no field named
    // phoneInput exists.
    this.passwordInput = phoneInput;
    this.phoneLabel = phoneLabel;
    this.codeInput = codeInput;
    this.codeButtonText = codeButtonText;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no parent layout params are applied and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root for bind,
    // while still letting LayoutInflater derive layout params from parent.
    View root = inflater.inflate(R.layout.H, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id kept for the error message.
    int id;
    // Success returns from inside the block, so leaving it through a break is the only way to
    // reach the throw below.
    missingId: {
      id = R.id.h;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.i;
      AgreementCheckBox agreementCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheckBox == null) {
        break missingId;
      }

      id = R.id.t;
      ConstraintLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = R.id.y;
      ConstraintLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = R.id.l1;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.U4;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.J5;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.S5;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.c6;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.k6;
      TextView phoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneLabel == null) {
        break missingId;
      }

      // This is the second EditText. Both inputs are checked only for presence; this class sets no
      // text, input type or hint on them.
      id = R.id.E6;
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.I6;
      TextView codeButtonText = ViewBindings.findChildViewById(rootView, id);
      if (codeButtonText == null) {
        break missingId;
      }

      // The dividers are plain View, so their cast cannot fail. For example, if M6 is present but
      // P6 is absent, the message names P6 and W6 is never searched.
      id = R.id.M6;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.P6;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.W6;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      return new LoginBinding((ConstraintLayout) rootView, checkBox, agreementCheckBox, sectionOne,
          sectionTwo, iconImage, titleText, hintText, labelText, phoneInput, phoneLabel, codeInput,
          codeButtonText, dividerOne, dividerTwo, dividerThree);
    }
    // getResourceName maps the int id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates a date-picking layout built around a DateWheelLayout from the wheelpicker library, with
 * two text views and two plain views, and exposes them as final fields of one binding. Both
 * inflate overloads end in bind, which resolves the five children in order and raises a
 * NullPointerException naming the first absent id. The last two children are held as plain View,
 * so any view type carrying those ids is accepted. The picker and texts are assigned from the
 * generic lookup to their declared types.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

public final class DatePickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DateWheelLayout pickerView;

  @NonNull
  public final TextView startText;

  @NonNull
  public final TextView endText;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  public DatePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull DateWheelLayout pickerView, @NonNull TextView startText,
      @NonNull TextView endText, @NonNull View firstDivider, @NonNull View secondDivider) {
    this.rootView = rootView;
    this.pickerView = pickerView;
    this.startText = startText;
    this.endText = endText;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and no attachment, so the root gets no parent
    // layout parameters until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching afterwards still lets the parent supply layout parameters. A
    // true attachToParent requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.Z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup so the error path can report it. With the picker and
    // start text present but the end text absent, the break leaves id at the end text's id and the
    // remaining views are not searched.
    missingId: {
      id = R.id.A;
      DateWheelLayout pickerView = ViewBindings.findChildViewById(rootView, id);
      if (pickerView == null) {
        break missingId;
      }

      id = R.id.X4;
      TextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      id = R.id.a6;
      TextView endText = ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      id = R.id.L6;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.X6;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, the type getRoot promises, for this cast to succeed.
      return new DatePickerBinding((ConstraintLayout) rootView, pickerView, startText, endText,
          firstDivider, secondDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

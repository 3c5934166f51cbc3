/*
 * Binds a RelativeLayout root to seven children: an ImageView, a LinearLayout, a nested
 * RelativeLayout, a TimeWheelLayout and three TextViews. bind finds them by id in a fixed order
 * and constructs the binding only when all are present. The inflate methods inflate the layout
 * unattached and then delegate to bind. A missing id ends in a NullPointerException naming it, and
 * a view of an unexpected type fails its cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;

public final class TimePickerBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ImageView iconView;

  public final LinearLayout timePickerContainer;

  public final RelativeLayout timePickerWrapLayout;

  public final TimeWheelLayout timeWheel;

  /**
   * The three TextView fields are numbered out of lookup order: textView3 comes from X4, textView1
   * from a6 and textView2 from y6. y6 is also the id ImageRowsBinding reads as its firstText.
   */
  public final TextView textView3;

  public final TextView textView1;

  public final TextView textView2;

  /**
   * Arguments come in bind's lookup order rather than field-number order: iconView, container,
   * wrap layout, wheel, then textView3, textView1 and textView2.
   */
  public TimePickerBinding(RelativeLayout rootView, ImageView iconView,
      LinearLayout timePickerContainer, RelativeLayout timePickerWrapLayout,
      TimeWheelLayout timeWheel, TextView textView3,
      TextView textView1, TextView textView2) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.timePickerContainer = timePickerContainer;
    this.timePickerWrapLayout = timePickerWrapLayout;
    this.timeWheel = timeWheel;
    this.textView3 = textView3;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static TimePickerBinding bind(View view) {
    int id;
    // Assigning id before every lookup keeps the failing id available after the labeled break. For
    // example, if O and O1 resolve but C3 does not, the exception names C3 and the wheel is never
    // looked up.
    missingId: {
      id = R.id.O;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, id);
      if (iconView != null) {
        id = R.id.O1;
        LinearLayout timePickerContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (timePickerContainer != null) {
          id = R.id.C3;
          RelativeLayout timePickerWrapLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
          if (timePickerWrapLayout != null) {
            id = R.id.p4;
            TimeWheelLayout timeWheel = (TimeWheelLayout) ViewBindings.findChildViewById(view, id);
            if (timeWheel != null) {
              id = R.id.X4;
              TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
              if (textView3 != null) {
                id = R.id.a6;
                TextView textView1 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView1 != null) {
                  id = R.id.y6;
                  TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                  if (textView2 != null) {
                    // The root must be a RelativeLayout; any other root type throws
                    // ClassCastException here even though every child was found.
                    return new TimePickerBinding((RelativeLayout) view, iconView,
                        timePickerContainer, timePickerWrapLayout, timeWheel, textView3,
                        textView1, textView2);
                  }
                }
              }
            }
          }
        }
      }
      break missingId;
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static TimePickerBinding inflate(LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  public static TimePickerBinding inflateWithParent(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.f0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return TimePickerBinding.bind(root);
  }
}

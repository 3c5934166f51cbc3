package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;

/**
 * Holds the views of layout l0, whose root is a LinearLayout rather than a ConstraintLayout. Only
 * the three-argument inflate exists, so every caller must state a parent argument, even if null.
 */
public final class LinearMenuBinding implements ViewBinding {
    @NonNull
    public final LinearLayout menuRoot;

    @NonNull
    public final LinearLayout layoutItem1;

    @NonNull
    public final LinearLayout layoutItem2;

    @NonNull
    public final LinearLayout layoutItem3;

    @NonNull
    public final LinearLayout layoutItem4;

    @NonNull
    public final LinearLayout layoutItem5;

    @NonNull
    public final LinearLayout layoutItem6;

    @NonNull
    public final TextView textItemTitle;

    @NonNull
    public final TextView textItemValue;

    public LinearMenuBinding(@NonNull LinearLayout menuRoot,
                             @NonNull LinearLayout layoutItem1,
                             @NonNull LinearLayout layoutItem2,
                             @NonNull LinearLayout layoutItem3,
                             @NonNull LinearLayout layoutItem4,
                             @NonNull LinearLayout layoutItem5,
                             @NonNull LinearLayout layoutItem6,
                             @NonNull TextView textItemTitle,
                             @NonNull TextView textItemValue) {
        this.menuRoot = menuRoot;
        this.layoutItem1 = layoutItem1;
        this.layoutItem2 = layoutItem2;
        this.layoutItem3 = layoutItem3;
        this.layoutItem4 = layoutItem4;
        this.layoutItem5 = layoutItem5;
        this.layoutItem6 = layoutItem6;
        this.textItemTitle = textItemTitle;
        this.textItemValue = textItemValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // The root is exposed as its concrete LinearLayout type, which still satisfies the
        // ViewBinding contract.
        return menuRoot;
    }

    @NonNull
    public static LinearMenuBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // Passing the parent sizes the root against it. The false flag leaves attaching to the
        // explicit step below.
        View root = inflater.inflate(R.layout.l0, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, because addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinearMenuBinding bind(@NonNull View rootView) {
        // id tracks the most recent lookup, so a break leaves it naming the missing view for the
        // message below.
        int id;
        id: {
            id = R.id.E1;
            LinearLayout layoutItem1 = ViewBindings.findChildViewById(rootView, id);
            if (layoutItem1 == null) {
                break id;
            }

            id = R.id.X1;
            LinearLayout layoutItem2 = ViewBindings.findChildViewById(rootView, id);
            if (layoutItem2 == null) {
                break id;
            }

            id = R.id.i2;
            LinearLayout layoutItem3 = ViewBindings.findChildViewById(rootView, id);
            if (layoutItem3 == null) {
                break id;
            }

            id = R.id.m2;
            LinearLayout layoutItem4 = ViewBindings.findChildViewById(rootView, id);
            if (layoutItem4 == null) {
                break id;
            }

            id = R.id.V2;
            LinearLayout layoutItem5 = ViewBindings.findChildViewById(rootView, id);
            if (layoutItem5 == null) {
                break id;
            }

            id = R.id.b3;
            LinearLayout layoutItem6 = ViewBindings.findChildViewById(rootView, id);
            if (layoutItem6 == null) {
                break id;
            }

            id = R.id.w4;
            TextView textItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (textItemTitle == null) {
                break id;
            }

            id = R.id.N5;
            TextView textItemValue = ViewBindings.findChildViewById(rootView, id);
            if (textItemValue == null) {
                break id;
            }

            // Throws ClassCastException if the root of layout l0 is not a LinearLayout.
            return new LinearMenuBinding((LinearLayout) rootView, layoutItem1, layoutItem2,
                    layoutItem3, layoutItem4, layoutItem5, layoutItem6, textItemTitle, textItemValue);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

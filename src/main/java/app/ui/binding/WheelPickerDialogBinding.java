/*
 * Wraps the wheel_picker_dialog layout. inflate builds the views, and bind finds the option wheel
 * and the confirm button beneath the LinearLayout root, storing them for callers in final fields.
 * If either is absent, bind throws and names the one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;

/**
 * View binding of layout wheel_picker_dialog: holds the views its callers use, found once by id.
 */
public final class WheelPickerDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Widget class from the wheelpicker library. bind requires the view with this id to be of this
     * class, since the lookup result is cast to it.
     */
    @NonNull
    public final com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout wheelLayout;

    @NonNull
    public final android.widget.Button confirmButton;

    public WheelPickerDialogBinding(@NonNull LinearLayout rootView,
            @NonNull com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout wheelLayout,
            @NonNull android.widget.Button confirmButton) {
        this.rootView = rootView;
        this.wheelLayout = wheelLayout;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WheelPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is returned unattached and without container layout params, for
        // the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WheelPickerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // When a parent is given, only its layout params apply. Attaching is done below and needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.wheel_picker_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout wheel_picker_dialog, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static WheelPickerDialogBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so a break leaves the one that was missing. Only a failure
        // falls through past the block.
        missingId: {
            id = R.id.wheelLayout;
            com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout wheelLayout = ViewBindings.findChildViewById(rootView, id);
            if (wheelLayout == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            android.widget.Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            // Both views were found here; the cast still requires rootView to be a LinearLayout.
            return new WheelPickerDialogBinding((LinearLayout) rootView, wheelLayout, confirmButton);
        }
        // Example: wheelLayout present but confirmButton missing leaves id at R.id.confirmButton,
        // whose resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

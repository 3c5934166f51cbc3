/*
 * Binds the activity_edit_phone layout: its root plus the buttons, inputs and country-code text
 * that callers use, each resolved once by id. Inflation flows through bind, which resolves the
 * children in a fixed order and either builds the binding or throws with the first absent id.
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
 * View binding of layout activity_edit_phone: holds the views its callers use, found once by id.
 */
public final class ActivityEditPhoneBinding implements ViewBinding {
    /**
     * Same reference bind was given, narrowed to LinearLayout and returned by getRoot.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.Button getCodeButton;

    @NonNull
    public final android.widget.Button countryCodeButton;

    @NonNull
    public final android.widget.TextView countryCodeText;

    @NonNull
    public final android.widget.Button backButton;

    @NonNull
    public final android.widget.Button submitButton;

    @NonNull
    public final android.widget.EditText phoneInput;

    @NonNull
    public final android.widget.EditText verifyCodeInput;

    /**
     * Assigns the views without checks. Button parameters and EditText parameters sit next to each
     * other, so swapping two in bind's call still compiles but, for instance, puts the phone
     * field's view into verifyCodeInput.
     */
    public ActivityEditPhoneBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.Button getCodeButton,
            @NonNull android.widget.Button countryCodeButton,
            @NonNull android.widget.TextView countryCodeText,
            @NonNull android.widget.Button backButton,
            @NonNull android.widget.Button submitButton,
            @NonNull android.widget.EditText phoneInput,
            @NonNull android.widget.EditText verifyCodeInput) {
        this.rootView = rootView;
        this.getCodeButton = getCodeButton;
        this.countryCodeButton = countryCodeButton;
        this.countryCodeText = countryCodeText;
        this.backButton = backButton;
        this.submitButton = submitButton;
        this.phoneInput = phoneInput;
        this.verifyCodeInput = verifyCodeInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEditPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEditPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached even when attaching, so the returned view is the layout root; a passed
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.activity_edit_phone, parent, false);
        // Needs a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout activity_edit_phone, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static ActivityEditPhoneBinding bind(@NonNull View rootView) {
        int id;
        // Any break leaves this block with id still set to the failed lookup. Because checks stop
        // at the first miss, a layout lacking both phoneInput and verifyCodeInput reports only
        // phoneInput.
        missingId: {
            id = R.id.getCodeButton;
            // A view with this id that is not a Button fails the cast with ClassCastException
            // instead of being reported missing.
            android.widget.Button getCodeButton = ViewBindings.findChildViewById(rootView, id);
            if (getCodeButton == null) {
                break missingId;
            }

            id = R.id.countryCodeButton;
            android.widget.Button countryCodeButton = ViewBindings.findChildViewById(rootView, id);
            if (countryCodeButton == null) {
                break missingId;
            }

            id = R.id.countryCodeText;
            android.widget.TextView countryCodeText = ViewBindings.findChildViewById(rootView, id);
            if (countryCodeText == null) {
                break missingId;
            }

            id = R.id.backButton;
            android.widget.Button backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.submitButton;
            android.widget.Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.phoneInput;
            android.widget.EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = R.id.verifyCodeInput;
            android.widget.EditText verifyCodeInput = ViewBindings.findChildViewById(rootView, id);
            if (verifyCodeInput == null) {
                break missingId;
            }

            // Only reached when all seven children were found; a root other than LinearLayout
            // throws ClassCastException at the cast.
            return new ActivityEditPhoneBinding((LinearLayout) rootView, getCodeButton, countryCodeButton, countryCodeText, backButton, submitButton, phoneInput, verifyCodeInput);
        }
        // The name has package:type/entry form; in the case above it ends in id/phoneInput.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

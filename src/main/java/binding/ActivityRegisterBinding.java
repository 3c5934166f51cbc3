/*
 * Inflates layout activity_register and finds its twelve child views by id once, keeping them with
 * the root as final fields so callers never look them up again. Both inflate overloads end in
 * bind, which checks the ids in a fixed order inside a labeled block. The first id that finds no
 * view leaves the block, and bind then throws a NullPointerException naming that id's resource.
 * The binding keeps no other state, and each inflate or bind call builds a new instance around the
 * views found.
 */
package binding;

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
 * View binding of layout activity_register: holds the views its callers use, found once by id.
 */
public final class ActivityRegisterBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.TextView loginLink;

    @NonNull
    public final android.widget.LinearLayout countryCodeLayout;

    @NonNull
    public final android.widget.Button sendCodeButton;

    @NonNull
    public final android.widget.Button submitButton;

    @NonNull
    public final android.widget.CheckBox passwordVisibilityToggle;

    @NonNull
    public final android.widget.CheckBox confirmVisibilityToggle;

    @NonNull
    public final android.widget.EditText emailOrPhoneInput;

    @NonNull
    public final android.widget.EditText verifyCodeInput;

    @NonNull
    public final android.widget.EditText passwordInput;

    @NonNull
    public final android.widget.EditText confirmPasswordInput;

    @NonNull
    public final android.widget.EditText countryCodeInput;

    @NonNull
    public final android.widget.CheckBox agreementCheckBox;

    /**
     * Stores the views as given without any null check; bind is the path that checks every view
     * before calling this.
     */
    public ActivityRegisterBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.TextView loginLink,
            @NonNull android.widget.LinearLayout countryCodeLayout,
            @NonNull android.widget.Button sendCodeButton,
            @NonNull android.widget.Button submitButton,
            @NonNull android.widget.CheckBox passwordVisibilityToggle,
            @NonNull android.widget.CheckBox confirmVisibilityToggle,
            @NonNull android.widget.EditText emailOrPhoneInput,
            @NonNull android.widget.EditText verifyCodeInput,
            @NonNull android.widget.EditText passwordInput,
            @NonNull android.widget.EditText confirmPasswordInput,
            @NonNull android.widget.EditText countryCodeInput,
            @NonNull android.widget.CheckBox agreementCheckBox) {
        this.rootView = rootView;
        this.loginLink = loginLink;
        this.countryCodeLayout = countryCodeLayout;
        this.sendCodeButton = sendCodeButton;
        this.submitButton = submitButton;
        this.passwordVisibilityToggle = passwordVisibilityToggle;
        this.confirmVisibilityToggle = confirmVisibilityToggle;
        this.emailOrPhoneInput = emailOrPhoneInput;
        this.verifyCodeInput = verifyCodeInput;
        this.passwordInput = passwordInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.countryCodeInput = countryCodeInput;
        this.agreementCheckBox = agreementCheckBox;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root passed to bind. When the layout was inflated without attaching, this
        // view has no parent until the caller adds it.
        return rootView;
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root gets no layout params from a parent and
        // stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root instead of the parent, so bind
        // gets the LinearLayout. Attaching happens by hand below, so attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout activity_register, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, id still names the lookup
        // that failed and can be turned into a resource name.
        int id;
        // The order of these lookups decides which id is reported when several views are missing.
        // For example, with both loginLink and submitButton absent, only loginLink's id reaches
        // the message.
        missingId: {
            id = R.id.loginLink;
            android.widget.TextView loginLink = ViewBindings.findChildViewById(rootView, id);
            if (loginLink == null) {
                break missingId;
            }

            id = R.id.countryCodeLayout;
            // countryCodeLayout is taken as a LinearLayout, so a view of another class with this
            // id fails with ClassCastException rather than being reported as missing.
            android.widget.LinearLayout countryCodeLayout = ViewBindings.findChildViewById(rootView, id);
            if (countryCodeLayout == null) {
                break missingId;
            }

            id = R.id.sendCodeButton;
            android.widget.Button sendCodeButton = ViewBindings.findChildViewById(rootView, id);
            if (sendCodeButton == null) {
                break missingId;
            }

            id = R.id.submitButton;
            android.widget.Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.passwordVisibilityToggle;
            android.widget.CheckBox passwordVisibilityToggle = ViewBindings.findChildViewById(rootView, id);
            if (passwordVisibilityToggle == null) {
                break missingId;
            }

            id = R.id.confirmVisibilityToggle;
            android.widget.CheckBox confirmVisibilityToggle = ViewBindings.findChildViewById(rootView, id);
            if (confirmVisibilityToggle == null) {
                break missingId;
            }

            id = R.id.emailOrPhoneInput;
            android.widget.EditText emailOrPhoneInput = ViewBindings.findChildViewById(rootView, id);
            if (emailOrPhoneInput == null) {
                break missingId;
            }

            id = R.id.verifyCodeInput;
            android.widget.EditText verifyCodeInput = ViewBindings.findChildViewById(rootView, id);
            if (verifyCodeInput == null) {
                break missingId;
            }

            id = R.id.passwordInput;
            android.widget.EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }

            id = R.id.confirmPasswordInput;
            android.widget.EditText confirmPasswordInput = ViewBindings.findChildViewById(rootView, id);
            if (confirmPasswordInput == null) {
                break missingId;
            }

            id = R.id.countryCodeInput;
            android.widget.EditText countryCodeInput = ViewBindings.findChildViewById(rootView, id);
            if (countryCodeInput == null) {
                break missingId;
            }

            id = R.id.agreementCheckBox;
            // agreementCheckBox is the last lookup, so it is reported only when every earlier view
            // was found.
            android.widget.CheckBox agreementCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (agreementCheckBox == null) {
                break missingId;
            }

            // Reached only after all twelve lookups found a view. The arguments follow the
            // constructor's parameter order, and the cast throws ClassCastException if the root is
            // not a LinearLayout.
            return new ActivityRegisterBinding((LinearLayout) rootView, loginLink, countryCodeLayout, sendCodeButton, submitButton, passwordVisibilityToggle, confirmVisibilityToggle, emailOrPhoneInput, verifyCodeInput, passwordInput, confirmPasswordInput, countryCodeInput, agreementCheckBox);
        }
        // getResourceName gives the package:type/entry form of the id, e.g. one ending in
        // id/verifyCodeInput, which points straight at the failing view in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

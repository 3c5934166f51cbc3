/*
 * Binds layout aiui_retrieve_password for typed access: inflate builds the view tree and passes
 * its root to bind. bind finds ten children by id in declaration order and stores them with the
 * root in final public fields. A missing id makes bind throw a NullPointerException naming it, and
 * a view of the wrong class under an id makes it throw ClassCastException. The class holds
 * references only; callers read the fields and act on the views.
 */
package databinding;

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
 * View binding of layout aiui_retrieve_password (the retrieve password screen of the AI module): holds the views its
 * callers use, found once by id.
 */
public final class DeviceListManager implements ViewBinding {
    /**
     * The root given to bind and returned by getRoot; every other field is found below it.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Typed as LinearLayout, found at any depth below the root by the subtree search in bind.
     */
    @NonNull
    public final android.widget.LinearLayout countryCodeLayout;

    @NonNull
    public final android.widget.TextView countryCodeText;

    /**
     * The first of three EditText fields; each id must hold an EditText or a subclass.
     */
    @NonNull
    public final android.widget.EditText accountInput;

    @NonNull
    public final android.widget.EditText codeInput;

    /**
     * Typed as TextView, so a Button under this id is also accepted, since Button extends
     * TextView.
     */
    @NonNull
    public final android.widget.TextView sendCodeButton;

    @NonNull
    public final android.widget.EditText passwordInput;

    /**
     * The first of two CheckBox fields; a plain CompoundButton of another class would fail the
     * cast in bind.
     */
    @NonNull
    public final android.widget.CheckBox passwordToggle;

    @NonNull
    public final android.widget.EditText confirmPasswordInput;

    @NonNull
    public final android.widget.CheckBox confirmPasswordToggle;

    /**
     * The only Button field; a plain TextView under this id would fail the cast in bind.
     */
    @NonNull
    public final android.widget.Button submitButton;

    /**
     * Stores references only and checks nothing, so bind is the way to get a binding whose fields
     * are known to be present.
     */
    public DeviceListManager(@NonNull LinearLayout rootView,
            @NonNull android.widget.LinearLayout countryCodeLayout,
            @NonNull android.widget.TextView countryCodeText,
            @NonNull android.widget.EditText accountInput,
            @NonNull android.widget.EditText codeInput,
            @NonNull android.widget.TextView sendCodeButton,
            @NonNull android.widget.EditText passwordInput,
            @NonNull android.widget.CheckBox passwordToggle,
            @NonNull android.widget.EditText confirmPasswordInput,
            @NonNull android.widget.CheckBox confirmPasswordToggle,
            @NonNull android.widget.Button submitButton) {
        this.rootView = rootView;
        this.countryCodeLayout = countryCodeLayout;
        this.countryCodeText = countryCodeText;
        this.accountInput = accountInput;
        this.codeInput = codeInput;
        this.sendCodeButton = sendCodeButton;
        this.passwordInput = passwordInput;
        this.passwordToggle = passwordToggle;
        this.confirmPasswordInput = confirmPasswordInput;
        this.confirmPasswordToggle = confirmPasswordToggle;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceListManager inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's layout attributes are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceListManager inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached, then added by hand; parent must be non-null whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.aiui_retrieve_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout aiui_retrieve_password, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static DeviceListManager bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup so that, after a break, it names the first missing view
            // in this order.
            id = R.id.countryCodeLayout;
            // findChildViewById searches the subtrees below rootView, not rootView itself, and
            // casts the result to the declared type.
            android.widget.LinearLayout countryCodeLayout = ViewBindings.findChildViewById(rootView, id);
            if (countryCodeLayout == null) {
                break missingId;
            }

            id = R.id.countryCodeText;
            android.widget.TextView countryCodeText = ViewBindings.findChildViewById(rootView, id);
            if (countryCodeText == null) {
                break missingId;
            }

            id = R.id.accountInput;
            android.widget.EditText accountInput = ViewBindings.findChildViewById(rootView, id);
            if (accountInput == null) {
                break missingId;
            }

            id = R.id.codeInput;
            android.widget.EditText codeInput = ViewBindings.findChildViewById(rootView, id);
            if (codeInput == null) {
                break missingId;
            }

            id = R.id.sendCodeButton;
            android.widget.TextView sendCodeButton = ViewBindings.findChildViewById(rootView, id);
            if (sendCodeButton == null) {
                break missingId;
            }

            id = R.id.passwordInput;
            android.widget.EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }

            // A view of another class under this id throws ClassCastException here instead of
            // reaching the null check.
            id = R.id.passwordToggle;
            android.widget.CheckBox passwordToggle = ViewBindings.findChildViewById(rootView, id);
            if (passwordToggle == null) {
                break missingId;
            }

            id = R.id.confirmPasswordInput;
            android.widget.EditText confirmPasswordInput = ViewBindings.findChildViewById(rootView, id);
            if (confirmPasswordInput == null) {
                break missingId;
            }

            id = R.id.confirmPasswordToggle;
            android.widget.CheckBox confirmPasswordToggle = ViewBindings.findChildViewById(rootView, id);
            if (confirmPasswordToggle == null) {
                break missingId;
            }

            // Last lookup: reaching the return below means all ten children were found.
            id = R.id.submitButton;
            android.widget.Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the inflated root is not a LinearLayout.
            return new DeviceListManager((LinearLayout) rootView, countryCodeLayout, countryCodeText, accountInput, codeInput, sendCodeButton, passwordInput, passwordToggle, confirmPasswordInput, confirmPasswordToggle, submitButton);
        }
        // Reached only through a break; getResourceName gives the missing id in package:type/entry
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

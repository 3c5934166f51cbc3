/*
 * Turns the edit_password layout into a typed holder of its root LinearLayout and eleven child
 * views: tvSendCode, tvCountryCode, btnBack, btnCountryCode, btnConfirm, etAccount, etCode,
 * etPassword, etConfirmPassword, cbShowPassword and cbShowConfirmPassword. Both inflate overloads
 * build the view tree and pass it to bind. bind looks up each child by id and either calls the
 * constructor with all of them or throws, naming the first child not found. Every field is final
 * and set once, so a binding stays tied to the single tree it was built from.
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
 * View binding of layout edit_password: holds the views its callers use, found once by id.
 */
public final class EditPasswordBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the inflated root to LinearLayout before storing it here.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.TextView tvSendCode;

    @NonNull
    public final android.widget.Button btnBack;

    @NonNull
    public final android.widget.Button btnCountryCode;

    @NonNull
    public final android.widget.EditText etAccount;

    @NonNull
    public final android.widget.TextView tvCountryCode;

    @NonNull
    public final android.widget.Button btnConfirm;

    @NonNull
    public final android.widget.CheckBox cbShowPassword;

    @NonNull
    public final android.widget.CheckBox cbShowConfirmPassword;

    @NonNull
    public final android.widget.EditText etCode;

    @NonNull
    public final android.widget.EditText etPassword;

    @NonNull
    public final android.widget.EditText etConfirmPassword;

    public EditPasswordBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.TextView tvSendCode,
            @NonNull android.widget.Button btnBack,
            @NonNull android.widget.Button btnCountryCode,
            @NonNull android.widget.EditText etAccount,
            @NonNull android.widget.TextView tvCountryCode,
            @NonNull android.widget.Button btnConfirm,
            @NonNull android.widget.CheckBox cbShowPassword,
            @NonNull android.widget.CheckBox cbShowConfirmPassword,
            @NonNull android.widget.EditText etCode,
            @NonNull android.widget.EditText etPassword,
            @NonNull android.widget.EditText etConfirmPassword) {
        this.rootView = rootView;
        this.tvSendCode = tvSendCode;
        this.btnBack = btnBack;
        this.btnCountryCode = btnCountryCode;
        this.etAccount = etAccount;
        this.tvCountryCode = tvCountryCode;
        this.btnConfirm = btnConfirm;
        this.cbShowPassword = cbShowPassword;
        this.cbShowConfirmPassword = cbShowConfirmPassword;
        this.etCode = etCode;
        this.etPassword = etPassword;
        this.etConfirmPassword = etConfirmPassword;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no layout params from a parent and stays detached
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false lets parent supply layout params while the tree
        // stays detached. The root is added below only when asked; attachToParent true with a null
        // parent fails at addView with a NullPointerException.
        View root = inflater.inflate(R.layout.edit_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on every path, so a layout missing any child fails here even after the root
        // was added to parent.
        return bind(root);
    }

    /**
     * rootView must be the root of layout edit_password, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static EditPasswordBinding bind(@NonNull View rootView) {
        // Holds the id being tried; after a break it is the id of the first missing child, which
        // the message below names.
        int id;
        // A null from any lookup breaks out of this block, so the first missing child ends the
        // search. The return inside is reached only when all eleven children were found.
        missingId: {
            id = R.id.tvSendCode;
            android.widget.TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
            if (tvSendCode == null) {
                break missingId;
            }

            id = R.id.btnBack;
            android.widget.Button btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnCountryCode;
            android.widget.Button btnCountryCode = ViewBindings.findChildViewById(rootView, id);
            if (btnCountryCode == null) {
                break missingId;
            }

            id = R.id.etAccount;
            android.widget.EditText etAccount = ViewBindings.findChildViewById(rootView, id);
            if (etAccount == null) {
                break missingId;
            }

            id = R.id.tvCountryCode;
            android.widget.TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
            if (tvCountryCode == null) {
                break missingId;
            }

            id = R.id.btnConfirm;
            android.widget.Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.cbShowPassword;
            android.widget.CheckBox cbShowPassword = ViewBindings.findChildViewById(rootView, id);
            if (cbShowPassword == null) {
                break missingId;
            }

            id = R.id.cbShowConfirmPassword;
            android.widget.CheckBox cbShowConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (cbShowConfirmPassword == null) {
                break missingId;
            }

            // If etCode were absent, the eight lookups above would succeed and id would be
            // R.id.etCode at the break. The exception would name etCode, and etPassword and
            // etConfirmPassword would never be looked up.
            id = R.id.etCode;
            android.widget.EditText etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.etPassword;
            android.widget.EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.etConfirmPassword;
            android.widget.EditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (etConfirmPassword == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a LinearLayout, even when
            // every child was found.
            return new EditPasswordBinding((LinearLayout) rootView, tvSendCode, btnBack, btnCountryCode, etAccount, tvCountryCode, btnConfirm, cbShowPassword, cbShowConfirmPassword, etCode, etPassword, etConfirmPassword);
        }
        // Reached only after a break; getResourceName turns the numeric id into its
        // package:type/entry name so the message can be read.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported by this NullPointerException, so callers never receive a
        // partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

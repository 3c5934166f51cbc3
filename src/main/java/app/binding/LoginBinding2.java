/*
 * Wraps the login view tree in typed, final fields. inflate builds the tree from R.layout.K, and
 * bind fetches eighteen child views in one fixed order and passes them, with the root, to the
 * constructor. The one-argument inflate is shorthand for inflating with no parent and no attach.
 * Lookups stop at the first absent ID and throw NullPointerException naming it, so callers get
 * either every field non-null or no binding. Several IDs here, such as R.id.y and R.id.z, are also
 * used by RegisterBinding but fill different fields there, so an ID alone does not tell which
 * field it fills.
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

public final class LoginBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Filled from R.id.h; the same ID fills cbPasswordVisible in RegisterBinding.
     */
    @NonNull
    public final CheckBox checkAgree;

    /**
     * Filled from R.id.i, a separate lookup from checkAgree; bind requires both to be present.
     */
    @NonNull
    public final AgreementCheckBox agreementCheckBox;

    @NonNull
    public final ConstraintLayout layoutPhone;

    /**
     * Filled from R.id.y, which RegisterBinding stores as layoutPassword; here layoutPassword
     * comes from R.id.z.
     */
    @NonNull
    public final ConstraintLayout layoutCode;

    @NonNull
    public final ConstraintLayout layoutPassword;

    @NonNull
    public final ImageView imageLogo;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView textSubtitle;

    @NonNull
    public final EditText editPhone;

    @NonNull
    public final TextView textSendCode;

    @NonNull
    public final TextView textLabel;

    @NonNull
    public final EditText editCode;

    @NonNull
    public final EditText editPassword;

    @NonNull
    public final TextView textForgot;

    /**
     * divider1 to divider4 are plain View fields filled from M6, P6, Q6 and W6 in that order, so
     * any view class at those IDs passes the cast.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider3;

    @NonNull
    public final View divider4;

    /**
     * Nineteen positional parameters with runs of one type (three ConstraintLayouts, four Views)
     * mean a swapped pair compiles, so keep this order identical to the call in bind.
     */
    public LoginBinding2(@NonNull ConstraintLayout root,
                        @NonNull CheckBox checkAgree,
                        @NonNull AgreementCheckBox agreementCheckBox,
                        @NonNull ConstraintLayout layoutPhone,
                        @NonNull ConstraintLayout layoutCode,
                        @NonNull ConstraintLayout layoutPassword,
                        @NonNull ImageView imageLogo,
                        @NonNull TextView textTitle,
                        @NonNull TextView textSubtitle,
                        @NonNull EditText editPhone,
                        @NonNull TextView textSendCode,
                        @NonNull TextView textLabel,
                        @NonNull EditText editCode,
                        @NonNull EditText editPassword,
                        @NonNull TextView textForgot,
                        @NonNull View divider1,
                        @NonNull View divider2,
                        @NonNull View divider3,
                        @NonNull View divider4) {
        this.root = root;
        this.checkAgree = checkAgree;
        this.agreementCheckBox = agreementCheckBox;
        this.layoutPhone = layoutPhone;
        this.layoutCode = layoutCode;
        this.layoutPassword = layoutPassword;
        this.imageLogo = imageLogo;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.editPhone = editPhone;
        this.textSendCode = textSendCode;
        this.textLabel = textLabel;
        this.editCode = editCode;
        this.editPassword = editPassword;
        this.textForgot = textForgot;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * With no parent, layout attributes on the root are ignored and the caller attaches the
     * returned root itself.
     */
    @NonNull
    public static LoginBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginBinding2 inflate(@NonNull LayoutInflater inflater,
                                      @Nullable ViewGroup parent,
                                      boolean attachToParent) {
        // Inflates detached so the returned view is the login root; attaching inside inflate would
        // hand bind the parent instead.
        View root = inflater.inflate(R.layout.K, parent, false);
        // When true, parent must be non-null, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginBinding2 bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so a break leaves id at the ID that failed and the
        // throw after the block reports exactly that one; views found earlier are dropped.
        id: {
            id = R.id.h;
            // findChildViewById searches the subtrees of rootView's children, not rootView itself,
            // and returns null when none has the ID; a match of a different class fails the
            // implicit cast with ClassCastException.
            CheckBox checkAgree = ViewBindings.findChildViewById(rootView, id);
            if (checkAgree == null) {
                break id;
            }

            id = R.id.i;
            AgreementCheckBox agreementCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (agreementCheckBox == null) {
                break id;
            }

            id = R.id.t;
            ConstraintLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
            if (layoutPhone == null) {
                break id;
            }

            id = R.id.y;
            ConstraintLayout layoutCode = ViewBindings.findChildViewById(rootView, id);
            if (layoutCode == null) {
                break id;
            }

            id = R.id.z;
            ConstraintLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
            if (layoutPassword == null) {
                break id;
            }

            id = R.id.l1;
            ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageLogo == null) {
                break id;
            }

            id = R.id.U4;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break id;
            }

            id = R.id.L5;
            TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textSubtitle == null) {
                break id;
            }

            id = R.id.c6;
            EditText editPhone = ViewBindings.findChildViewById(rootView, id);
            if (editPhone == null) {
                break id;
            }

            id = R.id.d6;
            TextView textSendCode = ViewBindings.findChildViewById(rootView, id);
            if (textSendCode == null) {
                break id;
            }

            id = R.id.k6;
            TextView textLabel = ViewBindings.findChildViewById(rootView, id);
            if (textLabel == null) {
                break id;
            }

            id = R.id.E6;
            EditText editCode = ViewBindings.findChildViewById(rootView, id);
            if (editCode == null) {
                break id;
            }

            id = R.id.F6;
            EditText editPassword = ViewBindings.findChildViewById(rootView, id);
            if (editPassword == null) {
                break id;
            }

            id = R.id.I6;
            TextView textForgot = ViewBindings.findChildViewById(rootView, id);
            if (textForgot == null) {
                break id;
            }

            id = R.id.M6;
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break id;
            }

            id = R.id.P6;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break id;
            }

            id = R.id.Q6;
            View divider3 = ViewBindings.findChildViewById(rootView, id);
            if (divider3 == null) {
                break id;
            }

            id = R.id.W6;
            View divider4 = ViewBindings.findChildViewById(rootView, id);
            if (divider4 == null) {
                break id;
            }

            // The root cast happens only after all eighteen lookups pass; a non-ConstraintLayout
            // root throws ClassCastException here.
            return new LoginBinding2((ConstraintLayout) rootView, checkAgree, agreementCheckBox,
                    layoutPhone, layoutCode, layoutPassword, imageLogo, textTitle, textSubtitle,
                    editPhone, textSendCode, textLabel, editCode, editPassword, textForgot,
                    divider1, divider2, divider3, divider4);
        }
        // Example: if only R.id.W6 is absent, seventeen lookups pass, id ends at R.id.W6, and the
        // message is the fixed prefix followed by a resource name ending in id/W6.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

/*
 * Wraps the registration view tree from R.layout.L in typed fields. inflate builds the tree, and
 * bind resolves nineteen child views by ID in a fixed order and passes them, with the root, to the
 * constructor. The constructor's parameter names do not match the fields it fills, so each ID's
 * field follows from argument position, not from names. As in the other bindings, the first ID not
 * found ends bind with a NullPointerException naming it, and the one-argument inflate means no
 * parent and no attach.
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

public final class RegisterBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Receives the constructor's checkAgree argument, which bind looks up at R.id.h.
     */
    @NonNull
    public final CheckBox cbPasswordVisible;

    @NonNull
    public final ConstraintLayout layoutPhone;

    @NonNull
    public final ConstraintLayout layoutCode;

    @NonNull
    public final ConstraintLayout layoutPassword;

    @NonNull
    public final ConstraintLayout layoutConfirm;

    /**
     * Receives the imageLogo argument, looked up at R.id.w0; R.id.l1 goes to imageBanner here,
     * while LoginBinding2 stores l1 as imageLogo.
     */
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView imageBanner;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView textSubtitle;

    /**
     * Receives the editPhone argument, from R.id.c6.
     */
    @NonNull
    public final EditText etAccount;

    @NonNull
    public final TextView tvSendCode;

    /**
     * Receives the textLabel argument, looked up at R.id.m6; LoginBinding2 reads its textLabel
     * from R.id.k6 instead.
     */
    @NonNull
    public final TextView tvCountryCode;

    /**
     * Typed TextView and filled by the textLogin argument from R.id.y6; the same ID fills
     * textVersion in SettingsBinding3 and textStats in ProfileHeaderBinding.
     */
    @NonNull
    public final TextView btnSubmit;

    /**
     * Receives the editCode argument, from R.id.E6.
     */
    @NonNull
    public final EditText etVerifyCode;

    /**
     * Receives the editPassword argument, from R.id.F6.
     */
    @NonNull
    public final EditText etPassword;

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider3;

    @NonNull
    public final View divider4;

    /**
     * Twenty positional arguments, seven of which are stored under a different field name, and
     * four ConstraintLayouts in a row mean a swapped pair compiles, so change this list and the
     * call in bind together.
     */
    public RegisterBinding(@NonNull ConstraintLayout root,
                          @NonNull CheckBox checkAgree,
                          @NonNull ConstraintLayout layoutPhone,
                          @NonNull ConstraintLayout layoutCode,
                          @NonNull ConstraintLayout layoutPassword,
                          @NonNull ConstraintLayout layoutConfirm,
                          @NonNull ImageView imageLogo,
                          @NonNull ImageView imageBanner,
                          @NonNull TextView textTitle,
                          @NonNull TextView textSubtitle,
                          @NonNull EditText editPhone,
                          @NonNull TextView textSendCode,
                          @NonNull TextView textLabel,
                          @NonNull TextView textLogin,
                          @NonNull EditText editCode,
                          @NonNull EditText editPassword,
                          @NonNull View divider1,
                          @NonNull View divider2,
                          @NonNull View divider3,
                          @NonNull View divider4) {
        this.root = root;
        this.cbPasswordVisible = checkAgree;
        this.layoutPhone = layoutPhone;
        this.layoutCode = layoutCode;
        this.layoutPassword = layoutPassword;
        this.layoutConfirm = layoutConfirm;
        this.ivBack = imageLogo;
        this.imageBanner = imageBanner;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.etAccount = editPhone;
        this.tvSendCode = textSendCode;
        this.tvCountryCode = textLabel;
        this.btnSubmit = textLogin;
        this.etVerifyCode = editCode;
        this.etPassword = editPassword;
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

    @NonNull
    public static RegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RegisterBinding inflate(@NonNull LayoutInflater inflater,
                                      @Nullable ViewGroup parent,
                                      boolean attachToParent) {
        // Inflates detached so bind gets the registration root rather than the parent.
        View root = inflater.inflate(R.layout.L, parent, false);
        // A true flag needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RegisterBinding bind(@NonNull View rootView) {
        int id;
        id: {
            // Many IDs here also appear in LoginBinding2 but some feed other fields: with x taken
            // by layoutCode, y and z fill layoutPassword and layoutConfirm here, while login uses
            // y for layoutCode and z for layoutPassword.
            id = R.id.h;
            CheckBox checkAgree = ViewBindings.findChildViewById(rootView, id);
            if (checkAgree == null) {
                break id;
            }

            id = R.id.t;
            ConstraintLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
            if (layoutPhone == null) {
                break id;
            }

            id = R.id.x;
            ConstraintLayout layoutCode = ViewBindings.findChildViewById(rootView, id);
            if (layoutCode == null) {
                break id;
            }

            id = R.id.y;
            ConstraintLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
            if (layoutPassword == null) {
                break id;
            }

            id = R.id.z;
            ConstraintLayout layoutConfirm = ViewBindings.findChildViewById(rootView, id);
            if (layoutConfirm == null) {
                break id;
            }

            id = R.id.w0;
            ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageLogo == null) {
                break id;
            }

            id = R.id.l1;
            ImageView imageBanner = ViewBindings.findChildViewById(rootView, id);
            if (imageBanner == null) {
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

            id = R.id.m6;
            TextView textLabel = ViewBindings.findChildViewById(rootView, id);
            if (textLabel == null) {
                break id;
            }

            id = R.id.y6;
            TextView textLogin = ViewBindings.findChildViewById(rootView, id);
            if (textLogin == null) {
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

            // Arguments go in constructor order, so checkAgree lands in cbPasswordVisible and
            // textLogin in btnSubmit; a non-ConstraintLayout root throws ClassCastException at the
            // cast.
            return new RegisterBinding((ConstraintLayout) rootView, checkAgree, layoutPhone,
                    layoutCode, layoutPassword, layoutConfirm, imageLogo, imageBanner, textTitle,
                    textSubtitle, editPhone, textSendCode, textLabel, textLogin, editCode, editPassword,
                    divider1, divider2, divider3, divider4);
        }
        // Example: with R.id.m6 absent, the first eleven lookups succeed, id stays R.id.m6, and
        // the message ends in id/m6.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

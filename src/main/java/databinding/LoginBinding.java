/*
 * Keeps the login layout's root LinearLayout and ten views found beneath it in final public
 * fields, so callers read views directly instead of searching the tree each time. Both inflate
 * overloads inflate the layout and pass its root to bind. bind checks the ten ids one after
 * another, gives up at the first that finds nothing, and calls the constructor only when every
 * lookup succeeds. getRoot hands back the root that binding started from.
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
 * View binding of layout login: holds the views its callers use, found once by id.
 */
public final class LoginBinding implements ViewBinding {
    /**
     * Same object getRoot returns; bind fills it by casting the view it was given, so it is the
     * layout's outermost view, not one of the children.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.Button btnLogin;

    @NonNull
    public final android.widget.EditText etAccount;

    @NonNull
    public final android.widget.EditText etPassword;

    @NonNull
    public final android.widget.TextView tvAreaCode;

    @NonNull
    public final android.widget.CheckBox cbAgreement;

    @NonNull
    public final android.widget.TextView tvForgetPassword;

    @NonNull
    public final android.widget.TextView tvRegister;

    @NonNull
    public final android.widget.LinearLayout layoutAreaCode;

    @NonNull
    public final android.widget.CheckBox cbShowPassword;

    @NonNull
    public final android.widget.ImageView ivWechatLogin;

    /**
     * Only stores references; bind calls it only after every lookup returned non-null, while a
     * direct caller gets nothing but the annotations' promise.
     */
    public LoginBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.Button btnLogin,
            @NonNull android.widget.EditText etAccount,
            @NonNull android.widget.EditText etPassword,
            @NonNull android.widget.TextView tvAreaCode,
            @NonNull android.widget.CheckBox cbAgreement,
            @NonNull android.widget.TextView tvForgetPassword,
            @NonNull android.widget.TextView tvRegister,
            @NonNull android.widget.LinearLayout layoutAreaCode,
            @NonNull android.widget.CheckBox cbShowPassword,
            @NonNull android.widget.ImageView ivWechatLogin) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.etAccount = etAccount;
        this.etPassword = etPassword;
        this.tvAreaCode = tvAreaCode;
        this.cbAgreement = cbAgreement;
        this.tvForgetPassword = tvForgetPassword;
        this.tvRegister = tvRegister;
        this.layoutAreaCode = layoutAreaCode;
        this.cbShowPassword = cbShowPassword;
        this.ivWechatLogin = ivWechatLogin;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater does not turn the root's layout_ attributes into layout
        // params, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // False is always passed here so the inflater returns the layout's own root rather than
        // parent, which is what bind needs; a non-null parent still supplies the layout params.
        // Attaching is done by hand below.
        View root = inflater.inflate(R.layout.login, parent, false);
        if (attachToParent) {
            // Precondition: attachToParent true needs a non-null parent, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout login, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static LoginBinding bind(@NonNull View rootView) {
        // Set just before each lookup, so when the block is left early, id still holds the view
        // that was missing.
        int id;
        missingId: {
            id = R.id.btnLogin;
            // findChildViewById is generic, so the cast to Button happens on this assignment: a
            // view with this id but another type throws ClassCastException instead of breaking
            // out.
            android.widget.Button btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                // Leaves the labelled block at once and skips every later lookup; with btnLogin
                // and tvRegister both missing, only btnLogin is reported.
                break missingId;
            }

            id = R.id.etAccount;
            android.widget.EditText etAccount = ViewBindings.findChildViewById(rootView, id);
            if (etAccount == null) {
                break missingId;
            }

            id = R.id.etPassword;
            android.widget.EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.tvAreaCode;
            android.widget.TextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
            if (tvAreaCode == null) {
                break missingId;
            }

            id = R.id.cbAgreement;
            android.widget.CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
            if (cbAgreement == null) {
                break missingId;
            }

            id = R.id.tvForgetPassword;
            android.widget.TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
            if (tvForgetPassword == null) {
                break missingId;
            }

            id = R.id.tvRegister;
            android.widget.TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
            if (tvRegister == null) {
                break missingId;
            }

            id = R.id.layoutAreaCode;
            android.widget.LinearLayout layoutAreaCode = ViewBindings.findChildViewById(rootView, id);
            if (layoutAreaCode == null) {
                break missingId;
            }

            id = R.id.cbShowPassword;
            android.widget.CheckBox cbShowPassword = ViewBindings.findChildViewById(rootView, id);
            if (cbShowPassword == null) {
                break missingId;
            }

            id = R.id.ivWechatLogin;
            android.widget.ImageView ivWechatLogin = ViewBindings.findChildViewById(rootView, id);
            if (ivWechatLogin == null) {
                break missingId;
            }

            // Reached only with all ten views found. The cast to LinearLayout runs last, so a
            // wrong root type shows up as ClassCastException only when no child is missing.
            return new LoginBinding((LinearLayout) rootView, btnLogin, etAccount, etPassword, tvAreaCode, cbAgreement, tvForgetPassword, tvRegister, layoutAreaCode, cbShowPassword, ivWechatLogin);
        }
        // Turns the saved id into its full resource name, of the form package:id/entry, for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // No binding comes back in this case; views found before the failing one are dropped.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

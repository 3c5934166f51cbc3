/*
 * Binds the user_info layout: its root LinearLayout and fifteen views beneath it (ImageViews,
 * TextViews and several LinearLayouts) are kept in final public fields so they are found once, not
 * on every use. Both inflate overloads inflate the layout and hand the root to bind. bind runs the
 * fifteen lookups in a fixed order, stops at the first id with no match and throws, naming that
 * id. Only when all fifteen are found does it call the constructor; getRoot then returns the root.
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
 * View binding of layout user_info: holds the views its callers use, found once by id.
 */
public final class UserInfoBinding implements ViewBinding {
    /**
     * Root of the bound tree, the same object getRoot returns; bind casts the view it receives to
     * LinearLayout to fill it.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.LinearLayout layoutAvatar;

    @NonNull
    public final android.widget.LinearLayout layoutNickname;

    @NonNull
    public final android.widget.TextView tvLogout;

    @NonNull
    public final android.widget.LinearLayout layoutDeleteAccount;

    @NonNull
    public final android.widget.LinearLayout layoutPhone;

    @NonNull
    public final android.widget.LinearLayout layoutEmail;

    @NonNull
    public final android.widget.LinearLayout layoutPassword;

    @NonNull
    public final android.widget.LinearLayout layoutAuth;

    @NonNull
    public final android.widget.LinearLayout layoutUsagePay;

    @NonNull
    public final android.widget.ImageView ivAvatar;

    @NonNull
    public final android.widget.TextView tvName;

    @NonNull
    public final android.widget.TextView tvNickname;

    @NonNull
    public final android.widget.TextView tvEmail;

    @NonNull
    public final android.widget.TextView tvUserName;

    /**
     * Assigns the sixteen references as given; bind reaches this only after every lookup returned
     * non-null, so instances built by bind never hold null fields.
     */
    public UserInfoBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.ImageView ivBack,
            @NonNull android.widget.LinearLayout layoutAvatar,
            @NonNull android.widget.LinearLayout layoutNickname,
            @NonNull android.widget.TextView tvLogout,
            @NonNull android.widget.LinearLayout layoutDeleteAccount,
            @NonNull android.widget.LinearLayout layoutPhone,
            @NonNull android.widget.LinearLayout layoutEmail,
            @NonNull android.widget.LinearLayout layoutPassword,
            @NonNull android.widget.LinearLayout layoutAuth,
            @NonNull android.widget.LinearLayout layoutUsagePay,
            @NonNull android.widget.ImageView ivAvatar,
            @NonNull android.widget.TextView tvName,
            @NonNull android.widget.TextView tvNickname,
            @NonNull android.widget.TextView tvEmail,
            @NonNull android.widget.TextView tvUserName) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.layoutAvatar = layoutAvatar;
        this.layoutNickname = layoutNickname;
        this.tvLogout = tvLogout;
        this.layoutDeleteAccount = layoutDeleteAccount;
        this.layoutPhone = layoutPhone;
        this.layoutEmail = layoutEmail;
        this.layoutPassword = layoutPassword;
        this.layoutAuth = layoutAuth;
        this.layoutUsagePay = layoutUsagePay;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
        this.tvNickname = tvNickname;
        this.tvEmail = tvEmail;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the stored root, so repeated calls give one object.
        return rootView;
    }

    @NonNull
    public static UserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the inflater then does not turn the root's layout_
        // attributes into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // False keeps the inflater returning the layout root, which bind needs; inflating with
        // true would return parent and bind would search and cast that instead.
        View root = inflater.inflate(R.layout.user_info, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, or this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout user_info, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static UserInfoBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; after a break it names the view that was
        // missing.
        int id;
        missingId: {
            id = R.id.ivBack;
            // The generic lookup is cast to ImageView on assignment, so a view with this id of
            // another type throws ClassCastException; if several views share the id, the first one
            // the search meets is kept.
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                // Leaves the labelled block and skips the fourteen later lookups.
                break missingId;
            }

            id = R.id.layoutAvatar;
            android.widget.LinearLayout layoutAvatar = ViewBindings.findChildViewById(rootView, id);
            if (layoutAvatar == null) {
                break missingId;
            }

            id = R.id.layoutNickname;
            android.widget.LinearLayout layoutNickname = ViewBindings.findChildViewById(rootView, id);
            if (layoutNickname == null) {
                break missingId;
            }

            id = R.id.tvLogout;
            android.widget.TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
            if (tvLogout == null) {
                break missingId;
            }

            id = R.id.layoutDeleteAccount;
            android.widget.LinearLayout layoutDeleteAccount = ViewBindings.findChildViewById(rootView, id);
            if (layoutDeleteAccount == null) {
                break missingId;
            }

            id = R.id.layoutPhone;
            android.widget.LinearLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
            if (layoutPhone == null) {
                break missingId;
            }

            id = R.id.layoutEmail;
            // Seventh lookup. If layoutEmail is missing, the six views above were found, id now
            // holds R.id.layoutEmail, the break follows, and tvName, tvEmail and the other later
            // ids are never looked up.
            android.widget.LinearLayout layoutEmail = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmail == null) {
                break missingId;
            }

            id = R.id.layoutPassword;
            android.widget.LinearLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
            if (layoutPassword == null) {
                break missingId;
            }

            id = R.id.layoutAuth;
            android.widget.LinearLayout layoutAuth = ViewBindings.findChildViewById(rootView, id);
            if (layoutAuth == null) {
                break missingId;
            }

            id = R.id.layoutUsagePay;
            android.widget.LinearLayout layoutUsagePay = ViewBindings.findChildViewById(rootView, id);
            if (layoutUsagePay == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            android.widget.ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.tvName;
            android.widget.TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvNickname;
            android.widget.TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tvEmail;
            android.widget.TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            android.widget.TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                // Final check; past it, all fifteen locals are non-null.
                break missingId;
            }

            // The root cast runs after all child lookups, so a root that is not a LinearLayout
            // shows up as ClassCastException only when no child is missing.
            return new UserInfoBinding((LinearLayout) rootView, ivBack, layoutAvatar, layoutNickname, tvLogout, layoutDeleteAccount, layoutPhone, layoutEmail, layoutPassword, layoutAuth, layoutUsagePay, ivAvatar, tvName, tvNickname, tvEmail, tvUserName);
        }
        // Reached only through a break; turns the failed id into its package:id/entry resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is returned; views found before the failing one are dropped with the
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

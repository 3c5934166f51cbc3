/*
 * Wraps the view tree of layout activity_about. inflate creates the tree and passes it to bind,
 * which looks up eight required children by id and builds the binding only when every one of them
 * is present; otherwise it throws. The fields are final and set once by the constructor, so
 * callers read views from them instead of repeating lookups.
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
 * View binding of layout activity_about: holds the views its callers use, found once by id.
 */
public final class ActivityAboutBinding implements ViewBinding {
    /**
     * The layout's root, the same view bind received; it is held as is and never looked up by id.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.TextView tvUserAgreement;

    @NonNull
    public final android.widget.TextView tvPrivacyPolicy;

    @NonNull
    public final android.widget.TextView tvWebsite;

    @NonNull
    public final android.widget.TextView tvLicense;

    @NonNull
    public final android.widget.ImageView ivLogo;

    @NonNull
    public final android.widget.TextView tvVersion;

    @NonNull
    public final android.widget.TextView tvCopyright;

    /**
     * Stores the views it is given without any lookup or null check; bind passes them in field
     * order.
     */
    public ActivityAboutBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.ImageView ivBack,
            @NonNull android.widget.TextView tvUserAgreement,
            @NonNull android.widget.TextView tvPrivacyPolicy,
            @NonNull android.widget.TextView tvWebsite,
            @NonNull android.widget.TextView tvLicense,
            @NonNull android.widget.ImageView ivLogo,
            @NonNull android.widget.TextView tvVersion,
            @NonNull android.widget.TextView tvCopyright) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvUserAgreement = tvUserAgreement;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvWebsite = tvWebsite;
        this.tvLicense = tvLicense;
        this.ivLogo = ivLogo;
        this.tvVersion = tvVersion;
        this.tvCopyright = tvCopyright;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only to create the root's layout params, and attaching is done by
        // hand below so both paths end in bind. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout activity_about, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup so that, after a break, it still names the child that
            // was not found.
            id = R.id.ivBack;
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                // Leaves the labelled block, skipping the remaining lookups and the return, and
                // goes on to the throw.
                break missingId;
            }

            id = R.id.tvUserAgreement;
            android.widget.TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
            if (tvUserAgreement == null) {
                break missingId;
            }

            id = R.id.tvPrivacyPolicy;
            android.widget.TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.tvWebsite;
            android.widget.TextView tvWebsite = ViewBindings.findChildViewById(rootView, id);
            if (tvWebsite == null) {
                break missingId;
            }

            id = R.id.tvLicense;
            android.widget.TextView tvLicense = ViewBindings.findChildViewById(rootView, id);
            if (tvLicense == null) {
                break missingId;
            }

            id = R.id.ivLogo;
            android.widget.ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.tvVersion;
            android.widget.TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            id = R.id.tvCopyright;
            android.widget.TextView tvCopyright = ViewBindings.findChildViewById(rootView, id);
            if (tvCopyright == null) {
                break missingId;
            }

            return new ActivityAboutBinding((LinearLayout) rootView, ivBack, tvUserAgreement, tvPrivacyPolicy, tvWebsite, tvLicense, ivLogo, tvVersion, tvCopyright);
        }
        // For example, with tvWebsite absent, the three lookups before it succeed, the fourth
        // breaks with id equal to R.id.tvWebsite, and that id's resource name goes into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

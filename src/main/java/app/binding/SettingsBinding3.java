/*
 * Wraps a settings view tree from R.layout.j in typed fields. inflate builds the tree, bind
 * resolves eighteen child views by ID in constructor order, and the constructor stores them with
 * the root. An absent ID stops bind at that lookup with a NullPointerException naming it, so no
 * binding is built with a null field. The one-argument inflate is inflate(inflater, null, false),
 * and the three-argument form attaches only on request.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;

public final class SettingsBinding3 implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Filled from R.id.l; the four row layouts use l, p, q and w, while layoutCache comes later
     * from R.id.t4, so it is not next to them in the constructor.
     */
    @NonNull
    public final ConstraintLayout layoutAccount;

    @NonNull
    public final ConstraintLayout layoutPrivacy;

    @NonNull
    public final ConstraintLayout layoutNotify;

    @NonNull
    public final ConstraintLayout layoutAbout;

    @NonNull
    public final ImageView iconAccount;

    @NonNull
    public final ImageView iconPrivacy;

    @NonNull
    public final ImageView iconNotify;

    @NonNull
    public final ImageView iconAbout;

    /**
     * Only one arrow icon is bound, from R.id.p1; if the layout repeats that ID, findChildViewById
     * returns the first match in child order.
     */
    @NonNull
    public final ImageView iconArrow;

    @NonNull
    public final Switch switchNotify;

    @NonNull
    public final ConstraintLayout layoutCache;

    @NonNull
    public final TextView textAccount;

    @NonNull
    public final TextView textPrivacy;

    @NonNull
    public final TextView textNotify;

    @NonNull
    public final TextView textAbout;

    @NonNull
    public final TextView textCache;

    @NonNull
    public final TextView textVersion;

    @NonNull
    public final TextView textLogout;

    /**
     * Nineteen positional arguments with long runs of one type (four ConstraintLayouts, five
     * ImageViews, seven TextViews) mean a swapped pair compiles; keep this order and the call in
     * bind in step.
     */
    public SettingsBinding3(@NonNull ConstraintLayout root,
                            @NonNull ConstraintLayout layoutAccount,
                            @NonNull ConstraintLayout layoutPrivacy,
                            @NonNull ConstraintLayout layoutNotify,
                            @NonNull ConstraintLayout layoutAbout,
                            @NonNull ImageView iconAccount,
                            @NonNull ImageView iconPrivacy,
                            @NonNull ImageView iconNotify,
                            @NonNull ImageView iconAbout,
                            @NonNull ImageView iconArrow,
                            @NonNull Switch switchNotify,
                            @NonNull ConstraintLayout layoutCache,
                            @NonNull TextView textAccount,
                            @NonNull TextView textPrivacy,
                            @NonNull TextView textNotify,
                            @NonNull TextView textAbout,
                            @NonNull TextView textCache,
                            @NonNull TextView textVersion,
                            @NonNull TextView textLogout) {
        this.root = root;
        this.layoutAccount = layoutAccount;
        this.layoutPrivacy = layoutPrivacy;
        this.layoutNotify = layoutNotify;
        this.layoutAbout = layoutAbout;
        this.iconAccount = iconAccount;
        this.iconPrivacy = iconPrivacy;
        this.iconNotify = iconNotify;
        this.iconAbout = iconAbout;
        this.iconArrow = iconArrow;
        this.switchNotify = switchNotify;
        this.layoutCache = layoutCache;
        this.textAccount = textAccount;
        this.textPrivacy = textPrivacy;
        this.textNotify = textNotify;
        this.textAbout = textAbout;
        this.textCache = textCache;
        this.textVersion = textVersion;
        this.textLogout = textLogout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SettingsBinding3 inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes are ignored and the caller attaches the
        // view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding3 inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup parent,
                                        boolean attachToParent) {
        // Inflates detached so the returned view is this tree's root; attaching here would hand
        // bind the parent.
        View root = inflater.inflate(R.layout.j, parent, false);
        // A true flag needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsBinding3 bind(@NonNull View rootView) {
        int id;
        // The labelled block is the only exit for an absent view: each null check breaks with id
        // already set, and only a full pass reaches the return inside it.
        id: {
            id = R.id.l;
            ConstraintLayout layoutAccount = ViewBindings.findChildViewById(rootView, id);
            if (layoutAccount == null) {
                break id;
            }

            id = R.id.p;
            ConstraintLayout layoutPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (layoutPrivacy == null) {
                break id;
            }

            id = R.id.q;
            ConstraintLayout layoutNotify = ViewBindings.findChildViewById(rootView, id);
            if (layoutNotify == null) {
                break id;
            }

            id = R.id.w;
            ConstraintLayout layoutAbout = ViewBindings.findChildViewById(rootView, id);
            if (layoutAbout == null) {
                break id;
            }

            // R.id.u0 also fills imageAvatar in ProfileHeaderBinding; here it is read as
            // iconAccount from the tree bind was given.
            id = R.id.u0;
            ImageView iconAccount = ViewBindings.findChildViewById(rootView, id);
            if (iconAccount == null) {
                break id;
            }

            id = R.id.c1;
            ImageView iconPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (iconPrivacy == null) {
                break id;
            }

            id = R.id.k1;
            ImageView iconNotify = ViewBindings.findChildViewById(rootView, id);
            if (iconNotify == null) {
                break id;
            }

            id = R.id.o1;
            ImageView iconAbout = ViewBindings.findChildViewById(rootView, id);
            if (iconAbout == null) {
                break id;
            }

            id = R.id.p1;
            ImageView iconArrow = ViewBindings.findChildViewById(rootView, id);
            if (iconArrow == null) {
                break id;
            }

            id = R.id.l4;
            // The declared type decides the cast: the generic findChildViewById returns whatever
            // view has the ID, and assigning it to Switch throws ClassCastException if it is not a
            // Switch or subclass.
            Switch switchNotify = ViewBindings.findChildViewById(rootView, id);
            if (switchNotify == null) {
                break id;
            }

            id = R.id.t4;
            ConstraintLayout layoutCache = ViewBindings.findChildViewById(rootView, id);
            if (layoutCache == null) {
                break id;
            }

            id = R.id.u5;
            TextView textAccount = ViewBindings.findChildViewById(rootView, id);
            if (textAccount == null) {
                break id;
            }

            id = R.id.R5;
            TextView textPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (textPrivacy == null) {
                break id;
            }

            id = R.id.X5;
            TextView textNotify = ViewBindings.findChildViewById(rootView, id);
            if (textNotify == null) {
                break id;
            }

            id = R.id.l6;
            TextView textAbout = ViewBindings.findChildViewById(rootView, id);
            if (textAbout == null) {
                break id;
            }

            id = R.id.v6;
            TextView textCache = ViewBindings.findChildViewById(rootView, id);
            if (textCache == null) {
                break id;
            }

            // R.id.y6 is read as textVersion here; RegisterBinding and ProfileHeaderBinding use
            // the same ID for other fields.
            id = R.id.y6;
            TextView textVersion = ViewBindings.findChildViewById(rootView, id);
            if (textVersion == null) {
                break id;
            }

            id = R.id.z6;
            TextView textLogout = ViewBindings.findChildViewById(rootView, id);
            if (textLogout == null) {
                break id;
            }

            // The root cast to ConstraintLayout runs last, so a root of another class throws
            // ClassCastException even after all eighteen lookups pass.
            return new SettingsBinding3((ConstraintLayout) rootView, layoutAccount, layoutPrivacy,
                    layoutNotify, layoutAbout, iconAccount, iconPrivacy, iconNotify, iconAbout,
                    iconArrow, switchNotify, layoutCache, textAccount, textPrivacy, textNotify,
                    textAbout, textCache, textVersion, textLogout);
        }
        // Example: if R.id.z6 is absent, seventeen lookups succeed, the last one breaks, and the
        // thrown message ends in id/z6.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

/*
 * Gives typed access to a view tree. inflate builds the tree, and bind resolves eight children by
 * ID in the order the constructor takes them, then wraps the root. A failed lookup ends bind at
 * once with a NullPointerException naming that ID, so a partly filled binding is never returned.
 * All fields are final and are set once in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;

/**
 * Settings tab (layout l0): rows about E1, feedback X1, language i2 (with its value w4), privacy
 * m2, spare V2 (hidden), user agreement b3, and the version N5. The root is a LinearLayout. Only
 * the three-argument inflate exists, so every caller must state a parent argument, even if null.
 */
public final class LinearMenuBinding implements ViewBinding {
    @NonNull
    public final LinearLayout menuRoot;

    @NonNull
    public final LinearLayout aboutUsItem;

    @NonNull
    public final LinearLayout feedbackItem;

    @NonNull
    public final LinearLayout languageItem;

    @NonNull
    public final LinearLayout privacyPolicyItem;

    @NonNull
    public final LinearLayout spareItem;

    @NonNull
    public final LinearLayout userAgreementItem;

    @NonNull
    public final TextView languageText;

    @NonNull
    public final TextView versionText;

    /**
     * Six LinearLayout parameters in a row mean a swapped pair still compiles, so keep this order
     * in step with the call at the end of bind.
     */
    public LinearMenuBinding(@NonNull LinearLayout menuRoot,
                             @NonNull LinearLayout aboutUsItem,
                             @NonNull LinearLayout feedbackItem,
                             @NonNull LinearLayout languageItem,
                             @NonNull LinearLayout privacyPolicyItem,
                             @NonNull LinearLayout spareItem,
                             @NonNull LinearLayout userAgreementItem,
                             @NonNull TextView languageText,
                             @NonNull TextView versionText) {
        this.menuRoot = menuRoot;
        this.aboutUsItem = aboutUsItem;
        this.feedbackItem = feedbackItem;
        this.languageItem = languageItem;
        this.privacyPolicyItem = privacyPolicyItem;
        this.spareItem = spareItem;
        this.userAgreementItem = userAgreementItem;
        this.languageText = languageText;
        this.versionText = versionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same object bind received as rootView.
        return menuRoot;
    }

    @NonNull
    public static LinearMenuBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // Passing parent with attach false lets the parent's type decide how the root's layout
        // attributes are read, without adding the view yet; with a null parent those root
        // attributes are dropped.
        View root = inflater.inflate(R.layout.l0, parent, false);
        // Attaching after inflation keeps the returned view the layout root; a true attachToParent
        // with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinearMenuBinding bind(@NonNull View rootView) {
        int id;
        id: {
            // Lookups run in constructor order, so when several views are absent the message names
            // the first one in this sequence, starting from R.id.E1.
            id = R.id.E1;
            LinearLayout aboutUsItem = ViewBindings.findChildViewById(rootView, id);
            if (aboutUsItem == null) {
                break id;
            }

            id = R.id.X1;
            LinearLayout feedbackItem = ViewBindings.findChildViewById(rootView, id);
            if (feedbackItem == null) {
                break id;
            }

            id = R.id.i2;
            LinearLayout languageItem = ViewBindings.findChildViewById(rootView, id);
            if (languageItem == null) {
                break id;
            }

            id = R.id.m2;
            LinearLayout privacyPolicyItem = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicyItem == null) {
                break id;
            }

            id = R.id.V2;
            LinearLayout spareItem = ViewBindings.findChildViewById(rootView, id);
            if (spareItem == null) {
                break id;
            }

            id = R.id.b3;
            LinearLayout userAgreementItem = ViewBindings.findChildViewById(rootView, id);
            if (userAgreementItem == null) {
                break id;
            }

            id = R.id.w4;
            TextView languageText = ViewBindings.findChildViewById(rootView, id);
            if (languageText == null) {
                break id;
            }

            id = R.id.N5;
            TextView versionText = ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) {
                break id;
            }

            // The root cast to LinearLayout throws ClassCastException if bind is handed a root of
            // another type, even when all eight children are found.
            return new LinearMenuBinding((LinearLayout) rootView, aboutUsItem, feedbackItem,
                    languageItem, privacyPolicyItem, spareItem, userAgreementItem, languageText, versionText);
        }
        // getResourceName turns the int left in id into a readable package:type/name string; for
        // example, an absent N5 gives a message ending in id/N5.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

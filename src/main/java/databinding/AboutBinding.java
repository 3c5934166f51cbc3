/*
 * Wraps layout about for typed access: inflate builds the view tree and passes its root to bind,
 * which finds the two TextViews by id and keeps them, with the root, in final public fields. If
 * either id is absent, bind throws a NullPointerException that names it.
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
 * View binding of layout about: holds the views its callers use, found once by id.
 */
public final class AboutBinding implements ViewBinding {
    /**
     * The view this binding was made from in bind, returned again by getRoot.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.TextView versionNameView;

    @NonNull
    public final android.widget.TextView versionCodeView;

    public AboutBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.TextView versionNameView,
            @NonNull android.widget.TextView versionCodeView) {
        this.rootView = rootView;
        this.versionNameView = versionNameView;
        this.versionCodeView = versionCodeView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root element's layout attributes are not resolved
        // against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached and adds the root itself afterwards, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout about, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static AboutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup so that, after a break, it holds the first view not
            // found; lookups run in field order.
            id = R.id.versionNameView;
            // findChildViewById searches the subtrees below rootView, not rootView itself, and the
            // found view is cast to TextView on assignment.
            android.widget.TextView versionNameView = ViewBindings.findChildViewById(rootView, id);
            if (versionNameView == null) {
                break missingId;
            }

            id = R.id.versionCodeView;
            android.widget.TextView versionCodeView = ViewBindings.findChildViewById(rootView, id);
            if (versionCodeView == null) {
                break missingId;
            }

            // The cast throws ClassCastException when rootView is not a LinearLayout.
            return new AboutBinding((LinearLayout) rootView, versionNameView, versionCodeView);
        }
        // getResourceName gives the package:type/entry form of the id, which goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the qh_ps layout and exposes seven children: the TextViews tvPlay, tvTitle, tvDesc,
 * tvReset and tvRemaining, the ImageView ivClose, and a ProgressBar. bind looks them up in
 * declaration order and throws at the first one absent, so a binding is only built when all seven
 * exist. Both inflate overloads create the views and pass the layout root to bind, and the binding
 * keeps no state beyond these references.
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
 * View binding of layout qh_ps: holds the views its callers use, found once by id.
 */
public final class QhPsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.TextView tvPlay;

    @NonNull
    public final android.widget.TextView tvTitle;

    @NonNull
    public final android.widget.TextView tvDesc;

    @NonNull
    public final android.widget.ImageView ivClose;

    @NonNull
    public final android.widget.TextView tvReset;

    @NonNull
    public final android.widget.TextView tvRemaining;

    @NonNull
    public final android.widget.ProgressBar progressBar;

    /**
     * Argument order matches field order; the constructor stores the views without checking, so a
     * direct caller must supply views it has already found.
     */
    public QhPsBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.TextView tvPlay,
            @NonNull android.widget.TextView tvTitle,
            @NonNull android.widget.TextView tvDesc,
            @NonNull android.widget.ImageView ivClose,
            @NonNull android.widget.TextView tvReset,
            @NonNull android.widget.TextView tvRemaining,
            @NonNull android.widget.ProgressBar progressBar) {
        this.rootView = rootView;
        this.tvPlay = tvPlay;
        this.tvTitle = tvTitle;
        this.tvDesc = tvDesc;
        this.ivClose = ivClose;
        this.tvReset = tvReset;
        this.tvRemaining = tvRemaining;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QhPsBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the inflated root carries no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QhPsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the returned view as the layout root; passing true would return parent, and
        // bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.qh_ps, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout qh_ps, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static QhPsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run top to bottom and stop at the first null. If tvDesc and progressBar are both
        // missing, id is left at R.id.tvDesc and the four later lookups never run.
        missingId: {
            id = R.id.tvPlay;
            android.widget.TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
            if (tvPlay == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            android.widget.TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.ivClose;
            // Typed lookup: a view with this id that is not an ImageView throws ClassCastException
            // here rather than breaking to the error.
            android.widget.ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tvReset;
            android.widget.TextView tvReset = ViewBindings.findChildViewById(rootView, id);
            if (tvReset == null) {
                break missingId;
            }

            id = R.id.tvRemaining;
            android.widget.TextView tvRemaining = ViewBindings.findChildViewById(rootView, id);
            if (tvRemaining == null) {
                break missingId;
            }

            id = R.id.progressBar;
            // Last check; passing it is what allows the constructor call below.
            android.widget.ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The root cast comes after all seven lookups, so a root of another type fails with
            // ClassCastException only once every child was found.
            return new QhPsBinding((LinearLayout) rootView, tvPlay, tvTitle, tvDesc, ivClose, tvReset, tvRemaining, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

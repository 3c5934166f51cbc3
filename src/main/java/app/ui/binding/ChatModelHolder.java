/*
 * Binds layout item_chat_left to one holder: the LinearLayout root plus six child views. inflate
 * builds the tree and hands its root to bind, and bind may also take a root inflated elsewhere.
 * bind finds every child by id in a fixed order and either returns the full holder or throws
 * naming the first id it did not find.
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
 * View binding of layout item_chat_left: holds the views its callers use, found once by id.
 */
public final class ChatModelHolder implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.TextView tvSrc;

    @NonNull
    public final android.widget.TextView tvTrans;

    @NonNull
    public final android.view.View transDivider;

    @NonNull
    public final android.widget.ImageView ivStop;

    @NonNull
    public final android.widget.ImageView ivPlay;

    @NonNull
    public final android.view.View headerView;

    /**
     * Keeps the given references with no checks; bind is what ensures none of them is missing.
     */
    public ChatModelHolder(@NonNull LinearLayout rootView,
            @NonNull android.widget.TextView tvSrc,
            @NonNull android.widget.TextView tvTrans,
            @NonNull android.view.View transDivider,
            @NonNull android.widget.ImageView ivStop,
            @NonNull android.widget.ImageView ivPlay,
            @NonNull android.view.View headerView) {
        this.rootView = rootView;
        this.tvSrc = tvSrc;
        this.tvTrans = tvTrans;
        this.transDivider = transDivider;
        this.ivStop = ivStop;
        this.ivPlay = ivPlay;
        this.headerView = headerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatModelHolder inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the root comes back detached, with no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatModelHolder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the call returns the inflated root; with true it would return
        // parent, which bind would then search and cast instead.
        View root = inflater.inflate(R.layout.item_chat_left, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, as addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout item_chat_left, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static ChatModelHolder bind(@NonNull View rootView) {
        int id;
        // Any break jumps past the return to the throw, and id still holds the lookup that failed:
        // R.id.ivStop if tvSrc, tvTrans and transDivider were found but ivStop was not.
        missingId: {
            id = R.id.tvSrc;
            android.widget.TextView tvSrc = ViewBindings.findChildViewById(rootView, id);
            if (tvSrc == null) {
                break missingId;
            }

            id = R.id.tvTrans;
            android.widget.TextView tvTrans = ViewBindings.findChildViewById(rootView, id);
            if (tvTrans == null) {
                break missingId;
            }

            id = R.id.transDivider;
            // transDivider and headerView are typed as View, so any view class with their ids is
            // accepted.
            android.view.View transDivider = ViewBindings.findChildViewById(rootView, id);
            if (transDivider == null) {
                break missingId;
            }

            id = R.id.ivStop;
            android.widget.ImageView ivStop = ViewBindings.findChildViewById(rootView, id);
            if (ivStop == null) {
                break missingId;
            }

            id = R.id.ivPlay;
            android.widget.ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.headerView;
            android.view.View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            // Every lookup succeeded; the cast throws ClassCastException if the root is not a
            // LinearLayout.
            return new ChatModelHolder((LinearLayout) rootView, tvSrc, tvTrans, transDivider, ivStop, ivPlay, headerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

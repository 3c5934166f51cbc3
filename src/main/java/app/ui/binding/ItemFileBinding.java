/*
 * Wraps the item_file layout: a root LinearLayout with the text views tvFileName and tvTime and a
 * plain view, latestMark. The inflate overloads build the tree and hand it to bind. bind finds the
 * three children by id in order and returns the binding, or throws a NullPointerException naming
 * the first one absent.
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
 * View binding of layout item_file: holds the views its callers use, found once by id.
 */
public final class ItemFileBinding implements ViewBinding {
    /**
     * Returned by getRoot; it must be a LinearLayout for bind's cast.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.TextView tvFileName;

    @NonNull
    public final android.widget.TextView tvTime;

    /**
     * Typed only as View, so any view class with this id is accepted.
     */
    @NonNull
    public final android.view.View latestMark;

    public ItemFileBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.TextView tvFileName,
            @NonNull android.widget.TextView tvTime,
            @NonNull android.view.View latestMark) {
        this.rootView = rootView;
        this.tvFileName = tvFileName;
        this.tvTime = tvTime;
        this.latestMark = latestMark;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFileBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is not attached and gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent supplies layout params only. Attaching happens below via addView when requested,
        // which fails if parent is null.
        View root = inflater.inflate(R.layout.item_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout item_file, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static ItemFileBinding bind(@NonNull View rootView) {
        int id;
        // For example, with tvTime missing, tvFileName is found, id becomes R.id.tvTime, the break
        // skips latestMark, and the error names tvTime.
        missingId: {
            id = R.id.tvFileName;
            android.widget.TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
            if (tvFileName == null) {
                break missingId;
            }

            id = R.id.tvTime;
            android.widget.TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.latestMark;
            android.view.View latestMark = ViewBindings.findChildViewById(rootView, id);
            if (latestMark == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a LinearLayout.
            return new ItemFileBinding((LinearLayout) rootView, tvFileName, tvTime, latestMark);
        }
        // Runs only after a break; the name of the missing id goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

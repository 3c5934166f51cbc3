/*
 * Binds layout card_record_list to a holder of six child views plus the LinearLayout root. Callers
 * either inflate the layout, which ends in bind, or call bind on an existing root. bind searches
 * the ids one by one and throws a NullPointerException naming the first missing one, so it never
 * returns a partly filled holder.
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
 * View binding of layout card_record_list: holds the views its callers use, found once by id.
 */
public final class CardRecordListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.view.View emptyView;

    @NonNull
    public final android.view.View loadingView;

    @NonNull
    public final android.view.View contentView;

    @NonNull
    public final android.widget.Button backButton;

    @NonNull
    public final android.widget.Button addButton;

    /**
     * Takes views already found and stores them as they are; construct through bind to get the
     * presence checks.
     */
    public CardRecordListBinding(@NonNull LinearLayout rootView,
            @NonNull androidx.recyclerview.widget.RecyclerView recyclerView,
            @NonNull android.view.View emptyView,
            @NonNull android.view.View loadingView,
            @NonNull android.view.View contentView,
            @NonNull android.widget.Button backButton,
            @NonNull android.widget.Button addButton) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.contentView = contentView;
        this.backButton = backButton;
        this.addButton = addButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardRecordListBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root comes back detached, with no parent
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardRecordListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while attachToRoot is false lets parent build the root's layout params,
        // and keeps the return value the inflated root that bind expects.
        View root = inflater.inflate(R.layout.card_record_list, parent, false);
        if (attachToParent) {
            // Attaching happens before bind, so with attachToParent true and a missing id, the
            // root is left in parent when the exception is thrown.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout card_record_list, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static CardRecordListBinding bind(@NonNull View rootView) {
        // The last id assigned before a break is the one reported. Of the six lookups, a miss at
        // the fourth (contentView) reports contentView and skips backButton and addButton.
        int id;
        missingId: {
            id = R.id.recyclerView;
            androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.emptyView;
            // emptyView, loadingView and contentView are plain View, so these three lookups accept
            // any view class.
            android.view.View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.loadingView;
            android.view.View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.contentView;
            android.view.View contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.backButton;
            android.widget.Button backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.addButton;
            android.widget.Button addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            // Only reached when all six lookups returned non-null; the root cast needs a
            // LinearLayout root.
            return new CardRecordListBinding((LinearLayout) rootView, recyclerView, emptyView, loadingView, contentView, backButton, addButton);
        }
        // Converts the failing int id to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

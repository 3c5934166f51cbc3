/*
 * Wraps the inflated record_summary layout so callers reach its twenty-one child views through
 * final fields instead of repeated id lookups. Both inflate overloads lead into bind. bind looks
 * each child up once below the root, in a fixed order, and either builds the binding or throws
 * naming the first id it could not find. A binding holds only references to views in the
 * hierarchy, and getRoot hands back the LinearLayout that the caller attaches or shows.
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
 * View binding of layout record_summary: holds the views its callers use, found once by id.
 */
public final class RecordSummaryBinding implements ViewBinding {
    /**
     * Root of the layout and the value getRoot returns; bind fills it by casting the view it was
     * given, so it is the same object the caller passed in.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.ImageView ivCopy;

    @NonNull
    public final android.widget.TextView tvTabOrigin;

    @NonNull
    public final android.widget.TextView tvTabSummary;

    @NonNull
    public final android.widget.TextView tvTabMindMap;

    @NonNull
    public final android.widget.ImageView ivMore;

    @NonNull
    public final android.widget.ImageView ivPlay;

    @NonNull
    public final android.widget.SeekBar sbProgress;

    @NonNull
    public final android.widget.ImageView ivEdit;

    @NonNull
    public final android.widget.TextView tvSummary;

    @NonNull
    public final android.widget.EditText etSummary;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvParts;

    @NonNull
    public final android.webkit.WebView webViewOrigin;

    @NonNull
    public final android.webkit.WebView webViewMindMap;

    @NonNull
    public final android.widget.TextView tvDuration;

    @NonNull
    public final android.widget.TextView tvTitle;

    @NonNull
    public final android.widget.LinearLayout layoutPlayer;

    @NonNull
    public final android.widget.LinearLayout layoutSummary;

    @NonNull
    public final android.widget.LinearLayout layoutMindMap;

    @NonNull
    public final android.widget.TextView tvCurrentTime;

    @NonNull
    public final android.widget.TextView tvMindMapStatus;

    public RecordSummaryBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.ImageView ivBack,
            @NonNull android.widget.ImageView ivCopy,
            @NonNull android.widget.TextView tvTabOrigin,
            @NonNull android.widget.TextView tvTabSummary,
            @NonNull android.widget.TextView tvTabMindMap,
            @NonNull android.widget.ImageView ivMore,
            @NonNull android.widget.ImageView ivPlay,
            @NonNull android.widget.SeekBar sbProgress,
            @NonNull android.widget.ImageView ivEdit,
            @NonNull android.widget.TextView tvSummary,
            @NonNull android.widget.EditText etSummary,
            @NonNull androidx.recyclerview.widget.RecyclerView rvParts,
            @NonNull android.webkit.WebView webViewOrigin,
            @NonNull android.webkit.WebView webViewMindMap,
            @NonNull android.widget.TextView tvDuration,
            @NonNull android.widget.TextView tvTitle,
            @NonNull android.widget.LinearLayout layoutPlayer,
            @NonNull android.widget.LinearLayout layoutSummary,
            @NonNull android.widget.LinearLayout layoutMindMap,
            @NonNull android.widget.TextView tvCurrentTime,
            @NonNull android.widget.TextView tvMindMapStatus) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivCopy = ivCopy;
        this.tvTabOrigin = tvTabOrigin;
        this.tvTabSummary = tvTabSummary;
        this.tvTabMindMap = tvTabMindMap;
        this.ivMore = ivMore;
        this.ivPlay = ivPlay;
        this.sbProgress = sbProgress;
        this.ivEdit = ivEdit;
        this.tvSummary = tvSummary;
        this.etSummary = etSummary;
        this.rvParts = rvParts;
        this.webViewOrigin = webViewOrigin;
        this.webViewMindMap = webViewMindMap;
        this.tvDuration = tvDuration;
        this.tvTitle = tvTitle;
        this.layoutPlayer = layoutPlayer;
        this.layoutSummary = layoutSummary;
        this.layoutMindMap = layoutMindMap;
        this.tvCurrentTime = tvCurrentTime;
        this.tvMindMapStatus = tvMindMapStatus;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, so callers need no cast to use
     * layout-specific methods.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecordSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing no parent and false: without a parent the inflater has nothing to build
        // the root's LayoutParams from, so layout_ attributes on the root are ignored and the
        // result stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecordSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false here because an attaching inflate would return parent instead of
        // the layout's own root, which bind needs. parent still lets the inflater build the root's
        // LayoutParams, and attaching is done below.
        View root = inflater.inflate(R.layout.record_summary, parent, false);
        // With attachToParent true, parent must be non-null; otherwise addView throws
        // NullPointerException before any binding exists.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a child is missing the exception is thrown while the root
        // is already inside parent.
        return bind(root);
    }

    /**
     * rootView must be the root of layout record_summary, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static RecordSummaryBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. After a break it still names the view that was
        // not found, and that is how the error path below learns which one failed.
        int id;
        // Labeled block used as a jump target: a failed lookup breaks out past the return. Control
        // reaches the throw only when some child is missing, and reaches the constructor only when
        // all twenty-one were found.
        missingId: {
            id = R.id.ivBack;
            // findChildViewById searches the views below rootView. Its generic result is cast to
            // the declared type at this assignment, so a view with this id but another type throws
            // ClassCastException instead of breaking out.
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            // Lookups go in declaration order and stop at the first miss, so when several ids are
            // absent only the earliest in this sequence is reported.
            id = R.id.ivCopy;
            android.widget.ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
            if (ivCopy == null) {
                break missingId;
            }

            id = R.id.tvTabOrigin;
            android.widget.TextView tvTabOrigin = ViewBindings.findChildViewById(rootView, id);
            if (tvTabOrigin == null) {
                break missingId;
            }

            id = R.id.tvTabSummary;
            android.widget.TextView tvTabSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvTabSummary == null) {
                break missingId;
            }

            id = R.id.tvTabMindMap;
            android.widget.TextView tvTabMindMap = ViewBindings.findChildViewById(rootView, id);
            if (tvTabMindMap == null) {
                break missingId;
            }

            id = R.id.ivMore;
            android.widget.ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.ivPlay;
            android.widget.ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.sbProgress;
            android.widget.SeekBar sbProgress = ViewBindings.findChildViewById(rootView, id);
            if (sbProgress == null) {
                break missingId;
            }

            id = R.id.ivEdit;
            android.widget.ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivEdit == null) {
                break missingId;
            }

            id = R.id.tvSummary;
            android.widget.TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvSummary == null) {
                break missingId;
            }

            id = R.id.etSummary;
            android.widget.EditText etSummary = ViewBindings.findChildViewById(rootView, id);
            if (etSummary == null) {
                break missingId;
            }

            id = R.id.rvParts;
            androidx.recyclerview.widget.RecyclerView rvParts = ViewBindings.findChildViewById(rootView, id);
            if (rvParts == null) {
                break missingId;
            }

            id = R.id.webViewOrigin;
            android.webkit.WebView webViewOrigin = ViewBindings.findChildViewById(rootView, id);
            if (webViewOrigin == null) {
                break missingId;
            }

            id = R.id.webViewMindMap;
            android.webkit.WebView webViewMindMap = ViewBindings.findChildViewById(rootView, id);
            if (webViewMindMap == null) {
                break missingId;
            }

            id = R.id.tvDuration;
            android.widget.TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The three LinearLayout fields are found by the same search below the root as every
            // other field, so they need not be direct children of it.
            id = R.id.layoutPlayer;
            android.widget.LinearLayout layoutPlayer = ViewBindings.findChildViewById(rootView, id);
            if (layoutPlayer == null) {
                break missingId;
            }

            id = R.id.layoutSummary;
            android.widget.LinearLayout layoutSummary = ViewBindings.findChildViewById(rootView, id);
            if (layoutSummary == null) {
                break missingId;
            }

            id = R.id.layoutMindMap;
            android.widget.LinearLayout layoutMindMap = ViewBindings.findChildViewById(rootView, id);
            if (layoutMindMap == null) {
                break missingId;
            }

            id = R.id.tvCurrentTime;
            android.widget.TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentTime == null) {
                break missingId;
            }

            // Last lookup. For example, if only tvTitle were absent, the fifteen lookups before it
            // succeed, id is left as R.id.tvTitle, and the break skips this lookup and the return.
            id = R.id.tvMindMapStatus;
            android.widget.TextView tvMindMapStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvMindMapStatus == null) {
                break missingId;
            }

            // The cast is checked only at run time. A root that is not a LinearLayout throws
            // ClassCastException here, after every child lookup has passed.
            return new RecordSummaryBinding((LinearLayout) rootView, ivBack, ivCopy, tvTabOrigin, tvTabSummary, tvTabMindMap, ivMore, ivPlay, sbProgress, ivEdit, tvSummary, etSummary, rvParts, webViewOrigin, webViewMindMap, tvDuration, tvTitle, layoutPlayer, layoutSummary, layoutMindMap, tvCurrentTime, tvMindMapStatus);
        }
        // getResourceName turns the int id into its package:type/entry name, so the message names
        // the view instead of showing a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception type is NullPointerException even though nothing was dereferenced; callers
        // catching a specific type must catch that one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

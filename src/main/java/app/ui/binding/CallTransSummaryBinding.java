/*
 * Wraps the inflated call_trans_summary tree and exposes its twenty-two child views as typed final
 * fields. inflate creates the tree and hands its root to bind, which resolves each id in field
 * order. bind calls the constructor only after all of them are found. Several fields are typed as
 * plain View, so for those ids any view class is accepted, while the rest, including two WebViews
 * and a SeekBar, must match their declared types. The binding holds only these references and
 * never reassigns them.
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
 * View binding of layout call_trans_summary: holds the views its callers use, found once by id.
 */
public final class CallTransSummaryBinding implements ViewBinding {
    /**
     * The root LinearLayout; getRoot returns this same object.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView originRecyclerView;

    /**
     * Typed as WebView, so the layout must declare a WebView or subclass with this id; bind does
     * not configure it.
     */
    @NonNull
    public final android.webkit.WebView originalMindMapWebView;

    @NonNull
    public final android.webkit.WebView summaryMindMapWebView;

    @NonNull
    public final android.widget.EditText summaryEditText;

    /**
     * Declared as View, so bind accepts any view class with this id; callers get only View methods
     * without a cast.
     */
    @NonNull
    public final android.view.View backView;

    @NonNull
    public final android.view.View copyView;

    @NonNull
    public final android.widget.TextView originTab;

    @NonNull
    public final android.widget.TextView summaryTab;

    @NonNull
    public final android.widget.TextView mindMapTab;

    /**
     * Like backView and copyView, a plain View; the same holds for playView and emptyView.
     */
    @NonNull
    public final android.view.View moreView;

    @NonNull
    public final android.view.View playView;

    /**
     * Must be a SeekBar or subclass; no listener or range is set here.
     */
    @NonNull
    public final android.widget.SeekBar seekBar;

    /**
     * Must be an ImageView or subclass; a plain View with this id fails in bind with
     * ClassCastException.
     */
    @NonNull
    public final android.widget.ImageView editView;

    @NonNull
    public final android.widget.TextView summaryTextView;

    @NonNull
    public final android.view.View emptyView;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.TextView mindMapStatusText;

    @NonNull
    public final android.widget.LinearLayout playerLayout;

    @NonNull
    public final android.widget.LinearLayout summaryLayout;

    @NonNull
    public final android.widget.LinearLayout mindMapLayout;

    @NonNull
    public final android.widget.TextView durationText;

    @NonNull
    public final android.widget.TextView positionText;

    /**
     * Stores the twenty-three references in order. The parameter order must match the call in
     * bind: several parameters share a type, so a swap would still compile.
     */
    public CallTransSummaryBinding(@NonNull LinearLayout rootView,
            @NonNull androidx.recyclerview.widget.RecyclerView originRecyclerView,
            @NonNull android.webkit.WebView originalMindMapWebView,
            @NonNull android.webkit.WebView summaryMindMapWebView,
            @NonNull android.widget.EditText summaryEditText,
            @NonNull android.view.View backView,
            @NonNull android.view.View copyView,
            @NonNull android.widget.TextView originTab,
            @NonNull android.widget.TextView summaryTab,
            @NonNull android.widget.TextView mindMapTab,
            @NonNull android.view.View moreView,
            @NonNull android.view.View playView,
            @NonNull android.widget.SeekBar seekBar,
            @NonNull android.widget.ImageView editView,
            @NonNull android.widget.TextView summaryTextView,
            @NonNull android.view.View emptyView,
            @NonNull android.widget.TextView titleText,
            @NonNull android.widget.TextView mindMapStatusText,
            @NonNull android.widget.LinearLayout playerLayout,
            @NonNull android.widget.LinearLayout summaryLayout,
            @NonNull android.widget.LinearLayout mindMapLayout,
            @NonNull android.widget.TextView durationText,
            @NonNull android.widget.TextView positionText) {
        this.rootView = rootView;
        this.originRecyclerView = originRecyclerView;
        this.originalMindMapWebView = originalMindMapWebView;
        this.summaryMindMapWebView = summaryMindMapWebView;
        this.summaryEditText = summaryEditText;
        this.backView = backView;
        this.copyView = copyView;
        this.originTab = originTab;
        this.summaryTab = summaryTab;
        this.mindMapTab = mindMapTab;
        this.moreView = moreView;
        this.playView = playView;
        this.seekBar = seekBar;
        this.editView = editView;
        this.summaryTextView = summaryTextView;
        this.emptyView = emptyView;
        this.titleText = titleText;
        this.mindMapStatusText = mindMapStatusText;
        this.playerLayout = playerLayout;
        this.summaryLayout = summaryLayout;
        this.mindMapLayout = mindMapLayout;
        this.durationText = durationText;
        this.positionText = positionText;
    }

    /**
     * Covariant override returning the LinearLayout root.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with a null parent and no attaching.
     */
    @NonNull
    public static CallTransSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CallTransSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false, so the returned view is the call_trans_summary root and never
        // parent. A given parent only supplies layout params until the addView below, which needs
        // it non-null.
        View root = inflater.inflate(R.layout.call_trans_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind comes after addView, so a missing child throws with the root already in parent.
        return bind(root);
    }

    /**
     * rootView must be the root of layout call_trans_summary, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static CallTransSummaryBinding bind(@NonNull View rootView) {
        // Carries the id being looked up; after a break it is the first one not found.
        int id;
        // The twenty-two lookups stop at the first null. For example, with the first four found
        // and backView absent, id holds R.id.backView and nothing from copyView onward is
        // searched.
        missingId: {
            id = R.id.originRecyclerView;
            // Searches rootView's descendants only. A match of the wrong class throws
            // ClassCastException at this assignment instead of reaching the missing-id path.
            androidx.recyclerview.widget.RecyclerView originRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (originRecyclerView == null) {
                break missingId;
            }

            id = R.id.originalMindMapWebView;
            android.webkit.WebView originalMindMapWebView = ViewBindings.findChildViewById(rootView, id);
            if (originalMindMapWebView == null) {
                break missingId;
            }

            id = R.id.summaryMindMapWebView;
            android.webkit.WebView summaryMindMapWebView = ViewBindings.findChildViewById(rootView, id);
            if (summaryMindMapWebView == null) {
                break missingId;
            }

            id = R.id.summaryEditText;
            android.widget.EditText summaryEditText = ViewBindings.findChildViewById(rootView, id);
            if (summaryEditText == null) {
                break missingId;
            }

            id = R.id.backView;
            // Any view class passes here because the target type is View; only absence triggers
            // the break.
            android.view.View backView = ViewBindings.findChildViewById(rootView, id);
            if (backView == null) {
                break missingId;
            }

            id = R.id.copyView;
            android.view.View copyView = ViewBindings.findChildViewById(rootView, id);
            if (copyView == null) {
                break missingId;
            }

            id = R.id.originTab;
            android.widget.TextView originTab = ViewBindings.findChildViewById(rootView, id);
            if (originTab == null) {
                break missingId;
            }

            id = R.id.summaryTab;
            android.widget.TextView summaryTab = ViewBindings.findChildViewById(rootView, id);
            if (summaryTab == null) {
                break missingId;
            }

            id = R.id.mindMapTab;
            android.widget.TextView mindMapTab = ViewBindings.findChildViewById(rootView, id);
            if (mindMapTab == null) {
                break missingId;
            }

            id = R.id.moreView;
            android.view.View moreView = ViewBindings.findChildViewById(rootView, id);
            if (moreView == null) {
                break missingId;
            }

            id = R.id.playView;
            android.view.View playView = ViewBindings.findChildViewById(rootView, id);
            if (playView == null) {
                break missingId;
            }

            id = R.id.seekBar;
            // A view with this id that is not a SeekBar throws ClassCastException, not the
            // missing-view error.
            android.widget.SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.editView;
            android.widget.ImageView editView = ViewBindings.findChildViewById(rootView, id);
            if (editView == null) {
                break missingId;
            }

            id = R.id.summaryTextView;
            android.widget.TextView summaryTextView = ViewBindings.findChildViewById(rootView, id);
            if (summaryTextView == null) {
                break missingId;
            }

            id = R.id.emptyView;
            android.view.View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.titleText;
            android.widget.TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.mindMapStatusText;
            android.widget.TextView mindMapStatusText = ViewBindings.findChildViewById(rootView, id);
            if (mindMapStatusText == null) {
                break missingId;
            }

            id = R.id.playerLayout;
            android.widget.LinearLayout playerLayout = ViewBindings.findChildViewById(rootView, id);
            if (playerLayout == null) {
                break missingId;
            }

            id = R.id.summaryLayout;
            android.widget.LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
            if (summaryLayout == null) {
                break missingId;
            }

            id = R.id.mindMapLayout;
            android.widget.LinearLayout mindMapLayout = ViewBindings.findChildViewById(rootView, id);
            if (mindMapLayout == null) {
                break missingId;
            }

            id = R.id.durationText;
            android.widget.TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.positionText;
            android.widget.TextView positionText = ViewBindings.findChildViewById(rootView, id);
            if (positionText == null) {
                break missingId;
            }

            // Reached only with all twenty-two children found. The root cast is the last check and
            // throws ClassCastException for a root that is not a LinearLayout.
            return new CallTransSummaryBinding((LinearLayout) rootView, originRecyclerView, originalMindMapWebView, summaryMindMapWebView, summaryEditText, backView, copyView, originTab, summaryTab, mindMapTab, moreView, playView, seekBar, editView, summaryTextView, emptyView, titleText, mindMapStatusText, playerLayout, summaryLayout, mindMapLayout, durationText, positionText);
        }
        // getResourceName yields the full package:type/entry name, so in the example above the
        // message ends in id/backView.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is the type thrown for any missing child, whichever lookup failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

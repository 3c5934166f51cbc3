/*
 * Binds layout card_record_summary for typed access: inflate creates the tree and hands its root
 * to bind, which looks up twenty-three children by id in declaration order and keeps them with the
 * root in final public fields. The types stored here are the contract with the layout. Each id
 * must hold a view of the declared class or a subclass, or bind fails with a ClassCastException,
 * and a missing id fails with a NullPointerException naming it. Nothing here changes the views;
 * callers read the fields and act on them.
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
 * View binding of layout card_record_summary: holds the views its callers use, found once by id.
 */
public final class CardRecordSummaryBinding implements ViewBinding {
    /**
     * The root given to bind and returned by getRoot; all other fields are found below it.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Typed as the androidx RecyclerView, so the layout must declare that class or a subclass
     * under this id.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView partsList;

    /**
     * One of two separate WebView fields with their own ids; both must be present for bind to
     * succeed.
     */
    @NonNull
    public final android.webkit.WebView markmapPrimary;

    /**
     * The second WebView; its lookup comes right after the first, so a layout missing both reports
     * only the first.
     */
    @NonNull
    public final android.webkit.WebView markmapSecondary;

    /**
     * EditText extends TextView, so this field also offers all TextView methods.
     */
    @NonNull
    public final android.widget.EditText summaryEdit;

    /**
     * The first of three Button fields; a plain TextView under this id would fail the cast in
     * bind.
     */
    @NonNull
    public final android.widget.Button backButton;

    @NonNull
    public final android.widget.Button copyButton;

    /**
     * The first of several TextView fields; any TextView subclass under these ids, Button or
     * EditText included, is accepted.
     */
    @NonNull
    public final android.widget.TextView originTab;

    @NonNull
    public final android.widget.TextView summaryTab;

    @NonNull
    public final android.widget.TextView mindMapTab;

    @NonNull
    public final android.widget.Button moreButton;

    /**
     * Held as plain View, so any view type under this id is accepted and callers cast for more.
     */
    @NonNull
    public final android.view.View progressView;

    /**
     * Typed as LinearLayout although the lookup accepts it at any depth below the root.
     */
    @NonNull
    public final android.widget.LinearLayout playToggle;

    /**
     * SeekBar is required here; a plain ProgressBar under this id would fail the cast in bind.
     */
    @NonNull
    public final android.widget.SeekBar progressSeekBar;

    /**
     * The first of two ImageView fields; each needs an ImageView or a subclass under its id.
     */
    @NonNull
    public final android.widget.ImageView summaryEditIcon;

    @NonNull
    public final android.widget.TextView summaryView;

    @NonNull
    public final android.widget.TextView timeText;

    @NonNull
    public final android.widget.TextView positionText;

    @NonNull
    public final android.widget.TextView titleText;

    /**
     * Another LinearLayout field; bind checks only its id and class, not what it contains.
     */
    @NonNull
    public final android.widget.LinearLayout playerBar;

    @NonNull
    public final android.widget.ImageView emptyStateIcon;

    @NonNull
    public final android.widget.LinearLayout summaryContainer;

    /**
     * The last container field; like the other LinearLayout fields it can be anywhere in the tree.
     */
    @NonNull
    public final android.widget.LinearLayout mindMapContainer;

    @NonNull
    public final android.widget.TextView mindMapStatusText;

    /**
     * Stores references only and checks nothing, so bind is the way to get a binding whose fields
     * are known to be present.
     */
    public CardRecordSummaryBinding(@NonNull LinearLayout rootView,
            @NonNull androidx.recyclerview.widget.RecyclerView partsList,
            @NonNull android.webkit.WebView markmapPrimary,
            @NonNull android.webkit.WebView markmapSecondary,
            @NonNull android.widget.EditText summaryEdit,
            @NonNull android.widget.Button backButton,
            @NonNull android.widget.Button copyButton,
            @NonNull android.widget.TextView originTab,
            @NonNull android.widget.TextView summaryTab,
            @NonNull android.widget.TextView mindMapTab,
            @NonNull android.widget.Button moreButton,
            @NonNull android.view.View progressView,
            @NonNull android.widget.LinearLayout playToggle,
            @NonNull android.widget.SeekBar progressSeekBar,
            @NonNull android.widget.ImageView summaryEditIcon,
            @NonNull android.widget.TextView summaryView,
            @NonNull android.widget.TextView timeText,
            @NonNull android.widget.TextView positionText,
            @NonNull android.widget.TextView titleText,
            @NonNull android.widget.LinearLayout playerBar,
            @NonNull android.widget.ImageView emptyStateIcon,
            @NonNull android.widget.LinearLayout summaryContainer,
            @NonNull android.widget.LinearLayout mindMapContainer,
            @NonNull android.widget.TextView mindMapStatusText) {
        this.rootView = rootView;
        this.partsList = partsList;
        this.markmapPrimary = markmapPrimary;
        this.markmapSecondary = markmapSecondary;
        this.summaryEdit = summaryEdit;
        this.backButton = backButton;
        this.copyButton = copyButton;
        this.originTab = originTab;
        this.summaryTab = summaryTab;
        this.mindMapTab = mindMapTab;
        this.moreButton = moreButton;
        this.progressView = progressView;
        this.playToggle = playToggle;
        this.progressSeekBar = progressSeekBar;
        this.summaryEditIcon = summaryEditIcon;
        this.summaryView = summaryView;
        this.timeText = timeText;
        this.positionText = positionText;
        this.titleText = titleText;
        this.playerBar = playerBar;
        this.emptyStateIcon = emptyStateIcon;
        this.summaryContainer = summaryContainer;
        this.mindMapContainer = mindMapContainer;
        this.mindMapStatusText = mindMapStatusText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // The return type is narrowed to LinearLayout, so callers avoid a cast.
        return rootView;
    }

    @NonNull
    public static CardRecordSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's layout attributes are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardRecordSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached and then added by hand; parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.card_record_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout card_record_summary, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static CardRecordSummaryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup so that, after a break, it names the first missing
            // view; the order here decides which one is reported.
            id = R.id.partsList;
            // findChildViewById searches the subtrees below rootView, not rootView itself, and
            // casts the result to the declared type.
            androidx.recyclerview.widget.RecyclerView partsList = ViewBindings.findChildViewById(rootView, id);
            if (partsList == null) {
                break missingId;
            }

            id = R.id.markmapPrimary;
            android.webkit.WebView markmapPrimary = ViewBindings.findChildViewById(rootView, id);
            if (markmapPrimary == null) {
                break missingId;
            }

            id = R.id.markmapSecondary;
            android.webkit.WebView markmapSecondary = ViewBindings.findChildViewById(rootView, id);
            if (markmapSecondary == null) {
                break missingId;
            }

            id = R.id.summaryEdit;
            android.widget.EditText summaryEdit = ViewBindings.findChildViewById(rootView, id);
            if (summaryEdit == null) {
                break missingId;
            }

            id = R.id.backButton;
            android.widget.Button backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.copyButton;
            android.widget.Button copyButton = ViewBindings.findChildViewById(rootView, id);
            if (copyButton == null) {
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

            id = R.id.moreButton;
            android.widget.Button moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }

            // Plain View lookup: any class passes here, so only absence can stop bind at this
            // step.
            id = R.id.progressView;
            android.view.View progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.playToggle;
            android.widget.LinearLayout playToggle = ViewBindings.findChildViewById(rootView, id);
            if (playToggle == null) {
                break missingId;
            }

            // A view of another class under this id throws ClassCastException here rather than
            // taking the break.
            id = R.id.progressSeekBar;
            android.widget.SeekBar progressSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (progressSeekBar == null) {
                break missingId;
            }

            id = R.id.summaryEditIcon;
            android.widget.ImageView summaryEditIcon = ViewBindings.findChildViewById(rootView, id);
            if (summaryEditIcon == null) {
                break missingId;
            }

            id = R.id.summaryView;
            android.widget.TextView summaryView = ViewBindings.findChildViewById(rootView, id);
            if (summaryView == null) {
                break missingId;
            }

            id = R.id.timeText;
            android.widget.TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.positionText;
            android.widget.TextView positionText = ViewBindings.findChildViewById(rootView, id);
            if (positionText == null) {
                break missingId;
            }

            id = R.id.titleText;
            android.widget.TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.playerBar;
            android.widget.LinearLayout playerBar = ViewBindings.findChildViewById(rootView, id);
            if (playerBar == null) {
                break missingId;
            }

            id = R.id.emptyStateIcon;
            android.widget.ImageView emptyStateIcon = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateIcon == null) {
                break missingId;
            }

            id = R.id.summaryContainer;
            android.widget.LinearLayout summaryContainer = ViewBindings.findChildViewById(rootView, id);
            if (summaryContainer == null) {
                break missingId;
            }

            id = R.id.mindMapContainer;
            android.widget.LinearLayout mindMapContainer = ViewBindings.findChildViewById(rootView, id);
            if (mindMapContainer == null) {
                break missingId;
            }

            // Last lookup: reaching the return below means all twenty-three children were found
            // and cast.
            id = R.id.mindMapStatusText;
            android.widget.TextView mindMapStatusText = ViewBindings.findChildViewById(rootView, id);
            if (mindMapStatusText == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the inflated root is not a LinearLayout.
            return new CardRecordSummaryBinding((LinearLayout) rootView, partsList, markmapPrimary, markmapSecondary, summaryEdit, backButton, copyButton, originTab, summaryTab, mindMapTab, moreButton, progressView, playToggle, progressSeekBar, summaryEditIcon, summaryView, timeText, positionText, titleText, playerBar, emptyStateIcon, summaryContainer, mindMapContainer, mindMapStatusText);
        }
        // Reached only through a break; getResourceName gives the id in package:type/entry form
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the views of layout card_record, including a PcmVisualizerView, to final fields of one
 * holder. inflate creates the tree and hands its root to bind, and bind can also be called on a
 * root inflated elsewhere. bind checks seven child ids in order and either returns a holder with
 * all of them or throws naming the first id that was absent.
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
 * View binding of layout card_record: holds the views its callers use, found once by id.
 */
public final class CardRecordBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.Button closeButton;

    @NonNull
    public final android.widget.Button toggleButton;

    @NonNull
    public final android.widget.Button saveButton;

    @NonNull
    public final com.selviro.ai.ui.customview.PcmVisualizerView waveView;

    @NonNull
    public final android.widget.TextView timeText;

    @NonNull
    public final android.view.View idleView;

    @NonNull
    public final android.view.View recordingView;

    /**
     * Assigns the eight views unchecked; only bind verifies that each was found.
     */
    public CardRecordBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.Button closeButton,
            @NonNull android.widget.Button toggleButton,
            @NonNull android.widget.Button saveButton,
            @NonNull com.selviro.ai.ui.customview.PcmVisualizerView waveView,
            @NonNull android.widget.TextView timeText,
            @NonNull android.view.View idleView,
            @NonNull android.view.View recordingView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.toggleButton = toggleButton;
        this.saveButton = saveButton;
        this.waveView = waveView;
        this.timeText = timeText;
        this.idleView = idleView;
        this.recordingView = recordingView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root has no parent layout params until the caller
        // attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's root, not parent; attaching is
        // done by hand below.
        View root = inflater.inflate(R.layout.card_record, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout card_record, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static CardRecordBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is reassigned before every lookup. If closeButton is found but toggleButton is
            // not, the break leaves id equal to R.id.toggleButton, and saveButton through
            // recordingView are not searched.
            id = R.id.closeButton;
            android.widget.Button closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.toggleButton;
            android.widget.Button toggleButton = ViewBindings.findChildViewById(rootView, id);
            if (toggleButton == null) {
                break missingId;
            }

            id = R.id.saveButton;
            android.widget.Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.waveView;
            com.selviro.ai.ui.customview.PcmVisualizerView waveView = ViewBindings.findChildViewById(rootView, id);
            if (waveView == null) {
                break missingId;
            }

            id = R.id.timeText;
            android.widget.TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.idleView;
            // idleView and recordingView are typed as plain View, so any view class with these ids
            // satisfies the lookup.
            android.view.View idleView = ViewBindings.findChildViewById(rootView, id);
            if (idleView == null) {
                break missingId;
            }

            id = R.id.recordingView;
            android.view.View recordingView = ViewBindings.findChildViewById(rootView, id);
            if (recordingView == null) {
                break missingId;
            }

            // All seven lookups succeeded; the root is cast to LinearLayout, which fails with
            // ClassCastException for any other root type.
            return new CardRecordBinding((LinearLayout) rootView, closeButton, toggleButton, saveButton, waveView, timeText, idleView, recordingView);
        }
        // Only reached through a break, so id holds the failed lookup's id, and its resource name
        // goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

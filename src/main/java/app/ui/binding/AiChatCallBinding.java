/*
 * Wraps the inflated ai_chat_call tree and exposes its eight child views as typed final fields.
 * The inflate overloads produce the tree and pass its root to bind. bind finds each child by id,
 * in the order of the fields, and calls the constructor only when all of them exist. Nothing is
 * reassigned after construction, and the class keeps no state beyond these references.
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
 * View binding of layout ai_chat_call: holds the views its callers use, found once by id.
 */
public final class AiChatCallBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSubtitle;

    @NonNull
    public final android.widget.ImageView ivMic;

    @NonNull
    public final android.widget.ImageView ivHangUp;

    @NonNull
    public final android.widget.ImageView ivMicOn;

    @NonNull
    public final android.widget.ImageView ivMicOff;

    @NonNull
    public final android.widget.ImageView ivSubtitle;

    @NonNull
    public final android.widget.ImageView ivClose;

    @NonNull
    public final android.widget.LinearLayout layoutMicHint;

    /**
     * No checks here: the arguments are stored as given, and bind is the path that ensures each
     * one is non-null.
     */
    public AiChatCallBinding(@NonNull LinearLayout rootView,
            @NonNull androidx.recyclerview.widget.RecyclerView rvSubtitle,
            @NonNull android.widget.ImageView ivMic,
            @NonNull android.widget.ImageView ivHangUp,
            @NonNull android.widget.ImageView ivMicOn,
            @NonNull android.widget.ImageView ivMicOff,
            @NonNull android.widget.ImageView ivSubtitle,
            @NonNull android.widget.ImageView ivClose,
            @NonNull android.widget.LinearLayout layoutMicHint) {
        this.rootView = rootView;
        this.rvSubtitle = rvSubtitle;
        this.ivMic = ivMic;
        this.ivHangUp = ivHangUp;
        this.ivMicOn = ivMicOn;
        this.ivMicOff = ivMicOff;
        this.ivSubtitle = ivSubtitle;
        this.ivClose = ivClose;
        this.layoutMicHint = layoutMicHint;
    }

    /**
     * Returns the same LinearLayout that bind cast from its argument.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument overload with a null parent and no attaching, so the root gets no
     * parent-derived layout params.
     */
    @NonNull
    public static AiChatCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AiChatCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches, so the result is always the layout root. When attachToParent
        // is true the root is added afterwards, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.ai_chat_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout ai_chat_call, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static AiChatCallBinding bind(@NonNull View rootView) {
        // Holds the id most recently tried, which after a break is the one not found.
        int id;
        // A break skips past the return straight to the exception below. With rvSubtitle present
        // and ivMic absent, id ends as R.id.ivMic and the error names that id.
        missingId: {
            id = R.id.rvSubtitle;
            // The lookup covers only descendants of rootView. A view whose class does not match
            // the declared type fails with ClassCastException instead of a null.
            androidx.recyclerview.widget.RecyclerView rvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (rvSubtitle == null) {
                break missingId;
            }

            id = R.id.ivMic;
            android.widget.ImageView ivMic = ViewBindings.findChildViewById(rootView, id);
            if (ivMic == null) {
                break missingId;
            }

            id = R.id.ivHangUp;
            android.widget.ImageView ivHangUp = ViewBindings.findChildViewById(rootView, id);
            if (ivHangUp == null) {
                break missingId;
            }

            id = R.id.ivMicOn;
            android.widget.ImageView ivMicOn = ViewBindings.findChildViewById(rootView, id);
            if (ivMicOn == null) {
                break missingId;
            }

            id = R.id.ivMicOff;
            android.widget.ImageView ivMicOff = ViewBindings.findChildViewById(rootView, id);
            if (ivMicOff == null) {
                break missingId;
            }

            id = R.id.ivSubtitle;
            android.widget.ImageView ivSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (ivSubtitle == null) {
                break missingId;
            }

            id = R.id.ivClose;
            android.widget.ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.layoutMicHint;
            android.widget.LinearLayout layoutMicHint = ViewBindings.findChildViewById(rootView, id);
            if (layoutMicHint == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned views; the cast throws
            // ClassCastException if the root is not a LinearLayout.
            return new AiChatCallBinding((LinearLayout) rootView, rvSubtitle, ivMic, ivHangUp, ivMicOn, ivMicOff, ivSubtitle, ivClose, layoutMicHint);
        }
        // The message carries the full package:type/entry resource name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

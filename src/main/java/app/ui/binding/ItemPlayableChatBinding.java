/*
 * Wraps the item_playable_chat layout and exposes its message text, play and stop controls, and
 * image. bind looks up textMessage, buttonStop, buttonPlay and imageContent in that order under
 * the root. All four must exist or bind throws, and both inflate overloads end there.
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
 * View binding of layout item_playable_chat: holds the views its callers use, found once by id.
 */
public final class ItemPlayableChatBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.TextView textMessage;

    /**
     * Held as a plain View, so any view type with this id satisfies the lookup, but callers get no
     * widget-specific API from it.
     */
    @NonNull
    public final android.view.View buttonStop;

    @NonNull
    public final android.view.View buttonPlay;

    @NonNull
    public final android.widget.ImageView imageContent;

    public ItemPlayableChatBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.TextView textMessage,
            @NonNull android.view.View buttonStop,
            @NonNull android.view.View buttonPlay,
            @NonNull android.widget.ImageView imageContent) {
        this.rootView = rootView;
        this.textMessage = textMessage;
        this.buttonStop = buttonStop;
        this.buttonPlay = buttonPlay;
        this.imageContent = imageContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPlayableChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPlayableChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing true here would make the inflater return the parent rather than the layout root.
        // The root is therefore inflated with false and added separately below.
        View root = inflater.inflate(R.layout.item_playable_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout item_playable_chat, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static ItemPlayableChatBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Order matters only for the error. With both buttonStop and imageContent missing, the
            // break after buttonStop leaves id there, and imageContent is never reported.
            id = R.id.textMessage;
            android.widget.TextView textMessage = ViewBindings.findChildViewById(rootView, id);
            if (textMessage == null) {
                break missingId;
            }

            id = R.id.buttonStop;
            android.view.View buttonStop = ViewBindings.findChildViewById(rootView, id);
            if (buttonStop == null) {
                break missingId;
            }

            id = R.id.buttonPlay;
            android.view.View buttonPlay = ViewBindings.findChildViewById(rootView, id);
            if (buttonPlay == null) {
                break missingId;
            }

            id = R.id.imageContent;
            // The generic result is cast at assignment, so a view of another class under this id
            // throws ClassCastException here rather than breaking to the missing-id error.
            android.widget.ImageView imageContent = ViewBindings.findChildViewById(rootView, id);
            if (imageContent == null) {
                break missingId;
            }

            return new ItemPlayableChatBinding((LinearLayout) rootView, textMessage, buttonStop, buttonPlay, imageContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

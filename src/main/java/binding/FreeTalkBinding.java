/*
 * Finds and holds the root and twelve child views of the free_talk layout, so callers can reach
 * them without repeated lookups. The children are the chat list, the record, swap, clear and back
 * controls, the language layouts with their labels, and the volume image. Both inflate methods
 * build the view tree and pass it to bind. bind looks up each child by id in a fixed order and
 * returns a binding only when every one is present. The fields are final, so a binding keeps
 * pointing at the same views, and getRoot gives the LinearLayout that a caller puts on screen.
 */
package binding;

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
 * View binding of layout free_talk: holds the views its callers use, found once by id.
 */
public final class FreeTalkBinding implements ViewBinding {
    /**
     * This is the view passed to bind, cast to LinearLayout, and it is what getRoot returns.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView chatList;

    @NonNull
    public final android.widget.Button backButton;

    @NonNull
    public final android.widget.ImageView recordButton;

    @NonNull
    public final android.widget.Button swapButton;

    @NonNull
    public final android.widget.LinearLayout srcLangLayout;

    @NonNull
    public final android.widget.LinearLayout outLangLayout;

    @NonNull
    public final android.widget.Button clearButton;

    @NonNull
    public final android.widget.LinearLayout recordingLayout;

    @NonNull
    public final android.widget.LinearLayout langLayout;

    @NonNull
    public final android.widget.TextView srcLangText;

    @NonNull
    public final android.widget.TextView outLangText;

    @NonNull
    public final android.widget.ImageView volumeImage;

    /**
     * The constructor takes views that were already found and checks none of them, so any caller
     * other than bind must supply the right views.
     */
    public FreeTalkBinding(@NonNull LinearLayout rootView,
            @NonNull androidx.recyclerview.widget.RecyclerView chatList,
            @NonNull android.widget.Button backButton,
            @NonNull android.widget.ImageView recordButton,
            @NonNull android.widget.Button swapButton,
            @NonNull android.widget.LinearLayout srcLangLayout,
            @NonNull android.widget.LinearLayout outLangLayout,
            @NonNull android.widget.Button clearButton,
            @NonNull android.widget.LinearLayout recordingLayout,
            @NonNull android.widget.LinearLayout langLayout,
            @NonNull android.widget.TextView srcLangText,
            @NonNull android.widget.TextView outLangText,
            @NonNull android.widget.ImageView volumeImage) {
        this.rootView = rootView;
        this.chatList = chatList;
        this.backButton = backButton;
        this.recordButton = recordButton;
        this.swapButton = swapButton;
        this.srcLangLayout = srcLangLayout;
        this.outLangLayout = outLangLayout;
        this.clearButton = clearButton;
        this.recordingLayout = recordingLayout;
        this.langLayout = langLayout;
        this.srcLangText = srcLangText;
        this.outLangText = outLangText;
        this.volumeImage = volumeImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FreeTalkBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and stays detached until
        // the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FreeTalkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so the root's layout params are built for it, but the inflater is
        // told not to attach, so bind always gets the layout's own root. Attaching, if asked for,
        // is done by hand on the next lines.
        View root = inflater.inflate(R.layout.free_talk, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout free_talk, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static FreeTalkBinding bind(@NonNull View rootView) {
        // Before each lookup, id is set to the id of the view being sought, so after a break it
        // names the view that was missing.
        int id;
        // Labelled block: a failed lookup breaks out to the error path below, and reaching the
        // return inside means all twelve views were found. Lookups run in field order and stop at
        // the first gap, so if both chatList and volumeImage were missing, only chatList would be
        // reported.
        missingId: {
            id = R.id.chatList;
            // findChildViewById searches the views under rootView, not rootView itself.
            androidx.recyclerview.widget.RecyclerView chatList = ViewBindings.findChildViewById(rootView, id);
            if (chatList == null) {
                break missingId;
            }

            id = R.id.backButton;
            android.widget.Button backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.recordButton;
            android.widget.ImageView recordButton = ViewBindings.findChildViewById(rootView, id);
            if (recordButton == null) {
                break missingId;
            }

            id = R.id.swapButton;
            android.widget.Button swapButton = ViewBindings.findChildViewById(rootView, id);
            if (swapButton == null) {
                break missingId;
            }

            id = R.id.srcLangLayout;
            android.widget.LinearLayout srcLangLayout = ViewBindings.findChildViewById(rootView, id);
            if (srcLangLayout == null) {
                break missingId;
            }

            id = R.id.outLangLayout;
            android.widget.LinearLayout outLangLayout = ViewBindings.findChildViewById(rootView, id);
            if (outLangLayout == null) {
                break missingId;
            }

            id = R.id.clearButton;
            android.widget.Button clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.recordingLayout;
            android.widget.LinearLayout recordingLayout = ViewBindings.findChildViewById(rootView, id);
            if (recordingLayout == null) {
                break missingId;
            }

            id = R.id.langLayout;
            android.widget.LinearLayout langLayout = ViewBindings.findChildViewById(rootView, id);
            if (langLayout == null) {
                break missingId;
            }

            id = R.id.srcLangText;
            android.widget.TextView srcLangText = ViewBindings.findChildViewById(rootView, id);
            if (srcLangText == null) {
                break missingId;
            }

            id = R.id.outLangText;
            android.widget.TextView outLangText = ViewBindings.findChildViewById(rootView, id);
            if (outLangText == null) {
                break missingId;
            }

            id = R.id.volumeImage;
            android.widget.ImageView volumeImage = ViewBindings.findChildViewById(rootView, id);
            if (volumeImage == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a LinearLayout, even when
            // every child was found.
            return new FreeTalkBinding((LinearLayout) rootView, chatList, backButton, recordButton, swapButton, srcLangLayout, outLangLayout, clearButton, recordingLayout, langLayout, srcLangText, outLangText, volumeImage);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null means that a binding returned above never holds
        // a null view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

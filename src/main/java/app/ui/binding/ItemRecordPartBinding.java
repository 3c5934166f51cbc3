/*
 * Wraps the item_record_part layout, exposing a time text, a speaker image and a content text
 * found once under the root. bind checks tvTime, ivSpeaker and tvContent in order and throws
 * naming the first absent id. The inflate overloads create the views and pass the layout root to
 * bind.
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
 * View binding of layout item_record_part: holds the views its callers use, found once by id.
 */
public final class ItemRecordPartBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.TextView tvTime;

    @NonNull
    public final android.widget.ImageView ivSpeaker;

    @NonNull
    public final android.widget.TextView tvContent;

    public ItemRecordPartBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.TextView tvTime,
            @NonNull android.widget.ImageView ivSpeaker,
            @NonNull android.widget.TextView tvContent) {
        this.rootView = rootView;
        this.tvTime = tvTime;
        this.ivSpeaker = ivSpeaker;
        this.tvContent = tvContent;
    }

    /**
     * Returns the root stored at construction; for bindings made by inflate, this is the layout
     * root whether or not it was attached.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecordPartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecordPartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent, when non-null, only lends layout params during inflation; the root stays
        // detached unless attachToParent asks for addView.
        View root = inflater.inflate(R.layout.item_record_part, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout item_record_part, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static ItemRecordPartBinding bind(@NonNull View rootView) {
        int id;
        // Nothing is built until every lookup has passed, so a missing view never yields a partly
        // filled binding; the break skips straight to the error.
        missingId: {
            id = R.id.tvTime;
            android.widget.TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.ivSpeaker;
            android.widget.ImageView ivSpeaker = ViewBindings.findChildViewById(rootView, id);
            if (ivSpeaker == null) {
                break missingId;
            }

            id = R.id.tvContent;
            android.widget.TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            return new ItemRecordPartBinding((LinearLayout) rootView, tvTime, ivSpeaker, tvContent);
        }
        // getResourceName resolves the int id through the root's Resources, so the message names
        // the view rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

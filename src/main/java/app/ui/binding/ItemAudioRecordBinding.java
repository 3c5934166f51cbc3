/*
 * Gives typed access to the item_audio_record layout: a root LinearLayout with the text views
 * textTitle, textDuration and textDate. inflate builds the tree and calls bind. bind finds the
 * three text views by id and returns the binding, or throws a NullPointerException naming the
 * first one absent.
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
 * View binding of layout item_audio_record: holds the views its callers use, found once by id.
 */
public final class ItemAudioRecordBinding implements ViewBinding {
    /**
     * The row's root view, returned by getRoot.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.TextView textTitle;

    @NonNull
    public final android.widget.TextView textDuration;

    @NonNull
    public final android.widget.TextView textDate;

    public ItemAudioRecordBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.TextView textTitle,
            @NonNull android.widget.TextView textDuration,
            @NonNull android.widget.TextView textDate) {
        this.rootView = rootView;
        this.textTitle = textTitle;
        this.textDuration = textDuration;
        this.textDate = textDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAudioRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attach: the caller must add the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAudioRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent, when given, only supplies layout params here. The tree is added to it afterwards
        // only if attachToParent is true, and a null parent with true fails at addView.
        View root = inflater.inflate(R.layout.item_audio_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout item_audio_record, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static ItemAudioRecordBinding bind(@NonNull View rootView) {
        // Keeps the id being looked up so that, after a break, the message can name it.
        int id;
        missingId: {
            id = R.id.textTitle;
            android.widget.TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.textDuration;
            android.widget.TextView textDuration = ViewBindings.findChildViewById(rootView, id);
            if (textDuration == null) {
                break missingId;
            }

            // If only textDate were absent, textTitle and textDuration would be found and id would
            // end as R.id.textDate. The error would then name textDate.
            id = R.id.textDate;
            android.widget.TextView textDate = ViewBindings.findChildViewById(rootView, id);
            if (textDate == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the root is not a LinearLayout.
            return new ItemAudioRecordBinding((LinearLayout) rootView, textTitle, textDuration, textDate);
        }
        // Runs only after a break; the resource name of the missing id goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

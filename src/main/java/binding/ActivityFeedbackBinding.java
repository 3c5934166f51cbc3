/*
 * Inflates layout activity_feedback and finds its seven child views by id once, so callers reach
 * each of them as a final field instead of looking it up again. Both inflate overloads end in
 * bind, which tries the ids one after another inside a labeled block. The first id that finds no
 * view leaves the block, and bind then throws a NullPointerException naming that id's resource.
 * The binding keeps no other state, and every inflate or bind call builds a new instance around
 * the views it was given.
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
 * View binding of layout activity_feedback: holds the views its callers use, found once by id.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.TextView tvSubmit;

    @NonNull
    public final android.widget.ImageView ivImage;

    @NonNull
    public final android.widget.ImageView ivDelete;

    @NonNull
    public final android.widget.EditText etContent;

    @NonNull
    public final android.widget.TextView tvCount;

    @NonNull
    public final android.widget.EditText etContact;

    public ActivityFeedbackBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.ImageView ivBack,
            @NonNull android.widget.TextView tvSubmit,
            @NonNull android.widget.ImageView ivImage,
            @NonNull android.widget.ImageView ivDelete,
            @NonNull android.widget.EditText etContent,
            @NonNull android.widget.TextView tvCount,
            @NonNull android.widget.EditText etContact) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvSubmit = tvSubmit;
        this.ivImage = ivImage;
        this.ivDelete = ivDelete;
        this.etContent = etContent;
        this.tvCount = tvCount;
        this.etContact = etContact;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false, the root is not attached anywhere, so the
        // caller must put getRoot() into a view hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout root rather than the
        // parent, which bind needs. Attaching is done by hand below, so attachToParent true needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout activity_feedback, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View rootView) {
        // id is declared outside the block so that after a break it still holds the id whose
        // lookup failed, e.g. R.id.tvCount when only that view is missing.
        int id;
        missingId: {
            id = R.id.ivBack;
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tvSubmit;
            android.widget.TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) {
                break missingId;
            }

            id = R.id.ivImage;
            android.widget.ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.ivDelete;
            android.widget.ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.etContent;
            android.widget.EditText etContent = ViewBindings.findChildViewById(rootView, id);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.tvCount;
            android.widget.TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.etContact;
            android.widget.EditText etContact = ViewBindings.findChildViewById(rootView, id);
            if (etContact == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed; the cast throws ClassCastException if
            // the given root is not a LinearLayout.
            return new ActivityFeedbackBinding((LinearLayout) rootView, ivBack, tvSubmit, ivImage, ivDelete, etContent, tvCount, etContact);
        }
        // getResourceName turns the numeric id into a package:type/entry name, so the message
        // shows the missing id by name instead of by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

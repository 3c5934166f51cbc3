/*
 * Binds the views of layout call_translation to typed final fields, so callers reach them without
 * repeated id lookups. Callers either inflate the layout, which ends in bind on the new root, or
 * pass an already inflated root to bind directly. bind looks up seventeen child ids in a fixed
 * order. It then either builds the holder from all of them or throws a NullPointerException naming
 * the first id it could not find. Once built, the holder keeps no other state, and every field
 * points into the one view tree under rootView.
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
 * View binding of layout call_translation: holds the views its callers use, found once by id.
 */
public final class CallTranslationBinding implements ViewBinding {
    /**
     * Root of the bound tree, the same object bind received, cast to LinearLayout; getRoot hands
     * it back so a caller can set it as content or add it to a parent.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvMessages;

    @NonNull
    public final android.widget.TextView tvLatency;

    @NonNull
    public final android.widget.TextView tvDuration;

    @NonNull
    public final android.widget.ImageView ivMic;

    @NonNull
    public final android.widget.ImageView ivRecord;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.LinearLayout llSourceLang;

    @NonNull
    public final android.widget.LinearLayout llTargetLang;

    @NonNull
    public final android.widget.ImageView ivFloatWindow;

    @NonNull
    public final android.widget.Button btnStart;

    @NonNull
    public final android.widget.Button btnStop;

    @NonNull
    public final android.widget.ImageView ivInfoList;

    @NonNull
    public final android.widget.ImageView ivMode;

    @NonNull
    public final android.widget.LinearLayout layoutIdle;

    @NonNull
    public final android.widget.TextView tvStatus;

    @NonNull
    public final android.widget.TextView tvSourceLang;

    @NonNull
    public final android.widget.TextView tvTargetLang;

    public CallTranslationBinding(@NonNull LinearLayout rootView,
            @NonNull androidx.recyclerview.widget.RecyclerView rvMessages,
            @NonNull android.widget.TextView tvLatency,
            @NonNull android.widget.TextView tvDuration,
            @NonNull android.widget.ImageView ivMic,
            @NonNull android.widget.ImageView ivRecord,
            @NonNull android.widget.ImageView ivBack,
            @NonNull android.widget.LinearLayout llSourceLang,
            @NonNull android.widget.LinearLayout llTargetLang,
            @NonNull android.widget.ImageView ivFloatWindow,
            @NonNull android.widget.Button btnStart,
            @NonNull android.widget.Button btnStop,
            @NonNull android.widget.ImageView ivInfoList,
            @NonNull android.widget.ImageView ivMode,
            @NonNull android.widget.LinearLayout layoutIdle,
            @NonNull android.widget.TextView tvStatus,
            @NonNull android.widget.TextView tvSourceLang,
            @NonNull android.widget.TextView tvTargetLang) {
        this.rootView = rootView;
        this.rvMessages = rvMessages;
        this.tvLatency = tvLatency;
        this.tvDuration = tvDuration;
        this.ivMic = ivMic;
        this.ivRecord = ivRecord;
        this.ivBack = ivBack;
        this.llSourceLang = llSourceLang;
        this.llTargetLang = llTargetLang;
        this.ivFloatWindow = ivFloatWindow;
        this.btnStart = btnStart;
        this.btnStop = btnStop;
        this.ivInfoList = ivInfoList;
        this.ivMode = ivMode;
        this.layoutIdle = layoutIdle;
        this.tvStatus = tvStatus;
        this.tvSourceLang = tvSourceLang;
        this.tvTargetLang = tvTargetLang;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the stored field rather than doing a fresh lookup, so repeated calls give the
        // same view.
        return rootView;
    }

    @NonNull
    public static CallTranslationBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the root gets no layout params from a parent and the
        // caller must add it to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CallTranslationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching. Parent still supplies layout
        // params for the root, and the returned view stays the layout's own root rather than
        // parent, which is what bind must search and cast.
        View root = inflater.inflate(R.layout.call_translation, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, since addView is called on it
            // directly.
            parent.addView(root);
        }
        // bind runs after any attach, so a missing id throws with the root already added to
        // parent.
        return bind(root);
    }

    /**
     * rootView must be the root of layout call_translation, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static CallTranslationBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; each step sets it before searching, so after a
        // break it names exactly the view that was absent.
        int id;
        // Labeled block: every failed lookup breaks out to the throw below, and only a complete
        // set of lookups reaches the return inside.
        missingId: {
            id = R.id.rvMessages;
            // findChildViewById searches the root's descendants, not the root itself, so a root
            // carrying this id would not match.
            androidx.recyclerview.widget.RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
            if (rvMessages == null) {
                break missingId;
            }

            // Checks run in field order and stop at the first miss: if tvLatency and tvStatus were
            // both absent, id is left at R.id.tvLatency and tvStatus is never searched.
            id = R.id.tvLatency;
            android.widget.TextView tvLatency = ViewBindings.findChildViewById(rootView, id);
            if (tvLatency == null) {
                break missingId;
            }

            id = R.id.tvDuration;
            android.widget.TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.ivMic;
            android.widget.ImageView ivMic = ViewBindings.findChildViewById(rootView, id);
            if (ivMic == null) {
                break missingId;
            }

            id = R.id.ivRecord;
            android.widget.ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
            if (ivRecord == null) {
                break missingId;
            }

            id = R.id.ivBack;
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.llSourceLang;
            android.widget.LinearLayout llSourceLang = ViewBindings.findChildViewById(rootView, id);
            if (llSourceLang == null) {
                break missingId;
            }

            id = R.id.llTargetLang;
            android.widget.LinearLayout llTargetLang = ViewBindings.findChildViewById(rootView, id);
            if (llTargetLang == null) {
                break missingId;
            }

            id = R.id.ivFloatWindow;
            android.widget.ImageView ivFloatWindow = ViewBindings.findChildViewById(rootView, id);
            if (ivFloatWindow == null) {
                break missingId;
            }

            id = R.id.btnStart;
            android.widget.Button btnStart = ViewBindings.findChildViewById(rootView, id);
            if (btnStart == null) {
                break missingId;
            }

            id = R.id.btnStop;
            android.widget.Button btnStop = ViewBindings.findChildViewById(rootView, id);
            if (btnStop == null) {
                break missingId;
            }

            id = R.id.ivInfoList;
            android.widget.ImageView ivInfoList = ViewBindings.findChildViewById(rootView, id);
            if (ivInfoList == null) {
                break missingId;
            }

            id = R.id.ivMode;
            android.widget.ImageView ivMode = ViewBindings.findChildViewById(rootView, id);
            if (ivMode == null) {
                break missingId;
            }

            id = R.id.layoutIdle;
            android.widget.LinearLayout layoutIdle = ViewBindings.findChildViewById(rootView, id);
            if (layoutIdle == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            android.widget.TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tvSourceLang;
            android.widget.TextView tvSourceLang = ViewBindings.findChildViewById(rootView, id);
            if (tvSourceLang == null) {
                break missingId;
            }

            id = R.id.tvTargetLang;
            android.widget.TextView tvTargetLang = ViewBindings.findChildViewById(rootView, id);
            if (tvTargetLang == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups found a view; the cast throws
            // ClassCastException if the root is not a LinearLayout, after the children were
            // already found.
            return new CallTranslationBinding((LinearLayout) rootView, rvMessages, tvLatency, tvDuration, ivMic, ivRecord, ivBack, llSourceLang, llTargetLang, ivFloatWindow, btnStart, btnStop, ivInfoList, ivMode, layoutIdle, tvStatus, tvSourceLang, tvTargetLang);
        }
        // getResourceName turns the int id into its full resource name, so the message shows a
        // readable id instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        // The name is appended to the fixed prefix and thrown uncaught, so callers of inflate
        // receive this exception as well.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

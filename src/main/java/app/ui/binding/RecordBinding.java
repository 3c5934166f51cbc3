/*
 * Wraps the record layout and exposes ten children: a RecyclerView rvParts, the LinearLayouts
 * layoutEmpty and layoutActions, the TextViews tvDuration, tvStatus and tvRecordLabel, the
 * ImageViews ivVolume, ivBack and ivRecord, and a Button btnSave. bind resolves them in
 * declaration order, from rvParts to layoutActions, and throws at the first absent one, so a
 * returned binding has all ten. The inflate overloads create the views and feed the layout root to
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
 * View binding of layout record: holds the views its callers use, found once by id.
 */
public final class RecordBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvParts;

    /**
     * Typed as LinearLayout, so the view with this id must be a LinearLayout or a subclass;
     * otherwise bind throws ClassCastException.
     */
    @NonNull
    public final android.widget.LinearLayout layoutEmpty;

    @NonNull
    public final android.widget.TextView tvDuration;

    @NonNull
    public final android.widget.ImageView ivVolume;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.ImageView ivRecord;

    @NonNull
    public final android.widget.Button btnSave;

    @NonNull
    public final android.widget.TextView tvStatus;

    @NonNull
    public final android.widget.TextView tvRecordLabel;

    @NonNull
    public final android.widget.LinearLayout layoutActions;

    /**
     * The constructor takes the ten children in field order and stores them unchecked; only bind
     * confirms each one was found.
     */
    public RecordBinding(@NonNull LinearLayout rootView,
            @NonNull androidx.recyclerview.widget.RecyclerView rvParts,
            @NonNull android.widget.LinearLayout layoutEmpty,
            @NonNull android.widget.TextView tvDuration,
            @NonNull android.widget.ImageView ivVolume,
            @NonNull android.widget.ImageView ivBack,
            @NonNull android.widget.ImageView ivRecord,
            @NonNull android.widget.Button btnSave,
            @NonNull android.widget.TextView tvStatus,
            @NonNull android.widget.TextView tvRecordLabel,
            @NonNull android.widget.LinearLayout layoutActions) {
        this.rootView = rootView;
        this.rvParts = rvParts;
        this.layoutEmpty = layoutEmpty;
        this.tvDuration = tvDuration;
        this.ivVolume = ivVolume;
        this.ivBack = ivBack;
        this.ivRecord = ivRecord;
        this.btnSave = btnSave;
        this.tvStatus = tvStatus;
        this.tvRecordLabel = tvRecordLabel;
        this.layoutActions = layoutActions;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecordBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is returned detached and has no parent layout params until a caller
        // adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false and attaching below keeps root as the layout's own LinearLayout;
        // with true, the inflater would return parent, which bind would then cast and search.
        View root = inflater.inflate(R.layout.record, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent; a null parent here throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout record, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static RecordBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before searching, so the break names the first failure. With ivBack
        // and btnSave both missing, id stays R.id.ivBack and btnSave is never looked up.
        missingId: {
            id = R.id.rvParts;
            // findChildViewById searches the root's descendants, skipping the root, and yields
            // null if rootView is not a ViewGroup.
            androidx.recyclerview.widget.RecyclerView rvParts = ViewBindings.findChildViewById(rootView, id);
            if (rvParts == null) {
                break missingId;
            }

            id = R.id.layoutEmpty;
            android.widget.LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty == null) {
                break missingId;
            }

            id = R.id.tvDuration;
            android.widget.TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.ivVolume;
            android.widget.ImageView ivVolume = ViewBindings.findChildViewById(rootView, id);
            if (ivVolume == null) {
                break missingId;
            }

            id = R.id.ivBack;
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivRecord;
            android.widget.ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
            if (ivRecord == null) {
                break missingId;
            }

            id = R.id.btnSave;
            android.widget.Button btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            android.widget.TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tvRecordLabel;
            android.widget.TextView tvRecordLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordLabel == null) {
                break missingId;
            }

            id = R.id.layoutActions;
            // Tenth and final lookup; only its success reaches the constructor call.
            android.widget.LinearLayout layoutActions = ViewBindings.findChildViewById(rootView, id);
            if (layoutActions == null) {
                break missingId;
            }

            // The cast of rootView runs after every lookup, so a non-LinearLayout root holding all
            // ten children throws ClassCastException here.
            return new RecordBinding((LinearLayout) rootView, rvParts, layoutEmpty, tvDuration, ivVolume, ivBack, ivRecord, btnSave, tvStatus, tvRecordLabel, layoutActions);
        }
        // Only reached by a break; getResourceName converts the stored id into its resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

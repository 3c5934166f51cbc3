/*
 * Wraps the inflated ai_image_understanding tree and exposes its thirteen child views as typed
 * final fields. The inflate overloads create the tree and hand its root to bind. bind resolves
 * each child id in turn and builds the binding through the constructor only after every one is
 * present. No field is reassigned after the constructor, and the class holds nothing else.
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
 * View binding of layout ai_image_understanding: holds the views its callers use, found once by id.
 */
public final class AiImageUnderstandingBinding implements ViewBinding {
    /**
     * Root of the layout; when the binding comes from bind, every other field refers to a view
     * beneath it.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.TextView tvRecordTime;

    @NonNull
    public final android.widget.EditText etInput;

    @NonNull
    public final android.widget.ImageView ivVoice;

    @NonNull
    public final android.widget.LinearLayout layoutRecording;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.ImageView ivClear;

    @NonNull
    public final android.widget.Button btnSend;

    @NonNull
    public final android.widget.Button btnStopVoice;

    @NonNull
    public final android.widget.ImageView ivMore;

    /**
     * Typed as ImageView, unlike the Button fields, so bind needs the view with this id to be an
     * ImageView or a subclass of it.
     */
    @NonNull
    public final android.widget.ImageView btnSelectImage;

    @NonNull
    public final android.widget.Button btnClearHistory;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvChat;

    @NonNull
    public final android.widget.LinearLayout layoutMoreOptions;

    public AiImageUnderstandingBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.TextView tvRecordTime,
            @NonNull android.widget.EditText etInput,
            @NonNull android.widget.ImageView ivVoice,
            @NonNull android.widget.LinearLayout layoutRecording,
            @NonNull android.widget.ImageView ivBack,
            @NonNull android.widget.ImageView ivClear,
            @NonNull android.widget.Button btnSend,
            @NonNull android.widget.Button btnStopVoice,
            @NonNull android.widget.ImageView ivMore,
            @NonNull android.widget.ImageView btnSelectImage,
            @NonNull android.widget.Button btnClearHistory,
            @NonNull androidx.recyclerview.widget.RecyclerView rvChat,
            @NonNull android.widget.LinearLayout layoutMoreOptions) {
        this.rootView = rootView;
        this.tvRecordTime = tvRecordTime;
        this.etInput = etInput;
        this.ivVoice = ivVoice;
        this.layoutRecording = layoutRecording;
        this.ivBack = ivBack;
        this.ivClear = ivClear;
        this.btnSend = btnSend;
        this.btnStopVoice = btnStopVoice;
        this.ivMore = ivMore;
        this.btnSelectImage = btnSelectImage;
        this.btnClearHistory = btnClearHistory;
        this.rvChat = rvChat;
        this.layoutMoreOptions = layoutMoreOptions;
    }

    /**
     * Covariant override: callers get the LinearLayout type directly.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached and without a parent, so layout_ attributes on the root are not resolved
     * against any container.
     */
    @NonNull
    public static AiImageUnderstandingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, or parent.addView throws
     * NullPointerException.
     */
    @NonNull
    public static AiImageUnderstandingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so the returned view is the layout root and never
        // parent. A given parent still lends its layout params, and any attaching happens on the
        // next lines.
        View root = inflater.inflate(R.layout.ai_image_understanding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child throws with the root already added to
        // parent.
        return bind(root);
    }

    /**
     * rootView must be the root of layout ai_image_understanding, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static AiImageUnderstandingBinding bind(@NonNull View rootView) {
        // Written before each lookup and read only on the failure path.
        int id;
        // The thirteen lookups run in a fixed order and stop at the first null. For example, if
        // the first three succeed and layoutRecording is absent, id holds R.id.layoutRecording
        // when the break lands below.
        missingId: {
            id = R.id.tvRecordTime;
            // Only rootView's descendants are searched; a match of the wrong class throws
            // ClassCastException at this assignment.
            android.widget.TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordTime == null) {
                break missingId;
            }

            id = R.id.etInput;
            android.widget.EditText etInput = ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.ivVoice;
            android.widget.ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
            if (ivVoice == null) {
                break missingId;
            }

            id = R.id.layoutRecording;
            android.widget.LinearLayout layoutRecording = ViewBindings.findChildViewById(rootView, id);
            if (layoutRecording == null) {
                break missingId;
            }

            id = R.id.ivBack;
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivClear;
            android.widget.ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

            id = R.id.btnSend;
            android.widget.Button btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            id = R.id.btnStopVoice;
            android.widget.Button btnStopVoice = ViewBindings.findChildViewById(rootView, id);
            if (btnStopVoice == null) {
                break missingId;
            }

            id = R.id.ivMore;
            android.widget.ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.btnSelectImage;
            android.widget.ImageView btnSelectImage = ViewBindings.findChildViewById(rootView, id);
            if (btnSelectImage == null) {
                break missingId;
            }

            id = R.id.btnClearHistory;
            android.widget.Button btnClearHistory = ViewBindings.findChildViewById(rootView, id);
            if (btnClearHistory == null) {
                break missingId;
            }

            id = R.id.rvChat;
            androidx.recyclerview.widget.RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
            if (rvChat == null) {
                break missingId;
            }

            id = R.id.layoutMoreOptions;
            android.widget.LinearLayout layoutMoreOptions = ViewBindings.findChildViewById(rootView, id);
            if (layoutMoreOptions == null) {
                break missingId;
            }

            // Only reached with all thirteen views found; the cast requires the root itself to be
            // a LinearLayout.
            return new AiImageUnderstandingBinding((LinearLayout) rootView, tvRecordTime, etInput, ivVoice, layoutRecording, ivBack, ivClear, btnSend, btnStopVoice, ivMore, btnSelectImage, btnClearHistory, rvChat, layoutMoreOptions);
        }
        // getResourceName returns the full package:type/entry form, so in the example above the
        // message ends with id/layoutRecording.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

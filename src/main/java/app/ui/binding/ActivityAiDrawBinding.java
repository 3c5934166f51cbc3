/*
 * Wraps the view tree of layout activity_ai_draw. inflate builds the tree, bind finds nine
 * required children below the root by id, and the constructor stores them in final fields for
 * callers to use directly. The children mix text views, a RecyclerView, an EditText, a
 * LinearLayout and buttons, and each lookup's declared local type is the type the found view is
 * cast to.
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
 * View binding of layout activity_ai_draw: holds the views its callers use, found once by id.
 */
public final class ActivityAiDrawBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.TextView tvTime;

    /**
     * Declared as RecyclerView, so the view with this id must be a RecyclerView or a subclass of
     * it.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvChat;

    @NonNull
    public final android.widget.Button btnVoice;

    @NonNull
    public final android.widget.LinearLayout layoutRecording;

    @NonNull
    public final android.widget.EditText etInput;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.Button btnStop;

    @NonNull
    public final android.widget.Button btnSend;

    @NonNull
    public final android.widget.Button btnCancel;

    /**
     * The parameters are positional and several share a type, so swapping two Button arguments
     * would still compile but bind the wrong buttons; the order must match the call in bind.
     */
    public ActivityAiDrawBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.TextView tvTime,
            @NonNull androidx.recyclerview.widget.RecyclerView rvChat,
            @NonNull android.widget.Button btnVoice,
            @NonNull android.widget.LinearLayout layoutRecording,
            @NonNull android.widget.EditText etInput,
            @NonNull android.widget.ImageView ivBack,
            @NonNull android.widget.Button btnStop,
            @NonNull android.widget.Button btnSend,
            @NonNull android.widget.Button btnCancel) {
        this.rootView = rootView;
        this.tvTime = tvTime;
        this.rvChat = rvChat;
        this.btnVoice = btnVoice;
        this.layoutRecording = layoutRecording;
        this.etInput = etInput;
        this.ivBack = ivBack;
        this.btnStop = btnStop;
        this.btnSend = btnSend;
        this.btnCancel = btnCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAiDrawBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAiDrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false lets the root take layout params from it without
        // being added; addView below then attaches it only on request.
        View root = inflater.inflate(R.layout.activity_ai_draw, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout activity_ai_draw, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static ActivityAiDrawBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, which the throw reads after a break.
        int id;
        missingId: {
            id = R.id.tvTime;
            android.widget.TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.rvChat;
            // findChildViewById searches below rootView, not the root itself, and its generic
            // result is cast to RecyclerView here. A view with this id but of another class throws
            // ClassCastException instead of being reported missing.
            androidx.recyclerview.widget.RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
            if (rvChat == null) {
                break missingId;
            }

            id = R.id.btnVoice;
            android.widget.Button btnVoice = ViewBindings.findChildViewById(rootView, id);
            if (btnVoice == null) {
                break missingId;
            }

            id = R.id.layoutRecording;
            android.widget.LinearLayout layoutRecording = ViewBindings.findChildViewById(rootView, id);
            if (layoutRecording == null) {
                break missingId;
            }

            id = R.id.etInput;
            android.widget.EditText etInput = ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.ivBack;
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.btnStop;
            android.widget.Button btnStop = ViewBindings.findChildViewById(rootView, id);
            if (btnStop == null) {
                break missingId;
            }

            id = R.id.btnSend;
            android.widget.Button btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
                break missingId;
            }

            id = R.id.btnCancel;
            android.widget.Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            // Reached only when none of the nine lookups broke out of the block.
            return new ActivityAiDrawBinding((LinearLayout) rootView, tvTime, rvChat, btnVoice, layoutRecording, etInput, ivBack, btnStop, btnSend, btnCancel);
        }
        // When several children are missing, only the first in lookup order is named. For example,
        // with btnStop and btnCancel both absent, the break at btnStop ends the search and
        // R.id.btnStop is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

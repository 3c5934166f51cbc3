/*
 * Wraps the inflated ai_chat view tree so callers reach its eleven child views through typed final
 * fields instead of repeated lookups. Either inflate overload loads the layout and hands the root
 * to bind. bind looks up every child id in declaration order and only then builds the instance
 * through the constructor. Once built, a binding never reassigns a field and keeps no other state.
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
 * View binding of layout ai_chat: holds the views its callers use, found once by id.
 */
public final class AiChatBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.TextView tvAsrTime;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvChat;

    @NonNull
    public final android.widget.ImageView ivCall;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.ImageView ivReset;

    @NonNull
    public final android.widget.Button btnSend;

    @NonNull
    public final android.widget.EditText etInput;

    @NonNull
    public final android.widget.ImageView ivVoice;

    @NonNull
    public final android.widget.ImageView ivStopAsr;

    @NonNull
    public final android.widget.ImageView ivPlayType;

    @NonNull
    public final android.widget.LinearLayout layoutAsr;

    public AiChatBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.TextView tvAsrTime,
            @NonNull androidx.recyclerview.widget.RecyclerView rvChat,
            @NonNull android.widget.ImageView ivCall,
            @NonNull android.widget.ImageView ivBack,
            @NonNull android.widget.ImageView ivReset,
            @NonNull android.widget.Button btnSend,
            @NonNull android.widget.EditText etInput,
            @NonNull android.widget.ImageView ivVoice,
            @NonNull android.widget.ImageView ivStopAsr,
            @NonNull android.widget.ImageView ivPlayType,
            @NonNull android.widget.LinearLayout layoutAsr) {
        this.rootView = rootView;
        this.tvAsrTime = tvAsrTime;
        this.rvChat = rvChat;
        this.ivCall = ivCall;
        this.ivBack = ivBack;
        this.ivReset = ivReset;
        this.btnSend = btnSend;
        this.etInput = etInput;
        this.ivVoice = ivVoice;
        this.ivStopAsr = ivStopAsr;
        this.ivPlayType = ivPlayType;
        this.layoutAsr = layoutAsr;
    }

    /**
     * Narrows ViewBinding.getRoot's return type from View to LinearLayout, so callers need no
     * cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, LayoutInflater has nothing to build layout params from, so the root's
     * layout_ attributes are not applied.
     */
    @NonNull
    public static AiChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AiChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps inflate returning the layout's own root rather than parent, while a
        // given parent still supplies layout params. Attaching is done by hand below, which needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.ai_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout ai_chat, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static AiChatBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id of the
        // lookup that failed.
        int id;
        // Each lookup sets id first and breaks out on null, so the first missing child in this
        // order is the one reported. For example, if tvAsrTime and rvChat are found but ivCall is
        // not, id is left equal to R.id.ivCall and the message names ivCall.
        missingId: {
            id = R.id.tvAsrTime;
            // findChildViewById searches rootView's descendants, not rootView itself. A view with
            // this id but a class other than TextView throws ClassCastException here rather than
            // taking the missing-id path.
            android.widget.TextView tvAsrTime = ViewBindings.findChildViewById(rootView, id);
            if (tvAsrTime == null) {
                break missingId;
            }

            id = R.id.rvChat;
            androidx.recyclerview.widget.RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
            if (rvChat == null) {
                break missingId;
            }

            id = R.id.ivCall;
            android.widget.ImageView ivCall = ViewBindings.findChildViewById(rootView, id);
            if (ivCall == null) {
                break missingId;
            }

            id = R.id.ivBack;
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivReset;
            android.widget.ImageView ivReset = ViewBindings.findChildViewById(rootView, id);
            if (ivReset == null) {
                break missingId;
            }

            id = R.id.btnSend;
            android.widget.Button btnSend = ViewBindings.findChildViewById(rootView, id);
            if (btnSend == null) {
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

            id = R.id.ivStopAsr;
            android.widget.ImageView ivStopAsr = ViewBindings.findChildViewById(rootView, id);
            if (ivStopAsr == null) {
                break missingId;
            }

            id = R.id.ivPlayType;
            android.widget.ImageView ivPlayType = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayType == null) {
                break missingId;
            }

            id = R.id.layoutAsr;
            android.widget.LinearLayout layoutAsr = ViewBindings.findChildViewById(rootView, id);
            if (layoutAsr == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all eleven children are found. A root of
            // another type with a missing child therefore reports the missing id first; with all
            // children present, it throws ClassCastException here.
            return new AiChatBinding((LinearLayout) rootView, tvAsrTime, rvChat, ivCall, ivBack, ivReset, btnSend, etInput, ivVoice, ivStopAsr, ivPlayType, layoutAsr);
        }
        // getResourceName gives the full package:type/entry name, so the example above ends in
        // id/ivCall.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

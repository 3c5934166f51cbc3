/*
 * Gives callers one object holding typed references to the root of the activity_conv layout and to
 * the child views they need, so each view is found once instead of on every use. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up each child by id in a
 * fixed order and then calls the constructor. A failed lookup ends bind with an exception naming
 * the first absent id, so a binding either holds every view or is never created. All fields are
 * final and are set once, in the constructor.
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
 * View binding of layout activity_conv: holds the views its callers use, found once by id.
 */
public final class ActivityConvBinding implements ViewBinding {
    /**
     * The very object bind received, narrowed to LinearLayout; getRoot returns this reference.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Every child field holds the view found under the id of the same name inside this root's
     * tree, and is final, so it stays tied to that one inflated tree.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvChat;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.ImageView ivSpeakA;

    @NonNull
    public final android.widget.ImageView ivSpeakB;

    @NonNull
    public final android.widget.ImageView ivSwap;

    @NonNull
    public final android.widget.LinearLayout layoutSrcLang;

    @NonNull
    public final android.widget.LinearLayout layoutOutLang;

    @NonNull
    public final android.widget.ImageView ivClear;

    @NonNull
    public final android.widget.ImageView ivPlayType;

    @NonNull
    public final android.widget.TextView tvSrcLang;

    @NonNull
    public final android.widget.TextView tvLangA;

    @NonNull
    public final android.widget.TextView tvOutLang;

    @NonNull
    public final android.widget.TextView tvLangB;

    @NonNull
    public final android.widget.LinearLayout layoutSpeakingA;

    @NonNull
    public final android.widget.LinearLayout layoutLangBar;

    @NonNull
    public final android.widget.LinearLayout layoutSpeakingB;

    @NonNull
    public final android.widget.ImageView ivVolume;

    public ActivityConvBinding(@NonNull LinearLayout rootView,
            @NonNull androidx.recyclerview.widget.RecyclerView rvChat,
            @NonNull android.widget.ImageView ivBack,
            @NonNull android.widget.ImageView ivSpeakA,
            @NonNull android.widget.ImageView ivSpeakB,
            @NonNull android.widget.ImageView ivSwap,
            @NonNull android.widget.LinearLayout layoutSrcLang,
            @NonNull android.widget.LinearLayout layoutOutLang,
            @NonNull android.widget.ImageView ivClear,
            @NonNull android.widget.ImageView ivPlayType,
            @NonNull android.widget.TextView tvSrcLang,
            @NonNull android.widget.TextView tvLangA,
            @NonNull android.widget.TextView tvOutLang,
            @NonNull android.widget.TextView tvLangB,
            @NonNull android.widget.LinearLayout layoutSpeakingA,
            @NonNull android.widget.LinearLayout layoutLangBar,
            @NonNull android.widget.LinearLayout layoutSpeakingB,
            @NonNull android.widget.ImageView ivVolume) {
        this.rootView = rootView;
        this.rvChat = rvChat;
        this.ivBack = ivBack;
        this.ivSpeakA = ivSpeakA;
        this.ivSpeakB = ivSpeakB;
        this.ivSwap = ivSwap;
        this.layoutSrcLang = layoutSrcLang;
        this.layoutOutLang = layoutOutLang;
        this.ivClear = ivClear;
        this.ivPlayType = ivPlayType;
        this.tvSrcLang = tvSrcLang;
        this.tvLangA = tvLangA;
        this.tvOutLang = tvOutLang;
        this.tvLangB = tvLangB;
        this.layoutSpeakingA = layoutSpeakingA;
        this.layoutLangBar = layoutLangBar;
        this.layoutSpeakingB = layoutSpeakingB;
        this.ivVolume = ivVolume;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower LinearLayout return type, so callers need no
     * cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConvBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater ignores the root element's layout_ attributes and the
        // result is attached to nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always passes false to LayoutInflater, even when attaching. With a parent,
        // LayoutInflater still builds the root's layout params from it, while attaching there
        // would make inflate return the parent instead of the layout root that bind needs. The add
        // is done by hand below.
        View root = inflater.inflate(R.layout.activity_conv, parent, false);
        // attachToParent true requires a non-null parent, as addView is then called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout activity_conv, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static ActivityConvBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still holds the id that was not found.
        int id;
        // Each break skips the return and lands on the lines after the block. Lookups run in field
        // order and stop at the first miss, so only that one is reported: if rvChat is found but
        // ivBack is not, id is R.id.ivBack when the block is left and none of the later ids is
        // tried.
        missingId: {
            id = R.id.rvChat;
            // findChildViewById searches below rootView and gives null when no view has the id.
            // Its result is cast to the declared type, so a view with this id but of another class
            // throws ClassCastException here rather than being reported as missing.
            androidx.recyclerview.widget.RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
            if (rvChat == null) {
                break missingId;
            }

            id = R.id.ivBack;
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivSpeakA;
            android.widget.ImageView ivSpeakA = ViewBindings.findChildViewById(rootView, id);
            if (ivSpeakA == null) {
                break missingId;
            }

            id = R.id.ivSpeakB;
            android.widget.ImageView ivSpeakB = ViewBindings.findChildViewById(rootView, id);
            if (ivSpeakB == null) {
                break missingId;
            }

            id = R.id.ivSwap;
            android.widget.ImageView ivSwap = ViewBindings.findChildViewById(rootView, id);
            if (ivSwap == null) {
                break missingId;
            }

            id = R.id.layoutSrcLang;
            android.widget.LinearLayout layoutSrcLang = ViewBindings.findChildViewById(rootView, id);
            if (layoutSrcLang == null) {
                break missingId;
            }

            id = R.id.layoutOutLang;
            android.widget.LinearLayout layoutOutLang = ViewBindings.findChildViewById(rootView, id);
            if (layoutOutLang == null) {
                break missingId;
            }

            id = R.id.ivClear;
            android.widget.ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

            id = R.id.ivPlayType;
            android.widget.ImageView ivPlayType = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayType == null) {
                break missingId;
            }

            id = R.id.tvSrcLang;
            android.widget.TextView tvSrcLang = ViewBindings.findChildViewById(rootView, id);
            if (tvSrcLang == null) {
                break missingId;
            }

            id = R.id.tvLangA;
            android.widget.TextView tvLangA = ViewBindings.findChildViewById(rootView, id);
            if (tvLangA == null) {
                break missingId;
            }

            id = R.id.tvOutLang;
            android.widget.TextView tvOutLang = ViewBindings.findChildViewById(rootView, id);
            if (tvOutLang == null) {
                break missingId;
            }

            id = R.id.tvLangB;
            android.widget.TextView tvLangB = ViewBindings.findChildViewById(rootView, id);
            if (tvLangB == null) {
                break missingId;
            }

            id = R.id.layoutSpeakingA;
            android.widget.LinearLayout layoutSpeakingA = ViewBindings.findChildViewById(rootView, id);
            if (layoutSpeakingA == null) {
                break missingId;
            }

            id = R.id.layoutLangBar;
            android.widget.LinearLayout layoutLangBar = ViewBindings.findChildViewById(rootView, id);
            if (layoutLangBar == null) {
                break missingId;
            }

            id = R.id.layoutSpeakingB;
            android.widget.LinearLayout layoutSpeakingB = ViewBindings.findChildViewById(rootView, id);
            if (layoutSpeakingB == null) {
                break missingId;
            }

            id = R.id.ivVolume;
            android.widget.ImageView ivVolume = ViewBindings.findChildViewById(rootView, id);
            if (ivVolume == null) {
                break missingId;
            }

            // Reached only after all lookups succeed; the cast throws ClassCastException for any
            // root that is not a LinearLayout.
            return new ActivityConvBinding((LinearLayout) rootView, rvChat, ivBack, ivSpeakA, ivSpeakB, ivSwap, layoutSrcLang, layoutOutLang, ivClear, ivPlayType, tvSrcLang, tvLangA, tvOutLang, tvLangB, layoutSpeakingA, layoutLangBar, layoutSpeakingB, ivVolume);
        }
        // getResourceName returns the full package:type/entry name, so in the ivBack case the
        // message ends in id/ivBack.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the voice_translation layout. inflate creates the view tree from the layout, and bind
 * finds seventeen child views by id under its LinearLayout root. The constructor stores them with
 * the root in final public fields, which callers use instead of repeated findViewById calls.
 * getRoot hands the root to the host that displays it. bind can also take a tree inflated
 * elsewhere, as long as it came from this layout; any listed child that is absent makes the whole
 * binding fail.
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
 * View binding of layout voice_translation: holds the views its callers use, found once by id.
 */
public final class VoiceTranslationBinding implements ViewBinding {
    /**
     * Root of the whole layout, returned by getRoot; every other field is a view found beneath it.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.Button btnMic;

    @NonNull
    public final android.widget.ImageView ivSwap;

    /**
     * Fields typed LinearLayout must be LinearLayouts in the layout, because bind casts each found
     * view to its field's type.
     */
    @NonNull
    public final android.widget.LinearLayout layoutSrcLang;

    @NonNull
    public final android.widget.LinearLayout layoutOutLang;

    @NonNull
    public final android.widget.ImageView ivClear;

    @NonNull
    public final android.widget.ImageView ivPlayType;

    /**
     * RecyclerView from androidx. The binding only holds the reference and sets no adapter or
     * layout manager on it.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvChat;

    @NonNull
    public final android.widget.TextView tvSrcLang;

    @NonNull
    public final android.widget.TextView tvOutLang;

    @NonNull
    public final android.widget.LinearLayout layoutEmpty;

    @NonNull
    public final android.widget.ImageView ivVolume;

    @NonNull
    public final android.widget.LinearLayout layoutLangBar;

    @NonNull
    public final android.widget.LinearLayout recordingPanel;

    @NonNull
    public final android.widget.LinearLayout recordingHint;

    @NonNull
    public final android.widget.LinearLayout layoutLoading;

    @NonNull
    public final android.widget.TextView tvTimer;

    /**
     * Public, so a caller can assemble a binding from views it already holds. The arguments are
     * stored unchecked, in the same order as the fields.
     */
    public VoiceTranslationBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.ImageView ivBack,
            @NonNull android.widget.Button btnMic,
            @NonNull android.widget.ImageView ivSwap,
            @NonNull android.widget.LinearLayout layoutSrcLang,
            @NonNull android.widget.LinearLayout layoutOutLang,
            @NonNull android.widget.ImageView ivClear,
            @NonNull android.widget.ImageView ivPlayType,
            @NonNull androidx.recyclerview.widget.RecyclerView rvChat,
            @NonNull android.widget.TextView tvSrcLang,
            @NonNull android.widget.TextView tvOutLang,
            @NonNull android.widget.LinearLayout layoutEmpty,
            @NonNull android.widget.ImageView ivVolume,
            @NonNull android.widget.LinearLayout layoutLangBar,
            @NonNull android.widget.LinearLayout recordingPanel,
            @NonNull android.widget.LinearLayout recordingHint,
            @NonNull android.widget.LinearLayout layoutLoading,
            @NonNull android.widget.TextView tvTimer) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.btnMic = btnMic;
        this.ivSwap = ivSwap;
        this.layoutSrcLang = layoutSrcLang;
        this.layoutOutLang = layoutOutLang;
        this.ivClear = ivClear;
        this.ivPlayType = ivPlayType;
        this.rvChat = rvChat;
        this.tvSrcLang = tvSrcLang;
        this.tvOutLang = tvOutLang;
        this.layoutEmpty = layoutEmpty;
        this.ivVolume = ivVolume;
        this.layoutLangBar = layoutLangBar;
        this.recordingPanel = recordingPanel;
        this.recordingHint = recordingHint;
        this.layoutLoading = layoutLoading;
        this.tvTimer = tvTimer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VoiceTranslationBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given layout params from a container
        // until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VoiceTranslationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // When a parent is given, it only shapes the root's layout params here. Attachment is left
        // to addView below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.voice_translation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the new root in every case, so a layout that lacks one of the required
        // children fails here with NullPointerException.
        return bind(root);
    }

    /**
     * rootView must be the root of layout voice_translation, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static VoiceTranslationBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block holds all lookups. Each one assigns id first, so a break leaves the
        // failing id for the message below, while full success returns from inside the block.
        missingId: {
            id = R.id.ivBack;
            // findChildViewById looks among the views beneath rootView, not at rootView itself.
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.btnMic;
            // The generic lookup is cast to Button at this assignment. A view with this id of an
            // unrelated class throws ClassCastException rather than the missing-view exception; a
            // Button subclass passes.
            android.widget.Button btnMic = ViewBindings.findChildViewById(rootView, id);
            if (btnMic == null) {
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

            id = R.id.rvChat;
            // The same cast rule applies to RecyclerView: a subclass of RecyclerView passes, and
            // any other class throws at this line.
            androidx.recyclerview.widget.RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
            if (rvChat == null) {
                break missingId;
            }

            id = R.id.tvSrcLang;
            android.widget.TextView tvSrcLang = ViewBindings.findChildViewById(rootView, id);
            if (tvSrcLang == null) {
                break missingId;
            }

            id = R.id.tvOutLang;
            android.widget.TextView tvOutLang = ViewBindings.findChildViewById(rootView, id);
            if (tvOutLang == null) {
                break missingId;
            }

            id = R.id.layoutEmpty;
            android.widget.LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty == null) {
                break missingId;
            }

            id = R.id.ivVolume;
            android.widget.ImageView ivVolume = ViewBindings.findChildViewById(rootView, id);
            if (ivVolume == null) {
                break missingId;
            }

            id = R.id.layoutLangBar;
            android.widget.LinearLayout layoutLangBar = ViewBindings.findChildViewById(rootView, id);
            if (layoutLangBar == null) {
                break missingId;
            }

            id = R.id.recordingPanel;
            android.widget.LinearLayout recordingPanel = ViewBindings.findChildViewById(rootView, id);
            if (recordingPanel == null) {
                break missingId;
            }

            id = R.id.recordingHint;
            android.widget.LinearLayout recordingHint = ViewBindings.findChildViewById(rootView, id);
            if (recordingHint == null) {
                break missingId;
            }

            id = R.id.layoutLoading;
            android.widget.LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
            if (layoutLoading == null) {
                break missingId;
            }

            // This is the last lookup, so a missing tvTimer is reported only when all sixteen
            // earlier views were found; the first failure ends the search.
            id = R.id.tvTimer;
            android.widget.TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
            if (tvTimer == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups succeed. The cast throws ClassCastException
            // if rootView is not a LinearLayout.
            return new VoiceTranslationBinding((LinearLayout) rootView, ivBack, btnMic, ivSwap, layoutSrcLang, layoutOutLang, ivClear, ivPlayType, rvChat, tvSrcLang, tvOutLang, layoutEmpty, ivVolume, layoutLangBar, recordingPanel, recordingHint, layoutLoading, tvTimer);
        }
        // Example: with ivBack and btnMic found but ivSwap missing, id holds R.id.ivSwap, and the
        // message ends with its resource name in package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

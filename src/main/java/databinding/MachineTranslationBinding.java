/*
 * Binds the machine_translation layout: its root LinearLayout and thirteen views beneath it (one
 * EditText, three TextViews, six ImageViews, one Button and two LinearLayouts) end up in final
 * public fields. Each inflate overload inflates the layout and routes the root through bind, which
 * is also the entry point for a view tree inflated elsewhere. bind looks up the thirteen ids in a
 * fixed order and throws at the first one with no match; only a complete set reaches the
 * constructor. getRoot returns that root, as ViewBinding requires.
 */
package databinding;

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
 * View binding of layout machine_translation: holds the views its callers use, found once by id.
 */
public final class MachineTranslationBinding implements ViewBinding {
    /**
     * The view bind received, cast to LinearLayout; every other field is a view found beneath it.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.EditText etInput;

    @NonNull
    public final android.widget.TextView tvOutput;

    @NonNull
    public final android.widget.TextView tvSourceLang;

    @NonNull
    public final android.widget.TextView tvTargetLang;

    @NonNull
    public final android.widget.ImageView ivPlayType;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.ImageView ivClear;

    @NonNull
    public final android.widget.Button btnTranslate;

    @NonNull
    public final android.widget.ImageView ivCopy;

    @NonNull
    public final android.widget.ImageView ivPlay;

    @NonNull
    public final android.widget.ImageView ivSwap;

    @NonNull
    public final android.widget.LinearLayout layoutSourceLang;

    @NonNull
    public final android.widget.LinearLayout layoutTargetLang;

    /**
     * Plain assignment with no checks; the non-null guarantee comes from bind, which builds an
     * instance only after all thirteen lookups succeed.
     */
    public MachineTranslationBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.EditText etInput,
            @NonNull android.widget.TextView tvOutput,
            @NonNull android.widget.TextView tvSourceLang,
            @NonNull android.widget.TextView tvTargetLang,
            @NonNull android.widget.ImageView ivPlayType,
            @NonNull android.widget.ImageView ivBack,
            @NonNull android.widget.ImageView ivClear,
            @NonNull android.widget.Button btnTranslate,
            @NonNull android.widget.ImageView ivCopy,
            @NonNull android.widget.ImageView ivPlay,
            @NonNull android.widget.ImageView ivSwap,
            @NonNull android.widget.LinearLayout layoutSourceLang,
            @NonNull android.widget.LinearLayout layoutTargetLang) {
        this.rootView = rootView;
        this.etInput = etInput;
        this.tvOutput = tvOutput;
        this.tvSourceLang = tvSourceLang;
        this.tvTargetLang = tvTargetLang;
        this.ivPlayType = ivPlayType;
        this.ivBack = ivBack;
        this.ivClear = ivClear;
        this.btnTranslate = btnTranslate;
        this.ivCopy = ivCopy;
        this.ivPlay = ivPlay;
        this.ivSwap = ivSwap;
        this.layoutSourceLang = layoutSourceLang;
        this.layoutTargetLang = layoutTargetLang;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the stored root, not a newly inflated view, so repeated calls give the same
        // object.
        return rootView;
    }

    @NonNull
    public static MachineTranslationBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for no parent and no attaching; the inflater then does not turn the root's
        // layout_ attributes into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MachineTranslationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot true would return parent instead of the layout root, and
        // bind would then search and cast the wrong view; parent is passed only for layout params.
        View root = inflater.inflate(R.layout.machine_translation, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true; a null parent here throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout machine_translation, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static MachineTranslationBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up; after a break it is the one the message reports.
        int id;
        missingId: {
            id = R.id.etInput;
            // The generic result is cast to EditText on assignment, so a view with this id of
            // another type fails with ClassCastException rather than the missing-view error.
            android.widget.EditText etInput = ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                // Skips every later lookup: with etInput and ivSwap both missing, the message
                // names etInput only.
                break missingId;
            }

            id = R.id.tvOutput;
            android.widget.TextView tvOutput = ViewBindings.findChildViewById(rootView, id);
            if (tvOutput == null) {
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

            id = R.id.ivPlayType;
            android.widget.ImageView ivPlayType = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayType == null) {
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

            id = R.id.btnTranslate;
            // Eighth lookup: reaching it means the seven views above were found; if it fails, id
            // holds R.id.btnTranslate and those seven are discarded.
            android.widget.Button btnTranslate = ViewBindings.findChildViewById(rootView, id);
            if (btnTranslate == null) {
                break missingId;
            }

            id = R.id.ivCopy;
            android.widget.ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
            if (ivCopy == null) {
                break missingId;
            }

            id = R.id.ivPlay;
            android.widget.ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.ivSwap;
            android.widget.ImageView ivSwap = ViewBindings.findChildViewById(rootView, id);
            if (ivSwap == null) {
                break missingId;
            }

            id = R.id.layoutSourceLang;
            android.widget.LinearLayout layoutSourceLang = ViewBindings.findChildViewById(rootView, id);
            if (layoutSourceLang == null) {
                break missingId;
            }

            id = R.id.layoutTargetLang;
            android.widget.LinearLayout layoutTargetLang = ViewBindings.findChildViewById(rootView, id);
            if (layoutTargetLang == null) {
                // Last check; past it, all thirteen locals are non-null.
                break missingId;
            }

            // The root is cast only here, after every child was found, so a root that is not a
            // LinearLayout surfaces as ClassCastException and not as a missing id.
            return new MachineTranslationBinding((LinearLayout) rootView, etInput, tvOutput, tvSourceLang, tvTargetLang, ivPlayType, ivBack, ivClear, btnTranslate, ivCopy, ivPlay, ivSwap, layoutSourceLang, layoutTargetLang);
        }
        // Only reached through a break; id then holds the failed lookup's value and is turned into
        // its package:id/entry resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // The error is a NullPointerException although nothing was dereferenced; a caller that
        // wants to survive a mismatched layout has to catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

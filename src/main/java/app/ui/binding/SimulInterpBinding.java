/*
 * Binds the simul_interp layout by finding sixteen child views under its root once and keeping
 * them in final fields. Both inflate overloads create the view tree and pass its root to bind.
 * bind checks the children one by one in declaration order and either constructs the binding or
 * throws, naming the first id it could not resolve. The binding keeps no state beyond these view
 * references, and getRoot exposes the LinearLayout root.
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
 * View binding of layout simul_interp: holds the views its callers use, found once by id.
 */
public final class SimulInterpBinding implements ViewBinding {
    /**
     * Same object as the view given to bind, narrowed to LinearLayout; getRoot returns it.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvResult;

    @NonNull
    public final android.widget.ImageView ivHandFree;

    @NonNull
    public final android.widget.LinearLayout llShare;

    @NonNull
    public final android.widget.TextView tvTag;

    @NonNull
    public final android.widget.TextView tvTimer;

    @NonNull
    public final android.widget.ImageView ivSimulBack;

    @NonNull
    public final android.widget.Button btnSwap;

    @NonNull
    public final android.widget.LinearLayout llInputLang;

    @NonNull
    public final android.widget.LinearLayout llOutLang;

    @NonNull
    public final android.widget.ImageView ivSimulSwitch;

    @NonNull
    public final android.widget.ImageView ivSimulListen;

    @NonNull
    public final android.widget.ImageView ivSpeaking;

    @NonNull
    public final android.widget.TextView tvInputLang;

    @NonNull
    public final android.widget.TextView tvOutLang;

    @NonNull
    public final android.widget.LinearLayout llLanguage;

    @NonNull
    public final android.widget.TextView tvSimulListenState;

    public SimulInterpBinding(@NonNull LinearLayout rootView,
            @NonNull androidx.recyclerview.widget.RecyclerView rvResult,
            @NonNull android.widget.ImageView ivHandFree,
            @NonNull android.widget.LinearLayout llShare,
            @NonNull android.widget.TextView tvTag,
            @NonNull android.widget.TextView tvTimer,
            @NonNull android.widget.ImageView ivSimulBack,
            @NonNull android.widget.Button btnSwap,
            @NonNull android.widget.LinearLayout llInputLang,
            @NonNull android.widget.LinearLayout llOutLang,
            @NonNull android.widget.ImageView ivSimulSwitch,
            @NonNull android.widget.ImageView ivSimulListen,
            @NonNull android.widget.ImageView ivSpeaking,
            @NonNull android.widget.TextView tvInputLang,
            @NonNull android.widget.TextView tvOutLang,
            @NonNull android.widget.LinearLayout llLanguage,
            @NonNull android.widget.TextView tvSimulListenState) {
        this.rootView = rootView;
        this.rvResult = rvResult;
        this.ivHandFree = ivHandFree;
        this.llShare = llShare;
        this.tvTag = tvTag;
        this.tvTimer = tvTimer;
        this.ivSimulBack = ivSimulBack;
        this.btnSwap = btnSwap;
        this.llInputLang = llInputLang;
        this.llOutLang = llOutLang;
        this.ivSimulSwitch = ivSimulSwitch;
        this.ivSimulListen = ivSimulListen;
        this.ivSpeaking = ivSpeaking;
        this.tvInputLang = tvInputLang;
        this.tvOutLang = tvOutLang;
        this.llLanguage = llLanguage;
        this.tvSimulListenState = tvSimulListenState;
    }

    /**
     * Returns the narrowed LinearLayout type, so callers of this class need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SimulInterpBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and not attaching; the root's layout_ attributes
        // then have no parent to form LayoutParams, and the caller must add the root somewhere
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimulInterpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false so the inflater returns the layout root rather than parent;
        // parent is passed only so the root's LayoutParams fit it.
        View root = inflater.inflate(R.layout.simul_interp, parent, false);
        // A true attachToParent with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a missing child throws while the root is already attached to
        // parent.
        return bind(root);
    }

    /**
     * rootView must be the root of layout simul_interp, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static SimulInterpBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up. After a break it still holds the failing id, which the
        // error path below turns into a name.
        int id;
        // Breaking from this labeled block skips the return and lands on the throw; the
        // constructor is reached only if all sixteen lookups succeed.
        missingId: {
            id = R.id.rvResult;
            // findChildViewById searches below rootView, and the assignment casts its generic
            // result. A view with this id but a different class throws ClassCastException instead
            // of taking the break.
            androidx.recyclerview.widget.RecyclerView rvResult = ViewBindings.findChildViewById(rootView, id);
            if (rvResult == null) {
                break missingId;
            }

            id = R.id.ivHandFree;
            android.widget.ImageView ivHandFree = ViewBindings.findChildViewById(rootView, id);
            if (ivHandFree == null) {
                break missingId;
            }

            id = R.id.llShare;
            android.widget.LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
            if (llShare == null) {
                break missingId;
            }

            id = R.id.tvTag;
            android.widget.TextView tvTag = ViewBindings.findChildViewById(rootView, id);
            if (tvTag == null) {
                break missingId;
            }

            id = R.id.tvTimer;
            android.widget.TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
            if (tvTimer == null) {
                break missingId;
            }

            id = R.id.ivSimulBack;
            android.widget.ImageView ivSimulBack = ViewBindings.findChildViewById(rootView, id);
            if (ivSimulBack == null) {
                break missingId;
            }

            id = R.id.btnSwap;
            android.widget.Button btnSwap = ViewBindings.findChildViewById(rootView, id);
            if (btnSwap == null) {
                break missingId;
            }

            // LinearLayout children such as this one are found by the same search as the leaf
            // views, so they may sit at any depth under the root.
            id = R.id.llInputLang;
            android.widget.LinearLayout llInputLang = ViewBindings.findChildViewById(rootView, id);
            if (llInputLang == null) {
                break missingId;
            }

            id = R.id.llOutLang;
            android.widget.LinearLayout llOutLang = ViewBindings.findChildViewById(rootView, id);
            if (llOutLang == null) {
                break missingId;
            }

            id = R.id.ivSimulSwitch;
            android.widget.ImageView ivSimulSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ivSimulSwitch == null) {
                break missingId;
            }

            id = R.id.ivSimulListen;
            android.widget.ImageView ivSimulListen = ViewBindings.findChildViewById(rootView, id);
            if (ivSimulListen == null) {
                break missingId;
            }

            id = R.id.ivSpeaking;
            android.widget.ImageView ivSpeaking = ViewBindings.findChildViewById(rootView, id);
            if (ivSpeaking == null) {
                break missingId;
            }

            id = R.id.tvInputLang;
            android.widget.TextView tvInputLang = ViewBindings.findChildViewById(rootView, id);
            if (tvInputLang == null) {
                break missingId;
            }

            id = R.id.tvOutLang;
            android.widget.TextView tvOutLang = ViewBindings.findChildViewById(rootView, id);
            if (tvOutLang == null) {
                break missingId;
            }

            id = R.id.llLanguage;
            android.widget.LinearLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
            if (llLanguage == null) {
                break missingId;
            }

            // Final lookup. For example, if ivSpeaking and tvOutLang were both absent, the break
            // at ivSpeaking fires first, and only ivSpeaking is named in the message.
            id = R.id.tvSimulListenState;
            android.widget.TextView tvSimulListenState = ViewBindings.findChildViewById(rootView, id);
            if (tvSimulListenState == null) {
                break missingId;
            }

            // The root cast happens only here, after every lookup succeeds; a root that is not a
            // LinearLayout throws ClassCastException.
            return new SimulInterpBinding((LinearLayout) rootView, rvResult, ivHandFree, llShare, tvTag, tvTimer, ivSimulBack, btnSwap, llInputLang, llOutLang, ivSimulSwitch, ivSimulListen, ivSpeaking, tvInputLang, tvOutLang, llLanguage, tvSimulListenState);
        }
        // getResourceName gives the package:type/entry form of the id, so the message names the
        // view instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

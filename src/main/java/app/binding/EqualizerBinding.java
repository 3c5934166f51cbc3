/*
 * Binds a layout with a LinearLayout root holding an EqAdjusterView, an included header section
 * and an HSXTitleBar. The header is not kept as a raw view: it becomes a nested
 * ConstraintSettingsBinding built from the header container, and callers reach its children
 * through that object. bind resolves the equalizer, then the header, then the title bar, and
 * throws a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.widget.EqAdjusterView;
import com.dalravik.houshuxia.widget.HSXTitleBar;

public final class EqualizerBinding implements ViewBinding {
    @NonNull public final LinearLayout root;

    /**
     * A nested binding rather than a view; its own getRoot gives the included container.
     */
    @NonNull public final ConstraintSettingsBinding header;
    @NonNull public final EqAdjusterView equalizer;
    @NonNull public final HSXTitleBar titleBar;

    /**
     * The parameter order is root, equalizer, header, titleBar, which differs from the field
     * declaration order. bind passes its arguments in this parameter order.
     */
    public EqualizerBinding(@NonNull LinearLayout root,
                            @NonNull EqAdjusterView equalizer,
                            @NonNull ConstraintSettingsBinding header,
                            @NonNull HSXTitleBar titleBar) {
        this.root = root;
        this.equalizer = equalizer;
        this.header = header;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Parent-less shortcut: nothing is attached and no container supplies layout params.
     */
    @NonNull
    public static EqualizerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EqualizerBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Inflates detached so that the returned view is the LinearLayout root that bind casts.
        // addView then attaches it when requested, and a null parent must not be combined with
        // true.
        View view = inflater.inflate(R.layout.v, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static EqualizerBinding bind(@NonNull View view) {
        int id = R.id.C;
        // The found view is cast to the custom EqAdjusterView type, so a different widget under
        // this id throws ClassCastException.
        EqAdjusterView equalizer = (EqAdjusterView) ViewBindings.findChildViewById(view, id);
        if (equalizer == null) {
            throw missingId(view, id);
        }
        // The header is an included layout wrapped by ConstraintSettingsBinding.bind. Its container is
        // checked only after the equalizer, and failures inside that bind propagate.
        id = R.id.J;
        View headerView = ViewBindings.findChildViewById(view, id);
        if (headerView == null) {
            throw missingId(view, id);
        }
        // Because the header is bound here, an incomplete included layout fails the whole bind
        // before the title bar is even checked.
        ConstraintSettingsBinding header = ConstraintSettingsBinding.bind(headerView);
        id = R.id.q4;
        HSXTitleBar titleBar = (HSXTitleBar) ViewBindings.findChildViewById(view, id);
        if (titleBar == null) {
            throw missingId(view, id);
        }
        // The root must be a LinearLayout; any other type throws ClassCastException even when
        // every child was found.
        return new EqualizerBinding((LinearLayout) view, equalizer, header, titleBar);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}

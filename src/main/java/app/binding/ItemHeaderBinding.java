/*
 * Binds a header item layout with a LinearLayout root holding an included header section, an icon
 * and a title. The included section is wrapped as a nested ConstraintSettingsBinding, so its
 * children are reached through header. bind resolves the header first, then the icon, then the
 * title, and throws a NullPointerException for the first id not found. Error messages are built
 * inline in the same format that the other bindings use through a helper.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalravik.houshuxia.R;

/**
 * Immutable holder; all references are fixed at construction.
 */
public final class ItemHeaderBinding implements ViewBinding {
    @NonNull public final LinearLayout root;

    @NonNull public final ConstraintSettingsBinding header;
    @NonNull public final ImageView icon;
    @NonNull public final TextView title;

    /**
     * Parameter order matches field order here, and bind passes its arguments in the same
     * sequence.
     */
    public ItemHeaderBinding(@NonNull LinearLayout root,
                             @NonNull ConstraintSettingsBinding header,
                             @NonNull ImageView icon,
                             @NonNull TextView title) {
        this.root = root;
        this.header = header;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Parent-less shortcut, with no attaching and no layout params from a container.
     */
    @NonNull
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Inflates detached so the LinearLayout root is returned, and attaches afterwards only on
        // request. A null parent must not be combined with attachToParent true.
        View view = inflater.inflate(R.layout.S, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemHeaderBinding bind(@NonNull View view) {
        // The header is an included layout wrapped by ConstraintSettingsBinding.bind. A missing container
        // throws before the icon or title is looked up, and any failure inside that bind
        // propagates unchanged.
        View headerView = ViewBindings.findChildViewById(view, R.id.J);
        if (headerView == null) {
            // Uses R.id.J directly instead of a shared id variable, because this lookup comes
            // before that variable is declared.
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.J));
        }
        ConstraintSettingsBinding header = ConstraintSettingsBinding.bind(headerView);
        // From here the id variable is reused, so each message names exactly the lookup that
        // failed.
        int id = R.id.O;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.N4;
        TextView title = (TextView) ViewBindings.findChildViewById(view, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The root cast happens last; a view that is not a LinearLayout throws ClassCastException
        // even after the nested header bound successfully.
        return new ItemHeaderBinding((LinearLayout) view, header, icon, title);
    }
}

package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import k3.a_2;
import k3.b_2;

import com.dalravik.houshuxia.R;

/**
 * Holds the views of layout S. Every field is non-null once bind returns, because bind throws
 * before construction if any view is absent.
 */
public final class ItemHeaderBinding implements a_2 {
    @NonNull public final LinearLayout root;

    @NonNull public final ToolbarBinding header;
    @NonNull public final ImageView icon;
    @NonNull public final TextView title;

    public ItemHeaderBinding(@NonNull LinearLayout root,
                             @NonNull ToolbarBinding header,
                             @NonNull ImageView icon,
                             @NonNull TextView title) {
        this.root = root;
        this.header = header;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout b() {
        return root;
    }

    @NonNull
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // The parent only supplies layout params. Passing false makes inflate return the inflated
        // root, which bind casts. When attachToParent is true, parent must be non-null or addView
        // throws.
        View view = inflater.inflate(R.layout.S, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemHeaderBinding bind(@NonNull View view) {
        // The header is an included layout wrapped by ToolbarBinding.bind. A missing container
        // throws before the icon or title is looked up, and any failure inside that bind
        // propagates unchanged.
        View headerView = b_2.a(view, R.id.J);
        if (headerView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.J));
        }
        ToolbarBinding header = ToolbarBinding.bind(headerView);
        int id = R.id.O;
        ImageView icon = (ImageView) b_2.a(view, id);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = R.id.N4;
        TextView title = (TextView) b_2.a(view, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The layout root must be a LinearLayout, or this cast throws ClassCastException.
        return new ItemHeaderBinding((LinearLayout) view, header, icon, title);
    }
}

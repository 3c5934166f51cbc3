/*
 * Wraps the web layout. inflate creates the views, then bind finds four children by id beneath the
 * LinearLayout root, and the constructor stores them in final public fields for callers. A missing
 * child stops bind with an exception naming that child.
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
 * View binding of layout web: holds the views its callers use, found once by id.
 */
public final class WebBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.TextView titleView;

    @NonNull
    public final android.widget.LinearLayout rootLayout;

    /**
     * The binding stores this WebView and configures nothing on it.
     */
    @NonNull
    public final android.webkit.WebView webView;

    @NonNull
    public final android.widget.Button backButton;

    public WebBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.TextView titleView,
            @NonNull android.widget.LinearLayout rootLayout,
            @NonNull android.webkit.WebView webView,
            @NonNull android.widget.Button backButton) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.rootLayout = rootLayout;
        this.webView = webView;
        this.backButton = backButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is returned unattached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent here only supplies layout params. addView below does the attaching and needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout web, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static WebBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break leaves the first missing id for the message after
        // the block. Success returns from inside the block.
        missingId: {
            id = R.id.titleView;
            android.widget.TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.rootLayout;
            android.widget.LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }

            id = R.id.webView;
            // The lookup's result is cast to WebView at this assignment, so a view with this id of
            // another class throws ClassCastException.
            android.webkit.WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            id = R.id.backButton;
            android.widget.Button backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
            return new WebBinding((LinearLayout) rootView, titleView, rootLayout, webView, backButton);
        }
        // Example: if titleView and rootLayout are found but webView is not, id is R.id.webView,
        // and its full resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

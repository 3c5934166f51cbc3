/*
 * Binds layout R, a LinearLayout holding an HSXTitleBar and a WebView, to public final fields.
 * inflate builds the tree and hands it to bind. bind resolves both children by id and throws a
 * NullPointerException naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.dalravik.houshuxia.R;
import com.dalravik.houshuxia.widget.HSXTitleBar;

public final class WebPageBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout root;
    public final HSXTitleBar titleBar;
    public final WebView webView;

    public WebPageBinding(LinearLayout root, HSXTitleBar titleBar, WebView webView) {
        this.root = root;
        this.titleBar = titleBar;
        this.webView = webView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static WebPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WebPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent provides layout params, but the view is attached only by the addView below, so
        // attachToParent true needs a non-null parent.
        View view = inflater.inflate(R.layout.R, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static WebPageBinding bind(View rootView) {
        int id = R.id.q4;
        HSXTitleBar titleBar = (HSXTitleBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (titleBar != null) {
            id = R.id.a7;
            WebView webView = (WebView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (webView != null) {
                // The root must be a LinearLayout here, unlike the ConstraintLayout roots of the
                // other title-bar layouts.
                return new WebPageBinding((LinearLayout) rootView, titleBar, webView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

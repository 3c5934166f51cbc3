/*
 * Binds the ota_screen layout: its root LinearLayout and seven views beneath it, among them a
 * ProgressBar and an HSXTitleBar, are stored once in final public fields. Both inflate overloads
 * inflate the layout and pass the root to bind, which looks up the seven ids in order and throws
 * at the first one with no match. getRoot returns the root the binding was built from.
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
 * View binding of layout ota_screen: holds the views its callers use, found once by id.
 */
public final class OtaScreenBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout; the seven other fields were all found beneath
     * it.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final android.widget.TextView deviceName;

    @NonNull
    public final android.widget.Button upgradeButton;

    @NonNull
    public final android.widget.TextView versionText;

    @NonNull
    public final android.widget.TextView newVersionText;

    @NonNull
    public final android.widget.LinearLayout upgradeHint;

    @NonNull
    public final android.widget.ProgressBar progressBar;

    /**
     * Typed as the app's HSXTitleBar, so the view with id titleBar must be that class or a
     * subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final com.dalravik.houshuxia.widget.HSXTitleBar titleBar;

    /**
     * Stores the eight references unchecked; bind calls it only once every lookup has returned
     * non-null.
     */
    public OtaScreenBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.TextView deviceName,
            @NonNull android.widget.Button upgradeButton,
            @NonNull android.widget.TextView versionText,
            @NonNull android.widget.TextView newVersionText,
            @NonNull android.widget.LinearLayout upgradeHint,
            @NonNull android.widget.ProgressBar progressBar,
            @NonNull com.dalravik.houshuxia.widget.HSXTitleBar titleBar) {
        this.rootView = rootView;
        this.deviceName = deviceName;
        this.upgradeButton = upgradeButton;
        this.versionText = versionText;
        this.newVersionText = newVersionText;
        this.upgradeHint = upgradeHint;
        this.progressBar = progressBar;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OtaScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OtaScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // False keeps the inflater returning the layout root instead of parent; a non-null parent
        // only supplies layout params.
        View root = inflater.inflate(R.layout.ota_screen, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout ota_screen, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static OtaScreenBinding bind(@NonNull View rootView) {
        // Updated before each lookup so a break leaves the failing id in it.
        int id;
        missingId: {
            id = R.id.deviceName;
            android.widget.TextView deviceName = ViewBindings.findChildViewById(rootView, id);
            if (deviceName == null) {
                break missingId;
            }

            id = R.id.upgradeButton;
            android.widget.Button upgradeButton = ViewBindings.findChildViewById(rootView, id);
            if (upgradeButton == null) {
                break missingId;
            }

            id = R.id.versionText;
            android.widget.TextView versionText = ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) {
                break missingId;
            }

            id = R.id.newVersionText;
            android.widget.TextView newVersionText = ViewBindings.findChildViewById(rootView, id);
            if (newVersionText == null) {
                break missingId;
            }

            id = R.id.upgradeHint;
            android.widget.LinearLayout upgradeHint = ViewBindings.findChildViewById(rootView, id);
            if (upgradeHint == null) {
                break missingId;
            }

            id = R.id.progressBar;
            android.widget.ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.titleBar;
            com.dalravik.houshuxia.widget.HSXTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                // Last lookup; with titleBar missing, the six views already found are dropped and
                // only titleBar is named.
                break missingId;
            }

            // The root cast comes after all child lookups, so a non-LinearLayout root fails only
            // when every child is present.
            return new OtaScreenBinding((LinearLayout) rootView, deviceName, upgradeButton, versionText, newVersionText, upgradeHint, progressBar, titleBar);
        }
        // Converts the failing id to its package:id/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds an inflated firmware_upgrade tree to typed fields: one ProgressBar and six TextViews.
 * inflate creates the tree and bind fills the fields. bind checks each child in a fixed order and
 * throws with the name of the first one absent. The binding only stores references and holds no
 * progress or status values of its own.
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

/**
 * View binding of layout firmware_upgrade: holds the views its callers use, found once by id.
 */
public final class FirmwareUpgradeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Typed as ProgressBar, not Button; bind casts the view found under R.id.upgradeButton to
     * ProgressBar.
     */
    @NonNull
    public final android.widget.ProgressBar upgradeButton;

    @NonNull
    public final android.widget.TextView versionText;

    @NonNull
    public final android.widget.TextView deviceName;

    @NonNull
    public final android.widget.TextView statusText;

    @NonNull
    public final android.widget.TextView percentText;

    @NonNull
    public final android.widget.TextView hintText;

    @NonNull
    public final android.widget.TextView infoText;

    public FirmwareUpgradeBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.ProgressBar upgradeButton,
            @NonNull android.widget.TextView versionText,
            @NonNull android.widget.TextView deviceName,
            @NonNull android.widget.TextView statusText,
            @NonNull android.widget.TextView percentText,
            @NonNull android.widget.TextView hintText,
            @NonNull android.widget.TextView infoText) {
        this.rootView = rootView;
        this.upgradeButton = upgradeButton;
        this.versionText = versionText;
        this.deviceName = deviceName;
        this.statusText = statusText;
        this.percentText = percentText;
        this.hintText = hintText;
        this.infoText = infoText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the view is created without a parent and left for
     * the caller to attach.
     */
    @NonNull
    public static FirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here even when attachToParent is true, so the addView below is the
        // only place the view joins parent.
        View root = inflater.inflate(R.layout.firmware_upgrade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout firmware_upgrade, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static FirmwareUpgradeBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block: every break jumps past the return to the throw, carrying in id the
        // lookup that failed; if statusText and infoText were both absent, id would be
        // R.id.statusText and the later lookups would not run.
        missingId: {
            id = R.id.upgradeButton;
            // A view with this id of any class other than ProgressBar or a subclass fails the
            // implicit cast with ClassCastException.
            android.widget.ProgressBar upgradeButton = ViewBindings.findChildViewById(rootView, id);
            if (upgradeButton == null) {
                break missingId;
            }

            id = R.id.versionText;
            android.widget.TextView versionText = ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) {
                break missingId;
            }

            id = R.id.deviceName;
            android.widget.TextView deviceName = ViewBindings.findChildViewById(rootView, id);
            if (deviceName == null) {
                break missingId;
            }

            id = R.id.statusText;
            android.widget.TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.percentText;
            android.widget.TextView percentText = ViewBindings.findChildViewById(rootView, id);
            if (percentText == null) {
                break missingId;
            }

            id = R.id.hintText;
            android.widget.TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.infoText;
            android.widget.TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            // Only reached with seven non-null children; rootView must be a LinearLayout or this
            // cast throws.
            return new FirmwareUpgradeBinding((LinearLayout) rootView, upgradeButton, versionText, deviceName, statusText, percentText, hintText, infoText);
        }
        // The thrown NullPointerException carries the full resource name, for example ending in
        // id/hintText when that TextView is the first one missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the settings_app layout to an object whose public final fields hold its views. The two
 * inflate overloads inflate the layout and hand its root to bind, and bind finds seven required
 * children by id in a fixed order before calling the constructor. The first child not found ends
 * the search and raises a NullPointerException carrying that child's resource name; otherwise
 * getRoot returns the root LinearLayout.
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
 * View binding of layout settings_app: holds the views its callers use, found once by id.
 */
public final class SettingsBinding4 implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switchRecordLocation;

    @NonNull
    public final android.widget.LinearLayout layoutUserAgreement;

    @NonNull
    public final android.widget.LinearLayout layoutServiceAgreement;

    @NonNull
    public final android.widget.LinearLayout layoutLanguage;

    @NonNull
    public final android.widget.Button btnLogout;

    @NonNull
    public final android.widget.LinearLayout layoutAccount;

    @NonNull
    public final android.widget.TextView tvLanguage;

    /**
     * Takes views by position without checks; four parameters are LinearLayout, so swapping two of
     * them in the call from bind would compile and tie each field to the wrong view.
     */
    public SettingsBinding4(@NonNull LinearLayout rootView,
            @NonNull androidx.appcompat.widget.SwitchCompat switchRecordLocation,
            @NonNull android.widget.LinearLayout layoutUserAgreement,
            @NonNull android.widget.LinearLayout layoutServiceAgreement,
            @NonNull android.widget.LinearLayout layoutLanguage,
            @NonNull android.widget.Button btnLogout,
            @NonNull android.widget.LinearLayout layoutAccount,
            @NonNull android.widget.TextView tvLanguage) {
        this.rootView = rootView;
        this.switchRecordLocation = switchRecordLocation;
        this.layoutUserAgreement = layoutUserAgreement;
        this.layoutServiceAgreement = layoutServiceAgreement;
        this.layoutLanguage = layoutLanguage;
        this.btnLogout = btnLogout;
        this.layoutAccount = layoutAccount;
        this.tvLanguage = tvLanguage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsBinding4 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root has no container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root itself; parent only
        // supplies layout parameters for that root.
        View root = inflater.inflate(R.layout.settings_app, parent, false);
        // With attachToParent true, parent must not be null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout settings_app, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static SettingsBinding4 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup so that, once the block is left by break, it names the
            // view that was not found.
            id = R.id.switchRecordLocation;
            androidx.appcompat.widget.SwitchCompat switchRecordLocation = ViewBindings.findChildViewById(rootView, id);
            if (switchRecordLocation == null) {
                break missingId;
            }

            id = R.id.layoutUserAgreement;
            android.widget.LinearLayout layoutUserAgreement = ViewBindings.findChildViewById(rootView, id);
            if (layoutUserAgreement == null) {
                break missingId;
            }

            id = R.id.layoutServiceAgreement;
            android.widget.LinearLayout layoutServiceAgreement = ViewBindings.findChildViewById(rootView, id);
            if (layoutServiceAgreement == null) {
                break missingId;
            }

            id = R.id.layoutLanguage;
            android.widget.LinearLayout layoutLanguage = ViewBindings.findChildViewById(rootView, id);
            if (layoutLanguage == null) {
                break missingId;
            }

            id = R.id.btnLogout;
            android.widget.Button btnLogout = ViewBindings.findChildViewById(rootView, id);
            if (btnLogout == null) {
                break missingId;
            }

            id = R.id.layoutAccount;
            android.widget.LinearLayout layoutAccount = ViewBindings.findChildViewById(rootView, id);
            if (layoutAccount == null) {
                break missingId;
            }

            id = R.id.tvLanguage;
            android.widget.TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
            if (tvLanguage == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; the cast throws ClassCastException if
            // rootView is not a LinearLayout.
            return new SettingsBinding4((LinearLayout) rootView, switchRecordLocation, layoutUserAgreement, layoutServiceAgreement, layoutLanguage, btnLogout, layoutAccount, tvLanguage);
        }
        // Example: if layoutLanguage is missing, id holds its id and the exception message ends
        // with that entry's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

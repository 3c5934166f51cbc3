/*
 * Collects the root of the activity_settings layout and the containers, switches and text views
 * that callers use into one object, each resolved once by id. Every field named with Item is a
 * LinearLayout, the three switches are SwitchCompat, the tv fields are TextViews and ivBack is an
 * ImageView. Inflation goes through bind. bind looks up every child in field order and either
 * builds the binding or throws with the first id it failed to find. All fields are final and are
 * set only by the constructor.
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
 * View binding of layout activity_settings: holds the views its callers use, found once by id.
 */
public final class ActivitySettingsBinding implements ViewBinding {
    /**
     * The view handed to bind, kept as a LinearLayout so getRoot can return it without a cast.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * First in lookup order, so a layout missing every child reports tvTitle.
     */
    @NonNull
    public final android.widget.TextView tvTitle;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.LinearLayout volumeItem;

    @NonNull
    public final android.widget.LinearLayout modeItem;

    /**
     * The three switches are androidx SwitchCompat, so the layout must declare these ids on that
     * class or a subclass; a plain framework Switch under the same id fails the cast in bind.
     */
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat extraSwitch;

    @NonNull
    public final androidx.appcompat.widget.SwitchCompat autoPlaySwitch;

    @NonNull
    public final androidx.appcompat.widget.SwitchCompat notifySwitch;

    /**
     * Each Item is looked up under its own id. extraItem and autoPlayItem are separate views from
     * extraSwitch and autoPlaySwitch.
     */
    @NonNull
    public final android.widget.LinearLayout scanGuideItem;

    @NonNull
    public final android.widget.LinearLayout wifiGuideItem;

    @NonNull
    public final android.widget.LinearLayout emailItem;

    @NonNull
    public final android.widget.LinearLayout feedbackItem;

    @NonNull
    public final android.widget.LinearLayout marketItem;

    @NonNull
    public final android.widget.LinearLayout displayItem;

    @NonNull
    public final android.widget.LinearLayout languageItem;

    @NonNull
    public final android.widget.LinearLayout orientationItem;

    @NonNull
    public final android.widget.LinearLayout offlineAuthItem;

    @NonNull
    public final android.widget.LinearLayout onlineAuthItem;

    @NonNull
    public final android.widget.LinearLayout aboutItem;

    @NonNull
    public final android.widget.LinearLayout versionItem;

    @NonNull
    public final android.widget.LinearLayout levelItem;

    @NonNull
    public final android.widget.TextView tvVolume;

    @NonNull
    public final android.widget.TextView tvMode;

    @NonNull
    public final android.widget.TextView tvDisplay;

    @NonNull
    public final android.widget.TextView tvLevel;

    @NonNull
    public final android.widget.TextView tvName;

    @NonNull
    public final android.widget.LinearLayout extraItem;

    @NonNull
    public final android.widget.LinearLayout autoPlayItem;

    @NonNull
    public final android.widget.TextView tvLicense;

    @NonNull
    public final android.widget.TextView tvMac;

    @NonNull
    public final android.widget.TextView tvNumber;

    @NonNull
    public final android.widget.TextView tvVersion;

    @NonNull
    public final android.widget.TextView tvLanguage;

    @NonNull
    public final android.widget.TextView tvOrientation;

    /**
     * Keeps the views exactly as passed, without checks. The many LinearLayout and TextView
     * parameters share types, so the argument list in bind's return must follow this order
     * position by position. A swap compiles and silently puts, say, the tvMac view in tvNumber.
     */
    public ActivitySettingsBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.TextView tvTitle,
            @NonNull android.widget.ImageView ivBack,
            @NonNull android.widget.LinearLayout volumeItem,
            @NonNull android.widget.LinearLayout modeItem,
            @NonNull androidx.appcompat.widget.SwitchCompat extraSwitch,
            @NonNull androidx.appcompat.widget.SwitchCompat autoPlaySwitch,
            @NonNull androidx.appcompat.widget.SwitchCompat notifySwitch,
            @NonNull android.widget.LinearLayout scanGuideItem,
            @NonNull android.widget.LinearLayout wifiGuideItem,
            @NonNull android.widget.LinearLayout emailItem,
            @NonNull android.widget.LinearLayout feedbackItem,
            @NonNull android.widget.LinearLayout marketItem,
            @NonNull android.widget.LinearLayout displayItem,
            @NonNull android.widget.LinearLayout languageItem,
            @NonNull android.widget.LinearLayout orientationItem,
            @NonNull android.widget.LinearLayout offlineAuthItem,
            @NonNull android.widget.LinearLayout onlineAuthItem,
            @NonNull android.widget.LinearLayout aboutItem,
            @NonNull android.widget.LinearLayout versionItem,
            @NonNull android.widget.LinearLayout levelItem,
            @NonNull android.widget.TextView tvVolume,
            @NonNull android.widget.TextView tvMode,
            @NonNull android.widget.TextView tvDisplay,
            @NonNull android.widget.TextView tvLevel,
            @NonNull android.widget.TextView tvName,
            @NonNull android.widget.LinearLayout extraItem,
            @NonNull android.widget.LinearLayout autoPlayItem,
            @NonNull android.widget.TextView tvLicense,
            @NonNull android.widget.TextView tvMac,
            @NonNull android.widget.TextView tvNumber,
            @NonNull android.widget.TextView tvVersion,
            @NonNull android.widget.TextView tvLanguage,
            @NonNull android.widget.TextView tvOrientation) {
        // Each field is assigned here once and has no setter, so a binding always refers to the
        // tree it was made from.
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.ivBack = ivBack;
        this.volumeItem = volumeItem;
        this.modeItem = modeItem;
        this.extraSwitch = extraSwitch;
        this.autoPlaySwitch = autoPlaySwitch;
        this.notifySwitch = notifySwitch;
        this.scanGuideItem = scanGuideItem;
        this.wifiGuideItem = wifiGuideItem;
        this.emailItem = emailItem;
        this.feedbackItem = feedbackItem;
        this.marketItem = marketItem;
        this.displayItem = displayItem;
        this.languageItem = languageItem;
        this.orientationItem = orientationItem;
        this.offlineAuthItem = offlineAuthItem;
        this.onlineAuthItem = onlineAuthItem;
        this.aboutItem = aboutItem;
        this.versionItem = versionItem;
        this.levelItem = levelItem;
        this.tvVolume = tvVolume;
        this.tvMode = tvMode;
        this.tvDisplay = tvDisplay;
        this.tvLevel = tvLevel;
        this.tvName = tvName;
        this.extraItem = extraItem;
        this.autoPlayItem = autoPlayItem;
        this.tvLicense = tvLicense;
        this.tvMac = tvMac;
        this.tvNumber = tvNumber;
        this.tvVersion = tvVersion;
        this.tvLanguage = tvLanguage;
        this.tvOrientation = tvOrientation;
    }

    /**
     * Returns the stored root typed as LinearLayout, narrower than ViewBinding's View.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflate(inflater, null, false): with no parent, the root's layout_
        // attributes are not applied and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // LayoutInflater is always told not to attach, so it returns the layout root rather than
        // parent; a non-null parent still decides the root's layout params type.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        // With attachToParent true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the new root whether or not it was attached, so attaching does not change
        // which views are found.
        return bind(root);
    }

    /**
     * rootView must be the root of layout activity_settings, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so it names the view being sought when a break happens.
        int id;
        // Lookups go from tvTitle to tvOrientation and stop at the first miss; a break jumps over
        // the return to the lines after the block. If, say, only notifySwitch and tvMac are
        // absent, id is R.id.notifySwitch on leaving and tvMac is never looked up.
        missingId: {
            id = R.id.tvTitle;
            // findChildViewById walks the views below rootView and returns null on no match; the
            // generic result is cast to TextView on assignment.
            android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.ivBack;
            // A view with id ivBack that is not an ImageView fails the cast here.
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.volumeItem;
            android.widget.LinearLayout volumeItem = ViewBindings.findChildViewById(rootView, id);
            if (volumeItem == null) {
                break missingId;
            }

            id = R.id.modeItem;
            android.widget.LinearLayout modeItem = ViewBindings.findChildViewById(rootView, id);
            if (modeItem == null) {
                break missingId;
            }

            id = R.id.extraSwitch;
            // A view with id extraSwitch that is not a SwitchCompat throws ClassCastException at
            // this assignment, which bypasses the missing-id message.
            androidx.appcompat.widget.SwitchCompat extraSwitch = ViewBindings.findChildViewById(rootView, id);
            if (extraSwitch == null) {
                break missingId;
            }

            id = R.id.autoPlaySwitch;
            androidx.appcompat.widget.SwitchCompat autoPlaySwitch = ViewBindings.findChildViewById(rootView, id);
            if (autoPlaySwitch == null) {
                break missingId;
            }

            id = R.id.notifySwitch;
            androidx.appcompat.widget.SwitchCompat notifySwitch = ViewBindings.findChildViewById(rootView, id);
            if (notifySwitch == null) {
                break missingId;
            }

            id = R.id.scanGuideItem;
            android.widget.LinearLayout scanGuideItem = ViewBindings.findChildViewById(rootView, id);
            if (scanGuideItem == null) {
                break missingId;
            }

            id = R.id.wifiGuideItem;
            android.widget.LinearLayout wifiGuideItem = ViewBindings.findChildViewById(rootView, id);
            if (wifiGuideItem == null) {
                break missingId;
            }

            id = R.id.emailItem;
            android.widget.LinearLayout emailItem = ViewBindings.findChildViewById(rootView, id);
            if (emailItem == null) {
                break missingId;
            }

            id = R.id.feedbackItem;
            android.widget.LinearLayout feedbackItem = ViewBindings.findChildViewById(rootView, id);
            if (feedbackItem == null) {
                break missingId;
            }

            id = R.id.marketItem;
            android.widget.LinearLayout marketItem = ViewBindings.findChildViewById(rootView, id);
            if (marketItem == null) {
                break missingId;
            }

            id = R.id.displayItem;
            android.widget.LinearLayout displayItem = ViewBindings.findChildViewById(rootView, id);
            if (displayItem == null) {
                break missingId;
            }

            id = R.id.languageItem;
            android.widget.LinearLayout languageItem = ViewBindings.findChildViewById(rootView, id);
            if (languageItem == null) {
                break missingId;
            }

            id = R.id.orientationItem;
            android.widget.LinearLayout orientationItem = ViewBindings.findChildViewById(rootView, id);
            if (orientationItem == null) {
                break missingId;
            }

            id = R.id.offlineAuthItem;
            android.widget.LinearLayout offlineAuthItem = ViewBindings.findChildViewById(rootView, id);
            if (offlineAuthItem == null) {
                break missingId;
            }

            id = R.id.onlineAuthItem;
            android.widget.LinearLayout onlineAuthItem = ViewBindings.findChildViewById(rootView, id);
            if (onlineAuthItem == null) {
                break missingId;
            }

            id = R.id.aboutItem;
            android.widget.LinearLayout aboutItem = ViewBindings.findChildViewById(rootView, id);
            if (aboutItem == null) {
                break missingId;
            }

            id = R.id.versionItem;
            android.widget.LinearLayout versionItem = ViewBindings.findChildViewById(rootView, id);
            if (versionItem == null) {
                break missingId;
            }

            id = R.id.levelItem;
            android.widget.LinearLayout levelItem = ViewBindings.findChildViewById(rootView, id);
            if (levelItem == null) {
                break missingId;
            }

            id = R.id.tvVolume;
            android.widget.TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
            if (tvVolume == null) {
                break missingId;
            }

            id = R.id.tvMode;
            android.widget.TextView tvMode = ViewBindings.findChildViewById(rootView, id);
            if (tvMode == null) {
                break missingId;
            }

            id = R.id.tvDisplay;
            android.widget.TextView tvDisplay = ViewBindings.findChildViewById(rootView, id);
            if (tvDisplay == null) {
                break missingId;
            }

            id = R.id.tvLevel;
            android.widget.TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvLevel == null) {
                break missingId;
            }

            id = R.id.tvName;
            android.widget.TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.extraItem;
            android.widget.LinearLayout extraItem = ViewBindings.findChildViewById(rootView, id);
            if (extraItem == null) {
                break missingId;
            }

            // extraItem and autoPlayItem are checked after the text views tvVolume through tvName.
            // So a layout lacking both tvName and extraItem reports tvName.
            id = R.id.autoPlayItem;
            android.widget.LinearLayout autoPlayItem = ViewBindings.findChildViewById(rootView, id);
            if (autoPlayItem == null) {
                break missingId;
            }

            id = R.id.tvLicense;
            android.widget.TextView tvLicense = ViewBindings.findChildViewById(rootView, id);
            if (tvLicense == null) {
                break missingId;
            }

            id = R.id.tvMac;
            android.widget.TextView tvMac = ViewBindings.findChildViewById(rootView, id);
            if (tvMac == null) {
                break missingId;
            }

            id = R.id.tvNumber;
            android.widget.TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }

            id = R.id.tvVersion;
            android.widget.TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            id = R.id.tvLanguage;
            android.widget.TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
            if (tvLanguage == null) {
                break missingId;
            }

            // Last lookup; passing it is the only way to reach the return below.
            id = R.id.tvOrientation;
            android.widget.TextView tvOrientation = ViewBindings.findChildViewById(rootView, id);
            if (tvOrientation == null) {
                break missingId;
            }

            // Builds the binding from all thirty-three children plus the root; the cast throws
            // ClassCastException when the root is not a LinearLayout.
            return new ActivitySettingsBinding((LinearLayout) rootView, tvTitle, ivBack, volumeItem, modeItem, extraSwitch, autoPlaySwitch, notifySwitch, scanGuideItem, wifiGuideItem, emailItem, feedbackItem, marketItem, displayItem, languageItem, orientationItem, offlineAuthItem, onlineAuthItem, aboutItem, versionItem, levelItem, tvVolume, tvMode, tvDisplay, tvLevel, tvName, extraItem, autoPlayItem, tvLicense, tvMac, tvNumber, tvVersion, tvLanguage, tvOrientation);
        }
        // Resolves the saved id to its package:type/entry name, so the notifySwitch case above
        // yields a name ending in id/notifySwitch.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception carries only this prefix and name; the views found before the miss are
        // dropped with the locals.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

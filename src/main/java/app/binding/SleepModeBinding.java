/*
 * Gives typed access to the views of the sleep_mode layout through public final fields filled once
 * at construction. The inflate overloads inflate the layout and pass its root to bind; bind
 * searches for each required child by id, in declaration order, inside a labeled block. The first
 * child that cannot be found ends the block, and its resource name goes into a
 * NullPointerException; when all are present, the constructor stores them and getRoot exposes the
 * root LinearLayout.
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
 * View binding of layout sleep_mode: holds the views its callers use, found once by id.
 */
public final class SleepModeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Typed as Button, so bind rejects a view of a class that is not a Button under this id, with
     * a ClassCastException on assignment rather than a missing-view error.
     */
    @NonNull
    public final android.widget.Button backButton;

    /**
     * A SwitchView; like the other fields it is assigned once and then never looked up again.
     */
    @NonNull
    public final com.github.iielse.switchbutton.SwitchView sleepSwitch;

    @NonNull
    public final android.widget.LinearLayout lightSleepLayout;

    @NonNull
    public final android.widget.LinearLayout deepSleepLayout;

    @NonNull
    public final android.widget.LinearLayout timerLayout;

    /**
     * The four sound buttons are ImageViews and the four indicators further down are plain Views,
     * so each run has several fields of one type whose positions in the constructor call must
     * match.
     */
    @NonNull
    public final android.widget.ImageView rainButton;

    @NonNull
    public final android.widget.ImageView birdsButton;

    @NonNull
    public final android.widget.ImageView jungleButton;

    @NonNull
    public final android.widget.ImageView streamButton;

    @NonNull
    public final android.widget.LinearLayout sleepModeLayout;

    @NonNull
    public final android.widget.TextView sleepModeDesc;

    @NonNull
    public final android.widget.LinearLayout soundLayout;

    @NonNull
    public final android.widget.ImageView lightSleepIcon;

    @NonNull
    public final android.widget.TextView lightSleepText;

    @NonNull
    public final android.widget.ImageView deepSleepIcon;

    @NonNull
    public final android.widget.TextView deepSleepText;

    /**
     * Declared as a plain View, so bind accepts any view class under this id; for the four
     * indicators only a missing view fails, never its type.
     */
    @NonNull
    public final android.view.View rainIndicator;

    @NonNull
    public final android.view.View birdsIndicator;

    @NonNull
    public final android.view.View jungleIndicator;

    @NonNull
    public final android.view.View streamIndicator;

    /**
     * Stores the arguments without checking them; bind is the path that makes sure each is
     * non-null. Since many parameters share a type, swapping two of them in the call compiles
     * silently and ties fields to the wrong views.
     */
    public SleepModeBinding(@NonNull LinearLayout rootView,
            @NonNull android.widget.Button backButton,
            @NonNull com.github.iielse.switchbutton.SwitchView sleepSwitch,
            @NonNull android.widget.LinearLayout lightSleepLayout,
            @NonNull android.widget.LinearLayout deepSleepLayout,
            @NonNull android.widget.LinearLayout timerLayout,
            @NonNull android.widget.ImageView rainButton,
            @NonNull android.widget.ImageView birdsButton,
            @NonNull android.widget.ImageView jungleButton,
            @NonNull android.widget.ImageView streamButton,
            @NonNull android.widget.LinearLayout sleepModeLayout,
            @NonNull android.widget.TextView sleepModeDesc,
            @NonNull android.widget.LinearLayout soundLayout,
            @NonNull android.widget.ImageView lightSleepIcon,
            @NonNull android.widget.TextView lightSleepText,
            @NonNull android.widget.ImageView deepSleepIcon,
            @NonNull android.widget.TextView deepSleepText,
            @NonNull android.view.View rainIndicator,
            @NonNull android.view.View birdsIndicator,
            @NonNull android.view.View jungleIndicator,
            @NonNull android.view.View streamIndicator) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.sleepSwitch = sleepSwitch;
        this.lightSleepLayout = lightSleepLayout;
        this.deepSleepLayout = deepSleepLayout;
        this.timerLayout = timerLayout;
        this.rainButton = rainButton;
        this.birdsButton = birdsButton;
        this.jungleButton = jungleButton;
        this.streamButton = streamButton;
        this.sleepModeLayout = sleepModeLayout;
        this.sleepModeDesc = sleepModeDesc;
        this.soundLayout = soundLayout;
        this.lightSleepIcon = lightSleepIcon;
        this.lightSleepText = lightSleepText;
        this.deepSleepIcon = deepSleepIcon;
        this.deepSleepText = deepSleepText;
        this.rainIndicator = rainIndicator;
        this.birdsIndicator = birdsIndicator;
        this.jungleIndicator = jungleIndicator;
        this.streamIndicator = streamIndicator;
    }

    /**
     * Returns the LinearLayout type rather than the View declared by ViewBinding, so callers need
     * no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SleepModeBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attachment; the root gets no
        // container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SleepModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated unattached so the inflater returns the layout root itself and not
        // parent; parent, when given, only supplies layout parameters.
        View root = inflater.inflate(R.layout.sleep_mode, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true. The root is added before
            // bind runs, so it stays in parent even if bind then throws.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of layout sleep_mode, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static SleepModeBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so its value survives a break and names the failed
        // lookup.
        int id;
        // Each null check below jumps to the end of this block, skipping the constructor call and
        // reaching the exception instead.
        missingId: {
            // Assigning id before each search keeps the reported id in step with the view being
            // searched for.
            id = R.id.backButton;
            // findChildViewById gives null when no view with this id is found below rootView, and
            // its result is cast to the declared type when assigned.
            android.widget.Button backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                // The search stops here on the first absence; views later in the list are not
                // checked, so only the first missing one is reported.
                break missingId;
            }

            id = R.id.sleepSwitch;
            com.github.iielse.switchbutton.SwitchView sleepSwitch = ViewBindings.findChildViewById(rootView, id);
            if (sleepSwitch == null) {
                break missingId;
            }

            id = R.id.lightSleepLayout;
            android.widget.LinearLayout lightSleepLayout = ViewBindings.findChildViewById(rootView, id);
            if (lightSleepLayout == null) {
                break missingId;
            }

            id = R.id.deepSleepLayout;
            android.widget.LinearLayout deepSleepLayout = ViewBindings.findChildViewById(rootView, id);
            if (deepSleepLayout == null) {
                break missingId;
            }

            id = R.id.timerLayout;
            android.widget.LinearLayout timerLayout = ViewBindings.findChildViewById(rootView, id);
            if (timerLayout == null) {
                break missingId;
            }

            id = R.id.rainButton;
            android.widget.ImageView rainButton = ViewBindings.findChildViewById(rootView, id);
            if (rainButton == null) {
                break missingId;
            }

            id = R.id.birdsButton;
            android.widget.ImageView birdsButton = ViewBindings.findChildViewById(rootView, id);
            if (birdsButton == null) {
                break missingId;
            }

            id = R.id.jungleButton;
            android.widget.ImageView jungleButton = ViewBindings.findChildViewById(rootView, id);
            if (jungleButton == null) {
                break missingId;
            }

            id = R.id.streamButton;
            android.widget.ImageView streamButton = ViewBindings.findChildViewById(rootView, id);
            if (streamButton == null) {
                break missingId;
            }

            id = R.id.sleepModeLayout;
            android.widget.LinearLayout sleepModeLayout = ViewBindings.findChildViewById(rootView, id);
            if (sleepModeLayout == null) {
                break missingId;
            }

            id = R.id.sleepModeDesc;
            android.widget.TextView sleepModeDesc = ViewBindings.findChildViewById(rootView, id);
            if (sleepModeDesc == null) {
                break missingId;
            }

            id = R.id.soundLayout;
            android.widget.LinearLayout soundLayout = ViewBindings.findChildViewById(rootView, id);
            if (soundLayout == null) {
                break missingId;
            }

            id = R.id.lightSleepIcon;
            android.widget.ImageView lightSleepIcon = ViewBindings.findChildViewById(rootView, id);
            if (lightSleepIcon == null) {
                break missingId;
            }

            id = R.id.lightSleepText;
            android.widget.TextView lightSleepText = ViewBindings.findChildViewById(rootView, id);
            if (lightSleepText == null) {
                break missingId;
            }

            id = R.id.deepSleepIcon;
            android.widget.ImageView deepSleepIcon = ViewBindings.findChildViewById(rootView, id);
            if (deepSleepIcon == null) {
                break missingId;
            }

            id = R.id.deepSleepText;
            android.widget.TextView deepSleepText = ViewBindings.findChildViewById(rootView, id);
            if (deepSleepText == null) {
                break missingId;
            }

            // Example: if every view up to deepSleepText exists but rainIndicator does not, id
            // holds the rainIndicator id when the block is left, and the exception message gives
            // that entry's full resource name.
            id = R.id.rainIndicator;
            android.view.View rainIndicator = ViewBindings.findChildViewById(rootView, id);
            if (rainIndicator == null) {
                break missingId;
            }

            id = R.id.birdsIndicator;
            android.view.View birdsIndicator = ViewBindings.findChildViewById(rootView, id);
            if (birdsIndicator == null) {
                break missingId;
            }

            id = R.id.jungleIndicator;
            android.view.View jungleIndicator = ViewBindings.findChildViewById(rootView, id);
            if (jungleIndicator == null) {
                break missingId;
            }

            id = R.id.streamIndicator;
            android.view.View streamIndicator = ViewBindings.findChildViewById(rootView, id);
            if (streamIndicator == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded; the cast of rootView then throws
            // ClassCastException if the root is not a LinearLayout.
            return new SleepModeBinding((LinearLayout) rootView, backButton, sleepSwitch, lightSleepLayout, deepSleepLayout, timerLayout, rainButton, birdsButton, jungleButton, streamButton, sleepModeLayout, sleepModeDesc, soundLayout, lightSleepIcon, lightSleepText, deepSleepIcon, deepSleepText, rainIndicator, birdsIndicator, jungleIndicator, streamIndicator);
        }
        // getResourceName maps the numeric id to a name of the form package:type/entry for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Not caught in this class, so it propagates out of bind and either inflate overload.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the inflated settings_device_func layout in an object whose public final fields give typed
 * access to its views. Both inflate overloads inflate the layout and pass its root to bind, and
 * callers holding an already inflated root call bind directly. bind looks up each required child
 * by id in a fixed order inside a labeled block and calls the constructor only when every lookup
 * has found a view. The first missing id leaves the block and becomes a NullPointerException
 * naming that id. Once built, the object holds nothing but these view references and never looks a
 * view up again.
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
 * View binding of layout settings_device_func: holds the views its callers use, found once by id.
 */
public final class SettingsBinding2 implements ViewBinding {
    /**
     * Top view of the layout, returned by getRoot; bind obtains it by casting the view it was
     * given, so it is the same object the caller passed in or that inflate produced.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * bind requires the view with id switch6 to be a SwitchView, because the generic result of the
     * lookup is cast to this type when it is assigned.
     */
    @NonNull
    public final com.github.iielse.switchbutton.SwitchView switch6;

    /**
     * Like every field in this class, it is final and set only once, in the constructor, so a
     * binding cannot be pointed at different views later.
     */
    @NonNull
    public final com.dalravik.houshuxia.widget.HSXTitleBar titleBar;

    @NonNull
    public final com.github.iielse.switchbutton.SwitchView switch5;

    @NonNull
    public final com.github.iielse.switchbutton.SwitchView switch2;

    @NonNull
    public final com.github.iielse.switchbutton.SwitchView switch3;

    @NonNull
    public final com.github.iielse.switchbutton.SwitchView switch1;

    @NonNull
    public final com.github.iielse.switchbutton.SwitchView switch4;

    /**
     * The icon, row and label fields follow the order of the constructor parameters and of the
     * lookups in bind rather than numeric order; the three lists must stay aligned position by
     * position.
     */
    @NonNull
    public final android.widget.ImageView firstIcon;

    @NonNull
    public final android.widget.ImageView fifthIcon;

    @NonNull
    public final android.widget.ImageView sixthIcon;

    /**
     * Sixteen LinearLayout rows are held in two runs; because they share one type, swapping two of
     * them in the constructor call would still compile and tie each field to the other row's view.
     */
    @NonNull
    public final android.widget.LinearLayout row11;

    @NonNull
    public final android.widget.LinearLayout row8;

    @NonNull
    public final android.widget.LinearLayout row7;

    @NonNull
    public final android.widget.LinearLayout row15;

    @NonNull
    public final android.widget.LinearLayout row6;

    @NonNull
    public final android.widget.LinearLayout row1;

    @NonNull
    public final android.widget.LinearLayout row13;

    @NonNull
    public final android.widget.LinearLayout row3;

    @NonNull
    public final android.widget.LinearLayout row5;

    @NonNull
    public final android.widget.TextView label6;

    @NonNull
    public final android.widget.ImageView badgeIcon;

    @NonNull
    public final android.widget.LinearLayout row2;

    @NonNull
    public final android.widget.LinearLayout row10;

    @NonNull
    public final android.widget.LinearLayout row12;

    @NonNull
    public final android.widget.LinearLayout row14;

    @NonNull
    public final android.widget.LinearLayout row9;

    @NonNull
    public final android.widget.LinearLayout row17;

    @NonNull
    public final android.widget.LinearLayout row16;

    @NonNull
    public final android.widget.TextView label1;

    @NonNull
    public final android.widget.TextView label8;

    @NonNull
    public final android.widget.TextView label7;

    @NonNull
    public final android.widget.ImageView secondIcon;

    @NonNull
    public final android.widget.ImageView thirdIcon;

    @NonNull
    public final android.widget.ImageView fourthIcon;

    @NonNull
    public final android.widget.TextView label2;

    @NonNull
    public final android.widget.TextView label3;

    @NonNull
    public final android.widget.TextView label4;

    @NonNull
    public final android.widget.TextView label5;

    /**
     * Stores the given views as they are, with no null checks and no lookups; bind is the path
     * that makes sure every argument exists in the layout. Six parameters are SwitchView and
     * sixteen are LinearLayout, so argument position alone ties each view to its field.
     */
    public SettingsBinding2(@NonNull LinearLayout rootView,
            @NonNull com.github.iielse.switchbutton.SwitchView switch6,
            @NonNull com.dalravik.houshuxia.widget.HSXTitleBar titleBar,
            @NonNull com.github.iielse.switchbutton.SwitchView switch5,
            @NonNull com.github.iielse.switchbutton.SwitchView switch2,
            @NonNull com.github.iielse.switchbutton.SwitchView switch3,
            @NonNull com.github.iielse.switchbutton.SwitchView switch1,
            @NonNull com.github.iielse.switchbutton.SwitchView switch4,
            @NonNull android.widget.ImageView firstIcon,
            @NonNull android.widget.ImageView fifthIcon,
            @NonNull android.widget.ImageView sixthIcon,
            @NonNull android.widget.LinearLayout row11,
            @NonNull android.widget.LinearLayout row8,
            @NonNull android.widget.LinearLayout row7,
            @NonNull android.widget.LinearLayout row15,
            @NonNull android.widget.LinearLayout row6,
            @NonNull android.widget.LinearLayout row1,
            @NonNull android.widget.LinearLayout row13,
            @NonNull android.widget.LinearLayout row3,
            @NonNull android.widget.LinearLayout row5,
            @NonNull android.widget.TextView label6,
            @NonNull android.widget.ImageView badgeIcon,
            @NonNull android.widget.LinearLayout row2,
            @NonNull android.widget.LinearLayout row10,
            @NonNull android.widget.LinearLayout row12,
            @NonNull android.widget.LinearLayout row14,
            @NonNull android.widget.LinearLayout row9,
            @NonNull android.widget.LinearLayout row17,
            @NonNull android.widget.LinearLayout row16,
            @NonNull android.widget.TextView label1,
            @NonNull android.widget.TextView label8,
            @NonNull android.widget.TextView label7,
            @NonNull android.widget.ImageView secondIcon,
            @NonNull android.widget.ImageView thirdIcon,
            @NonNull android.widget.ImageView fourthIcon,
            @NonNull android.widget.TextView label2,
            @NonNull android.widget.TextView label3,
            @NonNull android.widget.TextView label4,
            @NonNull android.widget.TextView label5) {
        this.rootView = rootView;
        this.switch6 = switch6;
        this.titleBar = titleBar;
        this.switch5 = switch5;
        this.switch2 = switch2;
        this.switch3 = switch3;
        this.switch1 = switch1;
        this.switch4 = switch4;
        this.firstIcon = firstIcon;
        this.fifthIcon = fifthIcon;
        this.sixthIcon = sixthIcon;
        this.row11 = row11;
        this.row8 = row8;
        this.row7 = row7;
        this.row15 = row15;
        this.row6 = row6;
        this.row1 = row1;
        this.row13 = row13;
        this.row3 = row3;
        this.row5 = row5;
        this.label6 = label6;
        this.badgeIcon = badgeIcon;
        this.row2 = row2;
        this.row10 = row10;
        this.row12 = row12;
        this.row14 = row14;
        this.row9 = row9;
        this.row17 = row17;
        this.row16 = row16;
        this.label1 = label1;
        this.label8 = label8;
        this.label7 = label7;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
    }

    /**
     * Narrows the return type of ViewBinding's getRoot to LinearLayout, so callers can use layout
     * methods on the root without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is not
     * attached to one; the same as passing null and false to the other overload.
     */
    @NonNull
    public static SettingsBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, since addView is then
     * called on it directly.
     */
    @NonNull
    public static SettingsBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here so that LayoutInflater returns the layout's own root
        // instead of parent; parent is still passed so the root's layout parameters are generated
        // for that container type.
        View root = inflater.inflate(R.layout.settings_device_func, parent, false);
        if (attachToParent) {
            // Attaching after inflation has the same effect as inflating attached while keeping
            // root as the view bind needs; if bind then throws, root has already been added to
            // parent.
            parent.addView(root);
        }
        // bind throws on any missing child, so this call either returns a binding with every field
        // set or fails.
        return bind(root);
    }

    /**
     * rootView must be the root of layout settings_device_func, a LinearLayout; a missing child is reported
     * by its resource name.
     */
    @NonNull
    public static SettingsBinding2 bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id of the
        // lookup that failed and can be read below.
        int id;
        // The labeled block serves as a single failure exit: each null check breaks out of it,
        // skipping the constructor call and falling through to the exception after the block.
        missingId: {
            // Each lookup first stores its id and then searches; this order is what makes the
            // reported id match the view that is missing.
            id = R.id.switch6;
            // findChildViewById returns null when no view with this id is found below rootView;
            // its generic result is cast to the declared type on assignment, so a view of another
            // class under this id fails with ClassCastException instead of null.
            com.github.iielse.switchbutton.SwitchView switch6 = ViewBindings.findChildViewById(rootView, id);
            if (switch6 == null) {
                // Lookups stop at the first missing view and later ids are never checked, so one
                // call reports at most one missing id.
                break missingId;
            }

            id = R.id.titleBar;
            // Example: if switch6 is found but titleBar is not, id now holds the titleBar id, the
            // break skips every remaining lookup, and the exception message names the titleBar
            // entry.
            com.dalravik.houshuxia.widget.HSXTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.switch5;
            com.github.iielse.switchbutton.SwitchView switch5 = ViewBindings.findChildViewById(rootView, id);
            if (switch5 == null) {
                break missingId;
            }

            id = R.id.switch2;
            com.github.iielse.switchbutton.SwitchView switch2 = ViewBindings.findChildViewById(rootView, id);
            if (switch2 == null) {
                break missingId;
            }

            id = R.id.switch3;
            com.github.iielse.switchbutton.SwitchView switch3 = ViewBindings.findChildViewById(rootView, id);
            if (switch3 == null) {
                break missingId;
            }

            id = R.id.switch1;
            com.github.iielse.switchbutton.SwitchView switch1 = ViewBindings.findChildViewById(rootView, id);
            if (switch1 == null) {
                break missingId;
            }

            id = R.id.switch4;
            com.github.iielse.switchbutton.SwitchView switch4 = ViewBindings.findChildViewById(rootView, id);
            if (switch4 == null) {
                break missingId;
            }

            id = R.id.firstIcon;
            android.widget.ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = R.id.fifthIcon;
            android.widget.ImageView fifthIcon = ViewBindings.findChildViewById(rootView, id);
            if (fifthIcon == null) {
                break missingId;
            }

            id = R.id.sixthIcon;
            android.widget.ImageView sixthIcon = ViewBindings.findChildViewById(rootView, id);
            if (sixthIcon == null) {
                break missingId;
            }

            id = R.id.row11;
            android.widget.LinearLayout row11 = ViewBindings.findChildViewById(rootView, id);
            if (row11 == null) {
                break missingId;
            }

            id = R.id.row8;
            android.widget.LinearLayout row8 = ViewBindings.findChildViewById(rootView, id);
            if (row8 == null) {
                break missingId;
            }

            id = R.id.row7;
            android.widget.LinearLayout row7 = ViewBindings.findChildViewById(rootView, id);
            if (row7 == null) {
                break missingId;
            }

            id = R.id.row15;
            android.widget.LinearLayout row15 = ViewBindings.findChildViewById(rootView, id);
            if (row15 == null) {
                break missingId;
            }

            id = R.id.row6;
            android.widget.LinearLayout row6 = ViewBindings.findChildViewById(rootView, id);
            if (row6 == null) {
                break missingId;
            }

            id = R.id.row1;
            android.widget.LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
            if (row1 == null) {
                break missingId;
            }

            id = R.id.row13;
            android.widget.LinearLayout row13 = ViewBindings.findChildViewById(rootView, id);
            if (row13 == null) {
                break missingId;
            }

            id = R.id.row3;
            android.widget.LinearLayout row3 = ViewBindings.findChildViewById(rootView, id);
            if (row3 == null) {
                break missingId;
            }

            id = R.id.row5;
            android.widget.LinearLayout row5 = ViewBindings.findChildViewById(rootView, id);
            if (row5 == null) {
                break missingId;
            }

            // label6 is a TextView lookup placed between LinearLayout and ImageView lookups; the
            // lookup order only decides which id is reported first when several are missing, not
            // which fields get set.
            id = R.id.label6;
            android.widget.TextView label6 = ViewBindings.findChildViewById(rootView, id);
            if (label6 == null) {
                break missingId;
            }

            id = R.id.badgeIcon;
            android.widget.ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
            if (badgeIcon == null) {
                break missingId;
            }

            id = R.id.row2;
            android.widget.LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
            if (row2 == null) {
                break missingId;
            }

            id = R.id.row10;
            android.widget.LinearLayout row10 = ViewBindings.findChildViewById(rootView, id);
            if (row10 == null) {
                break missingId;
            }

            id = R.id.row12;
            android.widget.LinearLayout row12 = ViewBindings.findChildViewById(rootView, id);
            if (row12 == null) {
                break missingId;
            }

            id = R.id.row14;
            android.widget.LinearLayout row14 = ViewBindings.findChildViewById(rootView, id);
            if (row14 == null) {
                break missingId;
            }

            id = R.id.row9;
            android.widget.LinearLayout row9 = ViewBindings.findChildViewById(rootView, id);
            if (row9 == null) {
                break missingId;
            }

            id = R.id.row17;
            android.widget.LinearLayout row17 = ViewBindings.findChildViewById(rootView, id);
            if (row17 == null) {
                break missingId;
            }

            id = R.id.row16;
            android.widget.LinearLayout row16 = ViewBindings.findChildViewById(rootView, id);
            if (row16 == null) {
                break missingId;
            }

            id = R.id.label1;
            android.widget.TextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }

            id = R.id.label8;
            android.widget.TextView label8 = ViewBindings.findChildViewById(rootView, id);
            if (label8 == null) {
                break missingId;
            }

            id = R.id.label7;
            android.widget.TextView label7 = ViewBindings.findChildViewById(rootView, id);
            if (label7 == null) {
                break missingId;
            }

            id = R.id.secondIcon;
            android.widget.ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = R.id.thirdIcon;
            android.widget.ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }

            id = R.id.fourthIcon;
            android.widget.ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
            if (fourthIcon == null) {
                break missingId;
            }

            id = R.id.label2;
            android.widget.TextView label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }

            id = R.id.label3;
            android.widget.TextView label3 = ViewBindings.findChildViewById(rootView, id);
            if (label3 == null) {
                break missingId;
            }

            id = R.id.label4;
            android.widget.TextView label4 = ViewBindings.findChildViewById(rootView, id);
            if (label4 == null) {
                break missingId;
            }

            id = R.id.label5;
            android.widget.TextView label5 = ViewBindings.findChildViewById(rootView, id);
            if (label5 == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view. The cast of rootView comes after all
            // lookups, so a root that is not a LinearLayout fails with ClassCastException even
            // when all children exist.
            return new SettingsBinding2((LinearLayout) rootView, switch6, titleBar, switch5, switch2, switch3, switch1, switch4, firstIcon, fifthIcon, sixthIcon, row11, row8, row7, row15, row6, row1, row13, row3, row5, label6, badgeIcon, row2, row10, row12, row14, row9, row17, row16, label1, label8, label7, secondIcon, thirdIcon, fourthIcon, label2, label3, label4, label5);
        }
        // getResourceName turns the numeric id into its full name of the form package:type/entry,
        // so the message names the view instead of showing a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown rather than returned or logged; nothing in this class catches it, so it reaches
        // whoever called bind or either inflate overload.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Keeps resource ids in public static, non-final int fields of an abstract class used only as a
 * namespace. Ten lettered fields hold literals fixed in the source. The named fields copy R.color
 * values when the class first initializes, so despite the class name they are color resource ids.
 */
package app.ids;

import com.dalravik.houshuxia.R;

public abstract class IntegerResources {
    /**
     * The ten literals rise from 2131034147 to 2131034170, so each is distinct. The steps range
     * from one, integera to integerb, up to seven, integeri to integerj.
     */
    public static int integera = 2131034147;
    public static int integerb = 2131034148;
    public static int integerc = 2131034152;
    public static int integerd = 2131034153;
    public static int integere = 2131034157;
    public static int integerf = 2131034158;
    public static int integerg = 2131034159;
    public static int integerh = 2131034161;
    public static int integeri = 2131034163;
    public static int integerj = 2131034170;

    /**
     * Resources of the AI-module screens (helper "aiui"), taken from the generated R.
     */
    public static int HIGHLIGHT_SELECTED_COLOR = R.color.HIGHLIGHT_SELECTED_COLOR;
    /**
     * The uppercase and camel-case names copy their R.color names exactly. SELECTED_COLOR,
     * colorActive, activatedColor and the other similar names are each separate entries.
     */
    public static int HIGHLIGHT_UNSELECTED_COLOR = R.color.HIGHLIGHT_UNSELECTED_COLOR;
    public static int SELECTED_COLOR = R.color.SELECTED_COLOR;
    public static int UNSELECTED_COLOR = R.color.UNSELECTED_COLOR;
    public static int activatedColor = R.color.activatedColor;
    public static int colorActive = R.color.colorActive;
    public static int colorDisabled = R.color.colorDisabled;
    public static int colorEnabled = R.color.colorEnabled;
    public static int colorInactive = R.color.colorInactive;
    public static int colorPrimary = R.color.colorPrimary;
    public static int curtainColor = R.color.curtainColor;
    public static int disabled = R.color.disabled;
    public static int highlightTextColor = R.color.highlightTextColor;
    public static int inactiveColor = R.color.inactiveColor;
    public static int normalTextColor = R.color.normalTextColor;
    public static int primary = R.color.primary;
    public static int secondaryTextColor = R.color.secondaryTextColor;
    public static int submitDisabled = R.color.submitDisabled;
    public static int submitEnabled = R.color.submitEnabled;
    public static int wheelTextColor = R.color.wheelTextColor;
}

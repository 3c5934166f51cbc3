/*
 * Holds twenty-four mutable static int drawable identifiers, one per lettered field. Each field is
 * public and non-final, so any code can reassign it at runtime. The values rise by one from
 * drawableA to drawableN and again from drawableO to drawableX.
 */
package app.res2;

public abstract class DrawableIds {
    public static int drawableA = 2131232149;

    public static int drawableB = 2131232150;

    public static int drawableC = 2131232151;

    public static int drawableD = 2131232152;

    public static int drawableE = 2131232153;

    public static int drawableF = 2131232154;

    public static int drawableG = 2131232155;

    public static int drawableH = 2131232156;

    public static int drawableI = 2131232157;

    public static int drawableJ = 2131232158;

    public static int drawableK = 2131232159;

    public static int drawableL = 2131232160;

    public static int drawableM = 2131232161;

    public static int drawableN = 2131232162;

    /**
     * The values step by three here, from drawableN's 2131232162 to 2131232165, so the set is not
     * one unbroken run.
     */
    public static int drawableO = 2131232165;

    public static int drawableP = 2131232166;

    public static int drawableQ = 2131232167;

    public static int drawableR = 2131232168;

    public static int drawableS = 2131232169;

    public static int drawableT = 2131232170;

    public static int drawableU = 2131232171;

    public static int drawableV = 2131232172;

    public static int drawableW = 2131232173;

    public static int drawableX = 2131232174;
}

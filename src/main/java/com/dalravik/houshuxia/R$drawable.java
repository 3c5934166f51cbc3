/*
 * Holds 45 public static int fields, each set to the hex value written in its own name, all
 * sharing the high half 0x7f07. The fields are not final, so other classes read them at run time
 * rather than having the numbers copied in at compile time, and they cannot serve as switch case
 * labels.
 */
package com.dalravik.houshuxia;

public final class R$drawable {
    /**
     * Declaration order is not numeric: this first run covers 0x7f0702f2 to 0x7f070317 with gaps
     * (0x7f0702f4 to 0x7f0702f7, among others, are absent), so no code should derive a
     * neighbouring value by adding one.
     */
    public static int drawable_7f0702f2 = 0x7f0702f2;
    public static int drawable_7f0702f3 = 0x7f0702f3;
    public static int drawable_7f0702f8 = 0x7f0702f8;
    public static int drawable_7f0702f9 = 0x7f0702f9;
    public static int drawable_7f0702fa = 0x7f0702fa;
    public static int drawable_7f070306 = 0x7f070306;
    public static int drawable_7f070307 = 0x7f070307;
    public static int drawable_7f070308 = 0x7f070308;
    public static int drawable_7f070309 = 0x7f070309;
    public static int drawable_7f07030a = 0x7f07030a;
    public static int drawable_7f07030b = 0x7f07030b;
    public static int drawable_7f07030c = 0x7f07030c;
    public static int drawable_7f070311 = 0x7f070311;
    public static int drawable_7f070312 = 0x7f070312;
    public static int drawable_7f070313 = 0x7f070313;
    public static int drawable_7f070314 = 0x7f070314;
    public static int drawable_7f070315 = 0x7f070315;
    public static int drawable_7f070316 = 0x7f070316;
    public static int drawable_7f070317 = 0x7f070317;
    /**
     * A second, sparse run starts here, well below the first; 0x7f070117 is 2131165463 in decimal,
     * the form a printed int shows.
     */
    public static int drawable_7f070117 = 0x7f070117;
    public static int drawable_7f07012e = 0x7f07012e;
    public static int drawable_7f070132 = 0x7f070132;
    public static int drawable_7f070134 = 0x7f070134;
    public static int drawable_7f070288 = 0x7f070288;
    public static int drawable_7f0702b5 = 0x7f0702b5;
    /**
     * The last run, 0x7f0702de to 0x7f0702f1, is contiguous and ends one below 0x7f0702f2, the
     * value of the first field in the class.
     */
    public static int drawable_7f0702de = 0x7f0702de;
    public static int drawable_7f0702df = 0x7f0702df;
    public static int drawable_7f0702e0 = 0x7f0702e0;
    public static int drawable_7f0702e1 = 0x7f0702e1;
    public static int drawable_7f0702e2 = 0x7f0702e2;
    public static int drawable_7f0702e3 = 0x7f0702e3;
    public static int drawable_7f0702e4 = 0x7f0702e4;
    public static int drawable_7f0702e5 = 0x7f0702e5;
    public static int drawable_7f0702e6 = 0x7f0702e6;
    public static int drawable_7f0702e7 = 0x7f0702e7;
    public static int drawable_7f0702e8 = 0x7f0702e8;
    public static int drawable_7f0702e9 = 0x7f0702e9;
    public static int drawable_7f0702ea = 0x7f0702ea;
    public static int drawable_7f0702eb = 0x7f0702eb;
    public static int drawable_7f0702ec = 0x7f0702ec;
    public static int drawable_7f0702ed = 0x7f0702ed;
    public static int drawable_7f0702ee = 0x7f0702ee;
    public static int drawable_7f0702ef = 0x7f0702ef;
    public static int drawable_7f0702f0 = 0x7f0702f0;
    public static int drawable_7f0702f1 = 0x7f0702f1;
}

/*
 * Holds nine int values whose names repeat their own hex values; every value shares the high half
 * 0x7f05, e.g. 0x7f050045 is 2131034181 in decimal.
 */
package com.dalravik.houshuxia;

public final class R$color {
    public static int color_7f050045 = 0x7f050045;
    public static int color_7f050046 = 0x7f050046;
    public static int color_7f0500aa = 0x7f0500aa;
    public static int color_7f0500b4 = 0x7f0500b4;
    public static int color_7f05034e = 0x7f05034e;
    public static int color_7f05034f = 0x7f05034f;
    public static int color_7f050391 = 0x7f050391;
    public static int color_7f05039e = 0x7f05039e;
    public static int color_7f0503a6 = 0x7f0503a6;
}

/*
 * Holds 87 public static int fields named after their own hex values, all with the high half
 * 0x7f0e and low halves from 0x0000 to 0x0088. Being non-final, the fields are read at run time by
 * each caller and could be reassigned, and they are not constant expressions, so a switch
 * statement cannot use them as case labels.
 */
package com.dalravik.houshuxia;

public final class R$mipmap {
    /**
     * Fields in this first group alternate between 0x7f0e0045 upward and 0x7f0e0080 upward;
     * 0x7f0e0048 is absent from the lower sequence, so its next value after 0x7f0e0047 is
     * 0x7f0e0049.
     */
    public static int mipmap_7f0e0045 = 0x7f0e0045;
    public static int mipmap_7f0e0080 = 0x7f0e0080;
    public static int mipmap_7f0e0046 = 0x7f0e0046;
    public static int mipmap_7f0e0081 = 0x7f0e0081;
    public static int mipmap_7f0e0047 = 0x7f0e0047;
    public static int mipmap_7f0e0082 = 0x7f0e0082;
    public static int mipmap_7f0e0049 = 0x7f0e0049;
    public static int mipmap_7f0e0083 = 0x7f0e0083;
    public static int mipmap_7f0e004a = 0x7f0e004a;
    public static int mipmap_7f0e0084 = 0x7f0e0084;
    public static int mipmap_7f0e004b = 0x7f0e004b;
    public static int mipmap_7f0e0085 = 0x7f0e0085;
    public static int mipmap_7f0e004c = 0x7f0e004c;
    public static int mipmap_7f0e0086 = 0x7f0e0086;
    public static int mipmap_7f0e004d = 0x7f0e004d;
    public static int mipmap_7f0e0087 = 0x7f0e0087;
    public static int mipmap_7f0e004e = 0x7f0e004e;
    public static int mipmap_7f0e0088 = 0x7f0e0088;
    /**
     * Here the alternation ends with a contiguous run from 0x7f0e004f to 0x7f0e005f, so together
     * with the lower sequence above, 0x7f0e0045 to 0x7f0e005f is covered except 0x7f0e0048.
     */
    public static int mipmap_7f0e004f = 0x7f0e004f;
    public static int mipmap_7f0e0050 = 0x7f0e0050;
    public static int mipmap_7f0e0051 = 0x7f0e0051;
    public static int mipmap_7f0e0052 = 0x7f0e0052;
    public static int mipmap_7f0e0053 = 0x7f0e0053;
    public static int mipmap_7f0e0054 = 0x7f0e0054;
    public static int mipmap_7f0e0055 = 0x7f0e0055;
    public static int mipmap_7f0e0056 = 0x7f0e0056;
    public static int mipmap_7f0e0057 = 0x7f0e0057;
    public static int mipmap_7f0e0058 = 0x7f0e0058;
    public static int mipmap_7f0e0059 = 0x7f0e0059;
    public static int mipmap_7f0e005a = 0x7f0e005a;
    public static int mipmap_7f0e005b = 0x7f0e005b;
    public static int mipmap_7f0e005c = 0x7f0e005c;
    public static int mipmap_7f0e005d = 0x7f0e005d;
    public static int mipmap_7f0e005e = 0x7f0e005e;
    public static int mipmap_7f0e005f = 0x7f0e005f;
    /**
     * Alternation resumes: the low sequence starts at 0x7f0e0000, the smallest value in the class
     * and 2131623936 in decimal, while the high sequence picks up at 0x7f0e0060, right after the
     * run above ends at 0x7f0e005f.
     */
    public static int mipmap_7f0e0000 = 0x7f0e0000;
    public static int mipmap_7f0e0060 = 0x7f0e0060;
    public static int mipmap_7f0e0001 = 0x7f0e0001;
    public static int mipmap_7f0e0061 = 0x7f0e0061;
    public static int mipmap_7f0e0002 = 0x7f0e0002;
    public static int mipmap_7f0e0062 = 0x7f0e0062;
    public static int mipmap_7f0e0003 = 0x7f0e0003;
    public static int mipmap_7f0e0063 = 0x7f0e0063;
    public static int mipmap_7f0e0004 = 0x7f0e0004;
    public static int mipmap_7f0e0064 = 0x7f0e0064;
    public static int mipmap_7f0e0005 = 0x7f0e0005;
    public static int mipmap_7f0e0065 = 0x7f0e0065;
    public static int mipmap_7f0e0008 = 0x7f0e0008;
    public static int mipmap_7f0e0066 = 0x7f0e0066;
    public static int mipmap_7f0e0009 = 0x7f0e0009;
    public static int mipmap_7f0e0067 = 0x7f0e0067;
    public static int mipmap_7f0e000b = 0x7f0e000b;
    public static int mipmap_7f0e0068 = 0x7f0e0068;
    public static int mipmap_7f0e000c = 0x7f0e000c;
    public static int mipmap_7f0e0069 = 0x7f0e0069;
    public static int mipmap_7f0e000d = 0x7f0e000d;
    public static int mipmap_7f0e006a = 0x7f0e006a;
    public static int mipmap_7f0e0019 = 0x7f0e0019;
    public static int mipmap_7f0e006b = 0x7f0e006b;
    public static int mipmap_7f0e001a = 0x7f0e001a;
    public static int mipmap_7f0e006c = 0x7f0e006c;
    public static int mipmap_7f0e001b = 0x7f0e001b;
    public static int mipmap_7f0e006d = 0x7f0e006d;
    public static int mipmap_7f0e001c = 0x7f0e001c;
    public static int mipmap_7f0e006e = 0x7f0e006e;
    public static int mipmap_7f0e001d = 0x7f0e001d;
    public static int mipmap_7f0e006f = 0x7f0e006f;
    /**
     * The low sequence has wide gaps: after 0x7f0e001d it jumps to 0x7f0e002e, and after
     * 0x7f0e002f to 0x7f0e003c, so values cannot be computed by stepping from a known field.
     */
    public static int mipmap_7f0e002e = 0x7f0e002e;
    public static int mipmap_7f0e0070 = 0x7f0e0070;
    public static int mipmap_7f0e002f = 0x7f0e002f;
    public static int mipmap_7f0e0071 = 0x7f0e0071;
    public static int mipmap_7f0e003c = 0x7f0e003c;
    public static int mipmap_7f0e0072 = 0x7f0e0072;
    public static int mipmap_7f0e003e = 0x7f0e003e;
    public static int mipmap_7f0e0073 = 0x7f0e0073;
    public static int mipmap_7f0e003f = 0x7f0e003f;
    public static int mipmap_7f0e0074 = 0x7f0e0074;
    public static int mipmap_7f0e0040 = 0x7f0e0040;
    public static int mipmap_7f0e0075 = 0x7f0e0075;
    public static int mipmap_7f0e0041 = 0x7f0e0041;
    public static int mipmap_7f0e0076 = 0x7f0e0076;
    public static int mipmap_7f0e0042 = 0x7f0e0042;
    public static int mipmap_7f0e0077 = 0x7f0e0077;
    public static int mipmap_7f0e0043 = 0x7f0e0043;
    public static int mipmap_7f0e0078 = 0x7f0e0078;
    /**
     * The low sequence ends at 0x7f0e0044, one below 0x7f0e0045 where the first field begins, and
     * the high one at 0x7f0e0079; 0x7f0e007a to 0x7f0e007f appear nowhere in the class.
     */
    public static int mipmap_7f0e0044 = 0x7f0e0044;
    public static int mipmap_7f0e0079 = 0x7f0e0079;
}

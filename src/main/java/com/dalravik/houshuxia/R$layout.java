/*
 * Holds 86 public static int fields whose names repeat their hex values, all within 0x7f0b001c to
 * 0x7f0b014a. Because the fields are static but not final, assigning one changes the value every
 * later reader sees, and the numbers are not inlined into callers at compile time.
 */
package com.dalravik.houshuxia;

public final class R$layout {
    /**
     * The fields here alternate between two sequences, one from 0x7f0b003b upward and one from
     * 0x7f0b00d8 upward, so neighbouring declarations are not neighbouring values; for example
     * layout_7f0b003b holds 2131427387 in decimal.
     */
    public static int layout_7f0b003b = 0x7f0b003b;
    public static int layout_7f0b00d8 = 0x7f0b00d8;
    public static int layout_7f0b003c = 0x7f0b003c;
    public static int layout_7f0b00d9 = 0x7f0b00d9;
    public static int layout_7f0b003d = 0x7f0b003d;
    public static int layout_7f0b00dc = 0x7f0b00dc;
    public static int layout_7f0b003f = 0x7f0b003f;
    public static int layout_7f0b00dd = 0x7f0b00dd;
    public static int layout_7f0b0042 = 0x7f0b0042;
    public static int layout_7f0b00de = 0x7f0b00de;
    public static int layout_7f0b0043 = 0x7f0b0043;
    public static int layout_7f0b00e0 = 0x7f0b00e0;
    public static int layout_7f0b0044 = 0x7f0b0044;
    public static int layout_7f0b0143 = 0x7f0b0143;
    public static int layout_7f0b0046 = 0x7f0b0046;
    public static int layout_7f0b014a = 0x7f0b014a;
    /**
     * From here a single ascending run, 0x7f0b0048 to 0x7f0b0055, follows, skipping 0x7f0b004d to
     * 0x7f0b004f and 0x7f0b0054.
     */
    public static int layout_7f0b0048 = 0x7f0b0048;
    public static int layout_7f0b0049 = 0x7f0b0049;
    public static int layout_7f0b004a = 0x7f0b004a;
    public static int layout_7f0b004b = 0x7f0b004b;
    public static int layout_7f0b004c = 0x7f0b004c;
    public static int layout_7f0b0050 = 0x7f0b0050;
    public static int layout_7f0b0051 = 0x7f0b0051;
    public static int layout_7f0b0052 = 0x7f0b0052;
    public static int layout_7f0b0053 = 0x7f0b0053;
    public static int layout_7f0b0055 = 0x7f0b0055;
    /**
     * Another ascending run, 0x7f0b009c to 0x7f0b00a4, lacking only 0x7f0b009e.
     */
    public static int layout_7f0b009c = 0x7f0b009c;
    public static int layout_7f0b009d = 0x7f0b009d;
    public static int layout_7f0b009f = 0x7f0b009f;
    public static int layout_7f0b00a0 = 0x7f0b00a0;
    public static int layout_7f0b00a1 = 0x7f0b00a1;
    public static int layout_7f0b00a2 = 0x7f0b00a2;
    public static int layout_7f0b00a3 = 0x7f0b00a3;
    public static int layout_7f0b00a4 = 0x7f0b00a4;
    /**
     * The alternating pattern resumes: the low sequence climbs from 0x7f0b001c to 0x7f0b003a and
     * the high one from 0x7f0b00a6 to 0x7f0b00d7, each with gaps. The low sequence stops one short
     * of 0x7f0b003b, the value of the first field in the class.
     */
    public static int layout_7f0b001c = 0x7f0b001c;
    public static int layout_7f0b00a6 = 0x7f0b00a6;
    public static int layout_7f0b001d = 0x7f0b001d;
    public static int layout_7f0b00ae = 0x7f0b00ae;
    public static int layout_7f0b0022 = 0x7f0b0022;
    public static int layout_7f0b00af = 0x7f0b00af;
    public static int layout_7f0b0024 = 0x7f0b0024;
    public static int layout_7f0b00b0 = 0x7f0b00b0;
    public static int layout_7f0b0025 = 0x7f0b0025;
    public static int layout_7f0b00b1 = 0x7f0b00b1;
    public static int layout_7f0b0026 = 0x7f0b0026;
    public static int layout_7f0b00b2 = 0x7f0b00b2;
    public static int layout_7f0b0027 = 0x7f0b0027;
    public static int layout_7f0b00b4 = 0x7f0b00b4;
    public static int layout_7f0b0028 = 0x7f0b0028;
    public static int layout_7f0b00b5 = 0x7f0b00b5;
    public static int layout_7f0b0029 = 0x7f0b0029;
    public static int layout_7f0b00b7 = 0x7f0b00b7;
    public static int layout_7f0b002a = 0x7f0b002a;
    public static int layout_7f0b00b8 = 0x7f0b00b8;
    public static int layout_7f0b002b = 0x7f0b002b;
    public static int layout_7f0b00b9 = 0x7f0b00b9;
    public static int layout_7f0b002c = 0x7f0b002c;
    public static int layout_7f0b00bb = 0x7f0b00bb;
    public static int layout_7f0b002d = 0x7f0b002d;
    public static int layout_7f0b00bd = 0x7f0b00bd;
    public static int layout_7f0b002e = 0x7f0b002e;
    public static int layout_7f0b00c7 = 0x7f0b00c7;
    public static int layout_7f0b002f = 0x7f0b002f;
    public static int layout_7f0b00cb = 0x7f0b00cb;
    public static int layout_7f0b0030 = 0x7f0b0030;
    public static int layout_7f0b00cc = 0x7f0b00cc;
    public static int layout_7f0b0031 = 0x7f0b0031;
    public static int layout_7f0b00cd = 0x7f0b00cd;
    public static int layout_7f0b0032 = 0x7f0b0032;
    public static int layout_7f0b00ce = 0x7f0b00ce;
    public static int layout_7f0b0033 = 0x7f0b0033;
    public static int layout_7f0b00cf = 0x7f0b00cf;
    public static int layout_7f0b0034 = 0x7f0b0034;
    public static int layout_7f0b00d0 = 0x7f0b00d0;
    public static int layout_7f0b0035 = 0x7f0b0035;
    public static int layout_7f0b00d1 = 0x7f0b00d1;
    public static int layout_7f0b0036 = 0x7f0b0036;
    public static int layout_7f0b00d2 = 0x7f0b00d2;
    public static int layout_7f0b0037 = 0x7f0b0037;
    public static int layout_7f0b00d3 = 0x7f0b00d3;
    public static int layout_7f0b0038 = 0x7f0b0038;
    public static int layout_7f0b00d5 = 0x7f0b00d5;
    public static int layout_7f0b0039 = 0x7f0b0039;
    public static int layout_7f0b00d6 = 0x7f0b00d6;
    /**
     * The last pair; no value in the class is zero or negative, since each is above 0x7f000000.
     */
    public static int layout_7f0b003a = 0x7f0b003a;
    public static int layout_7f0b00d7 = 0x7f0b00d7;
}

/*
 * Holds integer ids in public static fields that are not final, so any code can reassign them or
 * overwrite array elements, and all readers then see the change.
 */
package app.ids;

public abstract class AttrIds {

    /**
     * Each indexN holds N, so index10 is 0x0a, that is 10.
     */
    public static int index1 = 0x00000001;
    public static int index2 = 0x00000002;
    public static int index3 = 0x00000003;
    public static int index4 = 0x00000004;
    public static int index5 = 0x00000005;
    public static int index6 = 0x00000006;
    public static int index7 = 0x00000007;
    public static int index8 = 0x00000008;
    public static int index9 = 0x00000009;
    public static int index10 = 0x0000000a;
    public static int index11 = 0x0000000b;
    public static int index12 = 0x0000000c;
    public static int index13 = 0x0000000d;
    public static int index14 = 0x0000000e;
    public static int index15 = 0x0000000f;
    public static int index16 = 0x00000010;
    public static int index17 = 0x00000011;

    public static int defaultIndex = 0x00000000;

    /**
     * Ten consecutive ids, at valid positions 0 to 9.
     */
    public static int[] firstStyleable = {
        0x7f030633, 0x7f030634, 0x7f030635, 0x7f030636,
        0x7f030637, 0x7f030638, 0x7f030639, 0x7f03063a,
        0x7f03063b, 0x7f03063c
    };

    /**
     * Eighteen ids that continue right after the last entry of firstStyleable, so defaultIndex and
     * index1 to index17 all fit its positions 0 to 17.
     */
    public static int[] secondStyleable = {
        0x7f03063d, 0x7f03063e, 0x7f03063f, 0x7f030640,
        0x7f030641, 0x7f030642, 0x7f030643, 0x7f030644,
        0x7f030645, 0x7f030646, 0x7f030647, 0x7f030648,
        0x7f030649, 0x7f03064a, 0x7f03064b, 0x7f03064c,
        0x7f03064d, 0x7f03064e
    };

}

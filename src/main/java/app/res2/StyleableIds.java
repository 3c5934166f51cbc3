/*
 * Groups int arrays of attribute identifiers with int index fields interleaved among them. All of
 * them are public static and non-final, so any caller can replace an array, change one of its
 * entries or reassign an index. Within each array the values are in ascending order. Several
 * arrays share entries, so an index is only meaningful against the array it is used with.
 */
package app.res2;

public abstract class StyleableIds {
    /**
     * These index fields are bare positions. Nothing in this class ties an index to a particular
     * array, so the pairing rests entirely with the code that reads them.
     */
    public static int slotA = 1;
    public static int slotB = 2;
    public static int slotC = 3;
    /**
     * CustomAttrs and CardAttrs hold the same twenty-two values in the same order, but they are
     * two separate array objects. A write to one is not seen through the other.
     */
    public static int[] CustomAttrs = { 2130904575, 2130904576, 2130904577, 2130904578, 2130904579, 2130904580, 2130904581, 2130904582, 2130904583, 2130904589, 2130904590, 2130904591, 2130904593, 2130904594, 2130904595, 2130904596, 2130904597, 2130904598, 2130904599, 2130904602, 2130904606, 2130904612 };
    public static int slotE = 0;
    public static int slotF = 1;
    public static int slotG = 2;
    public static int slotH = 3;
    public static int slotI = 4;
    public static int slotJ = 5;
    public static int slotK = 6;
    public static int slotL = 7;
    /**
     * AndroidAttrs and TextViewAttrs both begin with 16843173.
     */
    public static int[] AndroidAttrs = { 16843173, 16843551, 16844359, 2130903090, 2130903760 };
    public static int slotR = 0;
    public static int slotS = 1;
    public static int slotT = 2;
    public static int slotU = 3;
    /**
     * ChipAttrs' four values all appear in ButtonAttrs as well: 2130904584, 2130904585, 2130904605
     * and 2130904613.
     */
    public static int[] ChipAttrs = { 2130904584, 2130904585, 2130904605, 2130904613 };
    public static int slotV = 4;
    public static int slotX = 0;
    public static int slotY = 1;
    public static int slotZ = 2;
    public static int slotA0 = 3;
    public static int[] ButtonAttrs = { 2130904584, 2130904585, 2130904588, 2130904604, 2130904605, 2130904607, 2130904611, 2130904613 };
    public static int slotb = 0;
    public static int slotc = 1;
    public static int slotd = 2;
    public static int slote = 3;
    public static int slotf = 4;
    public static int slotg = 5;
    public static int sloth = 6;
    public static int sloti = 7;
    public static int slotj = 8;
    public static int slotk = 9;
    public static int slotl = 10;
    public static int slotm = 11;
    public static int slotn = 12;
    public static int[] ListAttrs = { 2130903611, 2130903612, 2130903613, 2130903614, 2130903615, 2130903616, 2130903617 };
    public static int sloto = 13;
    public static int slotp = 14;
    public static int slotq = 15;
    public static int slotr = 16;
    public static int slots = 17;
    public static int slott = 18;
    public static int[] TextAttrs = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130903609, 2130903618, 2130903619, 2130903620, 2130904502 };
    public static int slotu = 19;
    public static int slotv = 20;
    public static int slotw = 21;
    public static int[] ViewPaddingAttrs = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
    public static int slotz = 0;
    public static int slotc0 = 0;
    public static int slote0 = 0;
    public static int slotf0 = 1;
    public static int[] TextViewAttrs = { 16843173, 16844052 };
    public static int slotg0 = 2;
    public static int sloth0 = 3;
    public static int[] FrameAttrs = { 2130904586, 2130904587, 2130904607, 2130904609, 2130904610 };
    public static int[] ImageAttrs = { 2130904592, 2130904601, 2130904603, 2130904608 };
    public static int[] RadioAttrs = { 2130904600 };
    /**
     * Every value in SwitchAttrs also appears in ButtonAttrs, in the same relative order.
     */
    public static int[] SwitchAttrs = { 2130904588, 2130904604, 2130904607, 2130904611 };
    public static int[] CardAttrs = { 2130904575, 2130904576, 2130904577, 2130904578, 2130904579, 2130904580, 2130904581, 2130904582, 2130904583, 2130904589, 2130904590, 2130904591, 2130904593, 2130904594, 2130904595, 2130904596, 2130904597, 2130904598, 2130904599, 2130904602, 2130904606, 2130904612 };
}

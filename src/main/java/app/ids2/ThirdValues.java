/*
 * Supplies the third set of integer IDs and, unlike its three sibling classes, a wider range. Each
 * getSlotNN returns ResourceIds.thirdSlotNN with the same number, for NN from 01 to 57, so there
 * are 57 getters against 46 in the other classes. Slots 47 to 57 are mixed in among 01 to 46
 * rather than placed at the end. Their position in the source changes nothing, because each method
 * reads its own static field and no method depends on another. The class holds no state, so
 * instances are interchangeable and calls may come in any order.
 */
package app.ids2;

import app.constants.ResourceIds;
import providers.ExtraValueProvider;
import providers.ValueProvider;

public final class ThirdValues implements ValueProvider, ExtraValueProvider {

    /**
     * Slot 47 comes first in the source, but its number, not its place, decides which field it
     * reads: getSlot47 returns thirdSlot47.
     */
    @Override
    public int getSlot47() {
        return ResourceIds.thirdSlot47;
    }

    /**
     * The block from 01 to 08 follows the same rule as the other sets: getSlot01 returns
     * thirdSlot01.
     */
    @Override
    public int getSlot01() {
        return ResourceIds.thirdSlot01;
    }

    @Override
    public int getSlot02() {
        return ResourceIds.thirdSlot02;
    }

    @Override
    public int getSlot03() {
        return ResourceIds.thirdSlot03;
    }

    @Override
    public int getSlot04() {
        return ResourceIds.thirdSlot04;
    }

    @Override
    public int getSlot05() {
        return ResourceIds.thirdSlot05;
    }

    @Override
    public int getSlot06() {
        return ResourceIds.thirdSlot06;
    }

    @Override
    public int getSlot07() {
        return ResourceIds.thirdSlot07;
    }

    @Override
    public int getSlot08() {
        return ResourceIds.thirdSlot08;
    }

    /**
     * Slots 48 and 49 sit between 08 and 09. When editing near them, check each suffix rather than
     * counting positions, since the sequence in the file is not numeric.
     */
    @Override
    public int getSlot48() {
        return ResourceIds.thirdSlot48;
    }

    @Override
    public int getSlot49() {
        return ResourceIds.thirdSlot49;
    }

    @Override
    public int getSlot09() {
        return ResourceIds.thirdSlot09;
    }

    @Override
    public int getSlot10() {
        return ResourceIds.thirdSlot10;
    }

    @Override
    public int getSlot11() {
        return ResourceIds.thirdSlot11;
    }

    @Override
    public int getSlot12() {
        return ResourceIds.thirdSlot12;
    }

    @Override
    public int getSlot13() {
        return ResourceIds.thirdSlot13;
    }

    @Override
    public int getSlot14() {
        return ResourceIds.thirdSlot14;
    }

    @Override
    public int getSlot15() {
        return ResourceIds.thirdSlot15;
    }

    @Override
    public int getSlot16() {
        return ResourceIds.thirdSlot16;
    }

    @Override
    public int getSlot17() {
        return ResourceIds.thirdSlot17;
    }

    @Override
    public int getSlot18() {
        return ResourceIds.thirdSlot18;
    }

    /**
     * Slot 50 falls between 18 and 19. Like every getter here it returns the field with its own
     * number, thirdSlot50.
     */
    @Override
    public int getSlot50() {
        return ResourceIds.thirdSlot50;
    }

    @Override
    public int getSlot19() {
        return ResourceIds.thirdSlot19;
    }

    @Override
    public int getSlot20() {
        return ResourceIds.thirdSlot20;
    }

    @Override
    public int getSlot21() {
        return ResourceIds.thirdSlot21;
    }

    /**
     * Slots 51 and 52 follow 21, then 53 follows 23. All of these belong to the 47-to-57 range
     * that only this class supplies.
     */
    @Override
    public int getSlot51() {
        return ResourceIds.thirdSlot51;
    }

    @Override
    public int getSlot52() {
        return ResourceIds.thirdSlot52;
    }

    @Override
    public int getSlot22() {
        return ResourceIds.thirdSlot22;
    }

    @Override
    public int getSlot23() {
        return ResourceIds.thirdSlot23;
    }

    @Override
    public int getSlot53() {
        return ResourceIds.thirdSlot53;
    }

    @Override
    public int getSlot24() {
        return ResourceIds.thirdSlot24;
    }

    @Override
    public int getSlot25() {
        return ResourceIds.thirdSlot25;
    }

    @Override
    public int getSlot26() {
        return ResourceIds.thirdSlot26;
    }

    @Override
    public int getSlot27() {
        return ResourceIds.thirdSlot27;
    }

    @Override
    public int getSlot28() {
        return ResourceIds.thirdSlot28;
    }

    /**
     * Slot 54 sits between 28 and 29, and slot 55 between 33 and 34. Each still maps one-to-one to
     * thirdSlot54 and thirdSlot55.
     */
    @Override
    public int getSlot54() {
        return ResourceIds.thirdSlot54;
    }

    @Override
    public int getSlot29() {
        return ResourceIds.thirdSlot29;
    }

    @Override
    public int getSlot30() {
        return ResourceIds.thirdSlot30;
    }

    @Override
    public int getSlot31() {
        return ResourceIds.thirdSlot31;
    }

    @Override
    public int getSlot32() {
        return ResourceIds.thirdSlot32;
    }

    @Override
    public int getSlot33() {
        return ResourceIds.thirdSlot33;
    }

    @Override
    public int getSlot55() {
        return ResourceIds.thirdSlot55;
    }

    @Override
    public int getSlot34() {
        return ResourceIds.thirdSlot34;
    }

    @Override
    public int getSlot35() {
        return ResourceIds.thirdSlot35;
    }

    /**
     * Slot 56 comes between 35 and 36, and slot 57 between 40 and 41. These are the last of the
     * eleven extra getters, 47 through 57.
     */
    @Override
    public int getSlot56() {
        return ResourceIds.thirdSlot56;
    }

    @Override
    public int getSlot36() {
        return ResourceIds.thirdSlot36;
    }

    @Override
    public int getSlot37() {
        return ResourceIds.thirdSlot37;
    }

    @Override
    public int getSlot38() {
        return ResourceIds.thirdSlot38;
    }

    @Override
    public int getSlot39() {
        return ResourceIds.thirdSlot39;
    }

    @Override
    public int getSlot40() {
        return ResourceIds.thirdSlot40;
    }

    @Override
    public int getSlot57() {
        return ResourceIds.thirdSlot57;
    }

    @Override
    public int getSlot41() {
        return ResourceIds.thirdSlot41;
    }

    @Override
    public int getSlot42() {
        return ResourceIds.thirdSlot42;
    }

    @Override
    public int getSlot43() {
        return ResourceIds.thirdSlot43;
    }

    @Override
    public int getSlot44() {
        return ResourceIds.thirdSlot44;
    }

    @Override
    public int getSlot45() {
        return ResourceIds.thirdSlot45;
    }

    /**
     * Slot 46 is the last method in the file, but 57 is the highest slot number this class
     * returns.
     */
    @Override
    public int getSlot46() {
        return ResourceIds.thirdSlot46;
    }

}

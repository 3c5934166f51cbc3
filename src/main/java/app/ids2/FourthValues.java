/*
 * Supplies the fourth set of integer IDs under the same ValueProvider getters. Each getSlotNN, for
 * NN from 01 to 46, returns ResourceIds.fourthSlotNN, so a caller holding a ValueProvider gets
 * fourth-set IDs when given an instance of this class rather than one of its three sibling
 * classes. The class holds no state and each method is a single static field read, so instances
 * are interchangeable and call order does not matter.
 */
package app.ids2;

import app.constants.ResourceIds;
import providers.ValueProvider;

/**
 * Final and without fields. It implements only ValueProvider and not ExtraValueProvider, so it
 * offers no getters past slot 46.
 */
public final class FourthValues implements ValueProvider {

    /**
     * Method NN maps to field fourthNN, so getSlot01 returns fourthSlot01. Keep that pairing when
     * adding or renaming slots.
     */
    @Override
    public int getSlot01() {
        return ResourceIds.fourthSlot01;
    }

    @Override
    public int getSlot02() {
        return ResourceIds.fourthSlot02;
    }

    @Override
    public int getSlot03() {
        return ResourceIds.fourthSlot03;
    }

    @Override
    public int getSlot04() {
        return ResourceIds.fourthSlot04;
    }

    @Override
    public int getSlot05() {
        return ResourceIds.fourthSlot05;
    }

    @Override
    public int getSlot06() {
        return ResourceIds.fourthSlot06;
    }

    @Override
    public int getSlot07() {
        return ResourceIds.fourthSlot07;
    }

    @Override
    public int getSlot08() {
        return ResourceIds.fourthSlot08;
    }

    @Override
    public int getSlot09() {
        return ResourceIds.fourthSlot09;
    }

    /**
     * From slot 10 onward the two digits carry no leading zero: getSlot10 returns fourthSlot10.
     */
    @Override
    public int getSlot10() {
        return ResourceIds.fourthSlot10;
    }

    @Override
    public int getSlot11() {
        return ResourceIds.fourthSlot11;
    }

    @Override
    public int getSlot12() {
        return ResourceIds.fourthSlot12;
    }

    @Override
    public int getSlot13() {
        return ResourceIds.fourthSlot13;
    }

    @Override
    public int getSlot14() {
        return ResourceIds.fourthSlot14;
    }

    @Override
    public int getSlot15() {
        return ResourceIds.fourthSlot15;
    }

    @Override
    public int getSlot16() {
        return ResourceIds.fourthSlot16;
    }

    @Override
    public int getSlot17() {
        return ResourceIds.fourthSlot17;
    }

    @Override
    public int getSlot18() {
        return ResourceIds.fourthSlot18;
    }

    /**
     * Nothing is computed or cached. The return value is exactly the field named after the slot,
     * so changing an ID means changing ResourceIds, not this method.
     */
    @Override
    public int getSlot19() {
        return ResourceIds.fourthSlot19;
    }

    @Override
    public int getSlot20() {
        return ResourceIds.fourthSlot20;
    }

    @Override
    public int getSlot21() {
        return ResourceIds.fourthSlot21;
    }

    @Override
    public int getSlot22() {
        return ResourceIds.fourthSlot22;
    }

    @Override
    public int getSlot23() {
        return ResourceIds.fourthSlot23;
    }

    @Override
    public int getSlot24() {
        return ResourceIds.fourthSlot24;
    }

    @Override
    public int getSlot25() {
        return ResourceIds.fourthSlot25;
    }

    @Override
    public int getSlot26() {
        return ResourceIds.fourthSlot26;
    }

    @Override
    public int getSlot27() {
        return ResourceIds.fourthSlot27;
    }

    @Override
    public int getSlot28() {
        return ResourceIds.fourthSlot28;
    }

    @Override
    public int getSlot29() {
        return ResourceIds.fourthSlot29;
    }

    @Override
    public int getSlot30() {
        return ResourceIds.fourthSlot30;
    }

    /**
     * Each getter stands alone and none calls another, so their order in the class has no effect
     * on behaviour.
     */
    @Override
    public int getSlot31() {
        return ResourceIds.fourthSlot31;
    }

    @Override
    public int getSlot32() {
        return ResourceIds.fourthSlot32;
    }

    @Override
    public int getSlot33() {
        return ResourceIds.fourthSlot33;
    }

    @Override
    public int getSlot34() {
        return ResourceIds.fourthSlot34;
    }

    @Override
    public int getSlot35() {
        return ResourceIds.fourthSlot35;
    }

    @Override
    public int getSlot36() {
        return ResourceIds.fourthSlot36;
    }

    @Override
    public int getSlot37() {
        return ResourceIds.fourthSlot37;
    }

    @Override
    public int getSlot38() {
        return ResourceIds.fourthSlot38;
    }

    @Override
    public int getSlot39() {
        return ResourceIds.fourthSlot39;
    }

    @Override
    public int getSlot40() {
        return ResourceIds.fourthSlot40;
    }

    @Override
    public int getSlot41() {
        return ResourceIds.fourthSlot41;
    }

    @Override
    public int getSlot42() {
        return ResourceIds.fourthSlot42;
    }

    @Override
    public int getSlot43() {
        return ResourceIds.fourthSlot43;
    }

    @Override
    public int getSlot44() {
        return ResourceIds.fourthSlot44;
    }

    @Override
    public int getSlot45() {
        return ResourceIds.fourthSlot45;
    }

    /**
     * Slot 46 closes the fourth set. Slots 47 to 57 exist only in ThirdValues, so code that needs
     * them cannot use an instance of this class.
     */
    @Override
    public int getSlot46() {
        return ResourceIds.fourthSlot46;
    }

}

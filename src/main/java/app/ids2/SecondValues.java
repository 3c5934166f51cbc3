/*
 * Supplies the second set of integer IDs through ValueProvider. Each getSlotNN, for NN from 01 to
 * 46, returns ResourceIds.secondSlotNN with the same number. The class reads only static fields
 * and keeps no state of its own, so every instance answers identically, no call depends on an
 * earlier one, and no initialisation order is required. The three other classes in this package
 * follow the same one-field-per-getter pattern with their own prefixes.
 */
package app.ids2;

import app.constants.ResourceIds;
import providers.ValueProvider;

/**
 * Final and field-free, with only the implicit no-argument constructor. It implements
 * ValueProvider alone, so it has getters for slots 01 to 46 and no others.
 */
public final class SecondValues implements ValueProvider {

    /**
     * Method and field share the suffix: getSlot01 returns secondSlot01, not a field from another
     * set.
     */
    @Override
    public int getSlot01() {
        return ResourceIds.secondSlot01;
    }

    @Override
    public int getSlot02() {
        return ResourceIds.secondSlot02;
    }

    @Override
    public int getSlot03() {
        return ResourceIds.secondSlot03;
    }

    @Override
    public int getSlot04() {
        return ResourceIds.secondSlot04;
    }

    @Override
    public int getSlot05() {
        return ResourceIds.secondSlot05;
    }

    @Override
    public int getSlot06() {
        return ResourceIds.secondSlot06;
    }

    @Override
    public int getSlot07() {
        return ResourceIds.secondSlot07;
    }

    @Override
    public int getSlot08() {
        return ResourceIds.secondSlot08;
    }

    @Override
    public int getSlot09() {
        return ResourceIds.secondSlot09;
    }

    /**
     * Two-digit suffixes continue past nine, so getSlot10 pairs with secondSlot10. A typo that
     * pointed this at a first- or fourth-set field would still compile, since all are ints.
     */
    @Override
    public int getSlot10() {
        return ResourceIds.secondSlot10;
    }

    @Override
    public int getSlot11() {
        return ResourceIds.secondSlot11;
    }

    @Override
    public int getSlot12() {
        return ResourceIds.secondSlot12;
    }

    @Override
    public int getSlot13() {
        return ResourceIds.secondSlot13;
    }

    @Override
    public int getSlot14() {
        return ResourceIds.secondSlot14;
    }

    @Override
    public int getSlot15() {
        return ResourceIds.secondSlot15;
    }

    @Override
    public int getSlot16() {
        return ResourceIds.secondSlot16;
    }

    @Override
    public int getSlot17() {
        return ResourceIds.secondSlot17;
    }

    @Override
    public int getSlot18() {
        return ResourceIds.secondSlot18;
    }

    @Override
    public int getSlot19() {
        return ResourceIds.secondSlot19;
    }

    @Override
    public int getSlot20() {
        return ResourceIds.secondSlot20;
    }

    @Override
    public int getSlot21() {
        return ResourceIds.secondSlot21;
    }

    @Override
    public int getSlot22() {
        return ResourceIds.secondSlot22;
    }

    /**
     * Each method body is a single field read. It never returns anything else and adds no check,
     * so whatever int ResourceIds holds is passed through unchanged.
     */
    @Override
    public int getSlot23() {
        return ResourceIds.secondSlot23;
    }

    @Override
    public int getSlot24() {
        return ResourceIds.secondSlot24;
    }

    @Override
    public int getSlot25() {
        return ResourceIds.secondSlot25;
    }

    @Override
    public int getSlot26() {
        return ResourceIds.secondSlot26;
    }

    @Override
    public int getSlot27() {
        return ResourceIds.secondSlot27;
    }

    @Override
    public int getSlot28() {
        return ResourceIds.secondSlot28;
    }

    @Override
    public int getSlot29() {
        return ResourceIds.secondSlot29;
    }

    @Override
    public int getSlot30() {
        return ResourceIds.secondSlot30;
    }

    @Override
    public int getSlot31() {
        return ResourceIds.secondSlot31;
    }

    @Override
    public int getSlot32() {
        return ResourceIds.secondSlot32;
    }

    @Override
    public int getSlot33() {
        return ResourceIds.secondSlot33;
    }

    @Override
    public int getSlot34() {
        return ResourceIds.secondSlot34;
    }

    @Override
    public int getSlot35() {
        return ResourceIds.secondSlot35;
    }

    /**
     * The getters are independent. Reordering or inserting methods does not change results, as
     * long as each keeps its own NN.
     */
    @Override
    public int getSlot36() {
        return ResourceIds.secondSlot36;
    }

    @Override
    public int getSlot37() {
        return ResourceIds.secondSlot37;
    }

    @Override
    public int getSlot38() {
        return ResourceIds.secondSlot38;
    }

    @Override
    public int getSlot39() {
        return ResourceIds.secondSlot39;
    }

    @Override
    public int getSlot40() {
        return ResourceIds.secondSlot40;
    }

    @Override
    public int getSlot41() {
        return ResourceIds.secondSlot41;
    }

    @Override
    public int getSlot42() {
        return ResourceIds.secondSlot42;
    }

    @Override
    public int getSlot43() {
        return ResourceIds.secondSlot43;
    }

    @Override
    public int getSlot44() {
        return ResourceIds.secondSlot44;
    }

    @Override
    public int getSlot45() {
        return ResourceIds.secondSlot45;
    }

    /**
     * Slot 46 ends the second set. Unlike ThirdValues, this class does not implement
     * ExtraValueProvider and has no getSlot47 to getSlot57.
     */
    @Override
    public int getSlot46() {
        return ResourceIds.secondSlot46;
    }

}

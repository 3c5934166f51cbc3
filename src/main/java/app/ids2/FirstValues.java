/*
 * Supplies the first set of integer IDs through the ValueProvider getters: each getSlotNN method
 * returns the ResourceIds field firstSlotNN with the same two-digit number, for NN from 01 to 46.
 * The class has no fields and each method only reads one static field, so any number of instances
 * behave alike, calls may come in any order, and nothing has to be set up first. SecondValues,
 * ThirdValues and FourthValues in this package answer the same getter names from their own second,
 * third and fourth fields.
 */
package app.ids2;

import app.constants.ResourceIds;
import providers.ValueProvider;

/**
 * Declared final, so no subclass can override a getter and swap in another slot's ID. With no
 * constructor written, the implicit no-argument one is the only way to create an instance.
 */
public final class FirstValues implements ValueProvider {

    /**
     * Numbering starts at 01, and the method suffix equals the field suffix, so getSlot01 returns
     * firstSlot01.
     */
    @Override
    public int getSlot01() {
        return ResourceIds.firstSlot01;
    }

    @Override
    public int getSlot02() {
        return ResourceIds.firstSlot02;
    }

    @Override
    public int getSlot03() {
        return ResourceIds.firstSlot03;
    }

    @Override
    public int getSlot04() {
        return ResourceIds.firstSlot04;
    }

    @Override
    public int getSlot05() {
        return ResourceIds.firstSlot05;
    }

    @Override
    public int getSlot06() {
        return ResourceIds.firstSlot06;
    }

    @Override
    public int getSlot07() {
        return ResourceIds.firstSlot07;
    }

    @Override
    public int getSlot08() {
        return ResourceIds.firstSlot08;
    }

    @Override
    public int getSlot09() {
        return ResourceIds.firstSlot09;
    }

    /**
     * The suffix is always two digits, so slot ten reads firstSlot10. If NN in a method name and
     * NN in its field ever differ, callers silently get another slot's ID, because every field is
     * an int of the same type.
     */
    @Override
    public int getSlot10() {
        return ResourceIds.firstSlot10;
    }

    @Override
    public int getSlot11() {
        return ResourceIds.firstSlot11;
    }

    @Override
    public int getSlot12() {
        return ResourceIds.firstSlot12;
    }

    @Override
    public int getSlot13() {
        return ResourceIds.firstSlot13;
    }

    @Override
    public int getSlot14() {
        return ResourceIds.firstSlot14;
    }

    @Override
    public int getSlot15() {
        return ResourceIds.firstSlot15;
    }

    @Override
    public int getSlot16() {
        return ResourceIds.firstSlot16;
    }

    @Override
    public int getSlot17() {
        return ResourceIds.firstSlot17;
    }

    @Override
    public int getSlot18() {
        return ResourceIds.firstSlot18;
    }

    @Override
    public int getSlot19() {
        return ResourceIds.firstSlot19;
    }

    @Override
    public int getSlot20() {
        return ResourceIds.firstSlot20;
    }

    @Override
    public int getSlot21() {
        return ResourceIds.firstSlot21;
    }

    @Override
    public int getSlot22() {
        return ResourceIds.firstSlot22;
    }

    /**
     * Each getter reads only its own field and keeps no copy, so two calls to the same getter
     * return the same field.
     */
    @Override
    public int getSlot23() {
        return ResourceIds.firstSlot23;
    }

    @Override
    public int getSlot24() {
        return ResourceIds.firstSlot24;
    }

    @Override
    public int getSlot25() {
        return ResourceIds.firstSlot25;
    }

    @Override
    public int getSlot26() {
        return ResourceIds.firstSlot26;
    }

    @Override
    public int getSlot27() {
        return ResourceIds.firstSlot27;
    }

    @Override
    public int getSlot28() {
        return ResourceIds.firstSlot28;
    }

    @Override
    public int getSlot29() {
        return ResourceIds.firstSlot29;
    }

    @Override
    public int getSlot30() {
        return ResourceIds.firstSlot30;
    }

    @Override
    public int getSlot31() {
        return ResourceIds.firstSlot31;
    }

    @Override
    public int getSlot32() {
        return ResourceIds.firstSlot32;
    }

    @Override
    public int getSlot33() {
        return ResourceIds.firstSlot33;
    }

    @Override
    public int getSlot34() {
        return ResourceIds.firstSlot34;
    }

    @Override
    public int getSlot35() {
        return ResourceIds.firstSlot35;
    }

    @Override
    public int getSlot36() {
        return ResourceIds.firstSlot36;
    }

    @Override
    public int getSlot37() {
        return ResourceIds.firstSlot37;
    }

    @Override
    public int getSlot38() {
        return ResourceIds.firstSlot38;
    }

    @Override
    public int getSlot39() {
        return ResourceIds.firstSlot39;
    }

    @Override
    public int getSlot40() {
        return ResourceIds.firstSlot40;
    }

    @Override
    public int getSlot41() {
        return ResourceIds.firstSlot41;
    }

    @Override
    public int getSlot42() {
        return ResourceIds.firstSlot42;
    }

    @Override
    public int getSlot43() {
        return ResourceIds.firstSlot43;
    }

    @Override
    public int getSlot44() {
        return ResourceIds.firstSlot44;
    }

    @Override
    public int getSlot45() {
        return ResourceIds.firstSlot45;
    }

    /**
     * Slot 46 is the last getter here. ThirdValues also answers getSlot47 through getSlot57, which
     * this class does not define.
     */
    @Override
    public int getSlot46() {
        return ResourceIds.firstSlot46;
    }

}

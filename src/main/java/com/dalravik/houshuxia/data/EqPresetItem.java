/*
 * Pairs an EqListener preset with a checked flag that can be toggled. The one-argument constructor
 * delegates to the two-argument one and starts the item unchecked.
 */
package com.dalravik.houshuxia.data;

import app.model.EqListener;

public class EqPresetItem {

    /**
     * Both fields are package-private, so classes in this package can read and write them directly
     * without the setters.
     */
    EqListener eqPreset;
    boolean isChecked;


    public EqPresetItem(EqListener eqPreset) {
        this(eqPreset,false);
    }

    public EqPresetItem(EqListener eqPreset, boolean isChecked) {
        this.eqPreset = eqPreset;
        this.isChecked = isChecked;
    }

    public EqListener getEqPreset() {
        return eqPreset;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setEqPreset(EqListener eqPreset) {
        this.eqPreset = eqPreset;
    }

    @Override
    public String toString() {
        return "EqPresetItem{" +
                "eqPreset=" + eqPreset +
                ", isChecked=" + isChecked +
                '}';
    }
}

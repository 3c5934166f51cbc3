/*
 * Holds one row of the custom equaliser table, with one field per column and no logic of its own.
 * The freq and gain lists have the element types that the Converters methods in this document turn
 * to and from JSON text.
 */
package com.dalravik.houshuxia.database.entity;

import java.util.List;

//数据库实体类（表 eq_info：每个设备的自定义均衡器曲线，主键 device_tag + custom_index）
public class EqInfoEntity {
    private String deviceTag;
    private String name;
    /**
     * The accessors for this flag are named isCustom and setCustom, without the "Is" part of the
     * field name.
     */
    private boolean isCustom;
    private int customIndex;
    /**
     * Nothing in this class keeps freq and gain the same length; they are set independently.
     */
    private List<Integer> freq;
    private List<Float> gain;

    /**
     * Leaves the strings and lists null, isCustom false and customIndex 0 until the setters run.
     */
    public EqInfoEntity() {}

    public String getDeviceTag() {
        return deviceTag;
    }

    public void setDeviceTag(String deviceTag) {
        this.deviceTag = deviceTag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public int getCustomIndex() {
        return customIndex;
    }

    public void setCustomIndex(int customIndex) {
        this.customIndex = customIndex;
    }

    public List<Integer> getFreq() {
        return freq;
    }

    public void setFreq(List<Integer> freq) {
        this.freq = freq;
    }

    public List<Float> getGain() {
        return gain;
    }

    public void setGain(List<Float> gain) {
        this.gain = gain;
    }

    @Override
    public String toString() {
        return "EqInfoEntity{deviceTag='" + deviceTag + "', name='" + name + "', isCustom=" + isCustom
                + ", customIndex=" + customIndex + ", freq=" + freq + ", gain=" + gain + '}';
    }
}

package com.selviro.ai.data.response;

/** The data part of a raw real-time recognition result: speaker role ("0" = none), segment id. */
public class RTASRRawData {
    private String role;
    @com.google.gson.annotations.SerializedName("seg_id")
    private int segId;

    public String getRole() { return role; }
    public int getSegId() { return segId; }
}

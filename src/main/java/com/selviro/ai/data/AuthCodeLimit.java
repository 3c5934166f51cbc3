package com.selviro.ai.data;

/** A brand id / product id pair that the licence QR code must match. */
public class AuthCodeLimit {
    private String bid;
    private String pid;

    public AuthCodeLimit() {
    }

    public AuthCodeLimit(String bid, String pid) {
        this.bid = bid;
        this.pid = pid;
    }

    public String getBid() { return bid; }
    public void setBid(String bid) { this.bid = bid; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }

    @Override
    public String toString() {
        return "AuthCodeLimit{" + "bid=" + bid + ", " + "pid=" + pid + "}";
    }
}

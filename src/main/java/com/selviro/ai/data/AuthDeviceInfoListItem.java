/*
 * Holds one entry of the authorized device list: its name, MAC, brand and product ids, and licence
 * flags. The fields are filled through setters, and none is checked or derived.
 */
package com.selviro.ai.data;

/** One authorized device in the licence list. */
public class AuthDeviceInfoListItem {
    private String name;
    private String mac;
    private String bid;
    private String pid;
    /**
     * The permanent flag and the validity string are stored independently; nothing here clears
     * validity when permanent is true.
     */
    private boolean permanent;
    /**
     * Starts false and changes only through setActivation.
     */
    private boolean activation;
    private String validity;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getBid() { return bid; }
    public void setBid(String bid) { this.bid = bid; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public boolean isPermanent() { return permanent; }
    public void setPermanent(boolean permanent) { this.permanent = permanent; }
    public boolean isActivation() { return activation; }
    public void setActivation(boolean activation) { this.activation = activation; }
    public String getValidity() { return validity; }
    public void setValidity(String validity) { this.validity = validity; }

    @Override
    public String toString() {
        // Unlike most toString methods in this package, it prints no quotes, so a null field and
        // the text "null" look the same.
        return "AuthDeviceInfoListItem{" + "name=" + name + ", " + "mac=" + mac + ", " + "bid=" + bid + ", " + "pid=" + pid + ", " + "permanent=" + permanent + ", " + "activation=" + activation + ", " + "validity=" + validity + "}";
    }
}

// Stand-in for the JieLi file-browse SDK (not served): one storage of the device.
package com.jieli.filebrowse.bean;

public class SDCardBean {
    public static final int FLASH = 2;

    private final int index;
    private final int type;
    private final String name;
    private final boolean online;
    private final int devHandler;

    public SDCardBean(int index, int type, String name, boolean online, int devHandler) {
        this.index = index;
        this.type = type;
        this.name = name;
        this.online = online;
        this.devHandler = devHandler;
    }

    public int getIndex() { return index; }

    public int getType() { return type; }

    public String getName() { return name; }

    public boolean isOnline() { return online; }

    public int getDevHandler() { return devHandler; }

    @Override
    public String toString() {
        return "SDCardBean{index=" + index + ", name=" + name + ", online=" + online + "}";
    }
}

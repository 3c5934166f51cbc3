// Stand-in for the JieLi RCSP Bluetooth SDK (not served): the device's storages.
package com.jieli.bluetooth.bean.device.status;

import com.jieli.filebrowse.bean.SDCardBean;

import java.util.ArrayList;
import java.util.List;

public class DevStorageInfo {
    private final List<SDCardBean> storageStates;

    public DevStorageInfo(List<SDCardBean> storageStates) {
        this.storageStates = storageStates == null ? new ArrayList<>() : storageStates;
    }

    public List<SDCardBean> getStorageStates() { return storageStates; }
}

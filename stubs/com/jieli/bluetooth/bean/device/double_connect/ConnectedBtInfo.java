// Stand-in for the JieLi RCSP Bluetooth SDK (not served): phones connected to the earphones (dual connection).
package com.jieli.bluetooth.bean.device.double_connect;

import java.util.ArrayList;
import java.util.List;

public class ConnectedBtInfo {
    private final List<String> deviceAddresses = new ArrayList<>();

    public List<String> getDeviceAddresses() { return deviceAddresses; }

    @Override
    public String toString() {
        return "ConnectedBtInfo" + deviceAddresses;
    }
}

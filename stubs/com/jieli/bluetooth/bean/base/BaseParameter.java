// Stand-in for the JieLi RCSP Bluetooth SDK (not served): base of command parameters.
package com.jieli.bluetooth.bean.base;

public class BaseParameter {
    public byte[] getParamData() {
        return new byte[0];
    }
}

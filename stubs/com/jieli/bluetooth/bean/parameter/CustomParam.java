// Stand-in for the JieLi RCSP Bluetooth SDK (not served): the payload of a custom command.
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.BaseParameter;

public class CustomParam extends BaseParameter {
    private byte[] data;

    public CustomParam(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    public byte[] getData() { return data; }

    public CustomParam setData(byte[] data) { this.data = data; return this; }

    @Override
    public byte[] getParamData() {
        return data;
    }
}

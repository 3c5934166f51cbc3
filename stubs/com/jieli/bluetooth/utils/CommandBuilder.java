// Stand-in for the JieLi RCSP Bluetooth SDK (not served): builds commands.
package com.jieli.bluetooth.utils;

import com.jieli.bluetooth.bean.command.custom.CustomCmd;
import com.jieli.bluetooth.bean.parameter.CustomParam;

public final class CommandBuilder {
    private CommandBuilder() {}

    public static CustomCmd buildCustomCmd(byte[] data) {
        return new CustomCmd(new CustomParam(data));
    }
}

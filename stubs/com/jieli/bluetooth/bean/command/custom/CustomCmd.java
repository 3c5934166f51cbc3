// Stand-in for the JieLi RCSP Bluetooth SDK (not served): the custom (vendor) command, op-code 0xFF.
package com.jieli.bluetooth.bean.command.custom;

import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.parameter.CustomParam;

public class CustomCmd extends CommandBase {
    public static final int OP_CODE = 0xFF;

    public CustomCmd(CustomParam param) {
        super(OP_CODE, "CustomCmd");
        setParam(param);
    }

    public void setParam(CustomParam param) {
        super.setParam(param);
    }
}

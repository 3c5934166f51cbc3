// Stand-in for the JieLi RCSP Bluetooth SDK (not served): a command or response exchanged with the device.
package com.jieli.bluetooth.bean.base;

import java.util.Arrays;

public class CommandBase {
    private final int id;
    private final String name;
    private int status;
    private int opCodeSn;
    private BaseParameter param;
    private BaseParameter response;

    public CommandBase(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() { return id; }

    public String getName() { return name; }

    public int getStatus() { return status; }

    public CommandBase setStatus(int status) { this.status = status; return this; }

    public int getOpCodeSn() { return opCodeSn; }

    public void setOpCodeSn(int opCodeSn) { this.opCodeSn = opCodeSn; }

    public BaseParameter getParam() { return param; }

    public void setParam(BaseParameter param) { this.param = param; }

    public BaseParameter getResponse() { return response; }

    public void setResponse(BaseParameter response) { this.response = response; }

    @Override
    public String toString() {
        return name + "{id=" + id + ", status=" + status + ", sn=" + opCodeSn
                + ", param=" + (param == null ? "null" : Arrays.toString(param.getParamData()))
                + ", response=" + (response == null ? "null" : Arrays.toString(response.getParamData())) + "}";
    }
}
